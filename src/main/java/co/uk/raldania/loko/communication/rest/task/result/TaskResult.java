/*
 * Carries the outcome of one background server request to the UI side. It holds either the
 * Retrofit Response or the RetrofitError, plus the RerunTaskType that tells the receiver which
 * request produced it. Constructors that take an extra value also build a TaskParcel and set only
 * that value; the plain error and response constructors leave the parcel null. The task type is
 * final, and error, response and parcel have no setters, so a result stays as it was built.
 */
package co.uk.raldania.loko.communication.rest.task.result;

import co.uk.raldania.loko.communication.rest.task.MainTask;
import co.uk.raldania.loko.enumeration.TaskParcelerIdTypeEnum;
import co.uk.raldania.loko.gui.interfaces.profile.map.MapToDisplayInterface;
import co.uk.raldania.loko.model.GooglePhotosModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Task result object that is passed to UI thread from Async Task that
 * results server request.
 */
public class TaskResult {

    private RetrofitError mError;
    private Response mResponse;
    /**
     * The shared-favourites tasks set this to REFRESHED_TOKEN to ask their onPostExecute for a
     * rerun, and otherwise to their own request type.
     */
    private final MainTask.RerunTaskType mRerunTaskType;

    private TaskParcel mTaskParcel;

    public TaskResult(MainTask.RerunTaskType rerunTaskType) {
        mRerunTaskType = rerunTaskType;
    }

    public TaskResult(RetrofitError error, MainTask.RerunTaskType rerunTaskType) {
        mError = error;
        mRerunTaskType = rerunTaskType;
    }

    public TaskResult(RetrofitError error, MainTask.RerunTaskType rerunTaskType, long eventId) {
        mError = error;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setEventId(eventId);
    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, int eventIndex) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setEventIndex(eventIndex);

    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, int eventIndex, boolean isFromIntent) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setEventIndex(eventIndex);
        mTaskParcel.setIsFromIntent(isFromIntent);

    }

    /**
     * The enum decides which parcel field receives id: EVENT sets the event id, PHOTO the photo
     * id, and SHARETO wraps it in a one-element set, so id 42 becomes maps ids {42}. Any other
     * value leaves every parcel field at its default.
     */
    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, long id, TaskParcelerIdTypeEnum taskParcelerIdTypeEnum) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();

        switch (taskParcelerIdTypeEnum) {
            case EVENT:
                mTaskParcel.setEventId(id);
                break;
            case PHOTO:
                mTaskParcel.setPhotoId(id);
                break;
            case SHARETO:
                // setMapsIds copies this anonymous set into a plain HashSet, so the parcel does
                // not keep the anonymous subclass.
                mTaskParcel.setMapsIds(new HashSet<Long>() {{
                    add(id);
                }});
                break;
            default:
                break;
        }
    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, String groupBy) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setGroupBy(groupBy);

    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, Collection<Long> data, TaskParcelerIdTypeEnum type) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();

        // Only MAP stores the collection; for any other type the parcel is still created but its
        // maps ids stay null.
        switch (type) {
            case MAP:
                mTaskParcel.setMapsIds(data);
                break;
        }

    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, Set<? extends MapToDisplayInterface> maps) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setMaps(maps);
    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, boolean isFacebookConnect) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setIsFacebookConnect(isFacebookConnect);

    }

    public TaskResult(Response response, MainTask.RerunTaskType rerunTaskType, GooglePhotosModel[] googlePhotosModel) {
        mResponse = response;
        mRerunTaskType = rerunTaskType;
        mTaskParcel = new TaskParcel();
        mTaskParcel.setGooglePhotoModel(googlePhotosModel);
    }

    public RetrofitError getError() {
        return mError;
    }

    public Response getResponse() {
        return mResponse;
    }

    public TaskParcel getTaskParcel() {
        return mTaskParcel;
    }

    public MainTask.RerunTaskType getTaskType() {
        return mRerunTaskType;
    }

    public boolean isError() {
        return mError != null;
    }

    /**
     * Dereferences mError directly, so call it only after isError() returned true; on a
     * response-only result it throws NullPointerException.
     */
    public boolean isErrorResponse() {
        return mError.getResponse() != null;
    }

    public boolean isResponse() {
        return mResponse != null;
    }
}
