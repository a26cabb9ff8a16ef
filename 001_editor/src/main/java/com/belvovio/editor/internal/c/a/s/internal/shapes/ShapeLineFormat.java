/*
 * Holds the fill and line brushes, dash style, visibility, width, and optional shadow, gradient
 * and effects for a line. Each object-valued setter stores the result of the value's copy() rather
 * than the argument itself. copy() rebuilds an instance by passing every field of this one through
 * those setters.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents line format.
 */
public final class ShapeLineFormat implements IGenericCloneable
{
    /**
     * Fill brush; the setter rejects null.
     */
    private ShapeTemplateB fillBrush = new SolidColorFill(RsaCipher.rgb(79, 129, 189));

    public void setFillBrush(ShapeTemplateB value)
    {
        // Passing the current reference returns early, so the null check and copy() run only for a
        // different value.
        if (fillBrush != value)
        {
            if (null == value)
            {
                throw new ArgumentNullException("value");
            }

            // Stores value.copy(), not the caller's object.
            fillBrush = value.copy();
        }
    }

    /**
     * Line brush; the setter rejects null.
     */
    private ShapeTemplateB lineBrush = new SolidColorFill(RsaCipher.rgb(56, 93, 138));

    public void setLineBrush(ShapeTemplateB value)
    {
        if (lineBrush != value)
        {
            if (null == value)
            {
                throw new ArgumentNullException("value");
            }

            lineBrush = value.copy();
        }
    }

    /**
     * Dash style; the setter rejects null.
     */
    private LineFormat dashStyle = new LineFormat();

    public void setDashStyle(LineFormat value)
    {
        if (dashStyle != value)
        {
            if (null == value)
            {
                throw new ArgumentNullException("value");
            }

            dashStyle = value.copy();
        }
    }

    /**
     * Visible.
     */
    private boolean visible;

    /**
     * Defaults to false when never set; width below likewise defaults to 0.
     */
    public void setVisible(boolean value)
    {
        visible = value;
    }

    /**
     * Width.
     */
    private int width;

    public void setWidth(int value)
    {
        width = value;
    }

    /**
     * Shadow; may be null.
     */
    private ShadowFormat shadow;

    /**
     * Null is accepted here and clears the shadow; gradient and effects follow the same pattern.
     */
    public void setShadow(ShadowFormat value)
    {
        if (shadow != value)
        {
            shadow = null != value ? value.copy() : null;
        }
    }

    /**
     * Gradient; may be null.
     */
    private ShapeSettings gradient;

    public void setGradient(ShapeSettings value)
    {
        if (gradient != value)
        {
            gradient = value != null ? value.copy() : null;
        }
    }

    /**
     * Effects; may be null.
     */
    private ShapeAppearance effects;

    public void setEffects(ShapeAppearance value)
    {
        if (value != effects)
        {
            effects = null != value ? value.copy() : null;
        }
    }

    /**
     * Initializes a new instance of the {@link ShapeLineFormat} class.
     */
    public ShapeLineFormat()
    {
        // Field initializers run before the constructor body, so these no-argument fills replace
        // the colored fills given in the field declarations.
        this.fillBrush = new SolidColorFill();
        this.lineBrush = new SolidColorFill();
    }

    /**
     * Returns copy of current object.
     */
    public ShapeLineFormat copy()
    {
        // The new instance's brushes and dash style are different objects from this one's, so each
        // of those setters reaches copy(). Nullable fields that are null on both sides are skipped
        // by the reference check.
        ShapeLineFormat lineFormat = new ShapeLineFormat();
        lineFormat.setFillBrush(fillBrush);
        lineFormat.setLineBrush(lineBrush);
        lineFormat.setDashStyle(dashStyle);
        lineFormat.setEffects(effects);
        lineFormat.setVisible(visible);
        lineFormat.setWidth(width);
        lineFormat.setGradient(gradient);
        lineFormat.setShadow(shadow);
        return lineFormat;
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
