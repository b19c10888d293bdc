/*
 * Runs MainActivity.CopyDBOnClick off the main thread as a loader and forces a fresh load every
 * time the loader starts.
 */
package com.obvozo.williamshakespeare;

import android.content.AsyncTaskLoader;

/**
 * Prepares the bundled database in the background through MainActivity.CopyDBOnClick and
 * delivers true when it is in place.
 */
public class DataLoader extends AsyncTaskLoader<Boolean> {
    private final MainActivity activity;

    public DataLoader(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public Boolean loadInBackground() {
        activity.CopyDBOnClick(null);
        // True comes back whenever the call returns; an exception from it is not turned into
        // false.
        return true;
    }
}
