/*
 * Applies whole-document geometry changes to a PsdImage by pushing them down to every layer and
 * then fixing up the image header. setColor does rotate/flip, drawPixel and drawPoint resize by
 * target size or by coefficient, and setBrush rotates each layer about its center. Images without
 * layers are handed to applyRotateFlip or ImageResizer instead. The layer and path work reads the
 * image's width and height before the header's values are rewritten. After a resize, the image is
 * given a new ImageBlender.RawDataLoader built from itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend.ImageBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageResizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry4.Quadrilateral;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PathTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.smartobjects.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation.PointTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transforms.TransformMatrix;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.vectorpaths.PathDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class PageTransformer implements GraphicsPainter {
    // Fields
    private final PsdImage image;

    // Constructor
    public PageTransformer(PsdImage image) {
        this.image = image;
    }

    // Methods
    @Override
    public final void setColor(int rotateFlipType) {
        // Types 0 and 14 return before anything is touched, so they never reach isFlipped.
        switch (rotateFlipType) {
            case 0:
            case 14:
                return;
        }

        // Layers are copied into a new list before iterating. When there are none, the whole image
        // goes to applyRotateFlip and the path and header steps below are skipped.
        ObjectList<PsdLayer> layers = new ObjectList<PsdLayer>(this.image.getLayers());
        if (layers.size() == 0) {
            this.image.applyRotateFlip(rotateFlipType);
            return;
        }

        Iterator<PsdLayer> iterator = layers.iterator();
        try {
            PsdLayer layer;
            while (iterator.hasNext()) {
                layer = iterator.next();
                // The size is computed from the current image dimensions for this type. The same
                // value is passed as the extent to both layer calls, anchored at the empty point
                // and at PointD2.zero() respectively.
                Point2 size = PointTransformer.transformPoint(this.image.getWidth(), this.image.getHeight(), rotateFlipType).Clone();
                LayerTransformer.rotateFlipLayer(layer, rotateFlipType, Point2.getEmpty().Clone(), size.Clone());
                LayerTransformer.applyTransform(layer, rotateFlipType, PointD2.zero(), new PointD2(size.getX(), size.getY()));
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this happens whether
            // or not a layer transform threw.
            if (TypeHelper.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        this.applyToShapes(rotateFlipType);

        // Flipping image's W/H
        if (isFlipped(rotateFlipType)) {
            // Odd types swap width and height, so a 300×200 header becomes 200×300. This runs
            // after the layer and path steps, which used the unswapped size.
            int tmp = this.image.getHeader().getWidth();
            this.image.getHeader().setWidth(this.image.getHeader().getHeight());
            this.image.getHeader().setHeight(tmp);
        }
    }

    @Override
    public final void drawPixel(int newWidth, int newHeight, int interpolationMode) {
        // Coefficients are the old size over the new size, so shrinking 400×300 to 200×100 passes
        // 2.0 and 3.0. A zero target dimension gives an infinite coefficient.
        this.resizeElements(newWidth, newHeight, (double) this.image.getWidth() / (double) newWidth,
                (double) this.image.getHeight() / (double) newHeight, interpolationMode);
    }

    @Override
    public final void drawPoint(double widthCoefficient, double heightCoefficient, int interpolationMode) {
        // This is the inverse of drawPixel: the target size is the current size divided by the
        // coefficient and rounded with roundToEven. For example, width 300 at coefficient 1.5
        // gives 200.
        int newWidth = TypeHelper.toInt(ExtendedMath.roundToEven(this.image.getWidth() / widthCoefficient));
        int newHeight = TypeHelper.toInt(ExtendedMath.roundToEven(this.image.getHeight() / heightCoefficient));
        this.resizeElements(newWidth, newHeight, widthCoefficient, heightCoefficient, interpolationMode);
    }

    @Override
    public final void setBrush(float radius, boolean isAutoRadius, Color2 defaultColor) {
        for (PsdLayer layer : this.image.getLayers()) {
            // The center is taken from a copy of the bounds before cropping and rotation, so it
            // stays the layer's original center even after cropLayer changes the layer.
            final Rectangle2 layerBounds = layer.getRectangle().Clone();
            PointD2 position = new PointD2();
            PointD2 newPosition = new PointD2(layerBounds.getLeft() + layerBounds.getWidth() / 2.0,
                    layerBounds.getTop() + layerBounds.getHeight() / 2.0);
            // Each layer is clipped to the image bounds first, then rotated by radius.
            // defaultColor is used for both the rotation and applyEffectLayer.
            LayerTransformer.cropLayer(layer, this.image.getBounds().Clone());
            layer.rotate(radius, isAutoRadius, defaultColor.Clone());
            LayerTransformer.applyEffectLayer(layer, defaultColor.Clone());
            if (isAutoRadius) {
                // With isAutoRadius, the offset is how far rotation moved the center. For example,
                // an original center of (60,45) and a rotated layer at left 0, top 5, size 140×130
                // (center (70,70)) give (10,25). Otherwise position keeps its newly constructed
                // value.
                PointD2 currentPosition = new PointD2(layer.getLeft() + layer.getWidth() / 2.0,
                        layer.getTop() + layer.getHeight() / 2.0);
                PointD2.subtract(currentPosition, newPosition).CloneTo(position);
            }
            LayerTransformer.applyScaledTransform(layer, radius, newPosition.copy(), position.copy());
        }
    }

    @Override
    public final void fillRegion(Rectangle2 region) {
    }

    /**
     * Only SmartObjectLayer instances are changed. Both quadrilaterals, the one from
     * findLastModified and the one from findOpacityResource, are shifted by the offset and stored
     * back as duplicates, and findSectionDivider is then called with its result discarded. Any
     * other layer is left as is.
     */
    public static void applyOffset(PsdLayer layer, Point2 offset) {
        SmartObjectLayer smartObjectLayer = TypeHelper.asType(layer, SmartObjectLayer.class);
        if (smartObjectLayer != null) {
            smartObjectLayer.setNonAffineTransform(Quadrilateral.add(smartObjectLayer.findLastModified(), Point2.to_PointF(offset)).duplicate());
            smartObjectLayer.setTransform(Quadrilateral.add(smartObjectLayer.findOpacityResource(), Point2.to_PointF(offset)).duplicate());
            smartObjectLayer.findSectionDivider();
        }
    }

    private static Rectangle2 transformBounds(TransformMatrix mat, Rectangle2 rect, double x, double y) {
        // The shared matrix is reset to rect on every call and scaled by x and y, with 0 as the
        // third argument. The result is clamped so width and height are at least 1, so a layer
        // that scales to 0×3 comes back as 1×3 with the same left and top.
        mat.setBounds(rect.Clone());

        mat.scale(x, y, 0);
        Rectangle2 rectangle = mat.getBounds();

        Rectangle2 result = new Rectangle2(
                rectangle.getLeft(),
                rectangle.getTop(),
                ExtendedMath.max(1, rectangle.getWidth()),
                ExtendedMath.max(1, rectangle.getHeight())
        );

        return result;
    }

    private static boolean isFlipped(int flip) {
        // Even values 0–14 report false and odd values 1–15 report true, which drives the
        // width/height swap in setColor. Any other value throws EditorCodedException.
        switch (flip) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
                return false;

            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                return true;
        }

        throw new EditorCodedException("Unsupported rotate flip operation.");
    }

    private void applyToShapes(int rotateFlipType) {
        // Only path resources are transformed; other resources are left untouched.
        for (EncodedRecord resource : this.image.getImageResources()) {
            if (TypeHelper.isInstance(resource, PathDataSource.class)) {
                // Each path gets its own PathTransformer built with the image's size before any
                // header swap, so paths use the same dimensions as the layers.
                PathTransformer applier = new PathTransformer((PathDataSource) resource, this.image.getWidth(), this.image.getHeight());
                applier.setColor(rotateFlipType);
            }
        }
    }

    private void resizeElements(int newWidth, int newHeight, double xCoefficient, double yCoefficient, int mode) {
        // Holding syncRoot keeps the layer, header and data-loader changes in one block for other
        // code that locks the same object.
        synchronized (this.image.syncRoot) {
            PsdLayer[] layers = this.image.getLayers();

            // The matrix is built from the image's half width and half height, rounded with
            // roundToEven (300×200 gives 150 and 100). It is reused for every layer.
            TransformMatrix matrix = new TransformMatrix(
                    TypeHelper.toInt(ExtendedMath.roundToEven(this.image.getWidth() / (double) 2)),
                    TypeHelper.toInt(ExtendedMath.roundToEven(this.image.getHeight() / (double) 2)));

            // With no layers, the image itself is resized and the method returns before the header
            // and data loader below are touched.
            if (layers.length == 0) {
                ImageResizer.resizeImage(this.image, newWidth, newHeight, mode);
                return;
            }

            for (PsdLayer layer : layers) {
                // Only non-empty, non-group layers count as freeform. Groups and empty layers are
                // scaled but never clipped or forced to the computed rectangle.
                boolean isLayerFreeform = !layer.getBounds().isEmpty() && !TypeHelper.isInstance(layer, LayerGroup.class);
                LayerTransformer transformer = TypeHelper.asType(layer.getRawDataProvider(), LayerTransformer.class);
                // The target rectangle is computed before scaleImage, so it comes from the layer's
                // pre-scale bounds.
                Rectangle2 transformedRect = transformBounds(matrix, layer.getRectangle().Clone().Clone(), xCoefficient, yCoefficient).Clone();

                if (isLayerFreeform && transformer != null) {
                    // The clip is applied only to a freeform layer whose raw-data provider is a
                    // LayerTransformer, and it is set before scaling.
                    transformer.setClipBounds(transformedRect.Clone());
                }

                layer.scaleImage(xCoefficient, yCoefficient, mode);

                // Restore the expected bounds if resizing changed them
                if (isLayerFreeform && Rectangle2.op_Inequality(layer.getRectangle(), transformedRect)) {
                    // If scaling left the layer with a rectangle other than the computed one, the
                    // computed one wins.
                    layer.setRectangle(transformedRect.Clone());
                }
            }

            // The header gets the new size only after every layer has been scaled.
            this.image.getHeader().setWidth(newWidth);
            this.image.getHeader().setHeight(newHeight);

            // refresh image with new data
            ImageBlender.RawDataLoader loader = new ImageBlender.RawDataLoader(this.image);
            this.image.setDataLoader(loader);
        }
    }
}
