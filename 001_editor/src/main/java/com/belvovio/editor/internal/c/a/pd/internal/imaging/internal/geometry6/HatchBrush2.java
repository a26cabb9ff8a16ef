package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.HatchPatternCache;

import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Hatch brush: an 8x8 two-color pattern repeated over the area, the set bits of the style's mask in the
 * fore color, the others in the back color.
 */
public final class HatchBrush2 extends Brush2 {
    private final int hatchStyle;
    private final Color2 foreColor;
    private final Color2 backColor;

    public HatchBrush2(int hatchStyle, Color2 foreColor, Color2 backColor) {
        if (foreColor == null || backColor == null) {
            throw new ArgumentException("Value cannot be null.");
        }
        this.hatchStyle = hatchStyle;
        this.foreColor = foreColor.copy();
        this.backColor = backColor.copy();
    }

    public int getHatchStyle() {
        checkNotDisposed();
        return this.hatchStyle;
    }

    public Color2 getForeColor() {
        checkNotDisposed();
        return this.foreColor;
    }

    public Color2 getBackColor() {
        checkNotDisposed();
        return this.backColor;
    }

    /** The style's mask as an 8x8 tile, row 0 at the top, bit 7 of a row byte at the left. */
    @Override
    protected Paint getPaint() {
        int size = HatchPatternCache.MASK_SIZE;
        byte[] mask = HatchPatternCache.getMask(this.hatchStyle);
        BufferedImage tile = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        int fore = this.foreColor.toArgb();
        int back = this.backColor.toArgb();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                tile.setRGB(x, y, ((mask[y] & 0xFF) & (0x80 >> x)) != 0 ? fore : back);
            }
        }
        return new TexturePaint(tile, new Rectangle2D.Float(0, 0, size, size));
    }

    @Override
    public Object deepClone() {
        HatchBrush2 copy = new HatchBrush2(this.hatchStyle, this.foreColor, this.backColor);
        copy.setMatrix(getTransformMatrix());
        return copy;
    }
}
