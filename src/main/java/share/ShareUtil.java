package share;

import android.content.Context;
import android.content.Intent;

/** Hands a text to another app the user picks (the share chooser). */
public final class ShareUtil {
    public static final class Sharer {
        public static final Sharer INSTANCE = new Sharer();

        public void share(Context context, String text) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(send, null));
        }

        public void shareText(Context context, String text) {
            share(context, text);
        }
    }
}
