package com.minolin.pica;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the model classes, which are built outside any screen.
 */
public class App extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return mContext;
    }
}
