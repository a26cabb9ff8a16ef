/*
 * Decodes one record body into a PairBlock: two ints, then two rectangles. The second rectangle
 * always comes from RectangleReader, and the first uses float or RectangleReader form depending on
 * isActive. Both are copied into objects the block already holds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectFReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.RectangleReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorSelectFilter extends EmfPlusRecordHandler {

    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {

        PairBlock pairBlock = new PairBlock(((BaseRecord) record[0]));

        BinaryReader2 reader = new BinaryReader2(baseStream);

        // Both ints are read before either rectangle to match the stream layout.
        pairBlock.setCount(reader.readInt32());
        pairBlock.setIndex(reader.readInt32());

        // copyTo fills the block's existing second object rather than replacing it. The second
        // rectangle is read first because it comes first in the stream.
        RectangleReader.read(reader).copyTo(pairBlock.getSecond());

        // isActive picks RectFReader for the first rectangle; otherwise the same reader as for the
        // second is used.
        if (pairBlock.isActive()) {
            RectFReader.readRect(reader).copyTo(pairBlock.getFirst());
        } else
            RectangleReader.read(reader).copyTo(pairBlock.getFirst());

        record[0] = pairBlock;
        return true;
    }
}
