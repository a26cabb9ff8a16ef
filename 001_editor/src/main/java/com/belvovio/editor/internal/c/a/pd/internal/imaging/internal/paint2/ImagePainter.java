/*
 * Draws image nodes from the document's buffer records. resetBounds takes the pixel rectangle from
 * the node's origin and target points. applyOperation looks up the image bytes by the node's color
 * index and works out a draw size. It then either draws the bytes straight through the current
 * transform, or builds image data with a secondary mask and opacity and draws it under an optional
 * clip path, depending on the document's row count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2;

import com.belvovio.editor.internal.c.a.pd.internal.document4.BufferRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ComponentBase;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DocumentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes.GeometryNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.TextShapeBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointD2;

public class ImagePainter extends ContentOperation {
    /**
     * Initialize original coordinates of image
     */
    @Override
    public void resetBounds(ComponentBase c, PageLoader loader) {
        GeometryNode image = TypeHelper.castTo(c, GeometryNode.class);
        if (image == null) {
            return;
        }
        // The rectangle runs from origin to target, so an origin of (10, 20) and a target of (110,
        // 70) give bounds (10, 20, 100, 50). Width or height can be negative when the target lies
        // before the origin.
        PointF2 p1 = ShadingFactory.toPoint(image.getOrigin());
        PointF2 p2 = ShadingFactory.toPoint(image.getTarget());
        RectangleF2 cs = new RectangleF2(p1.getX(), p1.getY(), p2.getX() - p1.getX(), p2.getY() - p1.getY());
        image.setBoundsInPixels(cs);
    }

    /**
     * Process next image record
     */
    @Override
    public void applyOperation(PageLoader loader, Node2 node) {
        GeometryNode image = TypeHelper.castTo(node, GeometryNode.class);
        if (image == null) {
            return;
        }
        DocumentContainer record = loader.getDocument();
        HashDictionary brushes = record.getBuffers();
        // Nothing is drawn when the color index has no buffer, when the buffer entry is null, or
        // when it holds no bytes.
        if (!brushes.containsKey(image.getColorIndex())) {
            return;
        }
        BufferRecord brush = (BufferRecord) brushes.getHashCode(image.getColorIndex());
        if (brush != null) {
            if (brush.getBytes() == null) {
                return;
            }
            PointF2 location = new PointF2(0.0f, 0.0f);
            RectangleF2 imageRect = image.getBoundsInPixels();
            SizeF2 size;
            // prefer the size of the bounds when both sides are positive
            if (!(imageRect.getWidth() <= 0.0f) && !(imageRect.getHeight() <= 0.0f)) {
                size = new SizeF2(imageRect.getWidth(), imageRect.getHeight());
            } else {
                // When either bounds side is zero or negative, the buffer's offset and capacity
                // are used as the width and height.
                size = new SizeF2(brush.getOffset(), brush.getCapacity());
            }
            // try to use embedded data size
            if (size.isEmpty()) {
                // The bytes are decoded only when both earlier sizes are empty. The stream and the
                // raster are closed in finally blocks even if loading fails.
                MemoryStream2 tmp = new MemoryStream2(brush.getBytes());
                try {
                    RasterImage2 raster = RasterImage2.load(tmp);
                    try {
                        size = new SizeF2(raster.getWidth(), raster.getHeight());
                    } finally {
                        raster.close();
                    }
                } finally {
                    tmp.dispose();
                }
            }
            // The loader's page size is set to the chosen draw size.
            loader.setPageSize(size);
            // The image is drawn at its bounds location only for row counts of 600 or more.
            // Otherwise it is drawn at (0, 0).
            if (loader.getDocument().getRowCount() >= 600) {
                location = image.getBoundsInPixels().getLocation();
            }
            TextBuilder2 textBuilder = loader.getBuilder();
            Matrix2 res = textBuilder.getTransform();
            // Below 500 rows, the raw bytes are drawn into the transformed rectangle and the
            // method returns, with no mask, opacity, clip or flush. The location is always (0, 0)
            // here, because the 600-row branch cannot have been taken.
            if (record.getRowCount() < 500) {
                textBuilder.drawImage(PathConverter.toRectangleF(textBuilder.getTransform().transform(PathConverter.fromRectangleF(new RectangleF2(location, size)))), brush.getBytes());
                return;
            }
            byte[] img = null;
            HashDictionary masks = record.getSecondaryBuffers();
            BufferRecord mask = null;
            if (masks.containsKey(image.getColorIndex())) {
                mask = (BufferRecord) masks.getHashCode(image.getColorIndex());
            }
            // Only the low 8 bits of the loader's opacity count, and the value is inverted. A
            // loader opacity of 0 gives 1.0, 51 gives 204/255 = 0.8, and 255 gives 0.0.
            float opacity = (255 - (loader.getOpacity() & 0xff)) / 255f;
            img = ShadingFactory.createImageData(brush, mask, loader.getDocument().getFactory(), opacity);
            RectangleF2 imRect = new RectangleF2(location, size);
            // The current transform becomes the base transform, and the untransformed image
            // rectangle is drawn relative to it.
            textBuilder.setBaseTransform(res);
            PointD2[] coords = image.getSegments();
            // A clip path is built only from a non-empty segment array, using the node's payload
            // as flags.
            if (coords != null) {
                if (coords.length > 0) {
                    PathShape path = TextShapeBuilder.buildPathFromShape(PathBuilder.fromFlags(coords, image.getPayload()));
                    loader.getBuilder().setClipPath(path);
                }
            }
            textBuilder.drawImage(imRect, img);
            // Flushes right away, so the clip path set for this image is used only for this draw.
            textBuilder.flush();
        }
    }

    /**
     * Clean resources used for rendering
     */
    @Override
    public void finishOperation(PageLoader loader, Node2 node) {
        // empty operation
    }
}
