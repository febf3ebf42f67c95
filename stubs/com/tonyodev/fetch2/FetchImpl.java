// Stand-in for Fetch2 (not served): the download engine behind Fetch. Downloads run on background threads
// with HttpURLConnection (a paused or interrupted one continues with a Range request); state changes are
// written to <files dir>/fetch2/<namespace>.json and reported to the listeners on the main looper.
package com.tonyodev.fetch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

final class FetchImpl implements Fetch {
    private static final Map<String, FetchImpl> instances = new HashMap<>();
    private static final long PROGRESS_INTERVAL_MILLIS = 1000;
    private static final int TIMEOUT_MILLIS = 20_000;

    private final Context context;
    private final int concurrentLimit;
    private final File store;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final LinkedHashMap<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    private final Map<Integer, Worker> workers = new HashMap<>();
    private final CopyOnWriteArraySet<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "fetch2-download");
        thread.setDaemon(true);
        return thread;
    });
    private NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;

    static synchronized Fetch forConfiguration(FetchConfiguration configuration) {
        FetchImpl fetch = instances.get(configuration.namespace);
        // A new application (a new process of the app) gets its own engine.
        if (fetch == null || fetch.context != configuration.appContext) {
            fetch = new FetchImpl(configuration);
            instances.put(configuration.namespace, fetch);
        }
        return fetch;
    }

    private FetchImpl(FetchConfiguration configuration) {
        context = configuration.appContext;
        concurrentLimit = Math.max(1, configuration.concurrentLimit);
        // Downloads are kept here as a JSON list in this one file. Fetch2 itself keeps them in a
        // SQLite database through Room.
        store = new File(new File(context.getFilesDir(), "fetch2"), configuration.namespace + ".json");
        load();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                schedule();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        schedule();
    }

    // ---- Fetch ----

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        DownloadInfo copy;
        synchronized (this) {
            if (downloads.containsKey(request.getId())) {
                if (func2 != null) mainHandler.post(() -> func2.call(Error.REQUEST_ALREADY_EXIST));
                return this;
            }
            DownloadInfo info = new DownloadInfo(request);
            info.status = Status.QUEUED;
            downloads.put(info.id, info);
            save();
            copy = info.copy();
        }
        DownloadInfo added = copy.copy();
        added.status = Status.ADDED;
        notifyListeners(listener -> listener.onAdded(added));
        notifyListeners(listener -> listener.onQueued(copy, false));
        if (func != null) mainHandler.post(() -> func.call(request));
        schedule();
        return this;
    }

    @Override
    public Fetch pause(int id) {
        DownloadInfo copy;
        synchronized (this) {
            DownloadInfo info = downloads.get(id);
            if (info == null || (info.status != Status.QUEUED && info.status != Status.DOWNLOADING)) return this;
            stopWorker(id);
            info.status = Status.PAUSED;
            save();
            copy = info.copy();
        }
        notifyListeners(listener -> listener.onPaused(copy));
        schedule();
        return this;
    }

    @Override
    public Fetch resume(int id) {
        DownloadInfo copy;
        synchronized (this) {
            DownloadInfo info = downloads.get(id);
            if (info == null || info.status != Status.PAUSED) return this;
            info.status = Status.QUEUED;
            info.waitingOnNetwork = false;
            save();
            copy = info.copy();
        }
        notifyListeners(listener -> listener.onResumed(copy));
        schedule();
        return this;
    }

    @Override
    public Fetch retry(int id) {
        DownloadInfo copy;
        synchronized (this) {
            DownloadInfo info = downloads.get(id);
            if (info == null || (info.status != Status.FAILED && info.status != Status.CANCELLED)) return this;
            info.status = Status.QUEUED;
            info.error = Error.NONE;
            info.waitingOnNetwork = false;
            save();
            copy = info.copy();
        }
        notifyListeners(listener -> listener.onQueued(copy, false));
        schedule();
        return this;
    }

    @Override
    public Fetch remove(int id) {
        drop(id, false);
        schedule();
        return this;
    }

    @Override
    public Fetch removeAll() {
        for (int id : ids()) drop(id, false);
        return this;
    }

    @Override
    public Fetch deleteAll() {
        for (int id : ids()) drop(id, true);
        return this;
    }

    @Override
    public Fetch setGlobalNetworkType(NetworkType networkType) {
        synchronized (this) {
            globalNetworkType = networkType;
        }
        schedule();
        return this;
    }

    @Override
    public Fetch getDownloadsInGroup(int groupId, Func<List<? extends Download>> func) {
        List<Download> group = new ArrayList<>();
        synchronized (this) {
            for (DownloadInfo info : downloads.values()) {
                if (info.group == groupId) group.add(info.copy());
            }
        }
        mainHandler.post(() -> func.call(group));
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    // ---- engine ----

    private synchronized List<Integer> ids() {
        return new ArrayList<>(downloads.keySet());
    }

    private void drop(int id, boolean deleteFile) {
        DownloadInfo copy;
        synchronized (this) {
            DownloadInfo info = downloads.remove(id);
            if (info == null) return;
            stopWorker(id);
            if (deleteFile) {
                new File(info.file).delete();
            }
            info.status = deleteFile ? Status.DELETED : Status.REMOVED;
            save();
            copy = info.copy();
        }
        if (deleteFile) {
            notifyListeners(listener -> listener.onDeleted(copy));
        } else {
            notifyListeners(listener -> listener.onRemoved(copy));
        }
    }

    private void stopWorker(int id) {
        Worker worker = workers.remove(id);
        if (worker != null) worker.stopped = true;
    }

    /** Starts queued downloads up to the limit when the network allows; stops running ones when it doesn't. */
    private void schedule() {
        List<DownloadInfo> waiting = new ArrayList<>();
        synchronized (this) {
            boolean allowed = networkAllowed();
            for (DownloadInfo info : downloads.values()) {
                if (!allowed && info.status == Status.DOWNLOADING) {
                    stopWorker(info.id);
                    info.status = Status.QUEUED;
                }
                if (info.status != Status.QUEUED) continue;
                if (!allowed) {
                    if (!info.waitingOnNetwork) {
                        info.waitingOnNetwork = true;
                        waiting.add(info.copy());
                    }
                    continue;
                }
                if (workers.size() >= concurrentLimit) break;
                info.waitingOnNetwork = false;
                info.status = Status.DOWNLOADING;
                Worker worker = new Worker(info.id);
                workers.put(info.id, worker);
                executor.execute(worker);
            }
            save();
        }
        for (DownloadInfo info : waiting) notifyListeners(listener -> listener.onQueued(info, true));
    }

    private boolean networkAllowed() {
        // With GLOBAL_OFF, any connected network lets every download run, because this stub's
        // requests carry no network type of their own. In Fetch2, GLOBAL_OFF means each request's
        // own network type decides.
        NetworkType type = globalNetworkType == NetworkType.GLOBAL_OFF ? NetworkType.ALL : globalNetworkType;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) return false;
        switch (type) {
            case WIFI_ONLY:
                return network.getType() == ConnectivityManager.TYPE_WIFI;
            case UNMETERED:
                return !manager.isActiveNetworkMetered();
            default:
                return true;
        }
    }

    private final class Worker implements Runnable {
        final int id;
        volatile boolean stopped;

        Worker(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            String url;
            File file;
            long offset;
            synchronized (FetchImpl.this) {
                DownloadInfo info = downloads.get(id);
                if (stopped || info == null) return;
                url = info.url;
                file = new File(info.file);
                offset = info.downloaded > 0 && file.isFile() ? file.length() : 0;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
                int code = connection.getResponseCode();
                long total;
                if (code == 416 && offset > 0) {
                    // Nothing left after the bytes already stored.
                    finish(offset);
                    return;
                } else if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
                    long length = connection.getContentLengthLong();
                    total = length >= 0 ? offset + length : -1;
                } else if (code >= 200 && code < 300) {
                    offset = 0;
                    total = connection.getContentLengthLong();
                } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    fail(Error.HTTP_NOT_FOUND, new IOException("HTTP 404 for " + url));
                    return;
                } else {
                    fail(Error.UNKNOWN, new IOException("HTTP " + code + " for " + url));
                    return;
                }
                OutputStream out;
                try {
                    File dir = file.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
                    out = new FileOutputStream(file, offset > 0);
                } catch (IOException e) {
                    fail(Error.FILE_NOT_CREATED, e);
                    return;
                }
                long downloaded = offset;
                synchronized (FetchImpl.this) {
                    DownloadInfo info = downloads.get(id);
                    if (stopped || info == null) {
                        out.close();
                        return;
                    }
                    info.downloaded = downloaded;
                    info.total = total;
                    DownloadInfo copy = info.copy();
                    notifyListeners(listener -> listener.onProgress(copy, -1, 0));
                }
                long lastReportTime = SystemClock.elapsedRealtime();
                long lastReportBytes = downloaded;
                try (InputStream in = connection.getInputStream(); OutputStream output = out) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        output.write(buffer, 0, n);
                        downloaded += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastReportTime >= PROGRESS_INTERVAL_MILLIS) {
                            long speed = (downloaded - lastReportBytes) * 1000 / Math.max(1, now - lastReportTime);
                            long eta = total > 0 && speed > 0 ? (total - downloaded) * 1000 / speed : -1;
                            lastReportTime = now;
                            lastReportBytes = downloaded;
                            progress(downloaded, eta, speed);
                        }
                    }
                }
                if (stopped) {
                    progress(downloaded, -1, 0);
                    return;
                }
                finish(downloaded);
            } catch (UnknownHostException e) {
                fail(Error.UNKNOWN_HOST, e);
            } catch (SocketTimeoutException e) {
                fail(Error.CONNECTION_TIMED_OUT, e);
            } catch (IOException | RuntimeException e) {
                fail(Error.UNKNOWN, e);
            } finally {
                if (connection != null) connection.disconnect();
                synchronized (FetchImpl.this) {
                    workers.remove(id, this);
                }
                schedule();
            }
        }

        /** Records progress; reported only while this worker is still the download's current one. */
        private void progress(long downloaded, long eta, long speed) {
            synchronized (FetchImpl.this) {
                DownloadInfo info = downloads.get(id);
                if (info == null) return;
                info.downloaded = downloaded;
                save();
                if (stopped) return;
                DownloadInfo copy = info.copy();
                notifyListeners(listener -> listener.onProgress(copy, eta, speed));
            }
        }

        private void finish(long downloaded) {
            synchronized (FetchImpl.this) {
                DownloadInfo info = downloads.get(id);
                if (stopped || info == null) return;
                info.downloaded = downloaded;
                info.total = downloaded;
                info.status = Status.COMPLETED;
                save();
                DownloadInfo copy = info.copy();
                notifyListeners(listener -> listener.onCompleted(copy));
            }
        }

        private void fail(Error error, Throwable throwable) {
            synchronized (FetchImpl.this) {
                DownloadInfo info = downloads.get(id);
                if (stopped || info == null) return;
                info.status = Status.FAILED;
                info.error = error;
                File file = new File(info.file);
                info.downloaded = file.isFile() ? file.length() : 0;
                save();
                DownloadInfo copy = info.copy();
                notifyListeners(listener -> listener.onError(copy, error, throwable));
            }
        }
    }

    private void notifyListeners(Consumer<FetchListener> event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) event.accept(listener);
        });
    }

    // ---- storage of the list ----

    private void load() {
        if (!store.isFile()) return;
        try (Reader reader = Files.newBufferedReader(store.toPath(), StandardCharsets.UTF_8)) {
            List<DownloadInfo> list = gson.fromJson(reader, new TypeToken<List<DownloadInfo>>() {
            }.getType());
            if (list == null) return;
            for (DownloadInfo info : list) {
                // A download running when the process ended continues from what is on disk.
                if (info.status == Status.DOWNLOADING) info.status = Status.QUEUED;
                downloads.put(info.id, info);
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable list starts empty, as a fresh install would.
        }
    }

    private void save() {
        File dir = store.getParentFile();
        if (dir != null) dir.mkdirs();
        try (Writer writer = Files.newBufferedWriter(store.toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(new ArrayList<>(downloads.values()), writer);
        } catch (IOException e) {
            // The list stays in memory; it is written again on the next change.
        }
    }
}
