/*
 * Throttles bitmap load tasks through one shared list. executeAsyncTask adds a task and starts it
 * at once only while the list is below the limit. sendStatusEnfOfAsyncTask, called when a task
 * ends, removes that task and starts the oldest listed task not yet running. All list access goes
 * through synchronized methods, and with() lazily creates one shared instance.
 */
package co.uk.raldania.loko.matejko;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import co.uk.raldania.loko.R;

/**
 * Loads bitmaps asynchronously, keeping at most a limited number of load tasks running at once.
 */
public class Matejko {
    /**
     * Set from the resource id each time an instance is constructed, so it reads 0 until with() or
     * a constructor has run.
     */
    public static int TAG_KEY;
    private static final String TAG = Matejko.class.getName();
    private static final int MAX_COUNT_ASYNC = 25;

    private Context mContext;
    private volatile List<MatejkoBitmapBrosse> mQueue;

    @SuppressLint("StaticFieldLeak")
    static volatile Matejko singleton = null;

    public Matejko(Context context) {
        mContext = context;
        mQueue = new ArrayList<>();
        TAG_KEY = R.id.MatejkoImageViewTagKey;
    }

    public static Matejko with(Context context) {
        if (singleton == null) {
            synchronized (Matejko.class) {
                if (singleton == null) {
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    public synchronized void executeAsyncTask(MatejkoBitmapBrosse matejkoBitmapBrosse){
        mQueue.add(matejkoBitmapBrosse);
        // The check runs after adding, so the new task is counted. With 24 tasks listed, the 25th
        // makes the size 25 and waits until a finishing task starts it.
        if (mQueue.size() < MAX_COUNT_ASYNC) {
            matejkoBitmapBrosse.executeAsyncTask();
        }
    }

    public MatejkoBitmapBrosse from(PhotoLoader photoLoader) {
        return new MatejkoBitmapBrosse(photoLoader, this);
    }

    public synchronized void sendStatusEnfOfAsyncTask(MatejkoBitmapBrosse matejkoBitmapBrosse) {
        mQueue.remove(matejkoBitmapBrosse);
        startNextTask();
    }

    public synchronized void startNextTask() {
        // Scans in insertion order, so waiting tasks start first come, first served, one per
        // finished task.
        for (MatejkoBitmapBrosse matej : mQueue) {
            if(!matej.isRunningAsync()) {
                matej.executeAsyncTask();
                break;
            }
        }
    }

    /**
     * Builder for creating {@link Matejko} instances.
     */
    public static class Builder {

        private final Context mContext;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context must not be null.");
            }
            this.mContext = context;
        }

        /**
         * Create the {@link Matejko} instance.
         */
        public Matejko build() {
            return new Matejko(mContext);
        }
    }
}
