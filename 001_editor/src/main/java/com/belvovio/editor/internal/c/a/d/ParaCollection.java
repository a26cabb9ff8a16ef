package com.belvovio.editor.internal.c.a.d;

import com.belvovio.editor.internal.c.a.d.b.a.a.CollectionHelper;

import java.util.ArrayList;

/**
 * Collection of {@link Para} components.
 */
public class ParaCollection extends Collection {
    ParaCollection(TreeNode parentNode) {
        this.parentNode = parentNode;
    }

    private TreeNode parentNode;

    /**
     * Adds a {@link Para} to the end of the ParaCollection.
     * @param item The {@link Para} object to add to the ParaCollection.
     * @return The position into which the new {@link Para} was inserted.
     */
    public int add(Para item) {

        // The item is reparented to this collection's node before it is appended. Adding the same
        // Para twice stores it twice.
        item.getNode().setParent(parentNode);
        return CollectionHelper.add(getList(), item);
    }

    /**
     * Removes the specified {@link Para} from the ParaCollection.
     * @param item The {@link Para} object to remove from the ParaCollection.
     */
    public void remove(Para item) {
        // Removal leaves the item's parent node unchanged.
        getList().remove(item);
    }

    /**
     * Gets the {@link Para} at the specified index.
     * @param index The zero-based index of the {@link Para} to get.
     * @return A {@link Para} at the specified index.
     */
    public Para get(int index) {
        // There is no range check here; getPara performs one through isExist and returns null.
        return (Para)getList().get(index);
    }

    /**
     * Gets the {@link Para} at the specified index.
     * If there is no {@link Para} at the specified index, null is returned.
     * @param index The zero-based index of the {@link Para} to get.
     * @return A {@link Para} at the specified index or null.
     */
    public Para getPara(int index) {
        Para result = null;
        if (isExist(index)) {
            result = get(index);
        }
        return result;
    }

    /**
     * Returns the first Para in list order whose IX matches, or null if none matches. When indexes
     * repeat, later entries are never found.
     */
    Para findByIx(int ix) {
        Para result = null;
        for (Para para : (ArrayList<Para>) getList()) {
            if (para.getIX() == ix) {
                result = para;
                break;
            }
        }
        return result;
    }
}
