package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class WrapTextMode {

    /**
     * Lookup names for wrap types.
     */
    private static final NameIndexTable wrapTypes = new NameIndexTable(1, new String[] { "topAndBottom", "square", "none", "tight",
        "through" });

    /**
     * Mode of text wrapping around a positioned element.
     *
     * @param value attribute value
     * @return index of the value, or 0 when it is unknown
     */
    public static int fromName(String value) {
        // Unknown names map to 0.
        return WrapTextMode.wrapTypes.contains(value) ? WrapTextMode.wrapTypes.indexOf(value) : 0;
    }

    /**
     * Mode of text wrapping around a positioned element.
     *
     * @param value index of the value
     * @return attribute value
     */
    public static String toName(int value) {
        return WrapTextMode.wrapTypes.nameAt(value);
    }

}
