/*
 * Draws an image record. The image object is found in the renderer's object table through the
 * record's low flag byte and converted to an Image2, and optional image attributes are found
 * through a second id. The source rectangle and destination points come from the record. The
 * device's drawImage overload is then chosen by whether attributes were found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ClipBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.CommonConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ImageAttributesObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

public class DrawPathGlyphsHandler implements RecordHandler {
    @Override
    public void handle(BaseRecord record, MetafileRenderer renderer, Metafile image)  throws ImageFormatException {
        ClipBlock clipRecord = (ClipBlock)record;
        // Only the low eight bits of the flag byte select the object, and it must be an
        // ObjectHolder or the cast fails.
        Image2 image2 = ImageConverter.convertImage((ObjectHolder) renderer.getObject(clipRecord.getFlagByte()&0xFF));
        if (clipRecord.isHidden());
        // A null lookup means no attributes are used. A non-null object of another class throws
        // ClassCastException.
        ImageAttributesObject box = (ImageAttributesObject)renderer.getObject(clipRecord.getClipLeft());
        ImageOptions attributes = box != null
                ? CommonConverter.convertImageOptions(box)
                : null;
        // The format value is forwarded to drawImage as read.
        int format = clipRecord.getClipTop();
        RectangleF2 srcRect = CurveConverter.toSegment(clipRecord.getClipMatrix());
        // The locked flag is passed as the second argument of getPoints, while the third is fixed
        // at false here; DrawPathHandler passes true.
        PointF2[] destPoints = PointConverter.getPoints(clipRecord.getClipSpace(), clipRecord.isLocked(), false);

        // Choosing the overload by the null check means the attribute-taking call never receives
        // null.
        if (attributes == null)
            renderer.getDevice().drawImage(image2, destPoints, srcRect, format);
        else
            renderer.getDevice().drawImage(image2, destPoints, srcRect, format, attributes);
    }
}
