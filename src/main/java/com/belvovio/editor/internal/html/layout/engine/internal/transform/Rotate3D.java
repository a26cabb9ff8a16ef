package com.belvovio.editor.internal.html.layout.engine.internal.transform;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;

/**
 * Represents the 3D rotation transform.
 * 
 * <p>This class is reserved for internal use.
 */
public class Rotate3D extends Transform
{
    /**
     * All fields are final, so a Rotate3D never changes after construction.
     */
    private final float x;
    private final float y;
    private final float z;
    private final float angle;
    
    /**
     * Initializes a new instance of the {@link Rotate3D} class.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param x
     * 		The length of the vector's projection on the [X] axis.
     * @param y
     * 		The length of the vector's projection on the [Y] axis.
     * @param z
     * 		The length of the vector's projection on the [Z] axis.
     * @param angle
     * 		The measure of the angle.
     */
    public Rotate3D(float x, float y, float z, float angle)
    {
        // The type code is always ROTATE3D, whatever values the axis components hold.
        super(TransformType.ROTATE3D);
        this.x = x;
        this.y = y;
        this.z = z;
        this.angle = angle;
    }
    
    /**
     * The measure of the angle.
     * 
     * <p>This class is reserved for internal use.
     */
    public float getAngle()
    {
        return this.angle;
    }
    
    /**
     * The length of the vector's projection on the [X] axis.
     */
    public float getX()
    {
        return this.x;
    }
    
    /**
     * The length of the vector's projection on the [Y] axis.
     */
    public float getY()
    {
        return this.y;
    }
    
    /**
     * The length of the vector's projection on the [Z] axis.
     */
    public float getZ()
    {
        return this.z;
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    @Override
    public String toString()
    {
        // The placeholders follow constructor order: x, y, z, then angle. Numbers are formatted
        // through Length2.formatProvider.
        return StringHelper.format(Length2.formatProvider, "rotate3d({0}, {1}, {2}, {3})", new Object[]{this.x, this.y, this.z, this.angle});
    }
}
