/*
 * Decodes one record body into a DimensionBlock: two floats, then a rectangle. The rectangle is
 * read as float values when isSmall holds and by RectangleReader otherwise. It passes through a
 * temporary Box before being copied into the block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.DimensionBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PropertyParseFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        DimensionBlock dimensionBlock = new DimensionBlock(((BaseRecord) record[0]));

        BinaryReader2 reader = new BinaryReader2(baseStream);

        // Both floats come before the rectangle in the stream, so they must be read first.
        dimensionBlock.setHorizontalScale(reader.readSingle());
        dimensionBlock.setVerticalScale(reader.readSingle());

        // A new Box lets either reader's result be copied into one common type before it reaches
        // the block.
        Box box = new Box();

        // isSmall picks the float rectangle form. Otherwise RectangleReader consumes the bytes.
        if (dimensionBlock.isSmall()) {
            RectFReader.readRect(reader).copyTo(box);
        } else {
            RectangleReader.read(reader).copyTo(box);
        }
        // copyTo fills the block's existing extra object rather than replacing it.
        box.copyTo(dimensionBlock.getExtra());
        record[0] = dimensionBlock;
        return true;
    }
}
