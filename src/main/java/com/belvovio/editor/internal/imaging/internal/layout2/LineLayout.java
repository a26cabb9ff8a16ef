/*
 * Describes the box a line of text is laid into: width, height, margins and whether it runs
 * horizontally. A flag byte holds the alignment in its low two bits and marks extended mode in its
 * third bit. Sizes along the line axis come from width and the left and right margins when
 * horizontal, otherwise from height and the top and bottom margins.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class LineLayout {
    public final static byte ALIGN_START = 0b0;
    public final static byte ALIGN_END = 0b1;
    public final static byte ALIGN_CENTER = 0b10;
    public final static byte ALIGN_JUSTIFY = 0b11;

    private final float width;
    private final float height;
    private final byte flags;
    private final RectangleF2 margins = new RectangleF2();
    private final boolean horizontal;

    public static final byte MODE_EXTENDED = 0b100;

    /**
     * Always horizontal with height 0, so only width and the left and right margins affect sizes.
     */
    public LineLayout(final float width, final RectangleF2 margins, final byte blockFlags) {
        margins.copyTo(this.margins);
        this.height = 0;
        horizontal = true;
        this.width = width;
        this.flags = blockFlags;
    }

    public LineLayout(final boolean horizontal, final float width, final float height, final RectangleF2 margins, final byte blockFlags) {
        margins.copyTo(this.margins);
        this.width = width;
        this.height = height;
        this.flags = blockFlags;
        this.horizontal = horizontal;
    }

    public float getAvailableSize() {
        // The extent minus both margins on the line axis; for example, width 100 with left 10 and
        // right 5 gives 85.
        return horizontal ? width - margins.getLeft() - margins.getRight() : height - margins.getTop() - margins.getBottom();
    }

    public int getFlags() {
        // Masking with 0xff turns the signed byte into 0..255, so (byte) 0x80 reads as 128, not
        // -128.
        return this.flags & 0xff;
    }

    public boolean isAlignStart() {
        // The low two bits select exactly one alignment, so flags 0b110 mean center alignment with
        // isExtended true.
        return ((this.flags & 0xff) & 0x3) == ALIGN_START;
    }
    public boolean isAlignEnd() {
        return ((this.flags & 0xff) & 0x3) == ALIGN_END;
    }
    public boolean isAlignCenter() {
        return ((this.flags & 0xff) & 0x3) == ALIGN_CENTER;
    }
    public boolean isAlignJustify() {
        return ((this.flags & 0xff) & 0x3) == ALIGN_JUSTIFY;
    }
    public boolean isExtended() {
        return ((this.flags & 0xff) & MODE_EXTENDED) == MODE_EXTENDED;
    }

    public float getExtent() {
        return horizontal ? width : height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public RectangleF2 getMargins() {
        // A new RectangleF2 each call, so callers cannot change these margins.
        return RectangleF2.fromLeftTopRightBottom(margins.getLeft(), margins.getTop(), margins.getRight(), margins.getBottom());
    }

    public float getMarginSize() {
        return horizontal ? margins.getLeft() : margins.getTop();
    }
}
