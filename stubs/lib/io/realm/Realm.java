/*
 * Stand-in for Realm (io.realm), whose only build runs on Android devices: a small in-process
 * object store. Each configuration name holds its objects in memory for the life of the process;
 * transactions are serialised on the store.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Realm {
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static Context appContext;
    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<RealmObject>> store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.name, k -> new HashMap<>());
        }
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (appContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm instance");
        }
        return new Realm(configuration);
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    /**
     * Only checks that the instance is open and starts no write transaction, so createObject works
     * outside one here, unlike Realm, which throws.
     */
    public void beginTransaction() {
        checkOpen();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkOpen();
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (store) {
                store.computeIfAbsent(clazz, k -> new ArrayList<>()).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No default constructor on " + clazz, e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        // Copies the objects present at this call, so objects created later never appear in this
        // query or its results, unlike Realm's live, updating results.
        List<E> all = new ArrayList<>();
        synchronized (store) {
            for (RealmObject o : store.getOrDefault(clazz, new ArrayList<>())) all.add(clazz.cast(o));
        }
        return new RealmQuery<>(all);
    }

    /** Runs the transaction on a worker thread, then the callback on the calling thread's looper. */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        // A thread without a Looper gets its callbacks on the main thread here, where Realm throws
        // IllegalStateException if callbacks are given.
        Handler caller = new Handler(looper != null ? looper : Looper.getMainLooper());
        Future<?> future = WORKER.submit(() -> {
            Realm realm = new Realm(configuration);
            try {
                synchronized (store) {
                    transaction.execute(realm);
                }
                if (onSuccess != null) caller.post(onSuccess::onSuccess);
            } catch (Throwable error) {
                // Objects created before the failure stay in the store, unlike Realm, which
                // cancels the failed transaction so none of its writes are kept.
                if (onError != null) caller.post(() -> onError.onError(error));
            } finally {
                realm.close();
            }
        });
        return new RealmAsyncTask(future);
    }

    public void close() {
        closed = true;
    }
}
