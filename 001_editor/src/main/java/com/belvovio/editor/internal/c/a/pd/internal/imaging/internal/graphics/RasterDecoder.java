/*
 * Decodes raw pixel bytes from the stream attached to a graphics state into a new image sized from
 * the given bounds. The constructor creates the image and stores the bounds through CloneTo.
 * handleRegion is then called per rectangle: it reads the stream bytes, converts them to ARGB ints
 * according to the state's fill mode and stores them in that rectangle of the image. getPixels
 * exposes the image, and dispose releases it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;
import com.belvovio.editor.internal.pdf.model.StreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;

public class RasterDecoder implements RegionHandler, Disposable {
    private RasterImage4 image;
    private final GraphicsState2 graphicsState;
    /**
     * Filled by CloneTo in the constructor; its width and height set the loop counts and row
     * stride in handleRegion.
     */
    private final RectangleF2 bounds = new RectangleF2();

    public RasterDecoder(GraphicsState2 graphicsState, RectangleF2 rectangleF) {
        // The image dimensions come from the bounds via IntMath.floatToInt.
        this.image = new PngImage2(IntMath.floatToInt(rectangleF.getWidth()), IntMath.floatToInt(rectangleF.getHeight()), 6);
        rectangleF.CloneTo(this.bounds);
        this.graphicsState = graphicsState;
    }

    public RasterImage4 getPixels() {
        return this.image;
    }

    @Override
    public void handleRegion(Rectangle2 rectangle) {
        int[] pixels = new int[rectangle.getWidth() * rectangle.getHeight()];
        int i = 0;
        float dWidth = this.bounds.getWidth();
        // j is the running read offset into decodedData and starts at the rectangle's y times the
        // bounds width. m is the part of a bounds row to the right of the rectangle and is added
        // after each inner pass; for example width 100 with x 10 and rectangle width 50 gives m =
        // 40.
        int j = rectangle.getY() * IntMath.floatToInt(dWidth);
        int m = IntMath.floatToInt(dWidth) - rectangle.getWidth() - rectangle.getX();
        // The state's style must be a StreamObject, or the cast throws ClassCastException.
        byte[] decodedData = ((StreamObject)this.graphicsState.getStyle()).getData();
        float dHeight = this.bounds.getHeight();
        // The fill mode selects the byte layout; an unrecognised mode returns before saving, so
        // that part of the image is not written.
        switch (this.graphicsState.getFillMode()) {
            case 137224:
                // Three bytes per pixel, opaque
                for (int cursorX = 0; cursorX < dWidth; cursorX++) {
                    int bitPosition = j + rectangle.getX();
                    for (int cursorY = 0; cursorY < dHeight; cursorY++) {
                        // Bytes are read as red, green, blue, and alpha is forced to 0xff.
                        pixels[i++] = 0xff000000 | ((decodedData[bitPosition++] & 0xff) << 16) | ((decodedData[bitPosition++] & 0xff) << 8 | (decodedData[bitPosition++] & 0xff));
                    }
                    j = bitPosition + m;
                }
                break;
            case 139273:
                // Four bytes per pixel, fourth byte skipped, opaque
                for (int cursorX = 0; cursorX < dWidth; cursorX++) {
                    int bitPosition = j + rectangle.getX();
                    for (int cursorY = 0; cursorY < dHeight; cursorY++) {
                        // Byte order is blue, green, red, then one padding byte.
                        int blue = decodedData[bitPosition++] & 0xff;
                        int green = decodedData[bitPosition++] & 0xff;
                        int red = decodedData[bitPosition++] & 0xff;
                        bitPosition++;
                        pixels[i++] = 0xff000000 | (red << 16) | ((green << 8) | blue);
                    }
                    j = bitPosition + m;
                }
                break;
            case 2498570:
                // Four bytes per pixel with alpha
                for (int cursorX = 0; cursorX < dWidth; cursorX++) {
                    int bitPosition = j + rectangle.getX();
                    for (int cursorY = 0; cursorY < dHeight; cursorY++) {
                        final int blue = decodedData[bitPosition++] & 0xff;
                        final int green = decodedData[bitPosition++] & 0xff;
                        final int red = decodedData[bitPosition++] & 0xff;
                        final int alpha = decodedData[bitPosition++] & 0xff;
                        // Byte order is blue, green, red, alpha, packed straight into ARGB.
                        pixels[i++] = (alpha << 24) | (red << 16) | (green << 8) | blue;
                    }
                    j = bitPosition + m;
                }
                break;
            default:
                return;
        }
        this.image.saveArgb32Pixels(rectangle, pixels);
    }

    @Override
    public void dispose() {
        // Nulling the image makes repeated dispose calls do nothing, and getPixels returns null
        // afterwards.
        if (this.image != null) {
            this.image.dispose();
            this.image = null;
        }
    }
}
