package com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.Pen;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * The text shape.
 */
@SerializableAttribute
public final class TextShape extends RectangleProjectedShape
{
    /**
     * Text, font and format are stored as given, without copies or validation. The default
     * constructor leaves all three null.
     */
    private String text;
    private Font font;
    private StringFormat textFormat;

    /**
     * Initializes a new instance of the {@link TextShape} class.
     */
    public TextShape()
    {
    }

    /**
     * Initializes a new instance of the {@link TextShape} class.
     * 
     * @param text
     *            The text.
     * @param rectangle
     *            The rectangle.
     * @param font
     *            The font.
     * @param textFormat
     *            The text format.
     */
    public TextShape(String text, RectangleF rectangle, Font font, StringFormat textFormat)
    {
        // The rectangle is cloned before the base constructor reads its edges.
        super(rectangle.Clone());

        this.text = text;
        this.font = font;
        this.textFormat = textFormat;
    }

    /**
     * Gets the text.
     * 
     * @return The text.
     */
    public String getText()
    {
        return this.text;
    }

    /**
     * Sets the text.
     * 
     * @param value
     *            The text value.
     */
    public void setText(String value)
    {
        // Null is accepted here. A null or empty text makes hasSegments return false.
        this.text = value;
    }

    /**
     * Gets the font.
     * 
     * @return The font.
     */
    public Font getFont()
    {
        return this.font;
    }

    /**
     * Sets the font.
     * 
     * @param value
     *            The font value.
     */
    public void setFont(Font value)
    {
        // The font reference is stored as given, so later changes to that object are seen by this
        // shape.
        this.font = value;
    }

    /**
     * Gets the text format.
     * 
     * @return The text format.
     */
    public StringFormat getTextFormat()
    {
        return this.textFormat;
    }

    /**
     * Sets the text format.
     * 
     * @param value
     *            The text format value.
     */
    public void setTextFormat(StringFormat value)
    {
        this.textFormat = value;
    }

    /**
     * Gets the center of the shape.
     * <p>
     * Not implemented.
     * 
     * @return The center of the shape.
     */
    @Override
    public PointF getCenter()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the shape bounds if it is not infinite.
     * <p>
     * Not implemented.
     * 
     * @return The shape bounds.
     */
    @Override
    public RectangleF getBounds()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the shape segments.
     * <p>
     * Not implemented.
     * 
     * @return The shape segments.
     */
    @Override
    public ShapeSegment[] getSegments()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets a value indicating whether this shape has segments.
     * 
     * @return true if the text is not empty and the rectangle has segments
     */
    @Override
    public boolean hasSegments()
    {
        // The text is checked first, so the base distance computation is skipped when it is null
        // or empty. For example, text "" with a 10 x 10 rectangle gives false.
        return !StringUtils.isNullOrEmpty(this.text) && super.hasSegments();
    }

    /**
     * Gets (estimated) shape bounds after it will be transformed by the specified matrix.
     * <p>
     * Not implemented.
     * 
     * @param m
     *            The transformation matrix.
     * @return The transformed shape bounds.
     */
    @Override
    public RectangleF getBounds(Matrix m)
    {
        throw new NotImplementedException();
    }

    /**
     * Gets (estimated) shape bounds after it is shifted by the pen position and will be transformed by the
     * specified matrix.
     * <p>
     * Not implemented.
     * 
     * @param m
     *            The transformation matrix.
     * @param pen
     *            The pen.
     * @return The transformed shape bounds.
     */
    @Override
    public RectangleF getBounds(Matrix m, Pen pen)
    {
        throw new NotImplementedException();
    }

    /**
     * Transforms the shape by the specified matrix.
     * <p>
     * Not implemented.
     * 
     * @param m
     *            The transformation matrix.
     */
    @Override
    public void transform(Matrix m)
    {
        throw new NotImplementedException();
    }

}
