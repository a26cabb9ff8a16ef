/*
 * Handles an ellipse record whose only payload is its bounding rectangle. The rectangle is read
 * and written with the 16-bit rectangle codec when the compressed flag is set, and with the float
 * codec otherwise. The flag comes from the record built from records[0], so decode knows the
 * layout before it reads any bytes. setResultState tests the same flag to write the matching
 * layout.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawEllipse;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFInt16Codec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DrawEllipseHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusDrawEllipse record = new EmfPlusDrawEllipse(records[0]);
        if (record.getCompressed())
        {
            record.setRectData(RectangleFInt16Codec.readInt16RectangleF(data));
        }
        else
        {
            record.setRectData(RectangleFCodec.readRectangleF(data));
        }
        // Storing the typed record back into slot 0 is how the caller receives the result; the
        // method then reports true.
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusDrawEllipse recSpec = TypeHelper.cast(record, EmfPlusDrawEllipse.class);
        // This uses the same compressed test as decode, so the rectangle is written in the layout
        // it was read with, unless the flag has been changed in between.
        if (recSpec.getCompressed())
        {
            RectangleFInt16Codec.writeInt16RectangleF(recSpec.getRectData(), data);
        }
        else
        {
            RectangleFCodec.writeRectangleF(recSpec.getRectData(), data);
        }
    }
}
