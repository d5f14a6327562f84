// Stand-in for Firebase (a push service not served by the registries here): only what Login calls.
// There is no push service on these machines, so every task it hands out fails (see Task).
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp
{
    private static final List<FirebaseApp> apps = new ArrayList<>();

    /**
     * Each call adds another app, unlike Firebase, which returns the existing default app once one
     * is initialized.
     */
    public static FirebaseApp initializeApp(Context context)
    {
        FirebaseApp app = new FirebaseApp();
        apps.add(app);
        return app;
    }

    public static List<FirebaseApp> getApps(Context context)
    {
        return apps;
    }
}
