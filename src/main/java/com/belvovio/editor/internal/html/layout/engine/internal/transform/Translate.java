package com.belvovio.editor.internal.html.layout.engine.internal.transform;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;

/**
 * Represents the translation transform.
 * 
 * <p>This class is reserved for internal use.
 */
public class Translate extends Transform
{
    private final float x;
    private final float y;
    
    /**
     * Initializes a new instance of the {@link Translate} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param x
     * 		The coordinate [X].
     * @param y
     * 		The coordinate [Y].
     */
    public Translate(float x, float y)
    {
        // The type stays TRANSLATE even when y is 0. TRANSLATEX is never set here.
        super(TransformType.TRANSLATE);
        this.x = x;
        this.y = y;
    }
    
    /**
     * Initializes a new instance of the {@link Translate} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param x
     * 		The coordinate [X].
     */
    public Translate(float x)
    {
        // A single offset moves along X only: Translate(5) stores x 5 and y 0.
        this(x, 0.0F);
    }
    
    /**
     * The coordinate [X].
     * 
     * <p>This class is reserved for internal use.
     */
    public float getX()
    {
        return this.x;
    }
    
    /**
     * The coordinate [Y].
     * 
     * <p>This class is reserved for internal use.
     */
    public float getY()
    {
        return this.y;
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    @Override
    public String toString()
    {
        // Both coordinates are always printed, so the single-offset form shows a y of 0.
        return StringHelper.format(Length2.formatProvider, "translate({0}, {1})", new Object[]{this.x, this.y});
    }
}
