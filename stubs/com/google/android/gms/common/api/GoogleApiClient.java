// Stand-in for the Play services client: its host app is not on these machines; only the members the app calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A client whose services live in this process: connect() succeeds at once and tells the
 * connection callbacks.
 */
public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private final List<Runnable> mOnDisconnect = new ArrayList<>();
    private boolean mConnected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> connectionCallbacks) {
        mContext = context;
        mConnectionCallbacks = connectionCallbacks;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Does nothing while already connected.
     */
    public void connect() {
        if (!mConnected) {
            mConnected = true;
            for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                callbacks.onConnected(null);
            }
        }
    }

    /**
     * Undoes, newest first, what services registered through this client, such as location
     * updates.
     */
    public void disconnect() {
        mConnected = false;
        for (int i = mOnDisconnect.size() - 1; i >= 0; i--) {
            mOnDisconnect.remove(i).run();
        }
    }

    /**
     * For the services: undo runs at the next disconnect().
     */
    public void onDisconnect(Runnable undo) {
        mOnDisconnect.add(undo);
    }

    public static final class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * Connecting never fails here, so the listener is not kept.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Every service is in process, so none needs setting up.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext, mConnectionCallbacks);
        }
    }
}
