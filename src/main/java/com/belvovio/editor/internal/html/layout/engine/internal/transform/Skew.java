package com.belvovio.editor.internal.html.layout.engine.internal.transform;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;

/**
 * Represents the skew transformation.
 * 
 * <p>This class is reserved for internal use.
 */
public class Skew extends Transform
{
    private final float angleX;
    private final float angleY;
    
    /**
     * Initializes a new instance of the {@link Skew} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param angleX
     * 		The measure of the angle [X].
     * @param angleY
     * 		The measure of the angle [Y].
     */
    public Skew(float angleX, float angleY)
    {
        // The type stays SKEW even when angleY is 0. SKEWX is never set here.
        super(TransformType.SKEW);
        this.angleX = angleX;
        this.angleY = angleY;
    }
    
    /**
     * Initializes a new instance of the {@link Skew} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param angle
     * 		The measure of the angle.
     */
    public Skew(float angle)
    {
        // A single angle skews along X only: Skew(30) stores angleX 30 and angleY 0.
        this(angle, 0.0F);
    }
    
    /**
     * The measure of the angle [X].
     * 
     * <p>This class is reserved for internal use.
     */
    public float getAngleX()
    {
        return this.angleX;
    }
    
    /**
     * The measure of the angle [Y].
     * 
     * <p>This class is reserved for internal use.
     */
    public float getAngleY()
    {
        return this.angleY;
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    @Override
    public String toString()
    {
        // Both angles are always printed, so the single-angle form shows a second value of 0.
        return StringHelper.format(Length2.formatProvider, "skew({0}, {1})", new Object[]{this.angleX, this.angleY});
    }
}
