/*
 * Reads a list of labelled entries into ImageHeader objects. It backs up one byte, takes a stored
 * Int32 plus 8 as the offset, then reads an Int32 count. Each entry's Int16 and length-prefixed
 * label become the width and name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.ImageHeader;
import com.belvovio.editor.internal.io.streams.Stream2;

public class NamedEntryRecord extends Record {

    @Override
    public void read(LayeredImageSource reader) {
        Stream2 stream = reader.getStream();
        stream.seek(-1, 1);
        DataReader image = reader.getImage();
        setOffset(image.readInt32() + 8L);
        int entriesCount = image.readInt32();
        // A count of zero or less adds no headers.
        for (int i = 0; i < entriesCount; i++) {
            stream.seek(4, 1);
            image.readInt32();
            short shapesCount = image.readInt16();
            stream.seek(2, 1);
            String label = image.readString(image.readInt32());
            stream.seek(1, 1);
            ImageHeader layout = new ImageHeader();
            layout.setWidth(shapesCount);
            layout.setName(label);
            reader.getOptions().add(layout);
        }
    }
}
