/*
 * Holds z-order, overlap, wrap distance, horizontal-rule flag and a frame for a floating shape,
 * and builds equals and the appended hash fields from those same five values. The static block
 * reads the defaults from ShapeProperties4 by key and builds one shared default frame, and the
 * field initializers start each instance from those defaults. When the frame is null, getFrame
 * creates one from the default frame's settings. Every setter calls checkMutable before it writes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 *  Represents visual properties of floating shapes
 */
final class FloatingShapeProperties extends CachedHashable
{
	/**
	 * Shared frame template, set in the static block to wrap type 3, zero top and bottom
	 * distances, relative height 2, alignments 0, horizontal relation 2 and overlap allowed.
	 */
	static FloatingShapeProperties2 defaultFrame;
	/**
	 * These initializers read static defaults, and the static block has set them before any
	 * instance exists.
	 */
	private int zOrder = FloatingShapeProperties.defaultZOrder;
	private boolean allowOverlap = FloatingShapeProperties.defaultAllowOverlap;
	private int wrapDistance = FloatingShapeProperties.defaultWrapDistance;
	private FloatingShapeProperties2 frame = FloatingShapeProperties.defaultFrame;
	private boolean horizontalRule = FloatingShapeProperties.defaultHorizontalRule;

	private static boolean defaultHorizontalRule;
	private static int defaultZOrder;
	private static boolean defaultAllowOverlap;
	private static int defaultWrapDistance;


	static 
	{
		// Defaults are looked up by shape property key
		defaultAllowOverlap = (Boolean)ShapeProperties4.getDefaultValue(944);
		defaultWrapDistance = (Integer)ShapeProperties4.getDefaultValue(136);

		// Example: depth 1, relative order 5 and a false flag give 0 + 5 + 1 = 6.
		defaultZOrder = FloatingShapeProperties.computeZOrder(
			(Integer)ShapeProperties4.getDefaultValue(4097),
			(Integer)ShapeProperties4.getDefaultValue(4154),
			(Boolean)ShapeProperties4.getDefaultValue(954));
		defaultAllowOverlap = (Boolean)ShapeProperties4.getDefaultValue(944);
		defaultWrapDistance = (Integer)ShapeProperties4.getDefaultValue(136);
		defaultHorizontalRule = (Boolean)ShapeProperties4.getDefaultValue(948);

		defaultFrame = new FloatingShapeProperties2(null, false);

		defaultFrame.setWrapType(3);
		defaultFrame.setDistanceTop(MapUtil.toEmu(0d));
		defaultFrame.setDistanceBottom(MapUtil.toEmu(0d));
		defaultFrame.setRelativeHeight(2);

		defaultFrame.setHorizontalAlignment(0);
		defaultFrame.setVerticalAlignment(0);

		defaultFrame.setHorizontalRelation(2);
		defaultFrame.setAllowOverlap(true);

		// Runs after all setters, so the hash covers the final settings.
		defaultFrame.computeHashOnce();
	}



	FloatingShapeProperties(ClonedObjectMaps maps)
	{
		super(maps);
	}

	@Override final boolean isFrozen()
	{
		return true;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (super.hashEquals(obj))
		{
			// The cast comes after the base class's hashEquals check.
			FloatingShapeProperties td = (FloatingShapeProperties)obj;

			return 
				(this.zOrder == td.zOrder)
				&& (this.allowOverlap == td.allowOverlap)
				&& (this.wrapDistance == td.wrapDistance)
				&& (this.horizontalRule == td.horizontalRule)
				&& (MapUtil.equalsValues(getFrame(), td.getFrame()));
		}

		return false;
	}

	@Override
	protected final void appendFields()
	{
		// Appends the same five values that equals compares, in a fixed order.
		appendInt(this.zOrder);
		appendBoolean(this.allowOverlap);
		appendInt(this.wrapDistance);
		appendBoolean(this.horizontalRule);
		appendObject(getFrame());
	}


	/**
	 * Order of rendering 
	 */
	final int getZOrder()
	{
		return this.zOrder;
	}

	final void setZOrder(int value)
	{
		checkMutable();
		this.zOrder = value;
	}

	final boolean isAllowOverlap()
	{
		return this.allowOverlap;
	}

	final void setAllowOverlap(boolean value)
	{
		checkMutable();
		this.allowOverlap = value;
	}

	final int getWrapDistance()
	{
		return this.wrapDistance;
	}

	final void setWrapDistance(int value)
	{
		checkMutable();
		this.wrapDistance = value;
	}

	final FloatingShapeProperties2 getFrame()
	{
		// The field starts as defaultFrame, so this branch runs only when frame is null, for
		// example after setFrame(null). The new frame is owned by getOwner() and copies seven
		// settings from defaultFrame.
		if (this.frame == null)
		{
			this.frame = new FloatingShapeProperties2(getOwner(), false);
			this.frame.setWrapType(defaultFrame.getWrapType());
			this.frame.setDistanceTop(defaultFrame.getDistanceTop());
			this.frame.setDistanceBottom(defaultFrame.getDistanceBottom());
			this.frame.setRelativeHeight(defaultFrame.getRelativeHeight());

			this.frame.setHorizontalAlignment(defaultFrame.getHorizontalAlignment());
			this.frame.setVerticalAlignment(defaultFrame.getVerticalAlignment());
			this.frame.setHorizontalRelation(defaultFrame.getHorizontalRelation());
		}

		return this.frame;
	}

	final void setFrame(FloatingShapeProperties2 value)
	{
		checkMutable();
		this.frame = value;
	}

	final boolean isHorizontalRule()
	{
		return this.horizontalRule;
	}

	final void setHorizontalRule(boolean value)
	{
		checkMutable();
		this.horizontalRule = value;
	}

	static FloatingShapeProperties normalize(FloatingShapeProperties value)
	{
		if (value.getOwner() == null)
		{
			return value;
		}
		else
		{
			FloatingShapeProperties td = value;
			return value;
		}
	}

	static int computeZOrder(int depth, int relativeZOrder, boolean fake)
	{
		// Depth 0 always gives 0. Otherwise the relative order is clamped at 0, one is added, and
		// the result is shifted by Integer.MIN_VALUE when fake is true. Example: depth 2, relative
		// -3 and fake true give MIN_VALUE + 0 + 1 = -2147483647.
		if (depth == 0)
		{
			return 0;
		}
		return (fake ? Integer.MIN_VALUE : 0x00000000) + Math.max(0, relativeZOrder) + 1;
	}
}
