package com.belvovio.editor.internal.presentation;

/**
 Represents a shape for summary zoom.
*/
public class SummaryZoomFrame  extends GraphicalObject implements ISummaryZoomFrame
{
	/**
	 Gets the picture fill format.
	*/

	private PictureFillFormat pictureFill;
	/**
	 * The picture fill is created in the constructor, so it is never null once the frame exists.
	 */
	final PictureFillFormat getPictureFill()
	{
		return pictureFill;
	}
	private void setPictureFill(PictureFillFormat value)
	{
		pictureFill = value;
	}

	private int layout;
	/**
	 Gets the layout of the summary zoom frame.
	 
	 @return The layout.
	*/
	@Override
	public final int getLayout()
	{
		return layout;
	}
	final void setLayout(int value)
	{
		layout = value;
	}

	/**
	 Collection of
	 {@link ISummaryZoomSection}
	 objects of this summary zoom.
	 */

	private ISummaryZoomSectionCollection summaryZoomSections = new SummaryZoomSectionCollection(this);
	@Override
	public final ISummaryZoomSectionCollection  getSummaryZoomCollection()
	{
		return summaryZoomSections;
	}

	/**
	 * The picture fill and line format are set up before create receives the renderer, so the
	 * renderer is built after both exist.
	 */
	SummaryZoomFrame(ShapeCollection keyShape)
	{
		super(keyShape);

		setPictureFill(new PictureFillFormat(this));
		getPictureFill().setPictureFillMode(1);

		lineFormat = new LineFormat(this);

		create(new SummaryZoomFrameRenderer(this));
	}
}
