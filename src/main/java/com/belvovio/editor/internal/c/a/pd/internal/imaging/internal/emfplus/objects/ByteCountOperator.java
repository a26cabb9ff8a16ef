/*
 * Reads one 32-bit integer into a CountOperand built around the operand in cv[0], and configure
 * writes that same integer back, so the payload is four bytes in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.CountOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class ByteCountOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        // cv works as an in-out slot: the existing object seeds the new operand, and the result
        // replaces it at index 0 before read returns true.
        final CountOperand nf = new CountOperand(cv[0]);

        nf.setCount(rd.readInt32());

        cv[0] = nf;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final CountOperand nf = TypeHelper.castTo(obj, CountOperand.class);

        // The count is written exactly as held, with no range check, so any int stored after
        // reading goes out as is.
        wr.writeInt32(nf.getCount());
    }
}
