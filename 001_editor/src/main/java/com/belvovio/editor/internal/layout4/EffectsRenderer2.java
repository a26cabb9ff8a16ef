/*
 * Draws a colored, offset and blurred copy of a shape scope, with the offset and color taken from
 * a text style and the blur radius from the style's getAlpha value. When the context's extra flag
 * is set, the whole job goes to StyleResolver2.renderWithSize. Otherwise the scope is flattened
 * into shape nodes. Each node gets the shared bounds rectangle as an extra path, is rendered
 * through one of two effect back ends, and is wrapped in a group clipped by its own paths moved
 * back by the offset. The color's alpha is applied once to the combined result.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.GroupShapeFlattener;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import java.util.Collection;

final class EffectsRenderer2 extends DrawingRenderer
{
	private TextStyle textStyle;

	EffectsRenderer2(TextStyle textStyle, RenderContext3 context)
	{
		super(context);
		this.textStyle = textStyle;
	}

	@Override
	public final ShapeResult prepareContext(ShapeResult scope) throws Exception
	{
		// The resolved color supplies the effect color and the alpha applied at the end.
		ColorValue2 color = textStyle.getCurve().resolveColor(getContext().getThemeProvider(), null);
		ShapeFormat2 groupShapeForm = new ShapeFormat2(textStyle, getContext().getThemeProvider());
		if (getContext().isExtraFlag())
		{
			// The pixel offsets are packed into one long for the size-based renderer, which then
			// handles the whole scope and skips the per-shape steps below.
			long size = MapUtil.makeLong(toPixels(groupShapeForm.getDx(0)), toPixels(groupShapeForm.getDy(0)));
			return StyleResolver2.renderWithSize(getContext(), renderDefault(scope), toPixels(textStyle.getAlpha()), color, isDmlRenderingDisabled(), size);
		}

		GroupShapeFlattener groupShape = new GroupShapeFlattener(groupShapeForm);
		// Each flattened node is rendered and clipped separately and then added to one result.
		Collection<ShapeNode> shapes = groupShape.flatten(scope, false);

		Matrix3 transform = new Matrix3();
		transform.translate((float)groupShapeForm.getDx(0), (float)groupShapeForm.getDy(0), 0);
		RectF shapeRect = getGraphics().getBounds((ShapeElement2)scope);
		// The bounds cover the shape at both its original and its offset position, e.g. rect
		// (0,0,10,10) with offset (5,3) gives (0,0,15,13).
		shapeRect = RectF.union(shapeRect, transform.transformRect(shapeRect));

		// grow the rect by the effect radius on every side
		if (getContext().getDmlEffectsRenderingMode() == 2)
		{
			// Mode 2 grows the bounds by the radius on each side, e.g. radius 2 turns (0,0,15,13)
			// into (-2,-2,19,17).
			float blur = (float)textStyle.getAlpha();
			shapeRect = new RectF(shapeRect.getX() - blur, shapeRect.getY() - blur, shapeRect.getWidth() + 2 * blur,
				shapeRect.getHeight() + 2 * blur);
		}

		// The alpha is read before the opaque copy is made, so it can be applied once to the whole
		// result rather than to each shape.
		int effectAlpha = color.getAlpha();
		ColorValue2 effectColor = new ColorValue2(255, color);
		ShapeResult resultScope = new ShapeResult();
		for (ShapeNode resultShape : shapes)
		{
			// This runs before the bounds path is appended, so the clip holds only the shape's own
			// paths, shifted by the inverse offset, e.g. offset (5,3) moves them by (-5,-3).
			ColumnCollection hatchGroup = buildClipGroup(resultShape, transform);
			// add the bounds rect as an extra path of the shape
			Path2 clipPath = Path2.fromRect(shapeRect);
			ListUtil.add(resultShape.getGeometry().getPaths(), clipPath);
			ShapeResult resultScopeElement = null;
			resultShape.getGeometry().setMode(0);
			// Mode 0 uses StyleResolver2's shape effect; any other mode fills the node with the
			// solid color and runs it through a DmlEffectsRenderer.
			if (getContext().getDmlEffectsRenderingMode() == 0)
			{
				resultScopeElement = StyleResolver2.renderShapeEffect(resultShape, textStyle.getAlpha(), effectColor, getContext().getDpi(),
					true, getContext().getDocument());
			}
			else
			{
				resultShape.setFill(new SolidFill2(effectColor));
				ShapeResult footnoteLayout = new ShapeResult();
				footnoteLayout.add(resultShape);
				PropertyHolder shapeProperties = new PropertyHolder();
				// The style's getAlpha value is used as the effect radius, converted to pixels.
				shapeProperties.setRadius(toPixels(textStyle.getAlpha()));
				shapeProperties.setColor(new ColorValue2(1, effectColor));
				DmlEffectsRenderer dmlEffectsRenderer = new DmlEffectsRenderer(shapeProperties, getContext());
				resultScopeElement = dmlEffectsRenderer.prepareContext(footnoteLayout);
			}
			ShapeResult groupResult = new ShapeResult();
			// Each node's rendered effect is wrapped in its own group carrying that node's clip.
			groupResult.setClip(hatchGroup);
			groupResult.add(resultScopeElement);
			resultScope.add(groupResult);
		}
		// An alpha of 255 returns the result unchanged; any other alpha goes through
		// StyleResolver2.applyAlpha.
		return effectAlpha == 255 ? resultScope : StyleResolver2.applyAlpha(resultScope, effectAlpha, getContext().getDpi(),
			getContext().getDocument());
	}

	/**
	 * The paths are deep-copied before the inverse transform, so the node's own geometry is not
	 * moved.
	 */
	private static ColumnCollection buildClipGroup(ShapeNode resultShape, Matrix3 transform)
	{
		Matrix3 inverseTransform = transform.getInverse();
		ColumnCollection hatchGroup = new ColumnCollection();
		for (int i = 0; i < resultShape.getGeometry().getCount(); i++)
		{
			Path2 graphicsPathGroupPart = ((Path2)resultShape.getGeometry().getPaths().get(i)).deepCopy();
			graphicsPathGroupPart.transform(inverseTransform);
			ListUtil.add(hatchGroup.getPaths(), graphicsPathGroupPart);
		}
		return hatchGroup;
	}
}
