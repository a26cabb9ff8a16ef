/*
 * Builds four point lists ("links") and keeps them in step with style changes. The constructor
 * wraps each link in its own new Path2 and adds that path to one of the four slots inherited from
 * LazyStyleSlots, so the slots share the same Geometry objects the fields hold. Each
 * onStyleChanged call appends points to two of the links, which become visible through those
 * slots.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Path2;

final class ChainSwapper extends LazyStyleSlots
{
	/**
	 * initLinks must run here: onStyleChanged reads all four fields and would fail on null links
	 * otherwise.
	 */
	ChainSwapper()
	{
		initLinks();
	}

	@Override
	final void onStyleChanged(int styleId, Geometry style)
	{
		// copies the two entries of the style onto the two links affected by this id
		switch (styleId)
		{
			// Each link is fed by two ids: third by 2 and 3, second by 3 and 4, first by 4 and 5,
			// fourth by 2 and 5. Where a link receives the points in reverse (get(1) then get(0)),
			// that is deliberate. Ids outside 2 to 5 change nothing, and the style must hold at
			// least two points.
			case 2:
			{
				thirdLink.getPoints().add(style.getPoints().get(0));
				thirdLink.getPoints().add(style.getPoints().get(1));

				fourthLink.getPoints().add(style.getPoints().get(0));
				fourthLink.getPoints().add(style.getPoints().get(1));
			}
			break;

			case 3:
			{
				thirdLink.getPoints().add(style.getPoints().get(1));
				thirdLink.getPoints().add(style.getPoints().get(0));

				secondLink.getPoints().add(style.getPoints().get(0));
				secondLink.getPoints().add(style.getPoints().get(1));
			}
			break;

			case 4:
			{
				secondLink.getPoints().add(style.getPoints().get(1));
				secondLink.getPoints().add(style.getPoints().get(0));

				firstLink.getPoints().add(style.getPoints().get(0));
				firstLink.getPoints().add(style.getPoints().get(1));
			}
			break;

			case 5:
			{
				firstLink.getPoints().add(style.getPoints().get(1));
				firstLink.getPoints().add(style.getPoints().get(0));

				fourthLink.getPoints().add(style.getPoints().get(1));
				fourthLink.getPoints().add(style.getPoints().get(0));
			}
			break;
		}
	}

	/**
	 * The fields are set before their paths are added, so each slot's path contains exactly the
	 * Geometry object that later receives points.
	 */
	private void initLinks()
	{
		Path2 materalizedPath;

		firstLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), firstLink);
		ListUtil.add(getPrimarySlot().getPaths(), materalizedPath);

		secondLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), secondLink);
		ListUtil.add(getSecondarySlot().getPaths(), materalizedPath);

		thirdLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), thirdLink);
		ListUtil.add(getTertiarySlot().getPaths(), materalizedPath);

		fourthLink = new Geometry();
		ListUtil.add((materalizedPath = new Path2()).getSegments(), fourthLink);
		ListUtil.add(getQuaternarySlot().getPaths(), materalizedPath);
	}

	private Geometry firstLink;
	private Geometry secondLink;
	private Geometry thirdLink;
	private Geometry fourthLink;
}
