// Stand-in for the Firebase app (FirebaseApp): App.onCreate initialises it with the application
// context, and the messaging stand-in takes its context from here.
package startup;

import android.content.Context;

public final class AppInitializer {
    private static AppInitializer instance;
    public final Context context;

    private AppInitializer(Context context) {
        this.context = context;
    }

    public static synchronized AppInitializer init(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppInitializer.init has not run in this process");
        }
        return instance;
    }
}
