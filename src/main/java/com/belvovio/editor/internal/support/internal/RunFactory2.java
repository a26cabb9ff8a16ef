package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.layout4.Cluster;

/**
 * A text leaf of the render tree: a run of text drawn in one font from a packed origin (x in the low
 * 32 bits, y in the high 32 bits), with its text colour (or a paint), an outline colour, its packed
 * size, the extra spacing between characters and, when shaped, its glyph clusters.
 */
public class RunFactory2 extends ShapeElement2
{
    private final ClusterContext font;
    private ColorValue2 color;
    private final ColorValue2 strokeColor;
    private final FillResult paint;
    private long position;
    private final String text;
    private final long size;
    private final float charSpacing;
    private final int flags;
    private final boolean rightToLeft;
    private final Cluster[] clusters;
    private final boolean hidden;
    private HyperlinkItem hyperlink;

    /**
     * A run drawn with the given paint; its size is measured from the font.
     */
    public RunFactory2(ClusterContext font, FillResult paint, long position, String text, float charSpacing)
    {
        this(font, ColorValue2.EMPTY_COLOR, ColorValue2.EMPTY_COLOR, paint, position, text, font.measureText(text),
                charSpacing, 0, false, null, false);
    }

    /**
     * A run in the given text and outline colours; its size is measured from the font.
     */
    public RunFactory2(ClusterContext font, ColorValue2 color, ColorValue2 strokeColor, long position, String text,
            float charSpacing)
    {
        this(font, color, strokeColor, null, position, text, font.measureText(text), charSpacing, 0, false, null,
                false);
    }

    public RunFactory2(ClusterContext font, ColorValue2 color, ColorValue2 strokeColor, long position, String text,
            long size, float charSpacing)
    {
        this(font, color, strokeColor, null, position, text, size, charSpacing, 0, false, null, false);
    }

    public RunFactory2(ClusterContext font, ColorValue2 color, ColorValue2 strokeColor, long position, String text,
            long size, float charSpacing, int flags)
    {
        this(font, color, strokeColor, null, position, text, size, charSpacing, flags, false, null, false);
    }

    /**
     * A shaped run: rightToLeft tells the direction of the clusters (null when the text is not shaped).
     */
    public RunFactory2(ClusterContext font, ColorValue2 color, ColorValue2 strokeColor, long position, String text,
            long size, float charSpacing, boolean rightToLeft, Cluster[] clusters)
    {
        this(font, color, strokeColor, null, position, text, size, charSpacing, 0, rightToLeft, clusters, false);
    }

    /**
     * As the shaped run; a hidden run takes its place in the tree (for selection) but is not drawn.
     */
    public RunFactory2(ClusterContext font, ColorValue2 color, ColorValue2 strokeColor, long position, String text,
            long size, float charSpacing, boolean rightToLeft, Cluster[] clusters, boolean hidden)
    {
        this(font, color, strokeColor, null, position, text, size, charSpacing, 0, rightToLeft, clusters, hidden);
    }

    private RunFactory2(ClusterContext font, ColorValue2 color, ColorValue2 strokeColor, FillResult paint,
            long position, String text, long size, float charSpacing, int flags, boolean rightToLeft,
            Cluster[] clusters, boolean hidden)
    {
        this.font = font;
        this.color = color;
        this.strokeColor = strokeColor;
        this.paint = paint;
        this.position = position;
        this.text = text;
        this.size = size;
        this.charSpacing = charSpacing;
        this.flags = flags;
        this.rightToLeft = rightToLeft;
        this.clusters = clusters;
        this.hidden = hidden;
    }

    public final ClusterContext getFont()
    {
        return font;
    }

    /**
     * The font, as the effect renderers name it.
     */
    public final ClusterContext getCluster()
    {
        return font;
    }

    public final String getText()
    {
        return text;
    }

    /**
     * The text colour.
     */
    public final ColorValue2 getColor()
    {
        return color;
    }

    public final void setColor(ColorValue2 value)
    {
        this.color = value;
    }

    /**
     * The outline colour; empty for none.
     */
    public final ColorValue2 getStrokeColor()
    {
        return strokeColor;
    }

    /**
     * The paint of the text: the fill it was given, else its solid text colour.
     */
    public final FillResult getPaint()
    {
        return paint != null ? paint : new SolidFill2(color);
    }

    /**
     * The packed origin of the text (its baseline start).
     */
    public final long getPosition()
    {
        return position;
    }

    public final void setPosition(long value)
    {
        this.position = value;
    }

    public final float getX()
    {
        return Float.intBitsToFloat((int) position);
    }

    public final float getY()
    {
        return Float.intBitsToFloat((int) (position >>> 32));
    }

    /**
     * The packed size (width in the low 32 bits, height in the high 32 bits).
     */
    public final long getSize()
    {
        return size;
    }

    public final float getCharSpacing()
    {
        return charSpacing;
    }

    public final int getFlags()
    {
        return flags;
    }

    public final boolean isHidden()
    {
        return hidden;
    }

    public final HyperlinkItem getHyperlink()
    {
        return hyperlink;
    }

    public final void setHyperlink(HyperlinkItem value)
    {
        this.hyperlink = value;
    }

    @Override
    public void accept(RenderVisitor visitor) throws Exception
    {
        visitor.visitRun(this);
    }

    @Override
    public ShapeElement2 copy()
    {
        RunFactory2 result = new RunFactory2(font, color, strokeColor, paint, position, text, size, charSpacing, flags,
                rightToLeft, clusters, hidden);
        result.hyperlink = hyperlink;
        copyTo(result);
        return result;
    }
}
