/*
 * Renders a shadow-style effect from a ShadowEffect's colour and blur radius, after resolving the
 * colour against the context's theme. prepareContext picks one of four paths. When the context's
 * extra flag is set, it fills an image-based rendering. When the blur radius is zero, it returns
 * the collected nodes unchanged. When DML rendering is disabled and the effect is not none, it
 * builds scaled fills. Otherwise it gives the nodes strokes and passes them to DmlEffectsRenderer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ImageRenderer;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.ShapeCollector;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;

import java.util.Collection;

final class ShapeFillTransform extends DrawingRenderer {
	/**
	 * Supplies the colour, blur radius and none state used by every path; it is set once in the
	 * constructor.
	 */
	private ShadowEffect context7;

	ShapeFillTransform(ShadowEffect context7, RenderContext3 context) {
		super(context);
		this.context7 = context7;
	}

	@Override
	public final ShapeResult prepareContext(ShapeResult shape) throws Exception {
		ColorValue2 color = context7.getColor().transform(getContext().getThemeProvider(), null);
		RotatedShapeTransform emitter = new RotatedShapeTransform(context7,
				getContext().getThemeProvider());

		// This path renders through ImageRenderer, converts the blur radius with toPixels, and
		// returns early. The collector and blur checks below never run for it.
		if (getContext().isExtraFlag()) {
			ImageRenderer images = new ImageRenderer(getContext().getMainPart().getHandle());
			images.setFlag(true);

			ShapeResult result = StyleResolver2.applyFill(getContext(), render(shape, images),
					toPixels(context7.getBlurRadius()), color, isDmlRenderingDisabled());
			result.getCollection().setValue(
					emitter.layoutTransform(getContext().getStyleSheet()), 1);
			return result;
		}

		ShapeCollector collector = new ShapeCollector(emitter);
		Collection<ShapeNode> collection = collector.collect(shape, false);

		// Checked before the DML setting, so a zero radius returns the collected nodes unchanged
		// even when rendering is disabled.
		if (NumberUtil.isZero(context7.getBlurRadius())) {
			// blur radius is 0
			ShapeResult result = new ShapeResult();

			for (ShapeNode current : collection) {
				result.add(current);
			}

			return result;
		}
		else if (isDmlRenderingDisabled() && !context7.isNone()) {
			ShapeResult back = applyScaledShapes(color, collection);
			return back;
		} else {
			return applyBorderToShapes(collection, color);
		}
	}

	private ShapeResult applyBorderToShapes(Collection<ShapeNode> source, ColorValue2 color)
			throws Exception {
		ShapeResult back = new ShapeResult();

		// Strokes change only while DML rendering is enabled. A new stroke takes a quarter of the
		// blur radius as its width, so a radius of 8 gives 2.0; an existing stroke keeps its width
		// and only gets the effect colour.
		for (ShapeNode shape : source) {
			if (!isDmlRenderingDisabled()) {
				if (shape.getStroke() == null) {
					shape.setStroke(new CharacterProperties(color, (float) context7
							.getBlurRadius() / 4));
				} else {
					shape.getStroke().setFill(new SolidFill2(color));
				}

				shape.getStroke().setFillType(2);
			}

			back.add(shape);
		}

		// The blur radius in pixels is handed to DmlEffectsRenderer, which does the final
		// preparation of the stroked shapes.
		final PropertyHolder holder = new PropertyHolder();
		holder.setValue(toPixels(context7.getBlurRadius()));
		DmlEffectsRenderer effect = new DmlEffectsRenderer(holder, getContext());

		return effect.prepareContext(back);
	}

	private ShapeResult applyScaledShapes(ColorValue2 color, Collection<ShapeNode> shapes)
			throws Exception {
		ShapeResult back = new ShapeResult();

		// The original alpha is kept so it can be applied once to the whole result, after each
		// shape is filled with blur25, which is built from 255 and the colour. When the alpha is
		// already 255, that second pass is skipped.
		int alpha = color.getAlpha();
		ColorValue2 blur25 = new ColorValue2(255, color);

		for (ShapeNode shape : shapes) {
			back.add(StyleResolver2.applyFill(shape, context7.getBlurRadius(), blur25, 12700,
					false, getContext().getDocument()));
		}

		back = alpha == 255 ? back : StyleResolver2.applyFill(back, alpha, 12700,
				getContext().getDocument());

		return back;
	}
}
