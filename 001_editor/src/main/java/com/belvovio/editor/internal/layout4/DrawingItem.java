package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.RenderContext2;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

/**
 * The drawing item.
 */
final class DrawingItem
{
	/**
	 * The element.
	 */
	private ShapeElement2 element;

	/**
	 * Shape ID.
	 */
	private long shapeId;

	/**
	 * Drawing visibility.
	 */
	private boolean visible;

	/**
	 * Shape render context.
	 */
	private RenderContext2 renderContext;

	/**
	 * Initializes new instance of {@link DrawingItem}.
	 * 
	 * @param element
	 *            The element.
	 * @param shapeId
	 *            The shape id.
	 * @param visible
	 *            Drawing visibility.
	 * 
	 * @param renderContext
	 *            Shape render context.
	 */
	DrawingItem(
			final ShapeElement2 element,
			final long shapeId,
			final boolean visible,
			final RenderContext2 renderContext)
	{
		this.element = element;
		this.shapeId = shapeId;
		this.visible = visible;
		this.renderContext = renderContext;
	}

	/**
	 * Render the drawing item to the destination stream.
	 * 
	 * @param destination
	 *            Destination stream.
	 * @param loadFormat
	 *            Load format.
	 */
	final void render(final DataStream destination, final int loadFormat) throws Exception
	{
		ImageSaveOptions options = new ImageSaveOptions(FileFormatUtil.toFileFormat(loadFormat));
		options.setUseGdiEmfRenderer(false);
		options.setUseAntiAliasing(true);
		options.setResolution(72f);
		options.setOptimizeOutput2(false);

		// Save shape in the destination
		ImageSaveWriter.save(this.element, this.shapeId, destination, options, this.renderContext);
	}

	/**
	 * Gets shape Id.
	 * 
	 * @return The shape id.
	 */
	final long getShapeId()
	{
		return this.shapeId;
	}

	/**
	 * Gets shape element.
	 * 
	 * @return The element.
	 */
	final ShapeElement2 getElement()
	{
		return this.element;
	}

	/**
	 * Gets shape visibility.
	 * 
	 * @return The visibility.
	 */
	final boolean isVisible()
	{
		return this.visible;
	}
}
