package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.frames.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.AsyncImageOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.GradientImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

class ShapeRenderer2 extends Canvas {

    /**
     * defaultTabStops is read by drawImageBounded, where only the value 1 enables the first
     * direct-draw clause.
     */
    private Integer textRenderingMode = 3;
    private Integer defaultTabStops = 3;
    private int tabSize = 4;
    private int alignment;

    class TextLine{

        List<TextSegment2> segments = new ArrayList<TextSegment2>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment2 lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            // Tab widths are listed by index so that each one can be matched to its tab stop.
            String res = "line: width=" + width + " tabs widthes: ";

            for(int i = 0; i < tabWidths.size(); i++)
                res += (i + "-" + tabWidths.get(i) + " ");

            return res;
        }
    }

    class TextSegment2 {

        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Marks the segment as placed. Unplaced segments keep x and y at 0.
         */
        public void setPosition(float posx, float posy){
            x = posx;
            y = posy;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), " +
                    "pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /// <summary>
    /// Adjusts the scale of the image transform to the device resolution.
    /// </summary>
    private void adjustTransform(Bitmap2 image, ValueHolder<Matrix2> transform, float[] scales, ClipRegion clippingPath) {
        // Ratio of DPI to device size, e.g. 96 / 192 = 0.5. The final branch depends on whether
        // both ratios reach 1.0.
        float initialXScale = ImageConverter.getDpiX() / this.getDeviceWidth();
        float initialYScale = ImageConverter.getDpiY() / this.getDeviceHeight();
        float width = (float) image.getPixelWidth();
        float height = (float) image.getPixelHeight();
        float bmpWidth = (float) scales[0];
        float bmpHeight = (float) scales[1];
        float bufferWidth = (float) scales[2];
        float bufferHeight = (float) scales[3];
        float xScale = (float) scales[4];
        float yScale = (float) scales[5];
        float translationX = (float) scales[6];
        float translationY = (float) scales[7];
        float sx = (float) scales[8];
        float sy = (float) scales[9];
        Matrix2 resultingScaleTransform = transform.value;
        new Matrix2();
        float[] newScale = new float[] {1.0f, 1.0f};
        // A device size within 0.1 of the image's pixel size counts as equal and changes no scale.
        if (this.getDeviceWidth() < width - 0.1) {
            if (this.getDeviceWidth() < ImageConverter.getDpiX()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDeviceWidth() > ImageConverter.getDpiX())
            {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
                // The x scale from scales[4] is used only when the device width is below the image
                // width and above the horizontal DPI.
                newScale[0] = 1 * xScale;
            }
        }
        else if (this.getDeviceWidth() > width + 0.1) {
            if (this.getDeviceWidth() < ImageConverter.getDpiX()) {
            }
            else
            {
                if (this.getDeviceWidth() > ImageConverter.getDpiX()) {

                }
            }
        }
        if (this.getDeviceHeight() < height - 0.1) {
            if (this.getDeviceHeight() < ImageConverter.getDpiY()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDeviceHeight() > ImageConverter.getDpiY())
            {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
                newScale[1] = 1 * yScale;
            }
        }
        else if (this.getDeviceHeight() > height + 0.1) {
            if (this.getDeviceHeight() < ImageConverter.getDpiY()) {
            }
            else
            {
                if (this.getDeviceHeight() > ImageConverter.getDpiY()) {

                }
            }
        }
        resultingScaleTransform.scale(newScale[0], newScale[1]);

        if (initialXScale >= 1.0f && initialYScale >= 1.0f) {
            Matrix2 invScale = new Matrix2();
            this.getPathState().copy().invert();
            invScale.scale(xScale, yScale);
        }
        else
        {
            Matrix2 newResultingTransform = resultingScaleTransform.copy();
            newResultingTransform.getAffineTransform().concatenate(this.getPathState().getAffineTransform());
            Matrix2 inv = this.getPathState().copy();
            inv.invert();
            newResultingTransform.getAffineTransform().preConcatenate(inv.getAffineTransform());
        }

        // The result goes back to the caller through the holder, replacing the matrix it passed
        // in.
        transform.value = resultingScaleTransform;
    }

    /// <summary>
    /// Adjusts the scale of the image transform to the device resolution and applies the clipping region.
    /// </summary>
    private void adjustTransformWithClip(Bitmap2 image, ValueHolder<Matrix2> transform, float[] scales, ClipRegion clippingPath) {

        float initialXScale = ImageConverter.getDpiX() / getDeviceWidth();
        float initialYScale = ImageConverter.getDpiY() / getDeviceHeight();

        float bmpWidth = (float) scales[0];
        float bmpHeight = (float) scales[1];
        float bufferWidth = (float) scales[2];
        float bufferHeight = (float) scales[3];
        float xScale = (float) scales[4];
        float yScale = (float) scales[5];
        float translationX = (float) scales[6];
        float translationY = (float) scales[7];
        float sx = (float) scales[8];
        float sy = (float) scales[9];
        Matrix2 resultingScaleTransform = transform.value;
        new Matrix2();
        float[] newScale = new float[] {1.0f, 1.0f};
        if (this.getDeviceWidth() < (double) image.getPixelWidth() - 0.1) {
            if (this.getDeviceWidth() < ImageConverter.getDpiX()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDeviceWidth() > ImageConverter.getDpiX())
            {
                // Divides by the path state's x scale, which must be nonzero. For example, offsetX
                // 10, bufferWidth 2, bmpHeight 1 and m[0] 2 give 10 * (2 * 1 - 1) / 2 = 5.
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], this.getPathState().getOffsetX() * (bufferWidth * bmpHeight - 1) / this.getPathState().getMatrix()[0], resultingScaleTransform.getMatrix()[5]);
                newScale[0] = 1 * xScale;
            }
        }
        else if (this.getDeviceWidth() > (double) image.getPixelWidth() + 0.1) {
            if (this.getDeviceWidth() < ImageConverter.getDpiX()) {
            }
            else
            {
                if (this.getDeviceWidth() > ImageConverter.getDpiX()) {
                    resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
                }
            }
        }
        if (this.getDeviceHeight() < (double) image.getPixelHeight() - 0.1) {
            if (this.getDeviceHeight() < ImageConverter.getDpiY()) {
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], resultingScaleTransform.getMatrix()[5]);
            }
            else if (this.getDeviceHeight() > ImageConverter.getDpiY())
            {
                // Same rule vertically: the path state's y scale, element 3, must be nonzero.
                resultingScaleTransform = new Matrix2(resultingScaleTransform.getMatrix()[0], resultingScaleTransform.getMatrix()[1], resultingScaleTransform.getMatrix()[2], resultingScaleTransform.getMatrix()[3], resultingScaleTransform.getMatrix()[4], this.getPathState().getOffsetY() * (bufferHeight * bmpHeight - 1) / this.getPathState().getMatrix()[3]);
                newScale[1] = 1 * yScale;
            }
        }
        else if (this.getDeviceHeight() > (double) image.getPixelHeight() + 0.1) {
            if (this.getDeviceHeight() < ImageConverter.getDpiY()) {
            }
            else
            {
                if (this.getDeviceHeight() > ImageConverter.getDpiY()) {
                }
            }
        }
        resultingScaleTransform.scale(newScale[0], newScale[1]);


        if (initialXScale >= 1.0f && initialYScale >= 1.0f) {
            Matrix2 invScale = new Matrix2();
            this.getPathState().copy().invert();
            clippingPath.transform(invScale);
        }
        else
        {
            if (clippingPath.isEmpty(this)) {
            }

            Matrix2 newResultingTransform = resultingScaleTransform.copy();
            newResultingTransform.getAffineTransform().concatenate(this.getPathState().getAffineTransform());
            Matrix2 inv = this.getPathState().copy();
            inv.invert();
            newResultingTransform.getAffineTransform().preConcatenate(inv.getAffineTransform());
            if (this.getDeviceHeight() < (double) image.getPixelHeight() - 0.1) {
            }

            if (this.getDeviceWidth() < (double) image.getPixelWidth() - 0.1) {

                // The clip is first moved back by the combined transform's x offset, then forward
                // by the path-state offset scaled by (bufferWidth * bmpHeight - 1).
                clippingPath.translate(-newResultingTransform.getOffsetX(), 0);
                clippingPath.translate(this.getPathState().getOffsetX() * (bufferWidth * bmpHeight - 1) / 1.0f, 0);
            }
            else if (this.getDeviceWidth() > (double) image.getPixelWidth() + 0.1) {

            }
        }

        transform.value = resultingScaleTransform;
        // The clip is installed only after the transform is written back, using the variant that
        // does not save clip state.
        this.clipRegionNoSave(clippingPath);

    }

    @Override
    public void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, ImageAttributes2 imageAttrs) {
        // Integer points and rectangle are widened to their float forms and passed to the float
        // overload, which does the validation.
        drawImage(image, PointF2.fromPoints(destPoints), Rectangle2.fromRectangle(srcRect), srcUnit, imageAttrs);
    }

    @Override
    public void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, ImageAttributes2 imageAttrs) {
        // destPoints is checked before image, so when both are null the message names destPoints.
        if (destPoints == null) {
            throw new ArgumentNullException2("Value of 'destPoints' cannot be null");
        }
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        // GradientImage bypasses the point-count check below and is rendered through drawLayout,
        // with the callback always reporting success.
        if (image instanceof GradientImage) {
            drawLayout((GradientImage) image, destPoints, srcRect, srcUnit, new Canvas.DrawCallback() {
                @Override
                public boolean draw(GradientImage layoutImage, ImageFrame frame, Canvas canvas, AsyncImageOperation operation) {
                    layoutImage.renderLayout(frame.getImage(), frame, canvas);
                    return true;
                }
            });
        } else {
            int length = destPoints.length;
            // Only 3 or 4 points are valid, and 4 is then rejected as unsupported. In practice
            // layoutLine receives exactly three points.
            if (length != 3 && length != 4) {
                throw new ArgumentException2("Value of 'destPoints' is invalid");
            }
            if (destPoints != null && destPoints.length == 4) {
                throw new NotSupportedException3();
            }
            layoutLine(image, destPoints, srcRect, srcUnit, imageAttrs);
        }
    }

    @Override
    public void drawImage(Bitmap2 image, int x, int y, int width, int height) {
        drawImage(image, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawImage(Bitmap2 image, float x, float y, float width, float height) {
        drawImageBounded(image, x, y, width, height, false);
    }

    /**
     * Only a BitmapImage can be routed through the downscaling buffer, and only when wp or hp is
     * -1. Every other image is drawn with one transform: a translation to (x, y), then the two
     * scale factors.
     */
    private void drawImageBounded(Bitmap2 image, float x, float y, float dest_width, float dest_height, boolean use_dest_bounds) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }

        Matrix2 transform = new Matrix2();
        transform.translate(x, y);

        int realWidth = image.getImageSource().getAwtImage().getWidth(null);
        int realHeight = image.getImageSource().getAwtImage().getHeight(null);
        // These are plain double divisions, so a zero source width or height gives Infinity (or
        // NaN when the destination size is also zero) instead of an exception. For example, a
        // destination of 50 over a source of 200 gives 0.25.
        double wscale = (double) dest_width / realWidth;
        double hscale = (double) dest_height / realHeight;
        int wp = ImageConverter.compareValues(wscale, 1.0);
        int hp = ImageConverter.compareValues(hscale, 1.0);
        // A stroke width other than 1 is used as an index into ImageConverter.getScaleTable(), so
        // it must lie within that table. A width of 1 leaves lwwidth at 1.0.
        double lwwidth = this.getStrokeWidth() != 1 ? this.getScale() * ImageConverter.getScaleTable()[this.getStrokeWidth()] : 1.0;
        double ws = 1, hs = 1;

        // A zero compare result keeps the scale from dest_width out of use and divides out the
        // stroke-based factor instead.
        double ws2 = wp != 0 ? wscale : 1.0 / lwwidth;
        double hs2 = hp != 0 ? hscale : 1.0 / lwwidth;
        // Device-to-pixel correction is applied only for bounded drawing or a non-unit stroke
        // width. Axes where the two sizes compare equal are left alone.
        if (use_dest_bounds || this.getStrokeWidth() != 1) {
            if (ImageConverter.compareValues(this.getDeviceWidth(), image.getPixelWidth()) != 0) {
                ws2 *= (double) (this.getDeviceWidth() / image.getPixelWidth());
            }
            if (ImageConverter.compareValues(this.getDeviceHeight(), image.getPixelHeight()) != 0) {
                hs2 *= (double) (this.getDeviceHeight() / image.getPixelHeight());
            }
        }
        // Absolute values, so a mirrored (negative) scale is judged by its magnitude when sizing
        // the buffer.
        double[] m = new double[] { Math.abs(ws2), Math.abs(hs2) };

        RenderingHints ris = this.getGraphics4().getRenderingHints();
        ris.containsKey(RenderingHints.KEY_INTERPOLATION);
        // RenderingHints.get returns null when no interpolation hint is set, so a missing hint
        // counts as interpolating here.
        boolean isInter = ris.get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

        // Draw the image as is unless it has to be downscaled into a buffer first
        boolean drawDirectly = this.defaultTabStops.intValue() == 1 && this.getAntialiasMode() == 3 && this.getAlphaInterpolation() == 0
                || !(image instanceof BitmapImage) || wp != -1 && hp != -1
                || (!isInter || this.getAntialiasMode() == 3 || this.getAntialiasMode() == -1 || this.getAlphaInterpolation() == -1)
                && (!isInter || this.getAlphaInterpolation() == 0 || this.getAlphaInterpolation() == -1)
                && (this.getInterpolation() != 3 || this.getAntialiasMode() != 3 || this.getAlphaInterpolation() != 0);

        // Even when drawDirectly holds, a shrinking BitmapImage with interpolation mode 2, 6 or 7
        // still goes through the buffer. Mode 5 always draws directly.
        if (drawDirectly && (wp != -1 && hp != -1 || m.length != 2 || !(image instanceof BitmapImage)
                || !(m[0] < 1.0) && !(m[1] < 1.0) || this.getInterpolation() == 5
                || this.getInterpolation() != 2 && this.getInterpolation() != 7 && this.getInterpolation() != 6)) {
            transform.scale((float) ws2, (float) hs2);
            drawTransformed(image, transform);
            return;
        }

        float image_width = image.getImageSource().getAwtImage().getWidth(null);
        float image_height = image.getImageSource().getAwtImage().getHeight(null);
        // Buffer size per axis, e.g. 200 px wide at m[0] = 0.25 gives w = 50. The cast truncates,
        // so a very small scale can give 0.
        int w = (int) (image_width * m[0]);
        int h = (int) (image_height * m[1]);
        // Only a shrinking axis takes the reduced size, while the other keeps the source size. If
        // either reduced size truncates to 0 or below, no buffer is made and the source image is
        // used.
        Bitmap2 buffer = (w > 0 && h > 0) ? new BitmapImage(image, m[0] < 1.0 ? w : (int) image_width, m[1] < 1.0 ? h : (int) image_height) : image;
        // The buffer already carries the reduction on this axis, so the transform must not scale
        // it a second time.
        if (m[0] < 1.0) {
            ws2 = 1;
        }
        if (m[1] < 1.0) {
            hs2 = 1;
        }
        transform.scale((float) ws2, (float) hs2);

        // Below 0.02, e.g. wscale 0.01 with lwwidth 1.0, drawing goes through the bounded call
        // with its flags instead of plain drawTransformed.
        boolean createClip = (wscale * lwwidth < 0.02 || hscale * lwwidth < 0.02);

        if (createClip) {
            this.drawTransformedWithBoundsAndFlags(buffer, transform, null, new boolean[]{true, true}, true, false);
        } else {
            drawTransformed(buffer, transform);
        }
    }

    @Override
    public void drawImage(Bitmap2 image, int destX, int destY, Rectangle3 srcRect, int srcUnit) {
        drawImage(image, destX, destY, Rectangle2.fromRectangle(srcRect),
                srcUnit);
    }

}
