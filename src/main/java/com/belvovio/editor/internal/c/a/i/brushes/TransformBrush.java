package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a brush that fills the area of a  with a  that
 may have the boundaries re-shaped.
 
*/
@SerializableAttribute
public abstract class TransformBrush extends Brush
{
    
    /**
     * Any int is accepted. Nothing here checks it against the WrapMode constants.
     */
    private int wrapMode;
    
    /**
     Gets or sets a WrapMode that indicates the wrap mode for this  .
     returns WrapMode that indicates the wrap mode for this  .
    */
    public int getWrapMode()
        {
            return this.wrapMode;
        }
    
    /**
     Sets a WrapMode that indicates the wrap mode for this  .
     @param value WrapMode that indicates the wrap mode for this  .
    */
    public void setWrapMode(int value)
        {
            this.wrapMode = value;
        }
    
    /**
     * Each brush starts with its own new Matrix.
     */
    private Matrix transform = new Matrix();
    
    /**
     Gets or sets the geometric transformation for this .
     returns The geometric transformation for this .
    */
    public Matrix getTransform()
        {
            return this.transform;
        }
    
    /**
     Sets the geometric transformation for this .
     @param value The geometric transformation for this .
    */
    public void setTransform(Matrix value)
        {
            if (value == null)
            {
                throw new ArgumentNullException("value");
            }
            
            // This keeps the caller's Matrix itself. Later changes to it, and the in-place
            // operations below, affect both the caller and the brush.
            this.transform = value;
            this.transformChanged = true;
        }
    
    /**
     * Every mutator in this class sets this flag, including the setTransform calls made from
     * subclass constructors. Nothing here clears it, so once set it stays true.
     */
    private boolean transformChanged;
    
    /**
     Gets an indication whether this transformation has been changed.
     returns An indication whether this transformation has been changed.
    */
    public boolean isTransformChanged()
        {
            return this.transformChanged;
        }
    
    /**
     Resets the reset transform.
    */
    public void resetTransform()
    {
        // Reset and the other operations below change the current matrix in place. A Matrix passed
        // to setTransform is therefore modified too.
        this.transform.reset();
        this.transformChanged = true;
    }
    
    /**
     Multiplies the multiply transform.
     @param matrix The matrix.
    */
    public void multiplyTransform(Matrix matrix)
    {
        this.transform.multiply(matrix);
        this.transformChanged = true;
    }
    
    /**
     Multiplies the multiply transform.
     @param matrix The matrix.
     @param order The order.
    */
    public void multiplyTransform(Matrix matrix, int order)
    {
        // The order argument is passed through to Matrix unchanged.
        this.transform.multiply(matrix, order);
        this.transformChanged = true;
    }
    
    /**
     Translates the translate transform.
     @param dx The dx.
     @param dy The dy.
    */
    public void translateTransform(float dx, float dy)
    {
        this.transform.translate(dx, dy);
        this.transformChanged = true;
    }
    
    /**
     Translates the translate transform.
     @param dx The dx.
     @param dy The dy.
     @param order The order.
    */
    public void translateTransform(float dx, float dy, int order)
    {
        this.transform.translate(dx, dy, order);
        this.transformChanged = true;
    }
    
    /**
     Scales the scale transform.
     @param sx The sx.
     @param sy The sy.
    */
    public void scaleTransform(float sx, float sy)
    {
        this.transform.scale(sx, sy);
        this.transformChanged = true;
    }
    
    /**
     Scales the scale transform.
     @param sx The sx.
     @param sy The sy.
     @param order The order.
    */
    public void scaleTransform(float sx, float sy, int order)
    {
        this.transform.scale(sx, sy, order);
        this.transformChanged = true;
    }
    
    /**
     Rotates the rotate transform.
     @param angle The angle.
    */
    public void rotateTransform(float angle)
    {
        this.transform.rotate(angle);
        this.transformChanged = true;
    }
    
    /**
     Rotates the rotate transform.
     @param angle The angle.
     @param order The order.
    */
    public void rotateTransform(float angle, int order)
    {
        this.transform.rotate(angle, order);
        this.transformChanged = true;
    }
}
