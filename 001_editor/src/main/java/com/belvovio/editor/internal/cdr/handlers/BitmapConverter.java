/*
 * Draws a CDR bitmap object whose type value is the key into the document's bitmap map, and
 * computes its pixel bounds from its start and end points. enterObject picks a draw size: positive
 * bounds first, else the bitmap's stored size, else the decoded image's size. It stores that size
 * on the renderer and then draws. Documents below version 500 draw the raw bitmap data into the
 * transformed rectangle. Newer ones build a stream from the bitmap, the optional mask under the
 * same key, page data, color settings and an opacity taken from the renderer mode, then draw it
 * inside a clip shaped by the object's points.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.PointD;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrRenderContext;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.conversion.GeometryFactory;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.CdrPathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.PathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BitmapConverter extends BaseObjectHandler {
    @Override
    public void computeBounds(CdrGraphicObject shape, CdrPageRenderer renderer) {
        CdrPathData data = TypeHelper.tryCast(shape, CdrPathData.class);

        if (data == null) {
            return;
        }

        PointF start = DrawingConverter.toPointF(data.getStartPoint());
        PointF end = DrawingConverter.toPointF(data.getEndPoint());

        // Width and height are end minus start, so start (10,20) and end (40,60) give the
        // rectangle (10,20,30,40). An end point before the start point yields a negative size.
        data.setBoundsInPixels(new RectangleF(start.getX(), start.getY(), end.getX() - start.getX(), end.getY() - start.getY()));
    }

    @Override
    public void enterObject(CdrPageRenderer renderer, CdrObject item) {
        CdrPathData data = TypeHelper.tryCast(item, CdrPathData.class);
        if (data == null) {
            return;
        }

        CdrDocument document = renderer.getDocument();
        CdrEntryMap bitmaps = document.getBmps();
        // Objects whose type has no bitmap entry, or whose entry is null or has no data, draw
        // nothing.
        if (!bitmaps.containsKey(data.getType())) {
            return;
        }

        CdrBmp bmp = (CdrBmp) bitmaps.get(data.getType());
        if ((bmp == null) || (bmp.getData() == null)) {
            return;
        }

        PointF location = new PointF(0, 0);
        SizeF imageSize;

        RectangleF bounds = data.getBoundsInPixels();
        // Bounds with a zero or negative side fall back to the bitmap's own width and height.
        if ((bounds.getWidth() <= 0) || (bounds.getHeight() <= 0)) {
            imageSize = new SizeF(bmp.getWidth(), bmp.getHeight());
        } else {
            imageSize = new SizeF(bounds.getWidth(), bounds.getHeight());
        }

        // When that size is still empty, the bitmap data is decoded just to read its dimensions.
        // The image is closed afterwards, and the stream is disposed only when it is a
        // MemoryStream.
        if (imageSize.isEmpty()) {
            Stream stream = DrawingConverter.toStream(bmp.getData());
            try {
                stream.setPosition(0);
                Image image = Image.load(stream);
                try {
                    imageSize = new SizeF(image.getWidth(), image.getHeight());
                } finally {
                    image.close();
                }
            } finally {
                if (stream instanceof MemoryStream) {
                    stream.dispose();
                }
            }
        }

        renderer.setSize(imageSize);

        // Only version 600 and later place the image at the bounds' location; older versions draw
        // it at (0,0).
        if (renderer.getDocument().getVersion() >= 600) {
            location = data.getBoundsInPixels().getLocation();
        }
        CdrRenderContext rc = renderer.getRenderer();

        // The matrix is read before any clip begins and is handed to beginClip further down.
        Matrix2 matrix = rc.reparentContent();
        // Versions before 500 draw the bitmap without mask or clip.
        if (document.getVersion() < 500) {
            rc.drawImage(GeometryConverter.toRectangleF(rc.reparentContent()
                            .transform(GeometryConverter.toFloatRectangle(new RectangleF(location, imageSize)))),
                    DrawingConverter.toStream(bmp.getData()));

            return;
        }

        CdrEntryMap mask = document.getBmpMasks();
        CdrBmp bmpMask = mask.containsKey(data.getType()) ? (CdrBmp) mask.get(data.getType()) : null;
        // The low byte of the mode is read as transparency: 0 gives opacity 1, 51 gives 0.8 and
        // 255 gives 0.
        float alpha = renderer.getMode() & 0xFF;
        float opacity = (255f - alpha) / 255f;
        Stream bitmapStream = DrawingConverter.createBitmapStream(bmp, bmpMask, renderer.getPageData(), document.getColorSettings(), opacity);
        RectangleF rect = new RectangleF(location, imageSize);
        rc.beginClip(matrix);
        PointD[] dd = data.getPoints();
        // The clip shape is added only when the object has points. The image is drawn and the clip
        // is ended either way.
        if ((dd != null) && (dd.length > 0)) {
            Path2 path2 = GeometryFactory.createPath(PathBuilder.fromPoints(dd, data.getData()));
            renderer.getRenderer().addWithFill(path2);
        }

        rc.drawImage(rect, bitmapStream);
        rc.endClip();
    }

    @Override
    public void exitObject(CdrPageRenderer renderer, CdrObject item) {
    }
}
