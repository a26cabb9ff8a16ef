/*
 * Decodes and encodes a record that holds an index, an angle, an offset and one rectangle. On read
 * it turns the operand in cv[0] into a ClipObject, and configure writes the same fields back in
 * the same order. Both directions choose the rectangle encoding, FixedRectangleCodec or
 * RectangleCodec, from isVisible. A round trip therefore stays symmetric only while that flag
 * gives the same answer on both sides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.FixedRectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.ClipObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class AngleOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final ClipObject co = new ClipObject(cv[0]);

        co.setIndexValue(rd.readInt32());
        // The angle goes into a local so it can be wrapped before it is stored; the offset read
        // next is stored unchanged.
        float w = rd.readSingle();
        co.setOffset(rd.readSingle());

        // wrap the angle into [0, 360)
        w = w % 360.0f;
        // Java's float remainder keeps the sign of the dividend, so -30 is still -30 after the
        // remainder and becomes 330 here. A value of 725 becomes 5 and skips this branch.
        if (w < 0)
        {
            w = 360.0f + w;
        }
        co.setWidth(w);

        if (co.isVisible())
        {
            co.setMatrix(FixedRectangleCodec.readFixedRectangle(rd));
        }
        else
        {
            co.setMatrix(RectangleCodec.readRectangle(rd));
        }

        cv[0] = co;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final ClipObject co = TypeHelper.castTo(obj, ClipObject.class);

        wr.writeInt32(co.getIndexValue());
        // The width is written as stored, with no re-wrapping, so a width set outside [0, 360)
        // after reading goes out unchanged.
        wr.writeSingle(co.getWidth());
        wr.writeSingle(co.getOffset());

        if (co.isVisible())
        {
            FixedRectangleCodec.writeFixedRectangle(co.getMatrix(), wr);
        }
        else
        {
            RectangleCodec.writeRectangle(co.getMatrix(), wr);
        }
    }
}
