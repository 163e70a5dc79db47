/*
 * Reports a deleted photo by its id; the state is always OK, since the only constructor fixes it.
 */
package co.uk.raldania.loko.communication.event;

import android.support.annotation.NonNull;

import co.uk.raldania.loko.communication.state.DeletePhotoState;

public class DeletePhotoEvent {

    private final long mPhotoId;
    @NonNull
    private final DeletePhotoState mDeletePhotoState;

    /**
     * The argument is stored unchanged as the photo id, and the state is set to OK whatever the
     * input.
     */
    public DeletePhotoEvent(long listViewPosition) {
        this.mPhotoId = listViewPosition;
        mDeletePhotoState = DeletePhotoState.OK;
    }


    @NonNull
    public DeletePhotoState getDeletePhotoState() {
        return mDeletePhotoState;
    }

    public long getPhotoId() {
        return mPhotoId;
    }
}
