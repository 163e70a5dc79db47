/*
 * Callback that lets a list adapter report the server id of a chosen category.
 */
package co.uk.raldania.loko.adapter.interfaces;

public interface CategoryChooseAdapterInterface {

    void chooseSubcategory(int serverId);
}
