/*
 * Gives entities a list of extended-data items: the constructor starts every instance with its own
 * new list, and the setter replaces that list wholesale rather than copying items into it.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.multileader.ExtendedDataItem;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The Entity that contains extended data list
 */
public abstract class ExtendedEntityBase {
    private List<ExtendedDataItem> extendedData;

    public ExtendedEntityBase() {
        this.extendedData = new List<ExtendedDataItem>();
    }

    public final List<ExtendedDataItem> getExtendedData() {
        return extendedData;
    }

    public final void setExtendedData(List<ExtendedDataItem> value) {
        extendedData = value;
    }
}
