package com.belvovio.editor.internal.presentation;

/**
 * Implementation of ILegendEntryProperties interface.
 */
public class LegendEntryProperties implements ILegendEntryProperties, ParentProvider
{
	/**
	 * The chart, slide and presentation are all found by walking up from this parent.
	 */
	private ParentProvider parent;
	private IPresentationComponent presentationComponent;
	private ISlideComponent slideComponent;
	private Chart chart;
	private ExtensionDataHolder extensions =
			new ExtensionDataHolder();
	private ChartTextFormat textFormat;
	private boolean hide;

	/**
	 * Gets text formatting properties of the Legend Entry.
	 */
	@Override
	public final IChartTextFormat getTextFormat()
	{
		// Created on first access with this entry as its parent, then reused.
		if (textFormat == null)
			textFormat = new ChartTextFormat(this);

		return textFormat;
	}

	/**
	 * Returns true if the legend entry is hidden.
	 */
	@Override
	public final boolean getHide()
	{
		return hide;
	}

	/**
	 * Set true to hide the legend entry.
	 */
	@Override
	public final void setHide(boolean value)
	{
		hide = value;
	}

	/**
	 * Gets the immediate parent of the object.
	 */
	@Override
	public final ParentProvider getParent_Immediate()
	{
		return parent;
	}

	final IPresentationComponent getPresentationComponent()
	{
		if (presentationComponent == null)
		{
			// The one-element array acts as an out parameter for findAncestor. A found ancestor is
			// cached; a null result is not, so the search runs again on later calls.
			IPresentationComponent[] tempVar = new IPresentationComponent[]{ presentationComponent };
			AncestorFinder.findAncestor(IPresentationComponent.class, parent, tempVar);
			presentationComponent = tempVar[0];
		}

		return presentationComponent;
	}

	final ISlideComponent getSlideComponent()
	{
		if (slideComponent == null)
		{
			ISlideComponent[] tempVar = new ISlideComponent[]{ slideComponent };
			AncestorFinder.findAncestor(ISlideComponent.class, parent, tempVar);
			slideComponent = tempVar[0];
		}
		return slideComponent;
	}

	/**
	 * Gets chart.
	 */
	@Override
	public final IChart getChart()
	{
		if (chart == null)
		{
			Chart[] tempVar = new Chart[]{ chart };
			AncestorFinder.findAncestor(Chart.class, parent, tempVar);
			chart = tempVar[0];
		}

		return chart;
	}

	/**
	 * Gets slide that contains shape.
	 */
	@Override
	public final IBaseSlide getSlide()
	{
		// Returns null when no slide component lies above this entry.
		return getSlideComponent() != null ? getSlideComponent().getSlide() : null;
	}

	/**
	 * Gets presentation that contains shape.
	 */
	@Override
	public final IPresentation getPresentation()
	{
		return getPresentationComponent() != null ? getPresentationComponent().getPresentation() : null;
	}

	/**
	 * Initializes a new instance of the <see cref="LegendEntryProperties"/> class.
	 * 
	 * @param parent
	 * 		The parent object.
	 */
	LegendEntryProperties(ParentProvider parent)
	{
		this.parent = parent;
	}

	final ExtensionDataHolder getExtensions()
	{
		return extensions;
	}
}
