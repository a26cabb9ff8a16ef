/*
 * Decodes one record body into a RectangleBlock: a float, three ints, then a run of points whose
 * count is the third int. Only two point encodings are possible here, picked by isActive. The
 * block replaces the record in the caller's array slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.RectangleBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorMapSimpleFilter extends EmfPlusRecordHandler {
    @Override
    public boolean parseRecord(BaseRecord[] record, Stream2 baseStream) {
        RectangleBlock rectangleBlock = new RectangleBlock(((BaseRecord) record[0]));
        BinaryReader2 reader = new BinaryReader2(baseStream);

        // The float comes first in the stream, followed by the three ints read in this fixed
        // order.
        rectangleBlock.setOpacity(reader.readSingle());
        rectangleBlock.setLeft(reader.readInt32());
        rectangleBlock.setTop(reader.readInt32());
        // The value stored as width is the point count used below. Example: a width of 4 reads
        // four points.
        rectangleBlock.setWidth(reader.readInt32());

        // Unlike the other point-reading handlers there is no int-encoded case; a block that is
        // not active falls to PointReader.
        if (rectangleBlock.isActive()) {
            rectangleBlock.setFill(ArrayUtils.fromObject((Object) ShortPointReader.readArray(rectangleBlock.getWidth(), reader)));
        } else {
            rectangleBlock.setFill(ArrayUtils.fromObject((Object) PointReader.readPoints(rectangleBlock.getWidth(), reader)));
        }

        // The wrapper replaces the incoming record, and this method never returns false.
        record[0] = rectangleBlock;

        return true;
    }
}
