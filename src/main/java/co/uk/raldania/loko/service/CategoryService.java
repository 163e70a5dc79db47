/*
 * Answers category and subcategory lookups by scanning the collections returned by LokoDatabase on
 * each call, with no caching. Lookups by server id return the first match and fall back to Utils'
 * default category or subcategory when none matches. The list helpers copy results into new lists,
 * so callers can change them without touching the database collections.
 */
package co.uk.raldania.loko.service;

import co.uk.raldania.loko.database.LokoDatabase;
import co.uk.raldania.loko.model.Category;
import co.uk.raldania.loko.model.Subcategory;
import co.uk.raldania.loko.model.interfaces.CategoryInterface;
import co.uk.raldania.loko.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Service to manage all function about {@link Category} and {@link Subcategory}
 */
public class CategoryService {
    /**
     * @return list all {@link Category} from database
     */
    public static List<CategoryInterface> getAllCategoriesAsCategoryInterface() {
        // Copies into a new list of the interface type, which also widens the element type.
        return new ArrayList<>(LokoDatabase.getInstance().getCategories());
    }

    /**
     * get {@link Category} by server id
     *
     * @param serverId server id
     * @return {@link Category}
     */
    public static CategoryInterface getCategoryByServerId(int serverId) {

        Collection<Category> categories = LokoDatabase.getInstance().getCategories();

        // Linear scan in the database collection's iteration order; the first category with the id
        // wins.
        for (Category category : categories) {
            if (category.getServerId() == serverId) {
                return category;
            }
        }

        return Utils.getDefaultCategory();
    }

    /**
     * Returns the server id of the category with the highest order. Because the comparison is
     * strict, ties keep the first one seen: orders 0, 3, 3 pick the first category with order 3.
     * An empty collection, or one where every order is -1 or lower, returns 1.
     */
    public static int getLastOtherCategoryId() {
        long lastIndex = -1;
        int lastItem = 1;
        for (Category categories : LokoDatabase.getInstance().getCategories()) {
            if (categories.getOrder() > lastIndex) {
                lastIndex = categories.getOrder();
                lastItem = categories.getServerId();
            }
        }

        return lastItem;
    }

    /**
     * @param category {@link Category}
     * @return list {@link String} of swoop menu uris of the subcategories of {@link Category}
     */
    public static List<String> getStringPathFormSubcategorisByCategory(Category category) {
        // One URI per subcategory, in the subcategory collection's order; duplicates are kept.
        List<String> pathFormSubcategory = new ArrayList<>(category.getSubcategories().size());

        for (Subcategory subcategory : category.getSubcategories()) {
            pathFormSubcategory.add(subcategory.getSwoopMenuUri());
        }

        return pathFormSubcategory;
    }

    /**
     * get {@link Subcategory} by server id
     *
     * @param subcategoryId subcategory server id
     * @return {@link Subcategory}
     */
    public static Subcategory getSubcategoryByServerId(int subcategoryId) {

        Collection<Subcategory> subcategories = LokoDatabase.getInstance().getSubcategories();

        for (Subcategory subcategory : subcategories) {
            if (subcategory.getServerId() == subcategoryId) {
                return subcategory;
            }
        }

        return Utils.getDefaultSubcategory();
    }

    /**
     * Appends the subcategories of every category with a matching id, so duplicate ids add their
     * lists twice. No match gives an empty list, with no default.
     */
    public static List<CategoryInterface> getSubcategoryInterfaceByCategoryId(int categoryId) {
        List<CategoryInterface> categoryInterfaces = new ArrayList<>();

        Collection<Category> categories = LokoDatabase.getInstance().getCategories();
        for (Category category : categories) {
            if (category.getServerId() == categoryId) {
                categoryInterfaces.addAll(category.getSubcategories());
            }
        }
        return categoryInterfaces;
    }

    /**
     * Returns all subcategories under the matched subcategory's parent category, including the
     * match itself.
     */
    public static List<CategoryInterface> getSubcategoryInterfaceBySubcategoryId(int subcategoryId) {
        List<CategoryInterface> categoryInterfaces = new ArrayList<>();

        Collection<Subcategory> subcategories = LokoDatabase.getInstance().getSubcategories();
        for (Subcategory subcategory : subcategories) {
            if (subcategory.getServerId() == subcategoryId) {
                categoryInterfaces.addAll(subcategory.getCategory().getSubcategories());
            }
        }
        return categoryInterfaces;
    }

}
