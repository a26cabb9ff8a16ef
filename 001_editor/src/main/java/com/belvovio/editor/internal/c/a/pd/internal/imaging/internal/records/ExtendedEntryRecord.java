/*
 * Builds one ImageHeader per entry. read backs up one byte, takes a stored Int32 plus 8 as the
 * offset, then reads an Int16 entry count. Each entry contributes width, a length-prefixed name,
 * height and an 11-byte settings block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params.ImageHeader;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ExtendedEntryRecord extends Record {

    @Override
    public void read(LayeredImageSource reader) {
        Stream2 stream = reader.getStream();
        stream.seek(-1, 1);
        DataReader image = reader.getImage();
        setOffset(image.readInt32() + 8L);
        // The stored count is reduced by one, so a stored 3 yields two entries and a stored 0 or 1
        // yields none.
        int shapesCount = image.readInt16() - 1;
        stream.seek(2, 1);
        for (int i = 0; i < shapesCount; i++) {
            stream.seek(4, 1);
            image.readInt32();
            short boxWidth = image.readInt16();
            stream.seek(2, 1);
            String name = image.readString(image.readInt32());
            stream.seek(1, 1);
            short boxHeight = image.readInt16();
            stream.seek(3, 1);
            byte[] settings = image.readBytes(11);
            // Depth is settings byte 3 times 100, so 2 gives 200; the visible flag is true only
            // when byte 8 equals 9.
            int weight = (settings[3] & 0xFF) * 100;
            boolean collapsed = (settings[8] & 0xFF) == 9;

            ImageHeader layout = new ImageHeader();
            layout.setWidth(boxWidth);
            layout.setName(name);
            layout.setHeight(boxHeight);
            layout.setDepth(weight);
            layout.setVisible(collapsed);
            reader.getOptions().add(layout);
        }
    }
}
