package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Renders a chart shape by setting up the appropriate chart layout and drawing the backdrop if present.
 */
final class ChartShapeRenderer2 extends ShapeRenderer2
{
	public ChartShapeRenderer2(Chart chartFrame)
	{
		super(chartFrame);
	}

	/**
	 * Retrieves the chart frame associated with this renderer.
	 *
	 * @return The chart frame.
	 */
	public final Chart measureShape()
	{
		return (Chart)super.getShape();
	}

	/**
	 * Updates the layout of the chart frame.
	 */
	public final void updateLayout()
	{
		syncWithFrame();
	}

	/**
	 * Renders the chart shape onto the specified render context using the provided slide context.
	 *
	 * @param renderContext The context used for rendering the shape.
	 * @param slideContext The context of the slide containing the shape.
	 * @param token An interruption token that can be used to cancel the rendering process.
	 */
	@Override
	void renderTo(RenderContext3 renderContext, SlideRenderContext slideContext, InterruptionToken token)
	{
		// A hidden chart returns before any transform is pushed, so it leaves the render context
		// untouched.
		if (getShape().getHidden())
		{
			return;
		}

		token.throwIfInterruptionRequested();

		ChartLayout layout = new ChartLayout(measureShape(),renderContext, slideContext);
		ShapeFrame frame = getFrame3();

		float x = frame.getX();
		float y = frame.getY();
		float w = frame.getWidth();
		float h = frame.getHeight();
		// A NaN coordinate or size means the frame has no position. These early returns all come
		// before pushTransform, so no pop is owed.
		if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y) || SingleUtils.isNaN(w) || SingleUtils.isNaN(h))
		{
			return;
		}

		// Skip a shape without size
		if (frame.getWidth() == 0 && frame.getHeight() == 0)
		{
			return;
		}

		// A flipped axis is scaled by -1 and shifted by twice the centre, which mirrors it about
		// the frame centre. For example, with centerX 50, x=0 maps to 100 and x=100 maps to 0.
		Matrix2 transform = new Matrix2(
				frame.getFlipH() == (byte)1 ? -1 : 1, 0,
				0, frame.getFlipV() == (byte)1 ? -1 : 1,
				frame.getFlipH() == (byte)1 ? frame.getCenterX() * 2 : 0,
				frame.getFlipV() == (byte)1 ? frame.getCenterY() * 2 : 0);

		// If rotation is not empty
		if (!SingleUtils.isNaN(frame.getRotation()))
		{
			// One flip reverses the direction of turning, so the angle is negated. When both axes
			// flip, the effects cancel and the angle is kept.
			transform.rotateAt(
					(frame.getFlipH() == (byte)1 ^ frame.getFlipV() == (byte)1 ? -frame.getRotation() : frame.getRotation()),
					new PointF2(frame.getCenterX(), frame.getCenterY()), 0);
		}

		// Set transform
		renderContext.pushTransform(transform);

		if (measureShape().is2DChart())
		{
			if (layout.getAllSeries().size() != 0)
			{
				ChartLayoutManager chartLayoutManager = new ChartLayoutManager(layout);
				chartLayoutManager.layout();

			}
		}
		else if (measureShape().getType() == (byte)81)
		{
			// If there is no alternate shape, nothing is drawn for this type, but the backdrop
			// below is still rendered.
			if (getShape().getAlternateShape() != null)
			{
				getShape().getAlternateShape().getRenderer().renderTo(renderContext, slideContext, token);
			}
		}
		else if (ChartTypeCharacterizer.is3DChart(measureShape().getType()))
		{
			// 3D Charts
			if (ChartCheck.isLabelOnlyChart(measureShape()))
			{
				LabelDrawer.draw(layout);
			}
			else
			{
				ChartElementLayout3.drawChart(layout);
			}
		}
		else
		{
			throw new NotImplementedException("Chart type is not supported for rendering");
		}

		// The backdrop is drawn after the chart content, under the same transform, and before that
		// transform is popped.
		renderBackdrop(renderContext, slideContext, token);
		renderContext.popTransform();
	}

	/**
	 * Renders the backdrop of the chart frame if present.
	 *
	 * @param renderer The context used for rendering the backdrop.
	 * @param slideContext The context of the slide containing the backdrop.
	 * @param token An interruption token that can be used to cancel the rendering process.
	 */
	private void renderBackdrop(RenderContext3 renderer, SlideRenderContext slideContext, InterruptionToken token)
	{
		if (this.measureShape().getBackdrop() != null)
		{
			syncWithFrame();

			PathTransformState restoreState = new PathTransformState();
			// The single-element array lets applyTransform and restoreWrapper replace the render
			// context. The reference is read back after each call.
			RenderContext3[] tmpRenderer = new RenderContext3[]{renderer};
			restoreState.applyTransform(tmpRenderer, ((ShapeFrame)getShape().getFrame()).getBounds().copyRect());
			renderer = tmpRenderer[0];

			this.measureShape().getBackdrop().getRenderer().renderTo(renderer, slideContext, token);

			tmpRenderer[0] = renderer;
			restoreState.restoreWrapper(tmpRenderer);
			renderer = tmpRenderer[0];
		}
	}

	/**
	 * Synchronizes the position and size of the chart frame with the backdrop.
	 */
	private void syncWithFrame()
	{
		// This needs a non-null backdrop. It copies the shape's position, size, rotation and
		// alignments onto the backdrop's layout data.
		ElementLayoutData3 chartGeometry = getShape().getLayoutData();
		ElementLayoutData3 scenePlot = measureShape().getBackdrop().getLayoutData();
		scenePlot.copyPositionTo(new PointD2(getShape().getX(), getShape().getY()));
		measureShape().getBackdrop().setSize(getShape().getWidth(), getShape().getHeight());
		scenePlot.setValues(chartGeometry.getRotation(), chartGeometry.getHorizontalAlignment(), chartGeometry.getVerticalAlignment());
	}
}
