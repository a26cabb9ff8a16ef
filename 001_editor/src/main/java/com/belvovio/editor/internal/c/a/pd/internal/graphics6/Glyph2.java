package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.VisitableNode;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.math.latex.TextHelper.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Represents set of glyphs.
 */
public class Glyph2 extends SceneNode implements GlyphElement, VisitableNode
{
    /**
     * The font.
     */
    private Font2 font;

    /**
     * @return the font.
     */
    public Font2 getFont()
    {
        return font;
    }

    /**
     * The style.
     */
    private Color2 style;

    public Color2 getStyle()
    {
        return style;
    }

    /**
     * The origin.
     */
    private PointF2 origin;

    public PointF2 getOrigin()
    {
        return origin;
    }

    public void setOrigin(PointF2 newOrigin)
    {
        origin = newOrigin;
    }

    /**
     * Left is origin x and top comes from the font ascent. The size comes from the effective
     * bounds, and their own left and top are ignored.
     */
    public Rectangle2 getBoundingBox()
    {
        return new Rectangle2(getOriginX(), getTop(), getEffectiveBounds().getWidth(),
                getEffectiveBounds().getHeight());
    }

    /**
     * The text.
     */
    private String text;

    public String getText()
    {
        return text;
    }

    /**
     * Gets either bounds or overrideBounds property, if the latter is not null.
     * 
     * @return the bounds rectangle f.
     */
    public Rectangle2 getEffectiveBounds()
    {
        // A non-null override always wins. Setting the override back to null restores the plain
        // bounds.
        return overrideBounds == null ? bounds : overrideBounds;
    }

    /**
     * The bounds.
     */
    private Rectangle2 bounds;

    public void setBounds(Rectangle2 value)
    {
        this.bounds = value;
    }

    /**
     * Gets top left corner's Y location.
     * 
     * @return the top left corner's Y location.
     */
    public float getTop()
    {
        // With origin y 100 and ascent 8, Decartes gives 108 and Screen gives 92. Any direction
        // other than Decartes, null included, uses the subtracting form.
        return origin.y
                + (direction == Direction2.Decartes ? font.getAscent() : -font.getAscent());
    }

    /**
     * Gets bottom left corner's Y location.
     * 
     * @return the bottom left corner's Y location.
     */
    public float getBottom()
    {
        // With origin y 100 and descent 3, Decartes gives 97 and Screen gives 103.
        return origin.y
                + (direction == Direction2.Decartes ? -font.getDescent() : font.getDescent());
    }

    /**
     * Gets the origin X coordinate.
     * 
     * @return the origin X coordinate.
     */
    public float getOriginX()
    {
        return origin.x;
    }

    /**
     * Gets the start X coordinate, including leading spacing.
     * 
     * @return the start X coordinate.
     */
    public float getStartX()
    {
        // Only the underline flag widens the start, and only the strikethrough flag widens the
        // end. With origin 10, width 20, spacing 2 and both flags, start is 8 and end is 32.
        return origin.x - (isUnderlined() ? spacing : 0f);
    }

    /**
     * Gets the end X coordinate, including trailing spacing.
     * 
     * @return the end X coordinate.
     */
    public float getEndX()
    {
        return origin.x + getEffectiveBounds().getWidth() + (isStrikethrough() ? spacing : 0f);
    }

    /**
     * Gets metrics of current font.
     * 
     * @return the metrics of current font.
     */
    public FontProgram getFontMetrics()
    {
        return font.getMetrics();
    }

    public Glyph2(Font2 font, Color2 style, PointF2 origin, String text, Rectangle2 bounds)
    {
        // Direction defaults to Decartes, so y grows upward for getTop and getBottom.
        this(font, style, origin, text, bounds, Direction2.Decartes);
    }

    /**
     * Initializes a new instance of the Glyph2 class.
     */
    public Glyph2(Font2 font, Color2 style, PointF2 newOrigin, String text, Rectangle2 bounds,
            Direction2 direction)
    {
        this.font = font;
        this.style = style;
        this.origin = newOrigin;
        this.text = text;
        this.bounds = bounds;
        this.direction = direction;
    }

    /**
     * Package-private and mutable, so classes in this package can change the direction after
     * construction.
     */
    Direction2 direction;

    /**
     * The flags.
     */
    private int flags = 0;

    /**
     * The spacing for underline or strikethrough.
     */
    private float spacing;

    /**
     * Bit 0x01 marks underline and 0x02 strikethrough. Other bits set no spacing, but they still
     * skip the early returns.
     */
    public void setFlagsAndSpacing(int newFlags, float newSpacing)
    {
        this.flags = newFlags;
        this.spacing = newSpacing;
    }

    /**
     * The paint.
     */
    private Matrix2 paint;

    /**
     * Gets the paint.
     * 
     * @return the Matrix2
     */
    public Matrix2 getPaint()
    {
        return paint;
    }

    /**
     * Sets the paint.
     */
    public void setPaint(Matrix2 value)
    {
        paint = value;
    }

    /**
     * The content link.
     */
    private TextLine content;

    /**
     * Gets page node containing a {@link Glyph2}.
     * 
     * @return the {@link TextLine}
     */
    public TextLine getContent()
    {
        return content;
    }

    /**
     * Sets page node containing a {@link Glyph2}.
     */
    public void setContent(TextLine value)
    {
        content = value;
    }

    public boolean isUnderlined()
    {
        return (flags & 0x01) != 0;
    }

    public boolean isStrikethrough()
    {
        return (flags & 0x02) != 0;
    }

    float getSpacing()
    {
        return spacing;
    }

    public float getX()
    {
        return origin.x;
    }

    /**
     * @param x set the origin X property.
     */
    public void setOriginX(float x)
    {
        // Writes into the origin object itself, so anything else holding the same PointF2 sees the
        // change. A null origin throws.
        origin.x = x;
    }

    public float getY()
    {
        return origin.y;
    }

    public void setOriginY(float y)
    {
        origin.y = y;
    }

    public float getWidth()
    {
        return getEffectiveBounds().getWidth();
    }

    public float getAdvance()
    {
        // With width 20, spacing 2 and both flags set, the advance is 24.
        return getEffectiveBounds().getWidth() + getExtraSpacing();
    }

    public float getHeight()
    {
        return getEffectiveBounds().getHeight();
    }

    @Override
    public void accept(ComponentVisitor visitor)
    {
        visitor.visitText(this);
    }

    /**
     * Gets the bounds override. Setting this property to anything but null replaces the bounds.
     */
    private Rectangle2 overrideBounds;

    public Rectangle2 getOverrideBounds()
    {
        return overrideBounds;
    }

    /**
     * @param value set overrideBounds f.
     */
    public void setOverrideBounds(Rectangle2 value)
    {
        overrideBounds = value;
    }

    /**
     * Creates a human-readable string that represents this glyph set.
     * 
     * @return a human-readable string that represents this glyph set.
     */
    public String toString()
    {
        return "ApsGlyphs " + "[mOrigin=" + origin + ", mText=" + text + "]";
    }

    /**
     * Applies extra spacing to the element without updating advance calculations - origin will change.
     * 
     * @return the extra width.
     */
    public float applySpacing()
    {
        // Each call moves origin x again when underlined, so it must run once per glyph. With
        // spacing 2 and both flags, origin x moves by 2 and 4 is returned.
        if (flags == 0)
        {
            return 0;
        }
        float extra = 0f;
        if (isUnderlined())
        {
            origin.x += spacing;
            extra += spacing;
        }
        if (isStrikethrough())
        {
            extra += spacing;
        }
        return extra;
    }

    /**
     * Adjust next character position.
     * 
     * @param position the position of next character.
     */
    public void adjustPosition(PointF2 position)
    {
        // Only strikethrough spacing moves the next position, because underline spacing is taken
        // by applySpacing moving this origin.
        if (isStrikethrough())
        {
            position.x += spacing;
        }
    }

    /**
     * Gives the same total as applySpacing without moving the origin.
     */
    private float getExtraSpacing()
    {
        if (flags == 0)
        {
            return 0;
        }
        float extra = 0;
        if (isUnderlined())
        {
            extra += spacing;
        }
        if (isStrikethrough())
        {
            extra += spacing;
        }
        return extra;
    }
}
