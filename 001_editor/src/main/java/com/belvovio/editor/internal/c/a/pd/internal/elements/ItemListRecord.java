/*
 * Collects pairs of values from a reader into an array of Marker objects, reading until the reader
 * reports its end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ItemListRecord extends Element2 {
    private Marker[] markers;

    public Marker[] getItems() {
        return markers;
    }

    public ItemListRecord(Marker[] items) {
        super(4, 8);

        this.markers = items;
    }

    public static ItemListRecord read(CgmBinaryReader reader) {
        GenericList<Marker> markerList = new GenericList<Marker>();

        // Java evaluates constructor arguments left to right, so each pass reads the parameter
        // item before the integer. An input with no pairs yields a zero-length array, not null.
        while (!reader.isAtEnd()) {
            markerList.addItem(new Marker(
                    reader.readParameterList().getItem().getValue(),
                    reader.readIntegerArg().getValue()));
        }

        return new ItemListRecord(markerList.toArray(new Marker[0]));
    }
}
