/*
 * On read, replaces the operand in cv[0] with a BufferOperand without consuming any bytes from the
 * reader. Configure writes nothing, so this record adds no payload in either direction here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.records.BufferOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class BufferWrapOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        // The previous object goes to the wrapper's constructor and the slot is overwritten, so
        // the caller gets the new type through the same one-element array; read returns true.
        cv[0] = new BufferOperand(cv[0]);
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        // nothing to write here
    }
}
