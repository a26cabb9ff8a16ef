package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.units.ImageConverter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

// Image drawing members of the renderer: scaled and clipped drawing, transformed drawing
// and processing of image attributes (color keys and color matrices).
class ShapeRenderer2 extends Canvas {
    private Integer defaultQuality = 3;
    private int defaultMode = 4;
    private int alignment;

    @Override
    public void drawImage3(Bitmap2 image, float x, float y, Rectangle2 srcRect, int srcUnit) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }

        float unitScale = ImageConverter.convert(1, srcUnit, 1.0F);

        ImageConverter.convert(1, getPageUnit(), 1.0F);

        ImageConverter.convertWithResolution(getPageUnit(), srcUnit, getDeviceWidth(), 1.0F);
        ImageConverter.convertWithResolution(getPageUnit(), srcUnit, getDeviceHeight(), 1.0F);
        ImageConverter.convertWithResolution(srcUnit, getPageUnit(), getDeviceWidth(), 1.0F);
        ImageConverter.convertWithResolution(srcUnit, getPageUnit(), getDeviceHeight(), 1.0F);
        ImageConverter.convertWithResolution(getPageUnit(), 2, getDeviceWidth(), 1.0F);
        ImageConverter.convertWithResolution(getPageUnit(), 2, getDeviceHeight(), 1.0F);
        ImageConverter.convertWithResolution(srcUnit, 2, getDeviceWidth(), 1.0F);
        ImageConverter.convertWithResolution(srcUnit, 2, getDeviceHeight(), 1.0F);

        int pixelUnit = 2;
        Rectangle2 srcRectPixels = new Rectangle2(ImageConverter.convert(srcUnit, pixelUnit, srcRect.getX()),
                ImageConverter.convert(srcUnit, pixelUnit, srcRect.getY()),
                ImageConverter.convert(srcUnit, pixelUnit, srcRect.getWidth()),
                ImageConverter.convert(srcUnit, pixelUnit, srcRect.getHeight()));

        // Device resolution over image resolution, divided by the page unit's factor from
        // ImageConverter. With a device width of 300, an image resolution of 150 and a factor of
        // 1, scaleX is 2.0. This scale is applied first and the placement matrix after it (see the
        // preConcatenate below).
        double scaleX = getDeviceWidth()
                / image.getHorizontalResolution()
                / ImageConverter.getUnitFactors()[getPageUnit()];
        double scaleY = getDeviceHeight()
                / image.getVerticalResolution()
                / ImageConverter.getUnitFactors()[getPageUnit()];

        AffineTransform transform = AffineTransform.getScaleInstance(scaleX, scaleY);

        float imageDpiX = image.getHorizontalResolution();
        float imageDpiY = image.getVerticalResolution();
        // Image resolution relative to screen resolution. A 192 dpi image on a 96 dpi screen gives
        // 2.0; the clip and source offsets are corrected by this factor.
        float imageScaleX = imageDpiX / ImageConverter.getScreenDpiX();
        float imageScaleY = imageDpiY / ImageConverter.getScreenDpiY();
        float deviceScaleX = getDeviceWidth() / ImageConverter.getScreenDpiX();
        float deviceScaleY = getDeviceHeight() / ImageConverter.getScreenDpiY();
        // Image resolution over device resolution. It is used only in the
        // areScalingStepsUneccessary branch to shift the source origin.
        float dpiRatioX = imageDpiX / getDeviceWidth();
        float dpiRatioY = imageDpiY / getDeviceHeight();

        float srcX = srcRect.getX();
        float srcY = srcRect.getY();

        // Destination coordinates in a non-pixel page unit are moved into device space first. In a
        // pixel page unit they are used as given.
        if (!ImageConverter.isPixelUnit(getPageUnit())) {
            x *= deviceScaleX;
            y *= deviceScaleY;
        }

        // Upper-left, upper-right and lower-left corners of a target the same pixel size as the
        // source rectangle. The matrix built from them only places the source; it does not resize
        // it.
        PointF2[] destPoints = new PointF2[]{new PointF2(x, y), new PointF2(x + srcRectPixels.getWidth(), y),
                new PointF2(x, y + srcRectPixels.getHeight())};
        Matrix2 matrix = new Matrix2(srcRectPixels, destPoints);

        // Restored after drawing so the caller's clip is the same when this method returns.
        ClipRegion savedClip = getClip2();

        // True only when image and device resolution match on both axes. Then the translate steps
        // below are all skipped.
        boolean sameResolution = ImageConverter.compare(imageDpiX, getDeviceWidth()) == 0
                && ImageConverter.compare(imageDpiY, getDeviceHeight()) == 0;
        boolean areScalingStepsUneccessary = ImageConverter.isPixelUnit(srcUnit)
                && ImageConverter.compare(deviceScaleX, 1.0) != 0
                && ImageConverter.compare(deviceScaleY, 1.0) != 0
                && ImageConverter.compare(imageScaleX, 1.0) != 0
                && ImageConverter.compare(imageScaleY, 1.0) != 0;

        ClipRegion clip = null;
        if (!sameResolution && !areScalingStepsUneccessary) {
            // The position is divided by the scale because the clip is multiplied by the same
            // scale next. For example, x = 100 with scaleX = 2 becomes 50 here and 100 again after
            // the transform.
            clip = new ClipRegion(new Rectangle2((float) (x / scaleX), (float) (y / scaleY),
                    srcRectPixels.getWidth() * imageScaleX, srcRectPixels.getHeight() * imageScaleY));
        } else {
            clip = new ClipRegion(new Rectangle2((float) (x / scaleX), (float) (y / scaleY),
                    srcRectPixels.getWidth(), srcRectPixels.getHeight()));
        }

        clip.transform(Matrix2.fromAffineTransform(transform));

        float offsetX = 0;
        float offsetY = 0;
        // Removes the source origin, converted to device units, and the offset the matrix already
        // carries. This leaves the net shift to the destination point.
        float translateX = x - srcX * deviceScaleX / unitScale - matrix.getOffsetX();
        float translateY = y - srcY * deviceScaleY / unitScale - matrix.getOffsetY();

        // Device matches the screen, but the image resolution differs and the source is in pixels.
        if (!sameResolution && ImageConverter.compare(deviceScaleX, 1.0) == 0
                && ImageConverter.compare(deviceScaleY, 1.0) == 0
                && ImageConverter.isPixelUnit(srcUnit)) {
            matrix.translate9(translateX, translateY);
            Rectangle2D bounds2D = clip.getBounds2D();
            float boundsX = (float) bounds2D.getX();
            float boundsY = (float) bounds2D.getY();
            // Pulls the source origin back to image pixels. srcX = 10 with imageScaleX = 2 gives a
            // shift of 10 - 5 = 5.
            matrix.translate9(srcX - srcX / imageScaleX, srcY - srcY / imageScaleY);
            // scale the clip about its top-left corner
            clip.translate(-boundsX, -boundsY);
            clip.transform(new Matrix2(1.0F / imageScaleX, 0.0F, 0.0F, 1.0F / imageScaleY, 0.0F, 0.0F));
            clip.translate(boundsX, boundsY);
        } else if (!sameResolution && areScalingStepsUneccessary) {
            float[] elements;
            float newOffsetX;
            float newOffsetY;

            elements = matrix.getMatrix();

            // Indices 4 and 5 are the offsets. The Matrix2 constructor below takes them in the
            // same positions, and the first four elements are passed through unchanged.
            offsetX = elements[4];

            offsetY = elements[5];
            // srcX = 20 with dpiRatioX = 2 adds 20 - 10 = 10 to the offset.
            offsetX += srcX - srcX / dpiRatioX;
            offsetY += srcY - srcY / dpiRatioY;
            if (ImageConverter.isPixelUnit(getPageUnit())) {
                matrix = new Matrix2(elements[0], elements[1], elements[2], elements[3],
                        offsetX, offsetY);
            } else {
                // For a non-pixel page unit, the image-resolution term added just above is swapped
                // for the source origin times the device scale.
                newOffsetX = (float) (offsetX + srcX / dpiRatioX - srcX * scaleX);

                newOffsetY = (float) (offsetY + srcY / dpiRatioY - srcY * scaleY);

                matrix = new Matrix2(elements[0], elements[1], elements[2], elements[3],
                        newOffsetX, newOffsetY);
            }
        } else if (!sameResolution && !ImageConverter.isPixelUnit(srcUnit)
                && !ImageConverter.isPixelUnit(getPageUnit())) {
            matrix.translate9(translateX, translateY);
        } else if (!sameResolution) {
            matrix.translate9(translateX, translateY);
        }

        // preConcatenate makes the resolution scale act first and the placement matrix second.
        // Swapping the order would scale the translation as well.
        transform.preConcatenate(matrix.getTransform());

        // An infinite clip is replaced outright. Otherwise the image clip is intersected with the
        // caller's clip, so drawing never leaves it.
        if (getClip2().isInfinite(this)) {
            clipRegionNoSave(clip);
        } else {
            clip.intersect(savedClip);
            clipRegionNoSave(clip);
        }

        drawTransformed(image, Matrix2.fromAffineTransform(transform));
        clipRegionNoSave(savedClip);
    }

    @Override
    public void drawImageRect(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth,
                              int srcHeight, int srcUnit) {
        drawImage2(image, destRect.copy(), new Rectangle3(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImageRectF(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                               float srcWidth, float srcHeight, int srcUnit) {
        drawImage2(image, Rectangle2.fromRectangle(destRect), new Rectangle2(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    @Override
    public void drawImageRectMasked(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY,
                                    int srcWidth, int srcHeight, int srcUnit, ImageAttributes2 imageAttr) {
        drawImage2(image, destRect.copy(), new Rectangle3(srcX, srcY, srcWidth, srcHeight), srcUnit,
                imageAttr);
    }

    @Override
    public void drawImageRectFMasked(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                                     float srcWidth, float srcHeight, int srcUnit, ImageAttributes2 imageAttr) {
        drawImage2(image, Rectangle2.fromRectangle(destRect.copy()),
                new Rectangle2(srcX, srcY, srcWidth, srcHeight), srcUnit, imageAttr);
    }

    @Override
    public void drawPatterns(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int srcUnit,
                             ImageAttributes2 imgAttrs, DrawImageAbort callback) {
        // All the pattern, effect and style overloads below throw NotSupportedException3. Callers
        // must use the drawImage variants above.
        throw new NotSupportedException3();
    }

    @Override
    public void drawPatternsInRect(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect,
                                   int srcUnit, ImageAttributes2 imgAttrs, DrawImageAbort callback) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawPatternsClipped(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect,
                                    int srcUnit, ImageAttributes2 imgAttrs, DrawImageAbort callback, int callbackData) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawPatternsInRectClipped(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect,
                                          int srcUnit, ImageAttributes2 imgAttrs, DrawImageAbort callback, int callbackData) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImageRectWithEffect(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY,
                                        int srcWidth, int srcHeight, int srcUnit, ImageAttributes2 imageAttr, DrawImageAbort callback) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImageRectFWithEffect(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                                         float srcWidth, float srcHeight, int srcUnit, ImageAttributes2 imageAttr, DrawImageAbort callback) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImageRectWithStyle(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY,
                                       int srcWidth, int srcHeight, int srcUnit, ImageAttributes2 imageAttr, DrawImageAbort callback,
                                       Handle style) {
        throw new NotSupportedException3();
    }

    @Override
    public void drawImageRectFWithStyle(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY,
                                        float srcWidth, float srcHeight, int srcUnit, ImageAttributes2 imageAttr, DrawImageAbort callback,
                                        Handle style) {
        throw new NotSupportedException3();
    }

    void drawTransformedFlag(Bitmap2 bitmap, Matrix2 mVal, boolean ii) {
        drawTransformedWithBoundsFlag(bitmap, mVal, null, ii, new boolean[]{true, true});
    }

    @Override
    public void drawTransformed(Bitmap2 bitmap, Matrix2 mVal) {
        drawTransformedWithBounds(bitmap, mVal, null, new boolean[]{true, true});
    }

    public void drawTransformedMatrix(Bitmap2 bitmap, Matrix2 mVal, AffineTransform transform) {
        drawImageWithTransform(bitmap, mVal, transform, null, false, new boolean[]{true, true}, true, true);
    }

    void drawTransformedFlags(Bitmap2 bitmap, Matrix2 mVal, boolean[] ooo) {
        drawTransformedWithBounds(bitmap, mVal, null, ooo);
    }

    /**
     * Settings at index 1 override those at index 0 one property at a time. Each property is read
     * from index 1 when it is set there, otherwise from index 0. Returns false when attributes or
     * the index 1 settings are null.
     */
    private boolean needsAlphaProcessing(ImageAttributes2 attributes2) {
        boolean hasColorPalette = false;
        boolean hasGammaCorrection = false;
        boolean hasColorTransparency = false;
        boolean hasCustomRemap = false;
        boolean result = false;

        if (attributes2 == null) {
            return false;
        }

        ImageAttributes2.AttributeSettings settings = attributes2.getSettings(1);
        if (settings == null) {
            return false;
        }

        ImageAttributes2.AttributeSettings defaultSettings = attributes2.getSettings(0);

        ImageAttributes2.AttributeSettings actualSettings_CP = null;
        ImageAttributes2.AttributeSettings actualSettings_GC = null;
        ImageAttributes2.AttributeSettings actualSettings_CT = null;
        ImageAttributes2.AttributeSettings actualSettings_CR = null;

        if (settings.palette != null && settings.palette.length > 0) {
            actualSettings_CP = settings;
        } else {
            actualSettings_CP = defaultSettings;
        }

        if (settings.gamma != 0.0f) {
            actualSettings_GC = settings;
        } else {
            actualSettings_GC = defaultSettings;
        }

        if ((!settings.colorKeyHigh.isEmpty()) && (!settings.colorKeyLow.isEmpty())) {
            actualSettings_CT = settings;
        } else {
            actualSettings_CT = defaultSettings;
        }

        if (settings.brush != null) {
            actualSettings_CR = settings;
        } else {
            actualSettings_CR = defaultSettings;
        }
        hasColorPalette = (actualSettings_CP.palette != null && actualSettings_CP.palette.length > 0);
        hasGammaCorrection = (actualSettings_GC.gamma != 0.0f);
        hasColorTransparency = ((!settings.colorKeyHigh.isEmpty()) && (!settings.colorKeyLow.isEmpty()));
        hasCustomRemap = (actualSettings_CR.brush != null);
        result = (hasColorPalette || hasGammaCorrection || hasColorTransparency || hasCustomRemap);

        if (result) {
            return result;
        }

        if ((!actualSettings_CT.colorKeyLow.isEmpty()) && (!actualSettings_CT.colorKeyHigh.isEmpty())) {
            result = true;
        } else {
            return result;
        }

        if (actualSettings_CR.brush != null) {
            result = true;
        } else {
            return result;
        }

        return result;
    }

    /**
     * On a palette, gamma, color key or brush setting, the pixels are copied into a new 32 bpp
     * bitmap and edited there. outData ends as a handle on the edited bytes only if a key or
     * matrix pass ran. Otherwise it keeps the locked input buffer, or its old value if nothing was
     * locked.
     */
    private void applyAlphaMask(BitmapImage bitmapImage, ValueHolder<Handle> outData, ImageAttributes2 attributes) {
        boolean processed = false;
        BitmapBuffer bitmapBuffer = null;
        Color2 monoChromeMask = Color2.EMPTY.copy();

        if (bitmapImage == null || outData == null || attributes == null) {
            return;
        }

        ImageAttributes2.AttributeSettings settings = attributes.getSettings(1);
        if (settings == null) {
            return;
        }

        ImageAttributes2.AttributeSettings defaultSettings = attributes.getSettings(0);

        ImageAttributes2.AttributeSettings actualSettings_CP = null;
        ImageAttributes2.AttributeSettings actualSettings_GC = null;
        ImageAttributes2.AttributeSettings actualSettings_CT = null;
        ImageAttributes2.AttributeSettings actualSettings_CR = null;

        if (settings.palette != null && settings.palette.length > 0) {
            actualSettings_CP = settings;
        } else {
            actualSettings_CP = defaultSettings;
        }

        if (settings.gamma != 0.0f) {
            actualSettings_GC = settings;
        } else {
            actualSettings_GC = defaultSettings;
        }

        if ((!settings.colorKeyHigh.isEmpty()) && (!settings.colorKeyLow.isEmpty())) {
            actualSettings_CT = settings;
        } else {
            actualSettings_CT = defaultSettings;
        }

        if (settings.brush != null) {
            actualSettings_CR = settings;
        } else {
            actualSettings_CR = defaultSettings;
        }

        if ((actualSettings_CP.palette != null && actualSettings_CP.palette.length > 0) || actualSettings_GC.gamma != 0.0f
                || (!actualSettings_CT.colorKeyHigh.isEmpty() && !actualSettings_CT.colorKeyLow.isEmpty())
                || actualSettings_CR.brush != null) {
            // lock mode 3 (read/write), pixel format 2498570 (32 bits per pixel ARGB)
            BitmapBuffer inputWindowBuffer = bitmapImage.lockPixels(
                    Rectangle3.round(bitmapImage.getBounds(new ValueHolder<Integer>(0))), 3, 2498570);

            outData.value = inputWindowBuffer.getBuffer();

            // A separate bitmap of the same size and format receives the copy, so the edits below
            // do not touch the source image's pixels.
            BitmapImage bitmapImageHandler = new BitmapImage(Bitmap2.create(bitmapImage.getSize().getWidth(),
                    bitmapImage.getHeight(), bitmapImage.getPixelFormat()));
            bitmapBuffer = bitmapImageHandler.lockPixels(
                    Rectangle3.round(bitmapImage.getBounds(new ValueHolder<Integer>(0))), 3, 2498570);

            inputWindowBuffer.copyTo(bitmapBuffer);

            bitmapImageHandler.unlockPixels(bitmapBuffer);
            bitmapImage.unlockPixels(inputWindowBuffer);
        }

        byte[] imageBuffer = bitmapBuffer != null ? (byte[]) bitmapBuffer.getBuffer().getIdentity().getValue() : null;
        int[] keyValues = new int[4];

        // pixels inside the color key range become transparent
        if ((!actualSettings_CT.colorKeyLow.isEmpty()) && (!actualSettings_CT.colorKeyHigh.isEmpty())) {
            // readPixels fills blue, green and red at indices 0 to 2. Every channel must fall
            // inside its inclusive low to high range for the pixel to be matched.
            for (int y = 0; y < bitmapBuffer.getHeight(); y++) {
                for (int x = 0; x < bitmapBuffer.getWidth(); x++) {
                    bitmapBuffer.readPixels(x, y, keyValues);
                    if (((keyValues[0] & 0xFF) >= (actualSettings_CT.colorKeyLow.getB() & 0x000000FF)) && ((keyValues[0] & 0xFF) <= (actualSettings_CT.colorKeyHigh.getB() & 0x000000FF))) {
                        if (((keyValues[1] & 0xFF) >= (actualSettings_CT.colorKeyLow.getG() & 0x000000FF)) && ((keyValues[1] & 0xFF) <= (actualSettings_CT.colorKeyHigh.getG() & 0x000000FF))) {
                            if (((keyValues[2] & 0xFF) >= (actualSettings_CT.colorKeyLow.getR() & 0x000000FF)) && ((keyValues[2] & 0xFF) <= (actualSettings_CT.colorKeyHigh.getR() & 0x000000FF))) {
                                // Only the alpha byte is cleared and the color bytes are kept. At
                                // x = 2, y = 1 and width 10, the byte is (10 + 2) * 4 + 3 = 51.
                                imageBuffer[(y * bitmapBuffer.getWidth() + x) * 4 + 3] = 0;
                            }
                        }
                    }
                }
            }
            processed = true;
        }

        // apply the color matrix; gray pixels use the gray matrix or are skipped, depending on the flag
        if (actualSettings_CR.brush != null) {
            int stride = 0;
            ColorMatrix2 matrix = null;

            int index = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            int a = 0;
            int newR = 0;
            int newG = 0;
            int newB = 0;
            int newA = 0;

            int brush = actualSettings_CR.brushIndex;
            for (int y = 0; y < bitmapBuffer.getHeight(); y++) {
                // Each row starts at the sum of the strides of the rows above. Within a row,
                // pixels advance 4 bytes.
                index = stride;
                for (int x = 0; x < bitmapBuffer.getWidth(); x++) {
                    // Masking with 0xFF turns the signed byte into 0 to 255.
                    b = imageBuffer[index] & 0x000000FF;
                    g = imageBuffer[index + 1] & 0x000000FF;
                    r = imageBuffer[index + 2] & 0x000000FF;
                    a = imageBuffer[index + 3] & 0x000000FF;

                    if (a < 0 || b < 0 || r < 0 || g < 0) {
                        throw new ArgumentException2("a=" + a + ", r=" + r + ", g=" + g + ", b=" + b);
                    }

                    // With brushIndex 0, every pixel uses the brush. Otherwise a gray pixel (b ==
                    // g == r) is left untouched when brushIndex is 1, or uses altBrush for any
                    // other value.
                    if (brush == 0 || !((b == g) && (b == r))) {
                        matrix = actualSettings_CR.brush;
                    } else {
                        if (brush == 1) {
                            index += 4;
                            continue;
                        }
                        matrix = actualSettings_CR.altBrush;
                    }

                    // Row-vector form. Each output channel is r, g, b and a times rows 0 to 3 of
                    // its column, plus row 4 times 255 as a constant offset. With matrix33 = 0.5
                    // and every other alpha entry 0, a = 200 gives 100. The int cast truncates
                    // toward zero, so 0.9 becomes 0.
                    newA = (int) (r * matrix.getMatrix03() + g * matrix.getMatrix13() + b * matrix.getMatrix23()
                            + a * matrix.getMatrix33() + 255.0f * matrix.getMatrix43());
                    // Only an alpha of exactly 0 clears the whole pixel and skips the color rows.
                    // A negative alpha is clamped to 0 below and its colors are kept.
                    if (newA == 0) {
                        imageBuffer[index] = 0;
                        imageBuffer[index + 1] = 0;
                        imageBuffer[index + 2] = 0;
                        imageBuffer[index + 3] = 0;
                        index += 4;
                        continue;
                    }
                    newR = (int) (r * matrix.getMatrix00() + g * matrix.getMatrix10() + b * matrix.getMatrix20()
                            + a * matrix.getMatrix30() + 255.0f * matrix.getMatrix40());
                    newG = (int) (r * matrix.getMatrix01() + g * matrix.getMatrix11() + b * matrix.getMatrix21()
                            + a * matrix.getMatrix31() + 255.0f * matrix.getMatrix41());
                    newB = (int) (r * matrix.getMatrix02() + g * matrix.getMatrix12() + b * matrix.getMatrix22()
                            + a * matrix.getMatrix32() + 255.0f * matrix.getMatrix42());

                    // Each channel is clamped to 0 to 255 before packing. A computed red of 300 is
                    // stored as 255, and -20 as 0.
                    monoChromeMask.setValue((long) Color2.fromArgb(newA < 0 ? 0 : (newA > 255 ? 255 : newA),
                            newR < 0 ? 0 : (newR > 255 ? 255 : newR), newG < 0 ? 0 : (newG > 255 ? 255 : newG),
                            newB < 0 ? 0 : (newB > 255 ? 255 : newB)).toArgb());
                    imageBuffer[index] = monoChromeMask.getB();
                    imageBuffer[index + 1] = monoChromeMask.getG();
                    imageBuffer[index + 2] = monoChromeMask.getR();
                    imageBuffer[index + 3] = monoChromeMask.getA();
                    index += 4;
                }
                stride += bitmapBuffer.getStride();
            }
            processed = true;
        }

        if (processed) {
            outData.value = new Handle(Segment.of(imageBuffer));
        }
    }

    void drawTransformedWithBounds(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion, boolean[] booleans) {
        // Defaults to ii = false. The chain then sets flags = true and saveState = true.
        drawTransformedWithBoundsFlag(image, mVal, cRegion, false, booleans);
    }

    void drawTransformedWithBoundsFlag(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion,
                                       boolean ii, boolean[] booleans) {
        drawTransformedWithBoundsFlags(image, mVal, cRegion, ii, booleans, true);
    }

    void drawTransformedWithBoundsFlags(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion,
                                        boolean ii, boolean[] booleans, boolean flags) {
        drawImage2(image, mVal, cRegion, ii, booleans, flags, true);
    }

    void drawTransformedWithBoundsAndFlags(Bitmap2 image, Matrix2 mVal, ClipRegion cRegion,
                                           boolean[] booleans, boolean flags, boolean saveState) {
        drawImage2(image, mVal, cRegion, false, booleans, flags, saveState);
    }
}
