package bravalia.box.com.neonboxeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class RectEditActivityTest extends Harness {

    @Test
    public void applyingAnEffectShowsTheServiceResult() throws Exception {
        RectEditActivity editor = editor();
        assertEquals(61, editor.effectIcon.length);
        editor.effectIcon[1].performClick();
        settle(() -> editor.effectBimaps[1] != null);
        assertNotNull(editor.effectBimaps[1]);
        assertEquals(View.VISIBLE, editor.alphaBar.getVisibility());
    }
}
