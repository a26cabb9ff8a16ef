/*
 * Reads an integer, a float and a second integer into a new ColorConverter3 built from r[0]. The
 * second integer, returned by getLength, is then the count for a point array whose reader is
 * chosen by isFlag11 and isFlag14. The filled converter replaces r[0] for the caller, and true is
 * returned on every path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ColorConverter3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.IntPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.ShortPointReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusreading.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ConditionalReadOperation extends EmfPlusRecordHandler {

    public ConditionalReadOperation()
    {
    }

    @Override
    public boolean parseRecord(BaseRecord[] r, Stream2 stream) {
        ColorConverter3 target = new ColorConverter3(r[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        target.setIndex(reader.readInt32());
        target.setScale(reader.readSingle());
        target.setLength(reader.readInt32());
        // isFlag11 is tested first, so it decides the reader when both flags hold. The stream must
        // hold getLength elements in the chosen reader's layout, since that reader alone sets how
        // far the stream advances.
        if(target.isFlag11())
            target.setItems(ArrayUtils.wrap(IntPointReader.readArray(target.getLength(), reader)));
        else if(target.isFlag14())
            target.setItems(ArrayUtils.wrap(ShortPointReader.readArray(target.getLength(), reader)));
        else
            target.setItems(ArrayUtils.wrap(PointReader.readPoints(target.getLength(), reader)));
        r[0] = target;
        return true;
    }
}
