/*
 * Reads an options word, a point count and that many points into a PathObject, and configure
 * writes them back in the same order. In both directions isLocked selects PointCodec32, and
 * otherwise the default PointCodec is used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class IndexedArrayOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final PathObject po = new PathObject(cv[0]);

        po.setOptions(rd.readInt32());
        // The count comes straight from the stream and is passed to the codec with no check here.
        int count = rd.readInt32();

        // isLocked is tested only after setOptions has stored the options just read, and configure
        // makes the same test after writing them.
        if (po.isLocked())
        {
            po.setPoints(PointCodec32.readPoints32(count, rd));
        }
        else
        {
            po.setPoints(PointCodec.readPoints(count, rd));
        }

        cv[0] = po;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final PathObject po = TypeHelper.castTo(obj, PathObject.class);

        wr.writeInt32(po.getOptions());

        // On write the count is the array's length rather than a stored value, so the header
        // always matches the points handed to the codec; an empty array writes 0.
        final int count = po.getPoints().length;
        wr.writeInt32(count);

        if (po.isLocked())
        {
            PointCodec32.writePoints32(po.getPoints(), wr);
        }
        else
        {
            PointCodec.writePoints(po.getPoints(), wr);
        }
    }
}
