package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;

/**
 * Each of the four links is held by its own path in one slot's outline. Items added to a link
 * later therefore appear in that slot.
 */
final class ChainSwapper extends LazyStyleSlots
{
	ChainSwapper()
	{
		// Must run before any onStyleChanged call, which writes into all four links.
		initLinks();
	}

	@Override
	final void onStyleChanged(int styleId, Geometry style)
	{
		// copies the two entries of the style onto the two links affected by this id
		switch (styleId)
		{
			case 2:
			{
				thirdLink.getItems().addItem(style.getItems().getItem(0));
				thirdLink.getItems().addItem(style.getItems().getItem(1));

				fourthLink.getItems().addItem(style.getItems().getItem(0));
				fourthLink.getItems().addItem(style.getItems().getItem(1));
			}
			break;

			case 3:
			{
				thirdLink.getItems().addItem(style.getItems().getItem(1));
				thirdLink.getItems().addItem(style.getItems().getItem(0));

				secondLink.getItems().addItem(style.getItems().getItem(0));
				secondLink.getItems().addItem(style.getItems().getItem(1));
			}
			break;

			case 4:
			{
				secondLink.getItems().addItem(style.getItems().getItem(1));
				secondLink.getItems().addItem(style.getItems().getItem(0));

				firstLink.getItems().addItem(style.getItems().getItem(0));
				firstLink.getItems().addItem(style.getItems().getItem(1));
			}
			break;

			case 5:
			{
				firstLink.getItems().addItem(style.getItems().getItem(1));
				firstLink.getItems().addItem(style.getItems().getItem(0));

				fourthLink.getItems().addItem(style.getItems().getItem(1));
				fourthLink.getItems().addItem(style.getItems().getItem(0));
			}
			break;
		}
	}

	private void initLinks()
	{
		Path2 materalizedPath;

		firstLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), firstLink);
		ListUtil.add(getPrimarySlot().getOutline().getPaths(), materalizedPath);

		secondLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), secondLink);
		ListUtil.add(getSecondarySlot().getOutline().getPaths(), materalizedPath);

		thirdLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), thirdLink);
		ListUtil.add(getTertiarySlot().getOutline().getPaths(), materalizedPath);

		fourthLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), fourthLink);
		ListUtil.add(getQuaternarySlot().getOutline().getPaths(), materalizedPath);
	}

	private Geometry firstLink;
	private Geometry secondLink;
	private Geometry thirdLink;
	private Geometry fourthLink;
}
