package com.belvovio.editor.internal.cad.format.dxf.internal.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * MLEADER style object
 */
public class MLeaderStyle extends DxfObjectBase
{
	public MLeaderStyle()
	{
		initialize(93);

		// Every tag is created with this object and the same "AcDbMLeaderStyle" name, in a
		// sequence that does not follow the code numbers (179 comes before 170, and 40 comes after
		// 90). Keep this sequence when adding or moving a tag, because it is the order in which
		// the tags are registered with this object.
		handle = (StringTag)TagFactory.create(5, this, "AcDbMLeaderStyle");
		flagA = (ShortTag)TagFactory.create(179, this, "AcDbMLeaderStyle");
		leaderDrawOrder = (ShortTag)TagFactory.create(170, this, "AcDbMLeaderStyle");
		mtextDrawOrder = (ShortTag)TagFactory.create(171, this, "AcDbMLeaderStyle");
		textDrawOrder = (ShortTag)TagFactory.create(172, this, "AcDbMLeaderStyle");
		maxLeaderSegments = (IntTag)TagFactory.create(90, this, "AcDbMLeaderStyle");
		// Registered only; no accessor keeps this tag
		TagFactory.create(40, this, "AcDbMLeaderStyle");
		firstSegmentAngle = (DoubleTag)TagFactory.create(41, this, "AcDbMLeaderStyle");
		leaderLineType = (ShortTag)TagFactory.create(173, this, "AcDbMLeaderStyle");
		segmentCount = (IntTag)TagFactory.create(91, this, "AcDbMLeaderStyle");
		textStyle = (StringTag)TagFactory.create(340, this, "AcDbMLeaderStyle");
		textAlignment = (IntTag)TagFactory.create(92, this, "AcDbMLeaderStyle");
		textAlwaysLeft = (BoolTag)TagFactory.create(290, this, "AcDbMLeaderStyle");
		scaleFactor = (DoubleTag)TagFactory.create(42, this, "AcDbMLeaderStyle");
		hasTextFrame = (BoolTag)TagFactory.create(291, this, "AcDbMLeaderStyle");
		landingDistance = (DoubleTag)TagFactory.create(43, this, "AcDbMLeaderStyle");
		description = (StringTag)TagFactory.create(3, this, "AcDbMLeaderStyle");
		blockStyleName = (StringTag)TagFactory.create(341, this, "AcDbMLeaderStyle");
		landingGap = (DoubleTag)TagFactory.create(44, this, "AcDbMLeaderStyle");
		// As with code 40, no field holds this tag. Codes 45, 46, 47, 49, 140 to 143, 295 to 297
		// and 343 below are created the same way and have no accessor in this class.
		TagFactory.create(300, this, "AcDbMLeaderStyle");
		blockContentName = (StringTag)TagFactory.create(342, this, "AcDbMLeaderStyle");
		textAngleType = (ShortTag)TagFactory.create(174, this, "AcDbMLeaderStyle");
		textAttachmentRight = (ShortTag)TagFactory.create(178, this, "AcDbMLeaderStyle");
		textAttachmentLeft = (ShortTag)TagFactory.create(175, this, "AcDbMLeaderStyle");
		textAttachmentTop = (ShortTag)TagFactory.create(176, this, "AcDbMLeaderStyle");
		blockColor = (IntTag)TagFactory.create(93, this, "AcDbMLeaderStyle");
		TagFactory.create(45, this, "AcDbMLeaderStyle");
		textDirectionNegative = (BoolTag)TagFactory.create(292, this, "AcDbMLeaderStyle");
		TagFactory.create(297, this, "AcDbMLeaderStyle");
		TagFactory.create(46, this, "AcDbMLeaderStyle");
		TagFactory.create(343, this, "AcDbMLeaderStyle");
		textAttachmentDirection = (IntTag)TagFactory.create(94, this, "AcDbMLeaderStyle");
		TagFactory.create(47, this, "AcDbMLeaderStyle");
		TagFactory.create(49, this, "AcDbMLeaderStyle");
		TagFactory.create(140, this, "AcDbMLeaderStyle");
		textBottomAttachment = (BoolTag)TagFactory.create(293, this, "AcDbMLeaderStyle");
		TagFactory.create(141, this, "AcDbMLeaderStyle");
		textTopAttachment = (BoolTag)TagFactory.create(294, this, "AcDbMLeaderStyle");
		textAnchor = (ShortTag)TagFactory.create(177, this, "AcDbMLeaderStyle");
		TagFactory.create(142, this, "AcDbMLeaderStyle");
		TagFactory.create(295, this, "AcDbMLeaderStyle");
		TagFactory.create(296, this, "AcDbMLeaderStyle");
		TagFactory.create(143, this, "AcDbMLeaderStyle");
		// The field letters do not follow the accessor names. flagB is code 271
		// (getTextAttachmentFlag), flagC is 272 (getTextAttachmentFlagAlt) and flagD is 273
		// (getTextAttachmentFlagBase).
		flagB = (ShortTag)TagFactory.create(271, this, "AcDbMLeaderStyle");
		flagC = (ShortTag)TagFactory.create(272, this, "AcDbMLeaderStyle");
		flagD = (ShortTag)TagFactory.create(273, this, "AcDbMLeaderStyle");
		// This is the last tag created and the only one whose field is not final.
		defaultStyle = (BoolTag)TagFactory.create(298, this, "AcDbMLeaderStyle");
	}

	private BoolTag defaultStyle;
	/**
	 * Indicates if this is the default mleader style
	 */
	public final BoolTag getDefaultStyle()
	{
		// Returns the tag object itself, not its value. Reads and writes made through it act on
		// the same tag this object holds.
		return this.defaultStyle;
	}
	/**
	 * Replaces the tag reference rather than writing a value, unlike every other setter here.
	 * There is no null check, so after setDefaultStyle(null) the getter returns null. This
	 * assignment does nothing to the tag created in the constructor.
	 */
	public final void setDefaultStyle(BoolTag value)
	{
		this.defaultStyle = value;
	}

	private final ShortTag flagA;

	private final ShortTag flagD;
	/**
	 * Text attachment flag (273) (attachment left = LeaderLandingType)
	 */
	public final short getTextAttachmentFlagBase()
	{
		// The numeric and boolean getters unbox the tag's value. If a tag holds no value, the call
		// throws NullPointerException instead of returning 0 or false.
		return this.flagD.getValue().shortValue();
	}
	public final void setTextAttachmentFlagBase(short value)
	{
		// The setters store the value exactly as given, with no range check against the values
		// listed in the comments.
		this.flagD.setValue(value);
	}

	private final ShortTag flagC;
	/**
	 * Text attachment flag (272) (attachment left = LeaderLandingOverDim)
	 */
	public final short getTextAttachmentFlagAlt()
	{
		return this.flagC.getValue().shortValue();
	}
	public final void setTextAttachmentFlagAlt(short value)
	{
		this.flagC.setValue(value);
	}

	private final ShortTag flagB;
	/**
	 * Text attachment flag (271) (attachment left = LeaderLanding)
	 */
	public final short getTextAttachmentFlag()
	{
		return this.flagB.getValue().shortValue();
	}
	public final void setTextAttachmentFlag(short value)
	{
		this.flagB.setValue(value);
	}

	private final ShortTag textAnchor;
	/**
	 * Text anchor (left): 
	 * 0 = attachment point at end of text line, leader line LL(0); 
	 * 1 = Left side of first text line, leader line above first text line  LL(1); 
	 * 2 = Left side of first text line, leader line above second text line  LL(2); 
	 * 3 = Center point of whole text, leader line above second text line  LL(1); 
	 * 4 = Right side of last text line, leader line above last text line  LL(1); 
	 * 5 = Right side of last text line, leader line above second text line  LL(2); 
	 * 6 = Center point of whole text, leader line above second text line  LL(1); 
	 * 7 = Right side of first text line, leader line above first text line  LL(1); 
	 * 8 = Right side of first text line, leader line above second text line  LL(2); 
	 * 9 = Left side of last text line, leader line above second text line  LL(2). 
	 * LL = leder line = points for "LeaderLine" + point for "LeaderLanding"
	 */
	public final short getTextAnchor()
	{
		return this.textAnchor.getValue().shortValue();
	}
	public final void setTextAnchor(short value)
	{
		// Any short is kept. For example, setTextAnchor((short) 12) stores 12, although only 0 to
		// 9 are listed above.
		this.textAnchor.setValue(value);
	}

	private final DoubleTag landingGap;
	/**
	 * Size of top/bottom text gap 
	 */
	public final double getLandingGap()
	{
		return this.landingGap.getValue().doubleValue();
	}
	public final void setLandingGap(double value)
	{
		this.landingGap.setValue(value);
	}

	private final StringTag blockContentName;
	/**
	 * Block content object handle
	 */
	public final String getBlockContentName()
	{
		// The string getters return the stored value unchanged. Nothing here converts between a
		// name and a handle, and null passes through in both directions.
		return this.blockContentName.getValue();
	}
	public final void setBlockContentName(String value)
	{
		this.blockContentName.setValue(value);
	}

	private final StringTag blockStyleName;
	/**
	 * Block style name
	 */
	public final String getBlockStyleName()
	{
		return this.blockStyleName.getValue();
	}
	public final void setBlockStyleName(String value)
	{
		this.blockStyleName.setValue(value);
	}

	private final BoolTag hasTextFrame;
	/**
	 * Whether the text has a frame
	 */
	public final boolean getHasTextFrame()
	{
		return this.hasTextFrame.getValue().booleanValue();
	}
	public final void setHasTextFrame(boolean value)
	{
		this.hasTextFrame.setValue(value);
	}

	private final DoubleTag landingDistance;
	/**
	 * Landing distance
	 */
	public final double getLandingDistance()
	{
		return this.landingDistance.getValue().doubleValue();
	}
	public final void setLandingDistance(double value)
	{
		this.landingDistance.setValue(value);
	}

	private final DoubleTag scaleFactor;
	/**
	 * Scale factor
	 */
	public final double getScaleFactor()
	{
		return this.scaleFactor.getValue().doubleValue();
	}
	public final void setScaleFactor(double value)
	{
		this.scaleFactor.setValue(value);
	}

	private final BoolTag textBottomAttachment;
	/**
	 * Text attachment point: true = bottom text line
	 */
	public final boolean getTextBottomAttachment()
	{
		// The top and bottom attachment flags are separate tags (294 and 293). Nothing keeps them
		// exclusive, so both may be true or both false.
		return this.textBottomAttachment.getValue().booleanValue();
	}
	public final void setTextBottomAttachment(boolean value)
	{
		this.textBottomAttachment.setValue(value);
	}

	private final BoolTag textTopAttachment;
	/**
	 * Text attachment point: true = top text line
	 */
	public final boolean getTextTopAttachment()
	{
		return this.textTopAttachment.getValue().booleanValue();
	}
	public final void setTextTopAttachment(boolean value)
	{
		this.textTopAttachment.setValue(value);
	}

	private final IntTag textAttachmentDirection;
	/**
	 * Text attachment direction: 1 = horizontal; 0 = vertical
	 */
	public final int getTextAttachmentDirection()
	{
		// The value is stored as an int. Values other than 0 and 1 are kept as given.
		return this.textAttachmentDirection.getValue().intValue();
	}
	public final void setTextAttachmentDirection(int value)
	{
		this.textAttachmentDirection.setValue(value);
	}

	private final BoolTag textDirectionNegative;
	/**
	 * Text direction negative flag: true = text direction is negative
	 */
	public final boolean getTextDirectionNegative()
	{
		return this.textDirectionNegative.getValue().booleanValue();
	}
	public final void setTextDirectionNegative(boolean value)
	{
		this.textDirectionNegative.setValue(value);
	}

	private final IntTag blockColor;
	/**
	 * Block content color
	 */
	public final int getBlockColor()
	{
		return this.blockColor.getValue().intValue();
	}
	public final void setBlockColor(int value)
	{
		this.blockColor.setValue(value);
	}

	private final ShortTag textAttachmentTop;
	/**
	 * Text attachment type of MLEADER: 0 = content, 1 = MText
	 */
	public final short getTextAttachmentTop()
	{
		return this.textAttachmentTop.getValue().shortValue();
	}
	public final void setTextAttachmentTop(short value)
	{
		this.textAttachmentTop.setValue(value);
	}

	private final ShortTag textAttachmentLeft;
	/**
	 * Text left attachment type:
	 *     0 = Horizontal; 
	 *     1 = Vertical; 
	 *     2 = Horizontal + vertical; 
	 *     5 = Vertical underline.
	 */
	public final short getTextAttachmentLeft()
	{
		return this.textAttachmentLeft.getValue().shortValue();
	}
	public final void setTextAttachmentLeft(short value)
	{
		this.textAttachmentLeft.setValue(value);
	}

	private final ShortTag textAttachmentRight;
	/**
	 * Text right attachment type:
	 *     0 = Horizontal; 
	 *     1 = Vertical; 
	 *     2 = Horizontal + vertical 
	 *     5 = Vertical underline.
	 */
	public final short getTextAttachmentRight()
	{
		return this.textAttachmentRight.getValue().shortValue();
	}
	public final void setTextAttachmentRight(short value)
	{
		this.textAttachmentRight.setValue(value);
	}

	private final ShortTag textAngleType;
	/**
	 * Text angle type: 
	 *     0 = "Horizontal" if text angle is in range 45 to 135 degrees or range 225 to 315;
	 *     1 = "Follow last leader line segment" if text angle is parallel to last leader segment;
	 *     2 = "Directed toward origin" if origin point is to right of text, text "flipped" such that "down" is pointing away from left 
	 *         side of MLEADER;
	 *     3 = Directed away from origin" if origin point is to right of text, text "flipped" such that "down" is pointing away from right 
	 *         side of MLEADER;
	 *     4 = "Always left justified" when placed horizontally, but vertically 90 degree rotated if necessary;
	 *     5 = "Direction horizontally in direction most readable, but vertically 90 degrees rotated if necessary.
	 */
	public final short getTextAngleType()
	{
		return this.textAngleType.getValue().shortValue();
	}
	public final void setTextAngleType(short value)
	{
		this.textAngleType.setValue(value);
	}

	private final IntTag textAlignment;
	/**
	 * Text alignment type:
	 *     0 = Left alignment; 
	 *     1 = Center aligment; 
	 *     2 = Right aligment.
	 */
	public final int getTextAlignment()
	{
		return this.textAlignment.getValue().intValue();
	}
	public final void setTextAlignment(int value)
	{
		this.textAlignment.setValue(value);
	}

	private final BoolTag textAlwaysLeft;
	/**
	 * Text always left flag (Always left of leader line = true)
	 */
	public final boolean getTextAlwaysLeft()
	{
		return this.textAlwaysLeft.getValue().booleanValue();
	}
	public final void setTextAlwaysLeft(boolean value)
	{
		this.textAlwaysLeft.setValue(value);
	}

	private final IntTag segmentCount;
	/**
	 * Number of leader line segments
	 */
	public final int getSegmentCount()
	{
		return this.segmentCount.getValue().intValue();
	}
	/**
	 * segmentCount (91) and maxLeaderSegments (90) are set independently. Nothing keeps the count
	 * within the maximum.
	 */
	public final void setSegmentCount(int value)
	{
		this.segmentCount.setValue(value);
	}

	private final IntTag maxLeaderSegments;
	/**
	 * Leader line: the maximum number of points
	 */
	public final int getMaxLeaderSegments()
	{
		return this.maxLeaderSegments.getValue().intValue();
	}
	public final void setMaxLeaderSegments(int value)
	{
		this.maxLeaderSegments.setValue(value);
	}

	private final DoubleTag firstSegmentAngle;
	/**
	 * Leader line: default angle constraint for first segment angle
	 */
	public final double getFirstSegmentAngle()
	{
		return this.firstSegmentAngle.getValue().doubleValue();
	}
	public final void setFirstSegmentAngle(double value)
	{
		this.firstSegmentAngle.setValue(value);
	}

	private final ShortTag leaderDrawOrder;
	/**
	 * Leader line: draw Leader order: 0 = leader head first, 1 = leader tail first
	 */
	public final short getLeaderDrawOrder()
	{
		// Only 0 and 1 are described, but any short is stored and returned unchanged.
		return this.leaderDrawOrder.getValue().shortValue();
	}
	public final void setLeaderDrawOrder(short value)
	{
		this.leaderDrawOrder.setValue(value);
	}

	private final ShortTag mtextDrawOrder;
	/**
	 * Leader line: draw MText order: 0 = content first, 1 = leader first
	 */
	public final short getMtextDrawOrder()
	{
		return this.mtextDrawOrder.getValue().shortValue();
	}
	public final void setMtextDrawOrder(short value)
	{
		this.mtextDrawOrder.setValue(value);
	}

	private final ShortTag textDrawOrder;
	/**
	 * Text draw order
	 */
	public final short getTextDrawOrder()
	{
		return this.textDrawOrder.getValue().shortValue();
	}
	public final void setTextDrawOrder(short value)
	{
		this.textDrawOrder.setValue(value);
	}

	private final StringTag description;
	/**
	 * Style description
	 */
	public final String getDescription()
	{
		return this.description.getValue();
	}
	public final void setDescription(String value)
	{
		this.description.setValue(value);
	}

	private final ShortTag leaderLineType;
	/**
	 * Default leader line type
	 */
	public final short getLeaderLineType()
	{
		return this.leaderLineType.getValue().shortValue();
	}
	public final void setLeaderLineType(short value)
	{
		this.leaderLineType.setValue(value);
	}

	private final StringTag textStyle;
	/**
	 * Text style name (handle is saved)
	 */
	public final String getTextStyle()
	{
		return this.textStyle.getValue();
	}
	public final void setTextStyle(String value)
	{
		this.textStyle.setValue(value);
	}

	private final StringTag handle;
	/**
	 * Handle
	 */
	public final String getHandle()
	{
		// The handle tag (code 5) is the first tag created in the constructor.
		return this.handle.getValue();
	}
	public final void setHandle(String value)
	{
		this.handle.setValue(value);
	}

}
