// Stand-in for Cloudinary's upload callback (see MediaManager in this folder).
package com.cloudinary.android.callback;

import java.util.Map;

public interface UploadCallback {
    void onStart(String requestId);

    void onProgress(String requestId, long bytes, long totalBytes);

    void onSuccess(String requestId, Map resultData);

    void onError(String requestId, ErrorInfo error);

    void onReschedule(String requestId, ErrorInfo error);
}
