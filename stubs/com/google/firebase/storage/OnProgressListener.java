// Stand-in for Cloud Storage for Firebase (not served): progress callback of a storage task, on the main thread.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
