package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.BitmapEncoder;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/// <summary>
/// Renders DrawingML effects of a shape into an image.
/// </summary>
final class DmlEffectsRenderer extends DrawingRenderer
{
	private PropertyHolder effectsSource;
	public DmlEffectsRenderer(PropertyHolder effectsSource, RenderContext3 context)
	{
		super(context);
		this.effectsSource = effectsSource;
	}

	@Override
	public final ShapeResult prepareContext(ShapeResult shape) throws Exception
	{
		// Mode 0 passes the shape through unchanged. Any other mode rasterizes it together with
		// its effects.
		if (getContext().getDmlEffectsRenderingMode() == 0)
		{
			return shape;
		}

		return applyEffects(shape);
	}

	/**
	 * Applies the effects to the shape content. 
	 * @param shape The content to which the effects are applied.
	 * @return The content with applied effects, or the given content when it has no area.
	 *
	 */
	private ShapeResult applyEffects(ShapeResult shape)
			throws Exception 
	{
		RectF bounds = getGraphics().getBounds((ShapeElement2) shape);
		// A shape with zero width or height has nothing to rasterize, so it is returned as is.
		if (NumberUtil.isZero(bounds.getWidth()) || NumberUtil.isZero(bounds.getHeight()))
		{
			return shape;
		}

		Bitmap2 source = new Bitmap2(renderDefault(shape));
		byte[] resultBytes;

		// The source bitmap is disposed even when rendering throws, and resultBytes is read only
		// after a successful render.
		try {
			BitmapEncoder encoder = new BitmapEncoder(source);
			AbstractVmlReader drawingEffectRenderer = NodeTypeChecker.createRenderer(effectsSource.getSettings(),
					getContext().getThemeProvider()); 
			drawingEffectRenderer.render(encoder, 6, null);
			resultBytes = encoder.getImageBytes();

		} finally { source.dispose(); }

		ImageInfo2 imageInfo = ImageUtil.readImageInfo(resultBytes);

		// Point sizes are divided by the scale factor to return to layout units. For example, 200
		// points at scale 2 gives 100.
		long newSize = UnitConverter.packSize((float) imageInfo.getWidthPoints() / getContext().getScaleFactor(),
				(float) imageInfo.getHeightPoints() / getContext().getScaleFactor());
		// The low 32 bits of the packed size hold the width.
		float xPos = bounds.getX() - (float) (Float.intBitsToFloat((int) newSize) - bounds.getWidth()) / 2f;
		// The rendered image can differ in size from the shape, so it is centered on the original
		// bounds. A width of 100 grown to 120 moves x left by 10.
		float yPos = bounds.getY() - (float) (UnitConverter.unpackHeight(newSize) - bounds.getHeight()) / 2f;

		ShapeResult result = new ShapeResult();
		// The result holds only the single image element and replaces the original shape content.
		result.addElement(new GlyphBox (PointFactory.packPoint(xPos, yPos), newSize, resultBytes));
		return result;
	}
}
