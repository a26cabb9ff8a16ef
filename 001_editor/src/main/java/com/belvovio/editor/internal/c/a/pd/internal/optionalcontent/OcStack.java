package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Contains a stack of optional content groups
 */
public class OcStack {
    /**
     * Holders are kept in push order, so the last item is the innermost open marker.
     */
    GenericList<OcGroupHolder> items = new GenericList<OcGroupHolder>();
    private boolean valid = false;
    private OcProperties properties;

    /**
     * Initialize an instance of the OcStack object
     *
     */
    public OcStack(OcProperties properties) {
        if (properties != null && properties.isLoaded()) {
            this.properties = properties;
            // The stack is valid only with loaded properties. When it is not valid, visibility is
            // decided before containsNoKnownGroup is reached, and properties stays null.
            this.valid = true;
        } else {
            this.valid = false;
        }
    }

    /**
     * Check if OcStack contains valid data
     *
     * @return True if it is valid, False otherwise
     */
    public boolean isValid() {
        return this.valid;
    }

    /**
     * Add the OcGroups object to the end of the OcStack
     *
     * @param item An instance of the OcGroupHolder object
     */
    public void push(OcGroupHolder item) {
        this.items.addItem(item);
    }

    /**
     * Remove the OcGroups object located at the end of the OcStack
     *
     */
    public void pop() {
        // Assumes a matching push. OcStateTracker only calls this after popping a group holder
        // marker.
        this.items.removeAt(this.items.size() - 1);
    }

    /**
     * Check whether none of the groups on the OcStack is hidden
     *
     * @return True if no group on the stack is hidden, False otherwise
     */
    public boolean containsNoKnownGroup() {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            for (OcGroup item : this.items.get_Item(i).getGroups()) {
                // Hidden status is looked up by name, so a hidden group at any nesting level hides
                // the content. Null group entries are skipped.
                if (item != null && this.properties.getHiddenGroups().containsKey(item.getName())) {
                    return false;
                }
            }
        }

        return true;
    }

}
