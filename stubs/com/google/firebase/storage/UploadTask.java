// Stand-in for Cloud Storage for Firebase (not served): copies the source into the storage folder on a
// background thread, reporting progress.
package com.google.firebase.storage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * The source Uri is copied into a local file, not uploaded. The copy goes to a ".part" file that
 * is renamed onto the target only after every byte is read, so an error during the copy leaves any
 * earlier target as it was. Unlike Firebase's TaskSnapshot, this snapshot gives only the two byte
 * counts, with no metadata or storage reference.
 */
public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int REPORT_EVERY_BYTES = 256 * 1024;

    private final Context context;
    private final Uri source;
    private final File target;

    UploadTask(Context context, Uri source, File target) {
        this.context = context;
        this.source = source;
        this.target = target;
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    void start(Executor executor) {
        executor.execute(this::run);
    }

    private void run() {
        File partial = new File(target.getPath() + ".part");
        try {
            long total = sizeOf();
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            long done = 0;
            long lastReport = 0;
            try (InputStream in = open(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - lastReport >= REPORT_EVERY_BYTES) {
                        lastReport = done;
                        reportProgress(new TaskSnapshot(done, total >= 0 ? total : done));
                    }
                }
            }
            if (target.exists() && !target.delete()) throw new IOException("Cannot replace " + target);
            if (!partial.renameTo(target)) throw new IOException("Cannot write " + target);
            TaskSnapshot last = new TaskSnapshot(done, done);
            reportProgress(last);
            succeed(last);
        } catch (IOException | RuntimeException e) {
            partial.delete();
            fail(e);
        }
    }

    private InputStream open() throws IOException {
        if ("file".equals(source.getScheme()) || source.getScheme() == null) {
            return new FileInputStream(source.getPath());
        }
        if (context == null) throw new IOException("No context to open " + source);
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) throw new IOException("Cannot open " + source);
        return in;
    }

    private long sizeOf() {
        if ("file".equals(source.getScheme()) || source.getScheme() == null) {
            File file = new File(source.getPath());
            return file.isFile() ? file.length() : -1;
        }
        if (context == null) return -1;
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(source, "r")) {
            return fd != null ? fd.getLength() : -1;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
