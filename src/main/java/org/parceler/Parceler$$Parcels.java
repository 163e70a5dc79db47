/*
 * Maps each model class to the factory object that builds its Parcelable form, filling a HashMap
 * once in the constructor and exposing it through get. Parcels code can then look up a class and
 * call buildParcelable on the matching factory. Twenty-seven classes are registered, each with its
 * own factory instance, and no key repeats, so no put overwrites an earlier one.
 */
package org.parceler;

import java.util.HashMap;
import java.util.Map;

public class Parceler$$Parcels implements Repository<Parcels.ParcelableFactory> {

  /**
   * Keyed by exact Class objects, so a HashMap lookup finds only the registered class itself,
   * never a subclass of it; the raw types let one map hold factories for many different element
   * types.
   */
  private final Map<Class, Parcels.ParcelableFactory> factories;

  public Parceler$$Parcels() {
    factories = new HashMap<Class, Parcels.ParcelableFactory>();
    // Fully qualified names keep these model classes apart from the imported java.util.Map, which
    // would otherwise clash with the app's own Map model registered further down. The order of the
    // puts has no effect on HashMap lookups.
    factories.put(co.uk.raldania.loko.model.eventnew.app.EventBasicDisplay.class, new Parceler$$Parcels$EventBasicDisplay$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.placenew.app.PhotoPlace.class, new Parceler$$Parcels$PhotoPlace$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.EventFilter.class, new Parceler$$Parcels$EventFilter$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.SuggestedFollower.class, new Parceler$$Parcels$SuggestedFollower$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.app.Comment.class, new Parceler$$Parcels$Comment$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.UserProfile.class, new Parceler$$Parcels$UserProfile$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.User.class, new Parceler$$Parcels$User$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.app.Event.class, new Parceler$$Parcels$Event$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.Follower.class, new Parceler$$Parcels$Follower$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.UsersToInvite.class, new Parceler$$Parcels$UsersToInvite$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.app.Photo.class, new Parceler$$Parcels$Photo$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.communication.rest.response.DetailsResponse.Result.OpeningHours.class, new Parceler$$Parcels$OpeningHours$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.maps.app.MapWithUser.class, new Parceler$$Parcels$MapWithUser$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.maps.app.Map.class, new Parceler$$Parcels$Map$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.GooglePhotosModel.class, new Parceler$$Parcels$GooglePhotosModel$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.placenew.app.PlaceSearchDetails.class, new Parceler$$Parcels$PlaceSearchDetails$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.UserDisplay.class, new Parceler$$Parcels$UserDisplay$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.user.app.UserContact.class, new Parceler$$Parcels$UserContact$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.app.Participant.class, new Parceler$$Parcels$Participant$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.placenew.app.Place.class, new Parceler$$Parcels$Place$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.placenew.app.PlaceSearch.class, new Parceler$$Parcels$PlaceSearch$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.app.EventSearch.class, new Parceler$$Parcels$EventSearch$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.communication.rest.response.DetailsResponse.Result.OpeningHours.Period.class, new Parceler$$Parcels$Period$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.placenew.app.PlaceDisplay.class, new Parceler$$Parcels$PlaceDisplay$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.eventnew.app.EventBasic.class, new Parceler$$Parcels$EventBasic$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.placenew.app.PlaceNew.class, new Parceler$$Parcels$PlaceNew$$Parcelable$$0());
    factories.put(co.uk.raldania.loko.model.CountryCode.class, new Parceler$$Parcels$CountryCode$$Parcelable$$0());
  }

  @Override
  public Map<Class, Parcels.ParcelableFactory> get() {
    return factories;
  }

}
