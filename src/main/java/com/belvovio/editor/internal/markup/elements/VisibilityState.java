package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class VisibilityState {

    /**
     * Lookup names for visibility values.
     */
    private static final NameIndexTable visibilityValues = new NameIndexTable(1,
        new String[] { "visible", "hidden" });

    /**
     * Visibility of item details.
     *
     * @param source attribute value
     * @return index of the value, or 0 when it is unknown
     */
    public static int fromName(String source) {
        // Unknown names map to 0.
        return VisibilityState.visibilityValues.contains(source) ? VisibilityState.visibilityValues.indexOf(source) : 0;
    }

    /**
     * Visibility of item details.
     *
     * @param value index of the value
     * @return attribute value
     */
    public static String toName(int value) {
        return VisibilityState.visibilityValues.nameAt(value);
    }

}
