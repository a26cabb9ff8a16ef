package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.conversion.cad.common.internal.math.TransformMatrix;
import com.belvovio.editor.internal.conversion.cad.common.internal.math.Vector3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.conversion.cad.common.internal.sab.Orientation;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A transform read from fourteen floats: index 0 is unused, then rotation, reflection, shear and
 * translation take three values each, and the last value is the angle.
 */
public class TransformSegment extends PathSegment
{
    /**
     * Gets or sets the rotation.
     * 
     */
    private Vector3 rotation;
    
    public final Vector3 getRotation()
    {
        return rotation;
    }
    
    /**
     * Gets or sets the reflection.
     * 
     */
    private Vector3 reflection;
    
    public final Vector3 getReflection()
    {
        return reflection;
    }
    
    /**
     * Gets or sets the shear.
     * 
     */
    private Vector3 shear;
    
    public final Vector3 getShear()
    {
        return shear;
    }
    
    /**
     * Gets or sets the translation.
     * 
     */
    private Vector3 translation;
    
    public final Vector3 getTranslation()
    {
        return translation;
    }
    
    /**
     * Gets or sets the angle.
     * 
     */
    private double angle;
    
    public final double getAngle()
    {
        return angle;
    }
    
    /**
     * Gets the kind of segment.
     * 
     * 
     */
    @Override
    public String getKind()
    {
        return "transform";
    }
    
    /**
     * Loads the specified line.
     * 
     * 
     * @param line
     * @param integers
     * @param floats
     * @param texts
     */
    @Override
    public void load(String line, IntList integers, FloatList floats, List<String> texts)
    {
        super.load(line, integers, floats, texts);
        this.rotation = new Vector3();
        // floats must hold at least 14 values, and the first is skipped.
        this.rotation.setX(floats.get(1));
        this.rotation.setY(floats.get(2));
        this.rotation.setZ(floats.get(3));
        this.reflection = new Vector3();
        this.reflection.setX(floats.get(4));
        this.reflection.setY(floats.get(5));
        this.reflection.setZ(floats.get(6));
        this.shear = new Vector3();
        this.shear.setX(floats.get(7));
        this.shear.setY(floats.get(8));
        this.shear.setZ(floats.get(9));
        this.translation = new Vector3();
        this.translation.setX(floats.get(10));
        this.translation.setY(floats.get(11));
        this.translation.setZ(floats.get(12));
        this.angle = floats.get(13);
    }
    
    /**
     * Builds the transform associated with this segment.
     * 
     * 
     * @return The transform matrix.
     */
    public final TransformMatrix buildTransform()
    {
        TransformMatrix transform =  new TransformMatrix();
        // When rotation x, reflection y and shear z sum to 3, the component matrix is not
        // multiplied in. For example, rotation (1,0,0), reflection (0,1,0) and shear (0,0,1) give
        // 1+1+1 = 3, so only the translation remains.
        if (this.rotation.getX() + this.reflection.getY() + this.shear.getZ() != 3)
        {
            transform = TransformMatrix.multiply(
                transform,
                TransformMatrix.fromComponents(this.getRotation(), this.getReflection(), this.getShear()));
        }
        // The translation matrix is the left operand, multiplied onto whatever component matrix
        // was built. Its coordinates are narrowed to float.
        transform = TransformMatrix.multiply(
            TransformMatrix.translation(
                (float)this.getTranslation().getX(),
                (float)this.getTranslation().getY(),
                (float)this.getTranslation().getZ()),
            transform);
        return transform;
    }
    
    /**
     * Formats the specified argument.
     * 
     * 
     * @param arg
     * @return The formatted string.
     */
    @Override
    protected String formatArgument(Object arg)
    {
        if (TypeHelper.isInstance(arg, Orientation.class))
        {
            // Reversed is written as "reversed", and every other orientation as "I".
            return (((Orientation)(arg))== Orientation.Reversed ? "reversed" : "I");
        }
        else
        {
            return super.formatArgument(arg);
        }
    }
    
    /**
     * Determines whether the specified <see cref="T:System.Object" />, is equal to this instance.
     * 
     * 
     * @param obj The <see cref="T:System.Object" /> to compare with this instance.
     * @return
     * <c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     * 
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }
        TransformSegment segment = TypeHelper.cast(obj, TransformSegment.class);
        if (segment == null)
        {
            return false;
        }
        if (!Vector3.approxEquals(this.rotation, segment.rotation))
        {
            return false;
        }
        if (!Vector3.approxEquals(this.reflection, segment.reflection))
        {
            return false;
        }
        if (!Vector3.approxEquals(this.shear, segment.shear))
        {
            return false;
        }
        if (!Vector3.approxEquals(this.translation, segment.translation))
        {
            return false;
        }
        // The vectors are compared with a tolerance, but the angle must match exactly.
        if (this.angle != segment.angle)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns a hash code for this instance.
     * 
     * 
     * @return
     *     A hash code for this instance, suitable for use in hashing algorithms and data structures like a
     *     hash table.
     * 
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
