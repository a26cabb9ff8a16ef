package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.converters.MatrixConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.NativeMatrix;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/// <summary>
/// Applies affine transformation to the graphics.
/// </summary>
public class TransformEffect extends Effect
{
    /**
     * The matrix is held by reference. The copy constructor makes its own copy with new Matrix.
     */
    private Matrix matrix;

    /// <summary>
    /// Gets the graphics matrix.
    /// This matrix specifies a geometric transform operation. The transform matrix used when drawing an image, path, color, or string to the object associated with this <see cref="T:Aspose.Imaging.GraphicsObjects.Graphics"/>.
    /// </summary>
    /// <value>
    /// The graphics matrix.
    /// </value>
    public final Matrix getMatrix()
    {
        return this.matrix;
    }

    /// <summary>
    /// Sets the graphics matrix.
    /// This matrix specifies a geometric transform operation. The transform matrix used when drawing an image, path, color, or string to the object associated with this <see cref="T:Aspose.Imaging.GraphicsObjects.Graphics"/>.
    /// </summary>
    /// <value>
    /// The graphics matrix.
    /// </value>
    public final void setMatrix(Matrix value)
    {
        this.matrix = value;
    }

    /**
     * Replace swaps the context transform for this matrix. Any other value, null included,
     * multiplies it into the current transform in the order given by step.
     */
    private TransformMode mode;
    /// <summary>
    /// Gets a value indicating that the matrix should be multiplied by existing matrix or override it.
    /// </summary>
    /// <value>
    ///   Replace if the matrix overrides the existing one; otherwise the matrix is multiplied with it.
    /// </value>
    public final TransformMode getMode()
    {
        return this.mode;
    }

    /// <summary>
    /// Sets a value indicating that the matrix should be multiplied by existing matrix or override it.
    /// </summary>
    /// <value>
    ///   Replace if the matrix overrides the existing one; otherwise the matrix is multiplied with it.
    /// </value>
    public final void setMode(TransformMode value)
    {
        this.mode = value;
    }

    /**
     * Only read when mode is not Replace.
     */
    private int step;
    /// <summary>
    /// Gets a value indicating the order of matrix multiplication.
    /// </summary>
    /// <value>
    /// The order of matrix multiplication.
    /// </value>
    /// <remarks>This value will be used only if <see cref="Mode"/> is not <see cref="TransformMode.Replace"/></remarks>
    public final int getStep()
    {
        return this.step;
    }

    /// <summary>
    /// Sets a value indicating the order of matrix multiplication.
    /// </summary>
    /// <value>
    /// The order of matrix multiplication.
    /// </value>
    /// <remarks>This value will be used only if <see cref="Mode"/> is not <see cref="TransformMode.Replace"/></remarks>
    public final void setStep(int value)
    {
        this.step = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="TransformEffect"/> class.
    /// </summary>
    public TransformEffect()
    {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="TransformEffect"/> class.
    /// </summary>
    /// <param name="other">The other.</param>
    public TransformEffect(TransformEffect other)
    {
        // The matrix is copied, so this effect does not share it with other. A null other throws
        // here.
        this.matrix = new Matrix(other.matrix);
        this.mode = other.mode;
        this.step = 0;
    }

    /// <summary>
    /// Applies the transformation.
    /// </summary>
    /// <param name="rasterImage">The raster image.</param>
    /// <param name="bitmap">The bitmap to render</param>
    /// <param name="context">The context to apply the effect to.</param>
    @Override
    protected void applyEffect(RasterImage rasterImage, Bitmap2 bitmap, Rasterizer context)
    {
        // The matrix is converted afresh on every application.
        NativeMatrix nativeMatrix = MatrixConverter.toNativeMatrix(this.matrix);
        if (this.mode == TransformMode.Replace)
        {
            // The old transform is disposed before it is replaced. After setTransform the context
            // holds nativeMatrix, so it is not disposed here.
            context.getMatrix().dispose();
            context.setTransform(nativeMatrix);
        }
        else
        {
            // step is passed through unchanged as the multiplication order.
            context.multiplyTransform(nativeMatrix, this.step);
        }
    }

    /// <summary>
    /// Determines whether the specified <see cref="System.Object"/> is equal to the current <see cref="System.Object"/>.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    /// <returns>
    ///   <c>true</c> if the specified <see cref="System.Object"/> is equal to the current
    ///   <see cref="System.Object"/>; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof TransformEffect))
        {
            return false;
        }

        if (!super.equals(obj))
		{
			return false;
		}
        
        TransformEffect other = (TransformEffect)obj;
        // super.equals has already checked the base fields. Step, mode and matrix must also match.
        return this.step == other.step
               && this.mode == other.mode
               && ReferenceHelper.areEqual(this.matrix, other.matrix);
    }

    /// <summary>
    /// Serves as a hash function for a particular type.
    /// </summary>
    /// <returns>
    /// A hash code for the current <see cref="System.Object"/>.
    /// </returns>
    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (this.matrix != null ? this.matrix.hashCode() : 0);
        // The ordinal is used instead of the enum's identity-based hashCode, so the value is the
        // same across runs. A null mode contributes 0.
        hashCode = (hashCode * 397) ^ (this.mode != null ? this.mode.ordinal() : 0);
        hashCode = (hashCode * 397) ^ this.step;
        return hashCode;
    }
}
