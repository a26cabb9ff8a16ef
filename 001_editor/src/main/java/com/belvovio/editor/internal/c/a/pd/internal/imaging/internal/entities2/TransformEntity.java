package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry.Matrix4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TransformEntity extends PixelSource {
	private Matrix2 axisX;

	public final Matrix2 getAxisX() {
		return axisX;
	}

	private Matrix2 axisY;

	public final Matrix2 getAxisY() {
		return axisY;
	}

	private Matrix2 axisZ;

	public final Matrix2 getAxisZ() {
		return axisZ;
	}

	private Matrix2 origin;

	public final Matrix2 getOrigin() {
		return origin;
	}

	private double scale;

	public final double getScale() {
		return scale;
	}

	@Override
	public String getKind() {
		return "transform";
	}

	@Override
	public void init(String label, IntSet indices, FloatList data, ObjectList<String> strings) {
		super.init(label, indices, data, strings);
		// Value 0 is skipped. Values 1–3, 4–6 and 7–9 fill the X, Y and Z axes, 10–12 the origin
		// and 13 the scale, so data needs at least 14 values.
		axisX = new Matrix2();
		axisX.setX(data.get(1));
		axisX.setY(data.get(2));
		axisX.setZ(data.get(3));
		axisY = new Matrix2();
		axisY.setX(data.get(4));
		axisY.setY(data.get(5));
		axisY.setZ(data.get(6));
		axisZ = new Matrix2();
		axisZ.setX(data.get(7));
		axisZ.setY(data.get(8));
		axisZ.setZ(data.get(9));
		origin = new Matrix2();
		origin.setX(data.get(10));
		origin.setY(data.get(11));
		origin.setZ(data.get(12));
		scale = data.get(13);
	}

	public final Matrix4 buildMatrix() {
		Matrix4 matrix = new Matrix4();
		// The axis matrix is multiplied in only when the diagonal terms don't sum to 3. For
		// example, the unit axes (1,0,0), (0,1,0) and (0,0,1) sum to 3 and skip this step.
		if (axisX.getX() + axisY.getY() + axisZ.getZ() != 3) {
			matrix = Matrix4.multiply(matrix, Matrix4.fromAxes(getAxisX(), getAxisY(), getAxisZ()));
		}

		// Translation by the origin is the left factor of the product, with the axis part on the
		// right.
		return Matrix4.multiply(
				Matrix4.translation((float) getOrigin().getX(), (float) getOrigin().getY(), (float) getOrigin().getZ()),
				matrix);
	}

	@Override
	protected String formatValue(Object obj) {
		if (TypeHelper.isInstance(obj, Direction2.class)) {
			// Reversed shows as reversed and every other direction as I, unlike StraightCurve,
			// where non-forward values vanish from the label.
			return obj == Direction2.Reversed ? "reversed" : "I";
		} else {
			return super.formatValue(obj);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		TransformEntity other = TypeHelper.cast(obj, TransformEntity.class);
		if (other == null) {
			return false;
		}

		return Matrix2.equalMatrices(axisX, other.axisX) && Matrix2.equalMatrices(axisY, other.axisY)
				&& Matrix2.equalMatrices(axisZ, other.axisZ) && Matrix2.equalMatrices(origin, other.origin)
				&& scale == other.scale;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
