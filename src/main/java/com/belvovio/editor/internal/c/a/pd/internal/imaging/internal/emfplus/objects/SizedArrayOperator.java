/*
 * Reads options, a count and that many rectangles into a PatternObject, and configure writes them
 * back in the same order. In both directions isLocked picks FixedRectangleCodec over
 * RectangleCodec. The layout mirrors IndexedArrayOperator, with rectangles instead of points.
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
import com.belvovio.editor.internal.c.a.pd.internal.records.PatternObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class SizedArrayOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final PatternObject po = new PatternObject(cv[0]);

        po.setOptions(rd.readInt32());

        // The count is taken from the stream unchecked and decides how many rectangles the chosen
        // codec reads.
        int count = rd.readInt32();
        // isLocked is tested only after setOptions has stored the options word, and configure
        // tests it after writing that word.
        if (po.isLocked())
        {
            po.setMatrices(FixedRectangleCodec.readFixedRectangles(count, rd));
        }
        else
        {
            po.setMatrices(RectangleCodec.readRectangles(count, rd));
        }

        cv[0] = po;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final PatternObject po = TypeHelper.castTo(obj, PatternObject.class);

        wr.writeInt32(po.getOptions());

        // The count comes from the array length, so the written header always equals the number of
        // rectangles that follow; an empty array writes 0.
        final int count = po.getMatrices().length;
        wr.writeInt32(count);

        if (po.isLocked())
        {
            FixedRectangleCodec.writeFixedRectangles(po.getMatrices(), wr);
        }
        else
        {
            RectangleCodec.writeRectangles(po.getMatrices(), wr);
        }
    }
}
