package co.uk.raldania.loko.database;

import android.support.annotation.Nullable;

import co.uk.raldania.loko.model.AvatarSettings;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.avatar.AvatarWhole;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class for connecting with database.
 */
public final class LokoDatabase {
    /**
     * Cached lists. Null means not loaded yet, and the getters reload them on next access.
     */
    private List<Category> mCategories;
    private List<Subcategory> mSubcategories;

    private static final LokoDatabase INSTANCE = new LokoDatabase();

    private LokoDatabase(){}

    /**
     * Method which returns instance of database.
     *
     * @return instance of database.
     */
    public static LokoDatabase getInstance() {
      return INSTANCE;
    }

    /**
     * Any query failure becomes null so that getAvatars can substitute an empty list.
     */
    private List<AvatarSettings> loadAvatarsFromDatabase() {
        try {
            return new Select().from(AvatarSettings.class).execute();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private List<AvatarSettings> loadAvatarsFromDatabaseInTransaction() {
        // Stays null if the load throws, so a null result covers both a failed query and an
        // aborted transaction.
        List<AvatarSettings> avatars = null;
        ActiveAndroid.beginTransaction();
        try {
            avatars = loadAvatarsFromDatabase();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Throwable e) {
            // Whatever was loaded so far is returned.
        } finally {
            ActiveAndroid.endTransaction();
        }
        return avatars;
    }

    private List<AvatarWhole> loadAvatarsMarkersFromDatabase() {
        try {
            return new Select().from(AvatarWhole.class).execute();
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private List<AvatarWhole> loadAvatarsMarkersFromDatabaseInTransaction() {
        List<AvatarWhole> avatars = null;
        ActiveAndroid.beginTransaction();
        try {
            avatars = loadAvatarsMarkersFromDatabase();
            ActiveAndroid.setTransactionSuccessful();
        } catch (Throwable e) {
            // Whatever was loaded so far is returned.
        } finally {
            ActiveAndroid.endTransaction();
        }
        return avatars;
    }

    /**
     * Rows come back ordered by mServerId, but getCategories then re-sorts them with Category's
     * own ordering.
     */
    private List<Category> loadCategoriesFromDatabase() {
        List<Category> categories = new Select()
                .from(Category.class)
                .orderBy("mServerId")
                .execute();

        // Touches each category's subcategories inside the open transaction, so they are loaded
        // before the list is cached.
        for (Category cat : categories) {
            cat.getSubcategories(); // eager loading of subcategories
        }

        return categories;
    }

    /**
     * Unlike the avatar loaders, exceptions propagate from here. mCategories then keeps its
     * previous null value, and the next call retries the load.
     */
    private void loadCategoriesFromDatabaseInTransaction(){
        ActiveAndroid.beginTransaction();
        try {
            mCategories = loadCategoriesFromDatabase();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void loadSubategoriesFromDatabaseInTransaction(){
        ActiveAndroid.beginTransaction();
        try {
            mSubcategories = loadSubcategoriesFromDatabase();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private List<Subcategory> loadSubcategoriesFromDatabase() {
        return new Select()
                .from(Subcategory.class)
                .execute();
    }

    /**
     * Method which clears cache of database.
     */
    public void clearCache() {
        mCategories = null;
        mSubcategories = null;
    }

    /**
     * Method which clears cache of categories.
     */
    public void clearCategoriesCache() {
        // Also drops subcategories, so both lists are reloaded from the database.
        mCategories = null;
        mSubcategories = null;
    }

    /**
     * Method which returns avatars from database.
     *
     * @return avatars from database.
     */
    public List<AvatarSettings> getAvatars() {
        // Avatars are not cached, so every call queries the database.
        List<AvatarSettings> avatars = loadAvatarsFromDatabaseInTransaction();

        if (avatars == null) {
            avatars = new ArrayList<>();
        }

        return avatars;
    }

    /**
     * Method which returns avatars markers from database.
     *
     * @return avatars markers from database.
     */
    public List<AvatarWhole> getAvatarsMarkers() {
        List<AvatarWhole> avatars = loadAvatarsMarkersFromDatabaseInTransaction();

        if (avatars == null) {
            avatars = new ArrayList<>();
        }

        return avatars;
    }

    /**
     * Method which returns categories from database.
     *
     * @return categories from database.
     */
    public List<Category> getCategories() {
        // The cached instance itself is returned, so changes a caller makes to it are seen by
        // later callers.
        if (mCategories == null) {
            loadCategoriesFromDatabaseInTransaction();
            // Sorting needs Category to be Comparable. It runs once per load, not on every call.
            Collections.sort(mCategories);
        }

        return mCategories;
    }

    /**
     * Method which returns subcategories from database.
     *
     * @return subcategories from database.
     */
    public List<Subcategory> getSubcategories() {
        if (mSubcategories == null) {
            loadSubategoriesFromDatabaseInTransaction();
            Collections.sort(mSubcategories);
        }

        return mSubcategories;
    }

    /**
     * Method which sets categories to cache.
     *
     * @param categories categories to cache.
     */
    public void setCategories(List<Category> categories) {
        // Replaces the cache as given, without sorting. Passing null forces a reload on the next
        // getCategories.
        mCategories = categories;
    }

    /**
     * Method which sets subcategories to cache.
     *
     * @param subcategories subcategories to cache.
     */
    public void setSubcategories(List<Subcategory> subcategories) {
        mSubcategories = subcategories;
    }
}
