/*
 * A drawing shape that holds one Timeline, set when it is built. A copy first copies the base
 * shape, then builds a new Timeline owned by this worksheet's collection, fills it from the source
 * timeline and registers it there. wrapTimeline returns a view of the held timeline, or null if
 * there is none.
 */
package com.belvovio.editor.internal.c.a.c;

public class TimelineShape extends Shape
{
	/**
	 * The timeline.
	 */
	private Timeline timeline;

	/**
	 * Creates a timeline shape in the given shape collection.
	 * 
	 * @param shColl
	 * @param timeline
	 */
	TimelineShape(ShapeCollection shColl, Timeline timeline)
	{
		super(shColl, 35, shColl);

		this.timeline = timeline;
	}

	/**
	 * Gets the timeline.
	 */
	Timeline getTimeline()
	{
		return this.timeline;
	}

	void copyTimelineShape(TimelineShape fromTimelineShape, CopyOptions options) throws Exception
	{
		// With no source timeline, even the base shape is left uncopied.
		if (fromTimelineShape == null || (fromTimelineShape.getTimeline() == null))
		{
			return;
		}

		super.copyFrom(fromTimelineShape, options);

		Timeline toTimeline = new Timeline(this.getParentCollection().getWorksheet().getTimelineCollection(), this);

		toTimeline.copyFrom(fromTimelineShape.getTimeline(), options);

		this.timeline = toTimeline;
		this.getParentCollection().getWorksheet().timelines.addTimeline(toTimeline);
	}

	TimelineView wrapTimeline()
	{
		Timeline tl = this.getTimeline();
		if (tl == null)
		{
			return null;
		}
		TimelineView returnValue = new TimelineView(tl);
		return returnValue;
	}

}
