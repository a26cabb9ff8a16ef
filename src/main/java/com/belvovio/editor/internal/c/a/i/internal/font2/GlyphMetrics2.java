package com.belvovio.editor.internal.c.a.i.internal.font2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class GlyphMetrics2
{

    private final RectangleF2 bounds = new RectangleF2();
    /**
     * Selects the axis used by getExtent, getContentExtent and getOrigin.
     */
    private final boolean horizontal;
    // height is zero when built with the horizontal-only constructor
    private final float width;
    private final float height;
    private final byte kind;

    /**
     * The low two bits hold the kind (0 to 3), and FLAG_BIT is separate: a kind of 6 is KIND_TWO
     * plus FLAG_BIT, so isKindTwo and hasFlag are both true.
     */
    public static final byte KIND_ZERO = 0; // decimal 0 , binary 00000000
    public static final byte KIND_ONE = 1; // decimal 1, binary 00000001
    public static final byte KIND_TWO = 2; // decimal 2, binary 00000010
    public static final byte KIND_THREE = 3; // decimal 3, binary 00000011

    public static final byte FLAG_BIT = 4; // decimal 4, binary 00000100

    /**
     * Warning! this constructor works for horizontal glyphs only.
     *
     * @param horizontalAdvance float
     * @param bounds            RectangleF2
     * @param kind              byte
     */
    public GlyphMetrics2(float horizontalAdvance, RectangleF2 bounds, byte kind)
    {
        bounds.CloneTo(this.bounds);
        // With this constructor, getExtent always returns the horizontal advance and getHeight
        // returns 0.
        this.height = 0f; // set to zero since not used for horizontal glyphs
        this.horizontal = true;
        this.width = horizontalAdvance;

        this.kind = kind;
    }

    /**
     * Constructor Gylph metrics
     *
     * @param horizontal       boolean
     * @param horizontalOrigin float
     * @param verticalOrigin   float
     * @param bounds           RectangleF2
     * @param kind             byte
     */
    public GlyphMetrics2(boolean horizontal, float horizontalOrigin, float verticalOrigin, RectangleF2 bounds, byte kind)
    {
        bounds.CloneTo(this.bounds);
        // The origin arguments are stored as width and height and come back from getWidth and
        // getHeight.
        this.width = horizontalOrigin;
        this.height = verticalOrigin;

        this.kind = kind;
        this.horizontal = horizontal;
    }

    public float getContentExtent()
    {
        if (horizontal)
        {
            // This is the space after the box along the advance. With width 10, x 1 and box width
            // 7, it is 10 - 1 - 7 = 2, and it is negative when the box overruns the advance.
            return this.width - this.bounds.getX() - this.bounds.getWidth();
        }
        else
        {
            return this.height - this.bounds.getY() - this.bounds.getHeight();
        }
    }

    /**
     * returns the kind byte including the flag bit
     *
     * @return int
     */
    public int getKind()
    {
        // The mask with 0xff turns the signed byte into 0..255, so (byte)0x85 reads as 133 rather
        // than -123.
        return (this.kind) & 0xff;
    }

    /**
     * returns true if the kind bits equal 0
     *
     * @return boolean
     */
    public boolean isKindZero()
    {
        // Masking with 3 ignores the flag bit and any higher bits, so a kind of 4 counts as kind
        // zero.
        return ((this.kind) & 0xff & 3) == 0;
    }

    /**
     * returns true if the kind bits equal 1
     *
     * @return boolean
     */
    public boolean isKindOne()
    {
        return ((this.kind) & 0xff & 3) == 1;
    }

    /**
     * returns true if the kind bits equal 2
     *
     * @return boolean
     */
    public boolean isKindTwo()
    {
        return ((this.kind) & 0xff & 3) == 2;
    }

    /**
     * returns true if the kind bits equal 3
     *
     * @return boolean
     */
    public boolean isKindThree()
    {
        return ((this.kind) & 0xff & 3) == 3;
    }

    /**
     * returns true if flag is set, otherwise returns false
     *
     * @return boolean
     */
    public boolean hasFlag()
    {
        return ((this.kind) & 0xff & 4) == 4;
    }

    /**
     * Return extent in glyph layout direction.
     *
     * @return float
     */
    public float getExtent()
    {
        if (horizontal)
        {
            return this.width;
        }
        else
        {
            return this.height;
        }
    }

    /**
     * Gets horizontal advance
     *
     * @return float
     */
    public float getWidth()
    {
        return width;
    }

    /**
     * Gets vertical advance
     *
     * @return float
     */
    public float getHeight()
    {
        return height;
    }

    /**
     * Return a copy of glyph's bounding rectangle.
     *
     * @return RectangleF2
     */
    public RectangleF2 getBoundsCopy()
    {
        // A new rectangle is built from the field values, so changing the result does not affect
        // the stored bounds.
        return new RectangleF2(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Return origin point along the glyph layout direction.
     *
     * @return float
     */
    public float getOrigin()
    {
        // Returns the left edge for horizontal layout and the top edge otherwise.
        return horizontal ? bounds.getX() : bounds.getY();
    }

}
