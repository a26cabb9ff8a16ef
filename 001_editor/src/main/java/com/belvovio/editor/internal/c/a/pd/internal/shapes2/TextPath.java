package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents text as a vector path

 */
@Attribute2
public final class TextPath extends QuadBase {
    /** Text represented by image */
    private String text;

    /** The font */
    private Font2 fill;

    /** The stroke */
    private Pen3 stroke;

    /**
     * Initializes a new instance of the {@link TextPath} class.

     */
    public TextPath()
    {
    }
    /**
     * Initializes a new instance of the {@link TextPath} class with text, rectangle, font and stroke pen.

     *
     * @param text String representation the text
     * @param rect The rectangle, the text image ocuppies
     * @param font Font, the text is rendered with
     * @param stroke Pen for rendering the text
     */
    public TextPath(String text, RectangleF2 rect, Font2 font, Pen3 stroke)
    {
        // A null rectangle throws NullPointerException here. Text, font and stroke are stored as
        // given, nulls included.
        super(rect.Clone());
        this.text = text;
        // The font is kept in the field named fill and exposed through getFill and setFill.
        this.fill = font;
        this.stroke = stroke;
    }
    /**
     * Gets the text

     *
     * @return the text
     */
    public String getText()
    {
        return text;
    }

    /**
     * Sets the text

     *
     * @param text the new text
     */
    public void setText(String text)
    {
        // Not validated. A text for which StringUtils.isNullOrEmpty is true makes hasSegments
        // false.
        this.text =  text;
    }

    /**
     * Font, the text will use on rendering

     *
     * @return the font
     */
    public Font2 getFill()
    {
        return fill;

    }
    /**
     * Font, the text will use on rendering

     *
     * @param value the font
     */
    public void setFill(Font2 value)
    {
        // Not validated. A null font is stored as is.
        this.fill = value;
    }

    /**
     * Gets pen used for vector drawing of the text

     *
     * @return Pen, the text will use on rendering
     */
    public Pen3 getStroke()
    {
        return stroke;
    }

    /**
     * Sets pen used for vector drawing of the text

     *
     * @param stroke Pen, the text will use on rendering
     */
    public void setStroke(Pen3 stroke)
    {
        // Not validated. A null pen is stored as is.
        this.stroke = stroke;
    }

    @Override
    public PointF2 getCenter()
    {
        throw new NotImplementedException();
    }

    @Override
    public RectangleF2 getBounds()
    {
        throw new NotImplementedException();
    }

    @Override
    public PathSegment[] getSegments()
    {
        throw new NotImplementedException();
    }

     @Override
     public boolean hasSegments()
     {
         // Both checks must pass: text present, and a quad whose top and left edges have nonzero
         // length.
         return !StringUtils.isNullOrEmpty(this.text) && super.hasSegments();
     }

    @Override
    public RectangleF2 getBounds(Matrix2 matrix)
    {
        throw new NotImplementedException();
    }

    @Override
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen)
    {
        throw new NotImplementedException();
    }

    @Override
    public void transform(Matrix2 matrix)
    {
        throw new NotImplementedException();
    }
}
