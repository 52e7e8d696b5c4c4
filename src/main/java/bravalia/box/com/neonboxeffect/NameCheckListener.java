/*
 * Receives NameChecker's answer for the editor and copies the stored name into
 * RectEditActivity.name when one exists.
 */
package bravalia.box.com.neonboxeffect;

class NameCheckListener implements i.NameChecker.NameListener {

    final RectEditActivity activity;

    NameCheckListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onNameChecked(boolean hasName) {

        // name is replaced only when the flag is true; otherwise it keeps its value.
        if (hasName) {
            activity.name = activity.nameChecker.getName();
        }
    }
}
