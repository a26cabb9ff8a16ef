/*
 * Reads an options word, a scale factor, a point count and the points into a ShadingObject, and
 * configure writes them back in the same order. The points use one of three encodings, compressed,
 * 32-bit or default, chosen from two flags. Read and configure test those flags in the same order,
 * so a round trip uses the same codec each way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.CompressedPointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ShadingObject;

public class ShapeOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final ShadingObject obj = new ShadingObject(cv[0]);

        obj.setOptions(rd.readInt32());
        // The scale is stored as read; the count that follows comes from the stream and is not
        // bounds-checked here.
        obj.setScale(rd.readSingle());
        int count = rd.readInt32();

        // isNoZoom is tested first, so when both it and isHidden are true the compressed codec
        // wins, and PointCodec32 is used only when isNoZoom is false.
        if (obj.isNoZoom())
        {
            obj.setPoints(CompressedPointCodec.readCompressedPoints(count, rd));
        }
        else if (obj.isHidden())
        {
            obj.setPoints(PointCodec32.readPoints32(count, rd));
        }
        else
        {
            obj.setPoints(PointCodec.readPoints(count, rd));
        }

        cv[0] = obj;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final ShadingObject so = TypeHelper.castTo(obj, ShadingObject.class);

        wr.writeInt32(so.getOptions());
        wr.writeSingle(so.getScale());

        // The count is the array length, so the header always matches the number of points given
        // to whichever codec is chosen below.
        final int count = so.getPoints().length;
        wr.writeInt32(count);

        if (so.isNoZoom())
        {
            CompressedPointCodec.writeCompressedPoints(so.getPoints(), wr);
        }
        else if (so.isHidden())
        {
            PointCodec32.writePoints32(so.getPoints(), wr);
        }
        else
        {
            PointCodec.writePoints(so.getPoints(), wr);
        }
    }
}
