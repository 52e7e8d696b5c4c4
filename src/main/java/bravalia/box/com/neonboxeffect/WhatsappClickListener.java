/*
 * On click, offers RectEditActivity's saved file to WhatsApp through an ATTACH_DATA chooser titled
 * "Set As". The MIME type is looked up from the file's extension, the file is passed as a file
 * URI, and setPackage limits the intent to com.whatsapp. If isWhatsappInstalled is false, or if
 * building or starting the intent throws, a toast says WhatsApp is not installed.
 */
package bravalia.box.com.neonboxeffect;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

class WhatsappClickListener implements View.OnClickListener {

    final RectEditActivity activity;

    WhatsappClickListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onClick(View view) {

        if (activity.isWhatsappInstalled()) {
            try {
                String filePath = activity.filePath;
                Intent share = new Intent(Intent.ACTION_ATTACH_DATA);
                // The extension is the text after the last dot, so "/pics/a.jpg" gives "jpg". With
                // no dot, lastIndexOf returns -1 and the whole path is used.
                String shareText = filePath.substring(filePath.lastIndexOf('.') + 1);
                // An extension MimeTypeMap does not know gives a null MIME type, which is passed
                // on unchanged.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(shareText);
                Uri shareData = Uri.parse("file:///" + filePath);
                share.setDataAndType(shareData, mimeType);
                share.putExtra("mimeType", mimeType);
                // Restricting the intent to one package means only WhatsApp activities that accept
                // ATTACH_DATA can appear in the chooser.
                share.setPackage("com.whatsapp");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Set As"));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity.getApplicationContext(), "Whatsapp is not installed",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Whatsapp is not installed",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
