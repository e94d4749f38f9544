// Stand-in for Cloudinary's MediaManager, a media service that can't be reached here: uploads
// go to the stand-in backend (POST upload?name=FILE at app.so.city.models.Config.BASE_URL), and
// the backend's answer gives the "url" and "secure_url" of the result.
package com.cloudinary.android;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MediaManager {
    private static MediaManager instance;

    final Context context;
    final Map config;

    private MediaManager(Context context, Map config) {
        this.context = context.getApplicationContext();
        this.config = new HashMap(config);
    }

    /** The SDK allows one init per process; an application made anew (as in tests) inits again. */
    public static synchronized void init(Context context, Map config) {
        instance = new MediaManager(context, config);
    }

    public static MediaManager get() {
        if (instance == null) throw new IllegalStateException("Must call init() before accessing Cloudinary.");
        return instance;
    }

    public UploadRequest upload(Uri uri) {
        return new UploadRequest(this, uri);
    }
}
