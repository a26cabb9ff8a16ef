/*
 * The header and footer manager for a layout slide. It pushes each visibility or text change to
 * the layout itself and then to every slide depending on it, and applies header/footer settings up
 * to the layout's master.
 */
package com.belvovio.editor.internal.presentation;

public final class LayoutSlideHeaderFooterManager
	extends BaseSlideHeaderFooterManager
	implements ILayoutSlideHeaderFooterManager
{
	private final LayoutSlide layoutSlide;

	@Override
	public final void setFooterAndChildFootersVisibility(boolean isVisible)
	{
		applyVisibility((byte) 6, isVisible);
	}

	@Override
	public final void setSlideNumberAndChildSlideNumbersVisibility(boolean isVisible)
	{
		applyVisibility((byte) 5, isVisible);
	}

	@Override
	public final void setDateTimeAndChildDateTimesVisibility(boolean isVisible)
	{
		applyVisibility((byte) 4, isVisible);
	}

	@Override
	public final void setFooterAndChildFootersText(String text)
	{
		applyText((byte) 6, text, false);
	}

	@Override
	public final void setDateTimeAndChildDateTimesText(String text)
	{
		applyText((byte) 4, text, true);
	}

	@Override
	void applyHeaderFooter(byte phType)
	{
		applyToMaster(getHeaderFooterOwner(), (MasterSlide)layoutSlide.getMasterSlide(), phType);
	}

	/**
	 * Sets this layout first, then each depending slide. Their managers must be
	 * SlideHeaderFooterManager instances, or the cast fails.
	 */
	final void applyVisibility(byte phType, boolean isVisible)
	{
		setVisibility(phType, isVisible);
		for (ISlide depSlide : layoutSlide.getDependingSlides())
		{
			((SlideHeaderFooterManager)depSlide.getHeaderFooterManager())
				.setVisibility(phType, isVisible);
		}

	}

	/**
	 * Uses the same propagation as applyVisibility. isRequired is passed through unchanged and is
	 * true here only from the date-time setter.
	 */
	final void applyText(byte phType, String text, boolean isRequired)
	{
		setText(phType, text, isRequired);
		for (ISlide depSlide : layoutSlide.getDependingSlides())
		{
			((SlideHeaderFooterManager)depSlide.getHeaderFooterManager())
				.setText(phType, text, isRequired);
		}

	}

	LayoutSlideHeaderFooterManager(LayoutSlide owner)
	{
		super(owner);
		layoutSlide = owner;
	}
}
