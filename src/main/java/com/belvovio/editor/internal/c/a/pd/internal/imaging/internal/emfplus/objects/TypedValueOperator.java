/*
 * Reads an options word and one rectangle into a TransformFlags object built from cv[0], and
 * configure writes them back in that order. In both directions isLocked chooses
 * FixedRectangleCodec over RectangleCodec.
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
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.TransformFlags;

public class TypedValueOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final TransformFlags to = new TransformFlags(cv[0]);
        to.setOptions(rd.readInt32());

        // The test comes after setOptions, so the options just read are stored before the encoding
        // is chosen; configure checks the flag after writing the same word.
        if (to.isLocked())
        {
            to.setMatrix(FixedRectangleCodec.readFixedRectangle(rd));
        }
        else
        {
            to.setMatrix(RectangleCodec.readRectangle(rd));
        }
        cv[0] = to;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final TransformFlags tf = TypeHelper.castTo(obj, TransformFlags.class);

        wr.writeInt32(tf.getOptions());

        if (tf.isLocked())
        {
            // The rectangle goes through the same codec choice as on read, so a TransformFlags
            // round-trips only when isLocked gives the same answer both times.
            FixedRectangleCodec.writeFixedRectangle(tf.getMatrix(), wr);
        }
        else
        {
            RectangleCodec.writeRectangle(tf.getMatrix(), wr);
        }
    }
}
