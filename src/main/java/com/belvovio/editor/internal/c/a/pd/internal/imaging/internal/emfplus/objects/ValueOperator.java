/*
 * Reads one 32-bit options word into a VisibilityObject built from cv[0], and configure writes
 * that word back, so the payload is four bytes each way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.VisibilityObject;

public class ValueOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        // The new object takes the existing cv[0] as its seed and then replaces it in the slot,
        // which is how read hands its result back before returning true.
        final VisibilityObject vo = new VisibilityObject(cv[0]);

        vo.setOptions(rd.readInt32());

        cv[0] = vo;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final VisibilityObject vo = TypeHelper.castTo(obj, VisibilityObject.class);

        wr.writeInt32(vo.getOptions());
    }
}
