package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * A 2D affine transform held as six floats. getElements returns them as a 6-element array, and the
 * third column of the 3x3 form is implied. Instances are mutable: Multiply, Rotate, RotateAt,
 * Scale, Skew, Translate and Reset all change this matrix in place. Call copy() before changing a
 * matrix that other objects also hold.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Contracts.Drawing.IDrMatrix")
public interface DrawingMatrix
{

	/**
	 * True when M11 and M22 are 1 and the other four elements are 0, so transforming any point
	 * returns it unchanged.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.IsIdentity")
	boolean isIdentity();

	/**
	 * M11, M12, M21 and M22 hold scale, rotation and skew; M31 and M32 hold the translation. Read
	 * as row vectors, a point (x, y) maps to (x*M11 + y*M21 + M31, x*M12 + y*M22 + M32). For
	 * example, M11=2, M22=3, M31=10 and M32=5, with the rest 0, send (1, 1) to (12, 8).
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M11")
	float getM11();

	/**
	 * Each setter replaces one element and leaves the others as they are. Between two setter calls
	 * the matrix can hold a transform nobody intended, so set every element before transforming
	 * anything.
	 */
	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M11")
	void setM11(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M12")
	float getM12();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M12")
	void setM12(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M21")
	float getM21();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M21")
	void setM21(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M22")
	float getM22();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M22")
	void setM22(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M31")
	float getM31();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M31")
	void setM31(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M32")
	float getM32();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.M32")
	void setM32(float value);

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.State")
	int getState();

	@ApiOverride
	@DocReference(value = "P:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Type")
	int getType();

	/**
	 Creates a copy of this Matrix.
	 @return The Matrix that this method creates.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Clone()")
	DrawingMatrix copy();

	/**
	 Gets the elements of this Matrix.
	 @return A 6-element array of floats that contains the elements of this Matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.GetElements()")
	float[] getElements();

	/**
	 Multiplies the current transformation matrix by a particular 3x3 matrix, and stores the result as the new transformation matrix.
	 @param matrix The other Matrix by which the current transformation matrix will be multiplied.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Multiply(IDrMatrix)")
	void Multiply(DrawingMatrix matrix);

	/**
	 Multiplies the current transformation matrix by a particular 3x3 matrix based on the specified order, and
	 stores the result as the new transformation matrix.
	 @param matrix The other Matrix by which the current transformation matrix will be multiplied.
	 @param order One of the MatrixOrder values that specifies which multiplication order is to be used.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Multiply(IDrMatrix,MatrixOrder)")
	void Multiply(DrawingMatrix matrix, int order);

	/**
	 Resets this Matrix to the identity Matrix, which represents a transform that has no effect.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Reset()")
	void Reset();

	/**
	 Prepend to or append to this Matrix the specified right-handed rotation.
	 @param angle The rotation to prepend the matrix by.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Rotate(float)")
	void Rotate(float angle);

	/**
	 Prepend to or append to this Matrix the specified right-handed rotation using the specified order.
	 @param angle The rotation to apply.
	 @param order The order to apply the rotation.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Rotate(float,MatrixOrder)")
	void Rotate(float angle, int order);

	/**
	 Appends a rotation to this Matrix at the specified vector.
	 @param angle The rotation to append to this matrix.
	 @param point The center point of rotation.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.RotateAt(float,PointF)")
	void RotateAt(float angle, PointF2 point);

	/**
	 Appends a rotation to this Matrix at the specified vector and using the specified order.
	 @param angle The rotation to append to this matrix.
	 @param point The center point of rotation.
	 @param order The order to apply the rotation.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.RotateAt(float,PointF,MatrixOrder)")
	void RotateAt(float angle, PointF2 point, int order);

	/**
	 Prepend to or append to this Matrix the specified scaling vector.
	 @param scaleX The vector to prepend to this matrix.
	 @param scaleY The vector to prepend to this matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Scale(float,float)")
	void Scale(float scaleX, float scaleY);

	/**
	 Prepend to or append to this Matrix the specified scaling vector using the specified order.
	 @param scaleX The vector to apply to this matrix.
	 @param scaleY The vector to apply to this matrix.
	 @param order The order to apply the scale.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Scale(float,float,MatrixOrder)")
	void Scale(float scaleX, float scaleY, int order);

	/**
	 Prepend to or append to this Matrix the specified skew vector.
	 @param angleX The vector to prepend to this matrix.
	 @param angleY The vector to prepend to this matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Skew(double,double)")
	void Skew(double angleX, double angleY);

	/**
	 Applies the geometric transform represented by this Matrix to a specified rectangle.
	 @param rect Source rectangle.
	 @return Resulting rectangle.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Transform(RectangleF)")
	RectangleF2 Transform(RectangleF2 rect);

	/**
	 Applies the geometric transform represented by this Matrix to a specified point.
	 @param point The point to transform.
	 @return Resulting point.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.TransformPoint(PointF)")
	PointF2 TransformPoint(PointF2 point);

	/**
	 Applies the geometric transform represented by this Matrix to a specified array of points.
	 @param points Source arrays of points.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.TransformPoints(PointF[])")
	void TransformPoints(PointF2[] points);

	/**
	 Applies the geometric transform represented by this Matrix to a specified array of points.
	 @param points Source arrays of points.
	 @param index Index of first element
	 @param count Count of points.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.TransformPoints(PointF[],int,int)")
	void TransformPoints(PointF2[] points, int index, int count);

	/**
	 Prepend to or append to this Matrix the specified translation vector.
	 @param offsetX The x value of the translation to append to this matrix.
	 @param offsetY The y value of the translation to append to this matrix.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Translate(float,float)")
	void Translate(float offsetX, float offsetY);

	/**
	 Prepend to or append to this Matrix the specified translation vector using the specified order.
	 @param offsetX The x value of the translation to apply to this matrix.
	 @param offsetY The y value of the translation to apply to this matrix.
	 @param order The order to apply the translation.
	 */
	@DocReference(value = "M:Aspose.Html.Common.Contracts.Drawing.IDrMatrix.Translate(float,float,MatrixOrder)")
	void Translate(float offsetX, float offsetY, int order);
}
