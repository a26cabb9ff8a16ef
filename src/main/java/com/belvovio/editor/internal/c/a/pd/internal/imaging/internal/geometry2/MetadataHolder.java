/*
 * Mutable holder for two dictionaries, one of ParameterizedObject values and one of
 * PartialFillBuffer values, plus a selected index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.buffers.PartialFillBuffer;
import com.belvovio.editor.internal.pdf.model.ParameterizedObject;

public class MetadataHolder {
    /**
     * Both dictionaries are created up front and the getters return these same instances, so
     * callers fill them in place.
     */
    private final HashDictionary<ParameterizedObject> primaryList = new HashDictionary<ParameterizedObject>();
    private final HashDictionary<PartialFillBuffer> secondaryList = new HashDictionary<PartialFillBuffer>();
    /**
     * Starts at -1 until a caller sets it.
     */
    private short selectedIndex = -1;

    public HashDictionary<ParameterizedObject> getPrimaryList() {
        return primaryList;
    }

    public HashDictionary<PartialFillBuffer> getSecondaryList() {
        return secondaryList;
    }

    public short getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(short value) {
        selectedIndex = value;
    }
}
