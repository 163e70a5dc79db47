/*
 * Models a place that can carry extra details on top of what Place holds: opening hours, photos,
 * price range, website, phone number and an address-search flag. It can be built from a search
 * result and a category, from another displayable place, or from a place search plus a details
 * result; only the last marks the details as downloaded. updateBasicData copies these extras from
 * another PlaceNew. With Parceler's BEAN mode, PlaceNew$$Parcelable reads and writes the place
 * through its getters and setters.
 */
package co.uk.raldania.loko.model.placenew.app;

import co.uk.raldania.loko.communication.rest.response.DetailsResponse;
import co.uk.raldania.loko.communication.rest.response.GoogleSearchResponse;
import co.uk.raldania.loko.enumeration.PlaceSearchType;
import co.uk.raldania.loko.holder.places.PlacesHolder;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.GooglePhotosModel;
import co.uk.raldania.loko.service.CategoryService;
import co.uk.raldania.loko.util.Utils;

import org.parceler.Parcel;

/**
 * BEAN serialization moves only properties that have a getter and setter pair, so a new field
 * needs both to survive a parcel round trip.
 */
@Parcel(Parcel.Serialization.BEAN)
public class PlaceNew extends Place {

    private DetailsResponse.Result.OpeningHours openingHours;
    private GooglePhotosModel[] photoReference;
    /**
     * Copied directly from the price level of a search or details result.
     */
    private int priceRange;
    private String website;
    // true when the place has been built from downloaded details
    private boolean wereDetailsDownloaded = false;
    private String phoneNumber;
    /**
     * The details constructor sets this to true only for SEARCH_ADDRESS searches.
     */
    private boolean isAddressFromSearch = false;

    public PlaceNew() {
    }

    /**
     * Reads the same flag as isWereDetailsDownloaded; setHasDetails and setWereDetailsDownloaded
     * also write that one field.
     */
    public boolean hasDetails() {
        return wereDetailsDownloaded;
    }

    /**
     * Basic PlaceNew constructor.
     *
     * @param result   Result object.
     * @param category Category object.
     */
    public PlaceNew(GoogleSearchResponse.Result result, Category category) {
        // When PlacesHolder already holds a place with this Google place id, that place's id is
        // reused; otherwise the id stays as Place sets it.
        this.setGooglePlaceId(result.getGooglePlaceId());
        this.setName(result.getName());
        this.setAddress(result.getAddress());
        if (PlacesHolder.getInstance().getPlaceByGoogleId(result.getGooglePlaceId()) != null) {
            this.setId(PlacesHolder.getInstance().getPlaceByGoogleId(result.getGooglePlaceId()).getId());
        }
        this.setPosition(result.getPosition());
        // Stores the category's server id.
        this.setCategoryId(category.getServerId());
        this.setPhotoReference(result.getPhotoReference());
        this.setPriceRange(result.getPriceLevel());
    }

    /**
     * Calls the updateBasicData overload that matches the static PlaceDisplay type. A display that
     * is not a Place gets CategoryService's last other category id, a Place goes through
     * setBasicData, and a PlaceNew then also has its details, photos and flags copied by the
     * PlaceNew overload.
     */
    public PlaceNew(PlaceDisplay placeDisplay) {
        this.updateBasicData(placeDisplay);

        if (!(placeDisplay instanceof Place)) {
            this.setCategoryId(CategoryService.getLastOtherCategoryId());
        } else {
            setBasicData(placeDisplay);
        }

        if (placeDisplay instanceof PlaceNew) {
            updateBasicData((PlaceNew) placeDisplay);
        }
    }


    public DetailsResponse.Result.OpeningHours getOpeningHours() {
        return openingHours;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public GooglePhotosModel[] getPhotoReference() {
        return photoReference;
    }

    public int getPriceRange() {
        return priceRange;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isWereDetailsDownloaded() {
        return wereDetailsDownloaded;
    }


    /**
     * Indicates if the place has been created from an address search result.
     *
     * @return boolean value
     */
    public boolean isAddressFromSearch() {
        return isAddressFromSearch;

    }

    /**
     * True only for a place that isGooglePlace accepts and that was not built from an address
     * search.
     */
    public boolean isGooglePlaceAndNotAddress() {
        return isGooglePlace() && !isAddressFromSearch();
    }

    public void setAddressFromSearch(boolean addressFromSearch) {
        isAddressFromSearch = addressFromSearch;
    }

    public void setHasDetails(boolean hasDetails) {
        this.wereDetailsDownloaded = hasDetails;
    }

    public void setOpeningHours(DetailsResponse.Result.OpeningHours openingHours) {
        this.openingHours = openingHours;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhotoReference(GooglePhotosModel[] photoReference) {
        this.photoReference = photoReference;
    }

    public void setPriceRange(int priceRange) {
        this.priceRange = priceRange;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWereDetailsDownloaded(boolean wereDetailsDownloaded) {
        this.wereDetailsDownloaded = wereDetailsDownloaded;
    }

    /**
     * Takes name, address and Google id from the search, and position, timezone, contact, photo,
     * hours and price data from the details result. The category comes from the subcategory Utils
     * matches to the search type and result types, and the details flag is set to true.
     */
    public PlaceNew(PlaceSearch placeSearch, DetailsResponse.Result result) {
        this.setName(placeSearch.getName());
        this.setAddress(placeSearch.getAddress());
        this.setCategoryId(Utils.getSubcategoryByTypes(placeSearch.getPlaceSearchType(), result.getTypes()).getCategory().getServerId());
        this.setPosition(result.getPosition());
        // Only SEARCH_ADDRESS marks the place as address-based; any other search type, including
        // null, leaves the flag false.
        this.setAddressFromSearch(placeSearch.getPlaceSearchType() == PlaceSearchType.SEARCH_ADDRESS);
        this.setGooglePlaceId(placeSearch.getGooglePlaceId());
        this.setPhoneNumber(result.getPhoneNumber());
        this.setWebsite(result.getWebsite());
        this.setTimezone(result.getTimezone());
        this.setPhotoReference(result.getPhotoReferences());
        this.setOpeningHours(result.getOpeningHours());
        this.setPriceRange(result.getPriceLevel());
        this.setHasDetails(true);
    }


    /**
     * The details and address flags follow the source, so copying from a place without details
     * clears it here.
     */
    public void updateBasicData(PlaceNew place) {
        // Place copies its base fields first; the lines below then overwrite this place's detail
        // fields with the source's, including any nulls.
        super.updateBasicData(place);
        this.setPhotoReference(place.getPhotoReference());
        this.setPhoneNumber(place.getPhoneNumber());
        this.setWebsite(place.getWebsite());
        this.setTimezone(place.getTimezone());
        this.setPhotoReference(place.getPhotoReference());
        this.setOpeningHours(place.getOpeningHours());
        this.setPriceRange(place.getPriceRange());
        this.setHasDetails(place.hasDetails());
        this.setAddressFromSearch(place.isAddressFromSearch());
    }
}
