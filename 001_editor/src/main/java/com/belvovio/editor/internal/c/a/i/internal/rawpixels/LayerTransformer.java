/*
 * Applies whole-image geometric changes (rotate or flip, resize, scale, skew) to a PSD image by
 * transforming each of its layers and then fixing up the image header. The image is reached
 * through a weak reference, and each public operation returns quietly once the image is gone.
 * resize and scale both funnel into applyResize, which, while holding the image's syncRoot, scales
 * each layer's bounds about the image centre, scales the layer pixels, stores the new header size
 * and installs a fresh PixelBlender.WeakImageLoader. rotateFlip moves the layers, then rotates
 * vector path resources, and only then swaps header width and height. An image without layers is
 * handed to a single whole-image call instead, and crop leaves the image as it is.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.IVectorPathData;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBlender;
import com.belvovio.editor.internal.ext.lib.imaging.internal.layers.LayerGroup;
import com.belvovio.editor.internal.ext.lib.imaging.internal.layers.LayerTransformHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.VectorPathTransform;
import com.belvovio.editor.internal.licensing.metering.LicenseManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IdentityWeakReference;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageResizer;
import com.belvovio.editor.internal.ext.lib.imaging.internal.pixels.ImageTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging2.Quadrilateral;
import com.belvovio.editor.internal.smartobject.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.i.internal.transform.PointRotateFlip;
import com.belvovio.editor.internal.c.a.i.internal.transform.RectangleRotateFlip;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class LayerTransformer implements ImageTransform {
    /**
     * A weak reference, so this transformer does not keep the image reachable; every method must
     * check get() for null before use.
     */
    private final IdentityWeakReference<PsdImage> imageRef;

    public LayerTransformer(PsdImage image) {
        this.imageRef = new IdentityWeakReference<PsdImage>(image);
    }
    /**
     * Rotate, flip or reverse flip the image.
     *
     * @param rotateFlip The new rotate flip type.
     */
    @Override
    public final void rotateFlip(int rotateFlip){
        // The values 0 and 14 leave the image untouched; isTransposed throws ImageException for
        // any value outside 0 to 15.
        if (rotateFlip != 0 && rotateFlip != 14) {
            PsdImage image = imageRef.get();
            if (image == null) {
                return;
            }

            // With no layers at all, the whole image is rotated in one call and no per-layer,
            // vector-path or header work happens here.
            List<PsdLayer> layers = new List<PsdLayer>(image.getLayers());
            if (layers.size() == 0) {
                image.rotateFlipImage(rotateFlip);
                return;
            }

            Iterator iterator = layers.iterator();
            try {
                while (iterator.hasNext()) {
                    PsdLayer layer = (PsdLayer) iterator.next();
                    // The offset is derived from the current image width and height, which this
                    // loop does not change because the header swap comes later.
                    Point delta = PointRotateFlip.flipOrigin(image.getWidth(), image.getHeight(), rotateFlip);

                    // The layer pixels are rotated or flipped first, then the layer is moved about
                    // the origin by the same offset, so both steps must use the same rotateFlip
                    // value.
                    LayerTransformHelper.rotateFlipLayer(layer, rotateFlip, Point.getEmpty(), delta);
                    LayerTransformHelper.rotateAboutPoint(layer, rotateFlip, PointD2.zero(), new PointD2(delta));
                }
            } finally {
                // The iterator is disposed even if a layer transform throws, whenever it
                // implements IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // Runs before the header swap below, so each VectorPathTransform is built with the
            // width and height from before the operation.
            rotateVectorPaths(rotateFlip);

            // Swap width and height when the operation transposes the image
            if (isTransposed(rotateFlip)) {
                // Only odd operation codes get here, per isTransposed; for example a 300x200
                // header becomes 200x300.
                int tmp = image.getPsdHeader().getWidth();
                image.getPsdHeader().setWidth(image.getPsdHeader().getHeight());
                image.getPsdHeader().setHeight(tmp);
            }
        }
    }

    /**
     * Resizes image to the specified rectangle.
     *
     * @param width New image width.
     * @param height New image height.
     * @param resizeType Resize type.
     */
    @Override
    public final void resize(int width, int height, int resizeType) {
        PsdImage image = imageRef.get();
        if (image == null) {
            return;
        }

        // Factors are old size divided by new size; for example, resizing a 200-pixel-wide image
        // to 100 gives a horizontal factor of 2.0.
        applyResize(width, height, image.getWidth() / (double) width, 1D * image.getHeight() / height, resizeType);
        // Logged only after the resize has finished; if the image has been collected, the early
        // return above means nothing is logged.
        image.registerOperation(LicenseManager.currentMethodName());
    }

    /**
     * Scales specified image and replaces original image.
     *
     * @param horizontalFactor The horizontal scaling factor.
     * @param verticalFactor The vertical scaling factor.
     * @param resizeType Resize type.
     */
    @Override
    public final void scale(double horizontalFactor, double verticalFactor, int resizeType){
        PsdImage image = imageRef.get();
        if (image == null) {
            return;
        }

        // The new size is the old size divided by the factor, rounded; for example, 200 wide with
        // factor 2.0 gives 100, and with 0.5 gives 400, which matches the factor meaning used by
        // resize.
        int width = TypeHelper.toInt(MathUtils.round(image.getWidth() / horizontalFactor));
        int height = TypeHelper.toInt(MathUtils.round(image.getHeight() / verticalFactor));

        applyResize(width, height, horizontalFactor, verticalFactor, resizeType);
        image.registerOperation(LicenseManager.currentMethodName());
    }

    /**
     * For each layer: record the centre of its rectangle, crop it to the image bounds, skew it,
     * trim the edges that match the background colour, and then scale it about that recorded
     * centre.
     */
    @Override
    public final void skew(float skewVerticalAngle, boolean autoCrop, Color backgroundColor) {
        PsdImage image = imageRef.get();
        if (image == null) {
            return;
        }
        
        for (PsdLayer layer : image.getLayers()) {
            // Captured before cropping and skewing, so centerPoint is the centre as it was before
            // this layer changed.
            Rectangle bounds = layer.getRectangle().Clone();
            PointD2 delta = new PointD2();
            // For example, left 10 and width 50 give a centre x of 35.0.
            PointD2 centerPoint = new PointD2(bounds.getLeft() + bounds.getWidth() / 2.0, bounds.getTop() + bounds.getHeight() / 2.0);
            LayerTransformHelper.cropLayerTo(layer, image.getBounds());
            layer.skew(skewVerticalAngle, autoCrop, backgroundColor);

            LayerTransformHelper.trimToColor(layer, backgroundColor);

            if (autoCrop) {
                // With autoCrop, delta is the new centre minus the old one; without it, delta
                // keeps the value it was created with.
                PointD2.subtract(new PointD2(layer.getLeft() + layer.getWidth() / 2.0, layer.getTop() + layer.getHeight() / 2.0), centerPoint).copyTo(delta);
            }

            LayerTransformHelper.scaleAboutPoint(layer, skewVerticalAngle, centerPoint, delta);
        }
    }
    
    /**
     * Crops the current instance.
     *
     * @param rectangle The source bounding rectangle.
     */
    @Override
    public final void crop(Rectangle rectangle){
        // do nothing
    }
    
    /**
     * Only SmartObjectLayer instances are changed; other layers fall through. Both stored
     * quadrilaterals are untranslated by the same delta, and then createHeader is called so the
     * layer header reflects the new transforms.
     */
    public static void translateAnnotation(PsdLayer layer, Point delta) {
        SmartObjectLayer smartObjectLayer = TypeHelper.as(layer, SmartObjectLayer.class);
        if (smartObjectLayer != null) {
            smartObjectLayer.setTransformMatrix(Quadrilateral.untranslate(smartObjectLayer.findTimestampResource(), Point.to_PointF(delta)));
            smartObjectLayer.setPlacedTransform(Quadrilateral.untranslate(smartObjectLayer.findOpacityResource(), Point.to_PointF(delta)));

            smartObjectLayer.createHeader();
        }
    }

    /**
     * One RectangleRotateFlip is shared across all layers in an applyResize call; setSource must
     * come before scale. The width and height of the result are raised to at least 1, so a layer
     * is never given an empty rectangle here.
     */
    private static Rectangle scaleBounds(RectangleRotateFlip rotateFlipSource, Rectangle bounds, double horizontalFactor, double verticalFactor) {
        rotateFlipSource.setSource(bounds);
        rotateFlipSource.scale(horizontalFactor, verticalFactor, 0);

        Rectangle rectangle = rotateFlipSource.getResult();
        return new Rectangle(rectangle.getLeft(), rectangle.getTop(),
                MathUtils.max(1, rectangle.getWidth()),
                MathUtils.max(1, rectangle.getHeight()));
    }

    /**
     * If the rotate and flip operation will transpose height and width
     *
     * @param rotateFlip The rotateFlip operation
     * @return true if the operation transposes the width and height
     */
    private static boolean isTransposed(int rotateFlip) {
        // Even codes keep width and height and odd codes swap them; anything else is rejected.
        switch (rotateFlip) {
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

            default:
                throw new ImageException("Unsupported rotate flip operation.");
        }
    }

    /**
     * Rotates and flips the vector path resources of the image.
     *
     * @param rotateFlip Rotate/Flip
     */
    private void rotateVectorPaths(int rotateFlip) {
        // Only resources that implement IVectorPathData are rotated; each one gets a new
        // VectorPathTransform sized to the image dimensions at the time of the call.
        PsdImage image = imageRef.get();
        if (image == null) {
            return;
        }

        for (ResourceBlock imageResource : image.getImageResources()) {
            if (TypeHelper.is(imageResource, IVectorPathData.class)) {
                VectorPathTransform vectorPathTransform = new VectorPathTransform((IVectorPathData) imageResource, image.getWidth(), image.getHeight());
                vectorPathTransform.rotateFlip(rotateFlip);
            }
        }
    }

    private void applyResize(int width, int height, double horizontalFactor, double verticalFactor, int resizeType) {
        PsdImage image = imageRef.get();
        if (image == null) {
            return;
        }

        // All layer and header changes below happen while holding the image's syncRoot.
        synchronized (image.syncRoot) {
            PsdLayer[] layers = image.getLayers();

            // The scaling pivot is the image centre; for example, a 100x60 image gives (50, 30).
            RectangleRotateFlip rotateFlipRectangle = new RectangleRotateFlip(
                TypeHelper.toInt(MathUtils.round(image.getWidth() / 2.0)),
                TypeHelper.toInt(MathUtils.round(image.getHeight() / 2.0)));

            // Without layers, the work goes to ImageResizer with only the target size; the
            // factors, the header update and the loader swap below are skipped.
            if (layers.length == 0) {
                ImageResizer.applyTransform(image, width, height, resizeType);
                return;
            }

            for (PsdLayer layer : layers) {
                // Layers with empty bounds and layer groups still get scaled, but they do not
                // receive the precomputed bounds.
                boolean isTransformableLayer = !layer.getBounds().isEmpty() && !TypeHelper.is(layer, LayerGroup.class);
                LayerTransformHelper layerTransform = TypeHelper.as(layer.getTransform(), LayerTransformHelper.class);

                Rectangle oldBounds = layer.getRectangle();
                // New bounds are computed from a copy of the old rectangle before layer.scale
                // changes it.
                Rectangle newBounds = scaleBounds(rotateFlipRectangle, oldBounds.Clone(), horizontalFactor, verticalFactor);

                // The transform helper receives the target bounds before the pixel scale runs.
                if (isTransformableLayer && layerTransform != null) {
                    layerTransform.setBounds(newBounds);
                }

                layer.scale(horizontalFactor, verticalFactor, resizeType);

                // If scaling left the layer at a rectangle other than the one computed about the
                // image centre, the computed rectangle wins.
                if (isTransformableLayer && Rectangle.op_Inequality(layer.getRectangle(), newBounds)) {
                    layer.setRectangle(newBounds);
                }
            }

            // The header is updated only after every layer has been scaled.
            image.getPsdHeader().setWidth(width);
            image.getPsdHeader().setHeight(height);

            // A new data loader is installed after the header change, while the lock is still
            // held.
            image.setDataLoader(new PixelBlender.WeakImageLoader(image));
        }
    }
}
