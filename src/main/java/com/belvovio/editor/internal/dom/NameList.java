package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The backing list is created on first access. A fresh NameList therefore reports length 0 and
 * contains nothing.
 */
public class NameList implements com.belvovio.editor.internal.c.a.s.internal.nodes2.NameSet {

    private List<String> names;

    /**
     * Gets the NameList item count.
     */
    public final int getLength() {
        return this.getItems().size();
    }

    /**
     * Returns the contains status of the specified String in the NameList.
     *
     * @return A Boolean value with the containment query's result.
     */
    @Override
    public final boolean contains(String name) {
        return this.getItems().containsItem(name);
    }

    /**
     * Gets the list of names, creating it on first use.
     */
    private List<String> getItems() {

        if (names == null) {
            names = new List<>();
        }
        return names;
    }

    /**
     * Gets the names enumerator
     */
    @Override
    public final IGenericEnumerator<String> iterator() {
        return this.getItems().iterator();

    }

    /**
     * Returns the name of the indexth item in the NameList.
     * @param index The index into the NameList.
     * @return The String at the index position.
     */
    public final String getItem(int index) {
        // The index must lie within the list; the range check is left to List.get_Item.
        return this.getItems().get_Item(index);
    }
}
