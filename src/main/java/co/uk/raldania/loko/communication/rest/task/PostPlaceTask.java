/*
 * Creates a place on the server from a PlaceNew, filling in missing data first. doInBackground
 * runs two enrichment steps in order: it geocodes an address when none is set, then fetches Google
 * Places details when they are missing. Both steps change mPlaceNew before the place is posted
 * with the stored token. The result is tagged POST_PLACE and carries the photo references when
 * there are any. A 401 goes through the RefreshTokenTask check, and a successful refresh reruns
 * with the same PlaceNew object, already enriched.
 */
package co.uk.raldania.loko.communication.rest.task;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.LokoApplication;
import co.uk.raldania.loko.LokoPrefs;
import co.uk.raldania.loko.communication.event.ActionTaskErrorEvent;
import co.uk.raldania.loko.communication.rest.GooglePlacesRestRequestHelper;
import co.uk.raldania.loko.communication.rest.HttpStatusParser;
import co.uk.raldania.loko.communication.rest.RestRequestHelper;
import co.uk.raldania.loko.communication.rest.response.DetailsResponse;
import co.uk.raldania.loko.communication.rest.task.result.TaskResult;
import co.uk.raldania.loko.communication.state.ActionErrorState;
import co.uk.raldania.loko.logger.Logger;
import co.uk.raldania.loko.model.placenew.app.PlaceNew;
import co.uk.raldania.loko.util.Utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostPlaceTask extends MainTask {
	private static final String TAG = "PostPlaceTask";

	/**
	 * A rerun task shares this object, so the values set by the enrichment steps are still present
	 * on the retry.
	 */
	private final PlaceNew mPlaceNew;

	public PostPlaceTask(PlaceNew placeNew) {
		mPlaceNew = placeNew;
	}

	@Nullable
	@Override
	protected TaskResult doInBackground(String... params) {
		TaskResult result;

		try {
			// Both steps run before the post so that the request includes the filled-in address
			// and details; any RetrofitError raised in this try block, including from these calls,
			// lands in the same catch as one from the post.
			getAddressFromGeocoderIfNeeded();
			getPlaceDetailsIfNeeded();

			// Google places are posted as google_place with their place id; every other place is
			// posted as manual_place with a null id.
			Response r = RestRequestHelper.doRequest().postPlaceSync(
				LokoPrefs.getToken(),
				mPlaceNew.isGooglePlaceAndNotAddress() ? "google_place" : "manual_place",
				Utils.trimPlaceName(mPlaceNew.getName()),
				mPlaceNew.getCategoryId(),
				mPlaceNew.getPosition().latitude,
				mPlaceNew.getPosition().longitude,
				mPlaceNew.getAddress(),
				mPlaceNew.isGooglePlaceAndNotAddress() ? mPlaceNew.getGooglePlaceId() : null,
				mPlaceNew.getPhoneNumber(),
				mPlaceNew.getWebsite(),
				mPlaceNew.getTimezone(),
				mPlaceNew.getOpeningHours() != null ? mPlaceNew.getOpeningHours().getPeriods() : null);

			Logger.logStatusAndResponse(TAG, r, "Post place");

			// Photo references are attached only when the array is non-null and non-empty; for
			// example, an empty array from the details call produces the two-argument result.
			if (mPlaceNew.getPhotoReference() != null && mPlaceNew.getPhotoReference().length > 0) {
				result = new TaskResult(r, RerunTaskType.POST_PLACE, mPlaceNew.getPhotoReference());
			} else {
				result = new TaskResult(r, RerunTaskType.POST_PLACE);
			}
		} catch (RetrofitError error) {
			if (error.getResponse() != null && HttpStatusParser.is401(error.getResponse().getStatus()) && !LokoPrefs.isSkiped()) {
				if (RefreshTokenTask.getInstance().isTokenRefreshedSuccessfully()) {
					result = new TaskResult(error, RerunTaskType.REFRESHED_TOKEN);
				} else {
					result = null;
				}
			} else {
				result = new TaskResult(error, RerunTaskType.POST_PLACE);
			}
		}

		return result;
	}

	public void getAddressFromGeocoderIfNeeded() {
		// A null address and an empty one both trigger the geocoder lookup.
		if (mPlaceNew.getAddress() == null || mPlaceNew.getAddress().isEmpty()) {
			Utils.setAddressFromGeocoder(LokoApplication.getInstance(), mPlaceNew);
		}
	}

	public void getPlaceDetailsIfNeeded() {
		// Skipped when details are already present or there is no Google place id; a details
		// response with a null result leaves the place unchanged.
		if (!mPlaceNew.hasDetails() && mPlaceNew.getGooglePlaceId() != null) {
			DetailsResponse detailsRestResponse = GooglePlacesRestRequestHelper.doRequest().getDetails(mPlaceNew.getGooglePlaceId());
			if (detailsRestResponse.getResult() != null) {
				mPlaceNew.setPhoneNumber(detailsRestResponse.getResult().getPhoneNumber());
				mPlaceNew.setWebsite(detailsRestResponse.getResult().getWebsite());
				mPlaceNew.setTimezone(detailsRestResponse.getResult().getTimezone());
				mPlaceNew.setOpeningHours(detailsRestResponse.getResult().getOpeningHours());
				mPlaceNew.setPhotoReference(detailsRestResponse.getResult().getPhotoReferences());
			}
		}
	}

	@Override
	protected void onPostExecute(@Nullable TaskResult result) {
		if (result == null) {
			LokoApplication.getEventBus().post(new ActionTaskErrorEvent(ActionErrorState.ERROR_REFRESH_TOKEN));
		} else if (result.getTaskType() == RerunTaskType.REFRESHED_TOKEN) {
			new PostPlaceTask(mPlaceNew).execute();
		} else {
			super.onPostExecute(result);
		}
	}
}
