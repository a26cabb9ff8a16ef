package com.belvovio.editor.internal.c.a.i.internal.brushconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.PatternBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.TextureBrush;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.PaletteFrame;

public final class BrushRasterizer {

    /**
     * Hatch brushes are always rasterized as a 256 by 256 tile, whatever size the shape is.
     */
    public static final int defaultSize = 256;


    public static Bitmap2 rasterizeGradient(HatchBrush2 brush) {
        if (brush == null)
            throw new ArgumentNullException("brush");

        Bitmap2 image = new Bitmap2(defaultSize, defaultSize);
        Rasterizer g = Rasterizer.createContext(image);
        try {
            PatternBrush fillBrush = new PatternBrush(brush.getStyle(), brush.getForeColor().getValue(), brush.getBackColor().getValue());
            // Clearing to transparent first keeps any pixels the pattern leaves uncovered
            // transparent.
            g.clear(Color.getTransparent());
            g.fillWith(fillBrush, 0, 0, image.getWidth(), image.getHeight());
        } finally {
            // The context is disposed even if filling throws; the bitmap itself is returned to the
            // caller.
            g.dispose();
        }
        return image;
    }


    public static Bitmap2 rasterizeTexture(TextureBrush2 brush) {
        if (brush == null)
            throw new ArgumentNullException("brush");

        BaseImage texture = ImageHelper.decodeImage(brush.getImageData());
        // The output bitmap has exactly the decoded texture's size, so the fill covers it one to
        // one.
        Bitmap2 image = new Bitmap2(texture.getWidth11(), texture.getHeight7());
        Rasterizer g = Rasterizer.createContext(image);
        try {
            g.fillWith(buildTextureFill(texture, brush), 0, 0, texture.getWidth11(), texture.getHeight7());
        } finally {
            g.dispose();
        }
        return image;
    }


    /**
     Builds a texture fill for repeating the image in a shape.

     @param texture The image to repeat.
     @param brush   The pattern definition for the texture.
     @return A texture brush with a specified wrap mode.
     */
    private static TextureBrush buildTextureFill(BaseImage texture, TextureBrush2 brush) {
        Palette palette = createPathSegments(brush.getPatterns());
        RectangleF2 rect = new RectangleF2(0F, 0F, texture.getWidth11(), texture.getHeight7());
        TextureBrush textureBrush = new TextureBrush(texture, rect, palette);
        textureBrush.setWrapMode(brush.getMode());
        return textureBrush;
    }


    /**
     Creates a palette from consecutive pairs of colors.

     @param layers The colors to pair.
     @return A palette holding the color pairs, empty when there are no colors.
     */
    private static Palette createPathSegments(Color2[] layers) {
        Palette palette = new Palette();
        if (!isEmptySegments(layers))
            palette.setFrames(toPointPairs(layers));
        return palette;

    }

    private static boolean isEmptySegments(Color2[] layers) {
        // A null array and an empty array are treated the same: the palette is left without
        // frames.
        return layers == null || layers.length == 0;
    }


    /**
     Groups colors into consecutive pairs.

     @param layers The colors to pair.
     @return One frame per pair of colors.
     */
    private static PaletteFrame[] toPointPairs(Color2[] layers) {
        // Integer division drops an odd trailing color: 5 colors give 2 frames and the fifth is
        // ignored, and 1 color gives no frames.
        PaletteFrame[] pairs = new PaletteFrame[layers.length / 2];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new PaletteFrame();
            pairs[i].setStart(layers[i * 2].getValue());
            pairs[i].setEnd(layers[i * 2 + 1].getValue());
        }
        return pairs;
    }


    private BrushRasterizer() {
    }

}
