/*
 * Reads two 32-bit floats into the X and Y of a PairOperand built from cv[0], and configure writes
 * X first and then Y, so the payload is eight bytes each way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PairOperand;

public class PairOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final PairOperand pf = new PairOperand(cv[0]);
        // Order matters here: the first float becomes X and the second becomes Y. Swapping these
        // lines, or the two writes in configure, would transpose every pair.
        pf.setX(rd.readSingle());
        pf.setY(rd.readSingle());

        cv[0] = pf;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final PairOperand pf = TypeHelper.castTo(obj, PairOperand.class);
        wr.writeSingle(pf.getX());
        wr.writeSingle(pf.getY());
    }
}
