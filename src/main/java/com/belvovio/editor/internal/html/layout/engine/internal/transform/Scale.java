package com.belvovio.editor.internal.html.layout.engine.internal.transform;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;

/**
 * Represents the scale transform.
 * 
 * <p>This class is reserved for internal use.
 */
public class Scale extends Transform
{
    private final float scaleX;
    private final float scaleY;
    
    /**
     * Initializes a new instance of the {@link Scale} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param scaleX
     * 		The horizontal scale.
     * @param scaleY
     * 		The vertical scale.
     */
    public Scale(float scaleX, float scaleY)
    {
        // The type is SCALE even when one factor is 1. SCALEX and SCALEY are never set by this
        // class.
        super(TransformType.SCALE);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
    
    /**
     * Initializes a new instance of the {@link Scale} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param scale
     * 		The scale.
     */
    public Scale(float scale)
    {
        // This gives a uniform scale: Scale(2) stores 2 for both axes.
        this(scale, scale);
    }
    
    /**
     * The horizontal scale.
     * 
     * <p>This class is reserved for internal use.
     */
    public float getScaleX()
    {
        return this.scaleX;
    }
    
    /**
     * The vertical scale.
     * 
     * <p>This class is reserved for internal use.
     */
    public float getScaleY()
    {
        return this.scaleY;
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    @Override
    public String toString()
    {
        // Both factors are always printed, even when they are equal.
        return StringHelper.format(Length2.formatProvider, "scale({0}, {1})", new Object[]{this.scaleX, this.scaleY});
    }
}
