package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 Shape settings
 */
public final class ShapeSettings implements IGenericCloneable
{
    /**
     * Shape width
     */
    private double width;
    /**
     * Shape height
     */
    private double height;
    /**
     * Shape depth
     */
    private int depth = 9;
    /**
     * Shape vertical offset
     */
    private double offset;
    /**
     * Shape fill
     */
    private ShapeFormat fill;
    /**
     * Shape outline
     */
    private ShapeFormat outline;
    /**
     * Shape shadow
     */
    private RsaCipher shadow;
    /**
     * Shape glow
     */
    private RsaCipher glow;


    /**
     Gets or sets shape's Width
     */
    public double getWidth()
    {
        return this.width;
    }

    public void setWidth(double value)
    {
        // Negative widths are rejected; zero is allowed.
        if (value < 0.0f)
            throw new ArgumentOutOfRangeException("value");
        this.width = value;
    }

    /**
     Gets or sets shape's Height
     */
    public double getHeight()
    {
        return this.height;
    }

    public void setHeight(double value)
    {
        // Same rule as width: a negative height throws and zero is accepted.
        if (value < 0.0f)
            throw new ArgumentOutOfRangeException("value");
        this.height = value;
    }

    /**
     Gets or sets shape's Depth
     */
    public int getDepth()
    {
        return this.depth;
    }

    /**
     * Depth has no range check; any int is stored.
     */
    public void setDepth(int value)
    {
        this.depth = value;
    }

    /**
     Gets or sets shape's vertical offset
     */
    public double getOffset()
    {
        return this.offset;
    }

    public void setOffset(double value)
    {
        this.offset = value;
    }

    /**
     Gets or sets shape's fill
     */
    public ShapeFormat getFill()
    {
        // Returns the stored instance, so changes made through it change these settings.
        return this.fill;
    }

    public void setFill(ShapeFormat value)
    {
        // Passing the instance already held does nothing. Any other value is stored as its copy(),
        // and null clears the fill.
        if (this.fill != value)
        {
            this.fill = null != value ? value.copy() : null;
        }
    }

    /**
     Gets or sets shape's outline
     */
    public ShapeFormat getOutline()
    {
        return this.outline;
    }

    public void setOutline(ShapeFormat value)
    {
        if (this.outline != value)
        {
            this.outline = null != value ? value.copy() : null;
        }
    }

    /**
     Gets or sets shape's shadow
     */
    public RsaCipher getShadow()
    {
        return this.shadow;
    }

    public void setShadow(RsaCipher value)
    {
        if (this.shadow != value)
        {
            this.shadow = null != value ? value.copy() : null;
        }
    }

    /**
     Gets or sets shape's glow
     */
    public RsaCipher getGlow()
    {
        return this.glow;
    }

    public void setGlow(RsaCipher value)
    {
        if (this.glow != value)
        {
            this.glow = null != value ? value.copy() : null;
        }
    }

    /**
     Initializes a new instance of the {@link ShapeSettings} class.
     */
    public ShapeSettings()
    {

    }

    /**
     * Creates a copy of the object itself
     */
    public ShapeSettings copy()
    {
        return new ShapeSettings(this);
    }


    /**
     * Goes through the setters, so width and height are range-checked again. The four format
     * fields become copies, because this instance starts with nulls and so never holds the same
     * instance as the source.
     */
    private ShapeSettings(ShapeSettings source)
    {
        this.setWidth(source.getWidth());
        this.setHeight(source.getHeight());
        this.setDepth(source.getDepth());
        this.setOffset(source.getOffset());
        this.setFill(source.getFill());
        this.setOutline(source.getOutline());
        this.setShadow(source.getShadow());
        this.setGlow(source.getGlow());
    }

    /**
     Returns a type-safe copy of this instance.
     */
    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
