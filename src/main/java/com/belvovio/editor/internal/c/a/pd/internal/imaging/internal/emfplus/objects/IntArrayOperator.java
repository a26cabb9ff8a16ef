/*
 * Reads a count and that many rectangles into a MatrixListObject, and configure writes the count
 * and the rectangles back. There is no options word before the count, unlike the sibling array
 * records. In both directions isVisible picks FixedRectangleCodec over RectangleCodec.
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
import com.belvovio.editor.internal.c.a.pd.internal.records.MatrixListObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class IntArrayOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final MatrixListObject mlo = new MatrixListObject(cv[0]);

        final int count = rd.readInt32();
        // No value read in this method has been stored on mlo yet, so the choice of encoding does
        // not depend on anything this method read from the stream.
        if (mlo.isVisible())
        {
            mlo.setMatrices(FixedRectangleCodec.readFixedRectangles(count, rd));
        }
        else
        {
            mlo.setMatrices(RectangleCodec.readRectangles(count, rd));
        }

        cv[0] = mlo;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final MatrixListObject mlo = TypeHelper.castTo(obj, MatrixListObject.class);

        // The count is taken from the array length, so header and body always agree; an empty list
        // writes a count of 0.
        final int count = mlo.getMatrices().length;
        wr.writeInt32(count);

        if (mlo.isVisible())
        {
            FixedRectangleCodec.writeFixedRectangles(mlo.getMatrices(), wr);
        }
        else
        {
            RectangleCodec.writeRectangles(mlo.getMatrices(), wr);
        }
    }
}
