/*
 * Draws a stored image for one record, read as a PairBlock. The image object sits in the
 * renderer's table under the flag byte, and an optional image-attributes object sits under the
 * count value. The index value is passed through as the source copy mode, the record's second
 * rectangle is the source area and its first is the destination. Without attributes the image is
 * drawn into the destination rectangle. With them, the destination is given as corner points so
 * that the overload taking the converted ImageOptions can be used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ImageAttributesObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.CommonConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class FillPolygonHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        PairBlock convertedRecord = (PairBlock)baseRecord;

        // The flag byte is masked with 0xff so it reads unsigned: a byte of -1 selects slot 255.
        ObjectHolder handleObj = (ObjectHolder) renderer.getObject(convertedRecord.getFlagByte() & 0xff);

        Image2 image = ImageConverter.convertImage(handleObj);

        ImageAttributesObject bitmapFormatHandler = (ImageAttributesObject)renderer.getObject(convertedRecord.getCount());
        ImageOptions bitmapFormat = null;
        // A null lookup result leaves bitmapFormat null, which selects the plain rectangle draw
        // below.
        if (bitmapFormatHandler != null)
        {
            bitmapFormat = CommonConverter.convertImageOptions(bitmapFormatHandler);
        }
        int sourceCopyMode = convertedRecord.getIndex();

        // Mind the order: getSecond gives the source rectangle sg, and getFirst gives the
        // destination.
        RectangleF2 sg = CurveConverter.toSegment(convertedRecord.getSecond());
        RectangleF2 dest = CurveConverter.toSegment(convertedRecord.getFirst());

        if (bitmapFormat == null) {
            renderer.getDevice().drawImage(image, dest, sg, sourceCopyMode);
        }
        else
        {
            // Example: a dest with x 10, y 20, width 30 and height 40 gives the points (10, 20),
            // (40, 20) and (40, 60).
            PointF2[] imgPoints = new PointF2[]
            {
                new PointF2(dest.getLeft(), dest.getTop()),
                new PointF2(dest.getRight(), dest.getTop()),
                new PointF2(dest.getRight(), dest.getBottom()),
            };

            renderer.getDevice().drawImage(image, imgPoints, sg, sourceCopyMode, bitmapFormat);
        }
    }
}
