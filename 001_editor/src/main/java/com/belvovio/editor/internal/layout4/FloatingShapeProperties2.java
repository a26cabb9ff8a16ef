/*
 * Holds the margins, position, anchor, alignment, wrap and orientation codes of a floating shape
 * as a hashable value object, and every setter first calls checkMutable. equals and appendFields
 * cover the same sixteen fields in the same order, so equal instances feed identical data into the
 * cached hash. resolveOrDefault replaces an instance with a shared default or with the single
 * equal instance kept in its owner's textMap. getFloatingProperties fetches the properties from
 * several kinds of layout node, and the static helpers turn the int codes into yes/no answers and
 * offsets.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Holds information about positioning of a floating shape.
 */
final class FloatingShapeProperties2 extends CachedHashable
{		
	// The margins around the drawing object.
	private int distanceTop;
	private int distanceBottom;
	private int distanceLeft;
	private int distanceRight;
	
	private int horizontalPosition;
	private int verticalPosition;
	private int horizontalAnchor;
	private int verticalAnchor;
	private int horizontalRelation;
	private int verticalAlignment;
	private int relativeHeight;
	private int horizontalAlignment;
	
	/**
	 * hasWrap treats only 0 as no wrap, while isTextWrapType counts 1, 2, 4 and 5 as wrapping
	 * text.
	 */
	private int wrapType;
	private int orientation;
	private boolean allowOverlap;
	
	// Indicates what side of the paragraph text should wrap.
	private int wrapSide;

	/**
	 * With copy set, the hash is computed once at construction from the fields as they stand at
	 * that moment.
	 */
	FloatingShapeProperties2(ClonedObjectMaps maps, boolean copy)
	{
		super(maps);
		if (copy)
			computeHashOnce();
	}
	
	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this) return true; // short-cut
		// Objects rejected by hashEquals return false before the cast, so only those it accepts
		// reach the field-by-field comparison.
		if (!hashEquals(obj))
			return false;
		FloatingShapeProperties2 copy = (FloatingShapeProperties2)obj;
		return
			distanceTop == copy.distanceTop &&
			distanceBottom == copy.distanceBottom && 
			distanceLeft == copy.distanceLeft && 
			distanceRight == copy.distanceRight &&
			horizontalPosition == copy.horizontalPosition &&
			verticalPosition == copy.verticalPosition &&
			horizontalAnchor == copy.horizontalAnchor &&
			verticalAnchor == copy.verticalAnchor &&
			horizontalAlignment == copy.horizontalAlignment &&
			relativeHeight == copy.relativeHeight &&
			verticalAlignment == copy.verticalAlignment &&
			horizontalRelation == copy.horizontalRelation &&
			wrapType == copy.wrapType && 
			orientation == copy.orientation &&
			allowOverlap == copy.allowOverlap &&
			wrapSide == copy.wrapSide;
	}

	/**
	 * Any field added to the class must be appended here and compared in equals, or equal objects
	 * could hash differently.
	 */
	@Override
	protected final void appendFields()
	{
		appendInt(distanceTop);
		appendInt(distanceBottom);
		appendInt(distanceLeft);
		appendInt(distanceRight);
		appendInt(horizontalPosition);
		appendInt(verticalPosition);
		appendInt(horizontalAnchor);
		appendInt(verticalAnchor);
		appendInt(horizontalAlignment);
		appendInt(relativeHeight);
		appendInt(verticalAlignment);
		appendInt(horizontalRelation);
		appendInt(wrapType);
		appendInt(orientation);
		appendBoolean(allowOverlap);
		appendInt(wrapSide);
	}
	
	final int getDistanceTop()
	{
		return distanceTop;
	}
	
	/**
	 * Each setter calls checkMutable before it writes, and the getters read the fields directly.
	 */
	final void setDistanceTop(int value)
	{
		checkMutable();
		distanceTop = value;
	}
	
	final int getDistanceBottom()
	{
		return distanceBottom;
	}
	
	final void setDistanceBottom(int value)
	{
		checkMutable();
		distanceBottom = value; 
	}
	
	final int getDistanceLeft()
	{
		return distanceLeft;
	}
	
	final void setDistanceLeft(int value)
	{
		checkMutable();
		distanceLeft = value;
	}
	
	final int getDistanceRight()
	{
		return distanceRight;
	}
	
	final void setDistanceRight(int value)
	{
		checkMutable();
		distanceRight = value;
	}
	
	final int getHorizontalPosition()
	{
		return horizontalPosition;
	}
	
	final void setHorizontalPosition(int value)
	{
		checkMutable();
		horizontalPosition = value;
	}
	
	final int getVerticalPosition()
	{
		return verticalPosition;
	}
	
	final void setVerticalPosition(int value)
	{
		checkMutable();
		verticalPosition = value;
	}
	
	final int getHorizontalAnchor()
	{
		return horizontalAnchor;
	}
	
	final void setHorizontalAnchor(int value)
	{
		checkMutable();
		horizontalAnchor = value;
	}
	
	final int getVerticalAnchor()
	{
		return verticalAnchor;
	}
	
	final void setVerticalAnchor(int value)
	{
		checkMutable();
		verticalAnchor = value;
	}
	
	final int getWrapSide()
	{
		return wrapSide;
	}
	
	final void setWrapSide(int value)
	{
		checkMutable();
		wrapSide = value;
	}
	
	final int getWrapType()
	{
		return wrapType;
	}
	
	final void setWrapType(int value)
	{
		checkMutable();
		wrapType = value;
	}
	
	/**
	 * True only for wrap types 4 and 5, both of which isTextWrapType also counts as wrapping text.
	 */
	final boolean isWrapThroughOrTight()
	{
		return wrapType == 4 || wrapType == 5;
	}
	
	final int getHorizontalAlignment()
	{
		return horizontalAlignment;
	}
	
	final void setHorizontalAlignment(int value)
	{
		checkMutable();
		horizontalAlignment = value;
	}
	
	final int getRelativeHeight()
	{
		return relativeHeight;
	}
	
	final void setRelativeHeight(int value)
	{
		checkMutable();
		relativeHeight = value;
	}
	
	final int getVerticalAlignment()
	{
		return verticalAlignment;
	}

	final void setVerticalAlignment(int value)
	{
		checkMutable();
		verticalAlignment = value;
	}
	
	/**
	 * Only the codes 1 to 5 count as an alignment. -1, 0 and any other value give false.
	 */
	final boolean hasVerticalAlignment()
	{
		switch (verticalAlignment)
		{
			case -1:
			case 0:
				return false;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				return true;
			default:
				return false;
		}
	}
	
	final int getHorizontalRelation()
	{
		return horizontalRelation;
	}

	final void setHorizontalRelation(int value)
	{
		checkMutable();
		horizontalRelation = value;
	}
	
	/**
	 * True only for relation codes 2 and 3.
	 */
	final boolean isHorizontalRelationAbsolute()
	{
		switch (horizontalRelation)
		{
			case 2:
			case 3:
				return true;
			default:
				return false;
		}
	}
	
	final int getOrientation()
	{
		return orientation;
	}
	
	final void setOrientation(int value)
	{
		checkMutable();
		orientation = value;
	}
	
	final boolean getAllowOverlap()
	{
		return allowOverlap;
	}
	
	final void setAllowOverlap(boolean value)
	{
		checkMutable();
		allowOverlap = value;
	}
	
	/**
	 * Wrap type 3 counts as a wrap here but not in wrapsText, because isTextWrapType returns false
	 * for 3.
	 */
	final boolean hasWrap()
	{
		return wrapType != 0;
	}
	
	final boolean wrapsText()
	{
		return isTextWrapType(wrapType);
	}
	
	/**
	 * True only for orientation codes 1, 3 and 5.
	 */
	final boolean isVerticalOrientation()
	{
		switch (orientation)
		{
			case 1:
			case 3:
			case 5:
				return true;
			default:
				return false;
		}
	}
	
	static FloatingShapeProperties2 resolveOrDefault(FloatingShapeProperties2 properties)
	{
		// A null argument becomes a fresh instance built with no maps and a precomputed hash,
		// which then passes through the checks below.
		if (properties == null)
			properties = new FloatingShapeProperties2(null, true);
		
		// A new, unattached instance is always unique.
		if (properties.getOwner() == null)
			return properties;
		
		// The properties are frozen, and so they should already be in the table.
		if (properties.isFrozen())
			return properties;
		
		// Do not save these properties since they are always the same.
		if (properties.equals(ContainerProperties.defaultFloaterProperties))
			return ContainerProperties.defaultFloaterProperties;
		// The three shared defaults are compared in order, and the first one that is equal is
		// returned in place of the argument.
		if (properties.equals(FrameFormat3.defaultTemplate))
			return FrameFormat3.defaultTemplate;
		if (properties.equals(FloatingShapeProperties.defaultFrame))
			return FloatingShapeProperties.defaultFrame;

		// Find the unique properties.
		FloatingShapeProperties2 actual;
		// The owner's textMap interns the value. An equal instance already stored is returned;
		// otherwise this instance is stored as both key and value, so later equal calls get this
		// same object.
		if ((actual = MapUtil.getValue(properties.getOwner().textMap, properties)) == null)
		{
			actual = properties;
			MapUtil.putValue(properties.getOwner().textMap, properties, actual);
		}
		return actual;
	}
	
	/**
	 * Computes the amount to shift the frame by along the axis,
	 * given the size and the alignment of the frame,
	 * in the horizontal or vertical axis.
	 * 
	 * @param size
	 * The size of the frame in the horizontal or vertical axis.
	 * 
	 * @param alignment
	 * Specifies how the frame is aligned along the horizontal or vertical axis.
	 * 
	 * @return The amount to shift by along the axis.
	 */
	static int computeOffset(int size, int alignment)
	{
		// Example: size 10 with alignment 0 gives -500, with alignment 2 gives 0, and with any
		// other alignment gives 500.
		if (alignment == 2)
			return 0;
		
		// A negative size is clamped to 0 first, so size -7 with alignment 1 gives 0.
		size = Math.max(0, size);
		if (alignment == 0)
			size = -size;
		
		return size * 50;
	}

	/**
	 * Gets the floating shape properties from the specified reference object.
	 */
	static FloatingShapeProperties2 getFloatingProperties(Object anchor)
	{
		// The anchor is tested against five node types in a fixed order, and the first match
		// decides where the properties come from.
		LineNode line;
		if ((line = MapUtil.safeCast(anchor, LineNode.class)) != null)
			return line.getShapeInfo().getFloaterProperties();
		
		ContainerNode5 tableRun;
		if ((tableRun = MapUtil.safeCast(anchor, ContainerNode5.class)) != null)
			return ((ContainerProperties)tableRun.getProperties()).resolveFloaterProperties(true);
		
		FloaterReference referenceNode;
		if ((referenceNode = MapUtil.safeCast(anchor, FloaterReference.class)) != null)
			return referenceNode.getReferencedShape().getFloaterProperties();
		
		ControlItemList controlListLine;
		if ((controlListLine = MapUtil.safeCast(anchor, ControlItemList.class)) != null)
		{
			// The parent of a control item list is cast to ContainerNode5, so any other parent
			// type throws ClassCastException.
			tableRun = (ContainerNode5)controlListLine.getParentNode();
			return ((ContainerProperties)tableRun.getProperties()).resolveFloaterProperties(true);
		}
		
		LayoutBox imageBox;
		if ((imageBox = MapUtil.safeCast(anchor, LayoutBox.class)) != null)
		{
			// An image box is taken to sit two levels below a LineNode, reached through its
			// parent's parent.
			line = (LineNode)((LayoutNodeBase)imageBox.getParentNode()).getParentNode();
			return line.getShapeInfo().getFloaterProperties();
		}
		
		// Any anchor that is not one of the five types, including null, ends here.
		throw new IllegalArgumentException("Cannot get floater properties from the specified reference object.\r\n" +
			"Parameter name: anchor");
	}

	/**
	 * True for codes 1, 2, 4 and 5; false for 0, 3 and every other value.
	 */
	static boolean isTextWrapType(int wrapType)
	{
		switch (wrapType)
		{
			case 1:
				return true;
			case 2:
				return true;
			case 0:
				return false;
			case 4:
				return true;
			case 5:
				return true;
			default:
				return false;
		}
	}
}
