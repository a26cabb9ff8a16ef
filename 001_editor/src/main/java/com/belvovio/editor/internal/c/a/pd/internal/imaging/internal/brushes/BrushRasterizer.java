/*
 * Renders brushes that the canvas cannot express directly into bitmaps that serve as pattern
 * sources. rasterizeTile fills a fixed square with a hatch built from a pen's width and two
 * colors. rasterizeBrush decodes a texture brush's image and redraws it at its own size through a
 * texture shader that carries the brush's wrap mode and an optional table of color pairs. Each
 * public method allocates a new bitmap, draws through a GraphicsContext2 that is disposed in a
 * finally block, and returns the bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.ImageBytesUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.MatrixPair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.ImageTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchBrush2;

public final class BrushRasterizer {

    /**
     * Side length in pixels of every tile made by rasterizeTile.
     */
    public static final int DEFAULT_SIZE = 256;

    /**
     * The pen must be non-null; the returned bitmap is always DEFAULT_SIZE by DEFAULT_SIZE.
     */
    public static Bitmap2 rasterizeTile(GradientPen pen) {
        if (pen == null) {
            throw new ArgumentNullException("brush");
        }

        Bitmap2 result = new Bitmap2(DEFAULT_SIZE, DEFAULT_SIZE);

        GraphicsContext2 drawer = GraphicsContext2.fromBitmap(result);
        try {
            // HatchBrush2 receives the pen width, then the pen's end color and then its start
            // color, each converted to packed ARGB.
            HatchBrush2 brush = new HatchBrush2(
                pen.getWidth(),
                pen.getEndColor().toColorValue().toArgb(),
                pen.getStartColor().toColorValue().toArgb()
            );

            // Clearing to transparent first means any pixel the hatch leaves unpainted is
            // see-through in the pattern rather than keeping whatever the new bitmap held.
            drawer.clear(Color2.transparent().toArgb());
            drawer.drawImage(brush, 0, 0, result.getWidth(), result.getHeight());
        } finally {
            // Disposing in finally releases the drawing context even when drawing throws, while
            // the bitmap itself is kept and returned.
            drawer.dispose();
        }

        return result;
    }

    public static Bitmap2 rasterizeBrush(TextureBrush2 brush) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }

        Image2 brushImage = ImageBytesUtil.loadImage(brush.getImageBytes());
        // The target bitmap matches the decoded image size, so the image is redrawn without
        // scaling.
        Bitmap2 result = new Bitmap2(brushImage.getWidth(), brushImage.getHeight());

        GraphicsContext2 drawer = GraphicsContext2.fromBitmap(result);
        try {
            // The shader is drawn over exactly the image bounds, so one copy of the texture covers
            // the whole bitmap.
            ImageTextureBrush shader = createPatternShader(brushImage, brush);
            drawer.drawImage(shader, 0, 0, brushImage.getWidth(), brushImage.getHeight());
        } finally {
            drawer.dispose();
        }

        return result;
    }

    /**
     * The shader covers the rectangle from the origin to the image size and uses the color-pair
     * options built from the brush colors.
     */
    private static ImageTextureBrush createPatternShader(Image2 brushImage, TextureBrush2 brush) {
        ImageOptions options = BrushRasterizer.createGradientStops(brush.getColors());
        RectangleF2 bounds = new RectangleF2(0.0F, 0.0F, brushImage.getWidth(), brushImage.getHeight());
        ImageTextureBrush result = new ImageTextureBrush(brushImage, bounds, options);
        // The wrap mode is copied from the brush onto the shader.
        result.setWrapMode(brush.getWrapMode());
        return result;
    }

    private static ImageOptions createGradientStops(DrawingColor[] colors) {
        ImageOptions options = new ImageOptions();
        // A null or empty color array leaves the options with no entries.
        if (!BrushRasterizer.hasNoStops(colors)) {
            options.setEntries(BrushRasterizer.convertStops(colors));
        }
        return options;
    }

    private static boolean hasNoStops(DrawingColor[] colors) {
        return colors == null || colors.length == 0;
    }

    /**
     * Colors are read in consecutive pairs: the even index becomes the entry's second value and
     * the following odd index its first. The count is halved with integer division, so an odd
     * trailing color is ignored. For example, 5 colors give 2 entries built from indexes 0 and 1
     * and from 2 and 3, and index 4 is unused.
     */
    private static MatrixPair[] convertStops(DrawingColor[] colors) {
        MatrixPair[] entries = new MatrixPair[colors.length / 2];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new MatrixPair();
            entries[i].setSecond(colors[i * 2].toColorValue().toArgb());
            entries[i].setFirst(colors[(i * 2) + 1].toColorValue().toArgb());
        }

        return entries;
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private BrushRasterizer() {
    }

}
