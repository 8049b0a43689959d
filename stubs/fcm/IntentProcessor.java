// Stand-in for Firebase Messaging's intent handling: keeps the intents it finished processing.
package fcm;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IntentProcessor {
    public final List<Intent> processed = new ArrayList<>();

    public void process(Intent intent) {
        processed.add(intent);
    }
}
