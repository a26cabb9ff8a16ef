/*
 * Shading element whose shading, default shading and color all come from the paragraph property
 * that the drawing state's style sheet resolves. Its on state and primary fill are read from the
 * ShapeStyle3 binding of the underlying fill. The primary fill is the shadow's paragraph-property
 * node when the fill is a Shape with a shadow, and null otherwise. Setting the opacity or the
 * primary fill replaces the current fill with a new ShadingReference.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class FillShadingHandler extends ShapeElement2 {
	@Override
	public final Shading toShading(DrawingState context) throws Exception {
		return context.getStyleSheet().resolveParaProp(context).toShading(context);
	}

	@Override
	final FillResult createDefaultShading(DrawingState context) throws Exception {
		return context.getStyleSheet().resolveParaProp(context).createDefaultShading(context);
	}

	@Override
	final ShapeElement2 copy() {
		return new FillShadingHandler();
	}

	@Override
	final ColorValue2 createColor(DrawingState context) throws Exception {
		return context.getStyleSheet().resolveParaProp(context).createColor(context);
	}

	@Override
	public final double getOpacity() {
		return super.getOpacity();
	}

	@Override
	public final void setOpacity(double value) {
		// The reference wraps the current primary fill, which is null unless the fill has a
		// shadow. The opacity is set on the reference after the reference is installed.
		ShadingReference reference = new ShadingReference(getPrimaryFill());
		getFill().setFill(reference);
		reference.setOpacity(value);
	}

	@Override
	public final boolean getOn() {
		// No fill means off. A ShapeBase fill is off only while its binding has no shadow, and any
		// other fill counts as on.
		if (getFill() == null) {
			return false;
		}

		ShapeBase shape;

		if ((shape = MapUtil.<ShapeBase>cast(getFill(), ShapeBase.class)) != null
				&& ((ShapeStyle3) shape.getShapeBinding()).getShadow() == null) {
			return false;
		}

		return true;
	}

	@Override
	public final void setOn(boolean on) {
		if (!(getFill() instanceof ShapeBase)) {
			super.setOn(on);
			return;
		}

		// Turning off clears the binding's geometry. Turning on creates an empty PropertySet only
		// when getOn reports off, so an existing geometry is kept.
		if (!on) {
			((ShapeStyle3) ((ShapeBase) getFill()).getShapeBinding()).setGeometry(null);
		} else if (!getOn()) {
			((ShapeStyle3) ((ShapeBase) getFill()).getShapeBinding()).setGeometry(new PropertySet());
		}
	}

	@Override
	final ColorValue getPrimaryFill() {
		Shape shape;
		ShapeStyle3 st;
		if ((shape = MapUtil.<Shape>cast(getFill(), Shape.class)) != null
				&& (st = (ShapeStyle3) shape.getShapeBinding()).getShadow() != null) {
			return st.getShadow().getParaProps().getNode();
		}
		return null;
	}

	@Override
	final void setPrimaryFill(ColorValue value) {
		ShadingReference reference = new ShadingReference(value);
		getFill().setFill(reference);
	}

	@Override
	final int getType7() {
		return 6;
	}
}
