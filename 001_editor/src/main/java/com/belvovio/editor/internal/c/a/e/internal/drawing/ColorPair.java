package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.HatchPatternCache;

import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Hatch brush: an 8x8 two-color pattern repeated over the area, the set bits of the style's mask
 * in the fore color, the others in the back color. Like a solid brush it is drawn without its
 * transform.
 */
public final class ColorPair extends PaintBase {
    private final int hatchStyle;
    private final Color32 foreColor;
    private final Color32 backColor;

    public ColorPair(int hatchStyle, Color32 foreColor, Color32 backColor) {
        this.hatchStyle = hatchStyle;
        this.foreColor = foreColor;
        this.backColor = backColor;
    }

    /**
     * The hatch style (GDI+ HatchStyle).
     */
    public int getIndex() {
        return hatchStyle;
    }

    public Color32 getForeColor() {
        return foreColor;
    }

    public Color32 getBackColor() {
        return backColor;
    }

    /** The style's mask as an 8x8 tile, row 0 at the top, bit 7 of a row byte at the left. */
    @Override
    protected Paint createBasePaint() {
        int size = HatchPatternCache.MASK_SIZE;
        byte[] mask = HatchPatternCache.getMask(hatchStyle);
        BufferedImage tile = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        int fore = foreColor.toArgb();
        int back = backColor.toArgb();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                tile.setRGB(x, y, ((mask[y] & 0xFF) & (0x80 >> x)) != 0 ? fore : back);
            }
        }
        return new TexturePaint(tile, new Rectangle2D.Float(0, 0, size, size));
    }

    @Override
    public Object deepClone() {
        // Color32 is a value type, so the copy shares the colors; the matrix is copied.
        return cloneWithMatrix();
    }
}
