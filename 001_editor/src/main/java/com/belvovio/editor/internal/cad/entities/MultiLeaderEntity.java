package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Multileader entity whose properties mostly live in tags keyed by group code under the
 * "AcDbMLeader" subclass. writeSubclassData emits them in its own fixed order, which matches
 * neither the field order nor the constructor order.
 */
public class MultiLeaderEntity extends DwgEntity
{
	/** Returns the dimension overrides list.
	 * @return The dimension overrides list.*/
	public final List<DimensionOverrides> getRoots()
	{
		return dimensions;
	}
	/**
	 * This replaces the list itself. writeSubclassData iterates whatever list is held, so a null
	 * here makes the next write throw.
	 */
	public final void setRoots(List<DimensionOverrides> value)
	{
		dimensions = value;
	}

	/** Returns a version number.
	 * @return The version number.*/
	public final short getVersion()
	{
		return version.getValue();
	}
	public final void setVersion(short value)
	{
		version.setValue(value);
	}

	/** Returns a content base point.
	 * @return A content base point.*/
	public final Vector3 getContentBasePoint()
	{
		return contentBasePoint;
	}
	/**
	 * This replaces the vector. Only the constructor calls attach on it, so this setter does not
	 * attach the new vector.
	 */
	public final void setContentBasePoint(Vector3 value)
	{
		contentBasePoint = value;
	}

	/** Returns a value that indicates whether to draw a text frame around 
	 * multileader contents.
	 * @return A value that indicates whether to draw a text frame around 
	 * multileader contents.*/
	public final boolean getIsTextFrame()
	{
		return textFrame.getValue();
	}
	public final void setIsTextFrame(boolean value)
	{
		textFrame.setValue(value);
	}

	/** Returns a type of text alignment.
	 * @return A type of text alignment.*/
	public final short getTextAlignment()
	{
		return textAlignment.getValue();
	}
	public final void setTextAlignment(short value)
	{
		textAlignment.setValue(value);
	}

	/** Returns a value that indicates how text is aligned and justified 
	 * vertically.
	 * @return A value that indicates how text is aligned and justified 
	 * vertically.*/
	public final short getTextAttachment()
	{
		return textAttachment.getValue();
	}
	public final void setTextAttachment(short value)
	{
		textAttachment.setValue(value);
	}

	/** Returns a text direction.
	 * @return A text direction.*/
	public final short getTextAttachDirection()
	{
		return textAttachDirection.getValue();
	}
	public final void setTextAttachDirection(short value)
	{
		textAttachDirection.setValue(value);
	}

	/** Returns a text attach top.
	 * @return A text attach top.*/
	public final short getTextAttachTop()
	{
		return textAttachTop.getValue();
	}
	public final void setTextAttachTop(short value)
	{
		textAttachTop.setValue(value);
	}

	/** Returns a text attach bottom.
	 * @return A text attach bottom.*/
	public final short getTextAttachBottom()
	{
		return textAttachBottom.getValue();
	}
	public final void setTextAttachBottom(short value)
	{
		textAttachBottom.setValue(value);
	}

	/** Returns a text height.
	 * @return A text height.*/
	public final double getTextHeight()
	{
		return textHeight.getValue();
	}
	public final void setTextHeight(double value)
	{
		textHeight.setValue(value);
	}

	/** Returns a text alignment type.
	 * @return A text alignment type.*/
	public final short getTextAlignmentType()
	{
		return textAlignmentType.getValue();
	}
	public final void setTextAlignmentType(short value)
	{
		textAlignmentType.setValue(value);
	}

	/** Indicates whether a text is bold.
	 * @return Whether a text is bold.*/
	public final boolean getIsTextBold()
	{
		return textBold.getValue();
	}
	public final void setIsTextBold(boolean value)
	{
		textBold.setValue(value);
	}

	/** Returns a text color.
	 * @return A text color.*/
	public final int getTextColor()
	{
		return textColor.getValue();
	}
	public final void setTextColor(int value)
	{
		textColor.setValue(value);
	}

	/** Returns a text style name.
	 * @return A text style name.*/
	public final String getTextStyleName()
	{
		return textStyleName.getValue();
	}
	public final void setTextStyleName(String value)
	{
		textStyleName.setValue(value);
	}

	/** Returns a location of a left attachment for a mutileader text.
	 * @return A location of a left attachment for a mutileader text.*/
	public final short getTextLeftAttachment()
	{
		return textLeftAttachment.getValue();
	}
	public final void setTextLeftAttachment(short value)
	{
		textLeftAttachment.setValue(value);
	}

	/** Returns a block name.
	 * @return A block name.*/
	public final String getBlockName()
	{
		return blockName.getValue();
	}
	public final void setBlockName(String value)
	{
		blockName.setValue(value);
	}

	/** Returns a location of a right attachment for a mutileader text.
	 * @return A location of a right attachment for a mutileader text.*/
	public final short getTextRightAttachment()
	{
		return textRightAttachment.getValue();
	}
	public final void setTextRightAttachment(short value)
	{
		textRightAttachment.setValue(value);
	}

	/** Returns a block color.
	 * @return A block color.*/
	public final int getBlockColor()
	{
		return blockColor.getValue();
	}
	public final void setBlockColor(int value)
	{
		blockColor.setValue(value);
	}

	/** Returns a location of a top attachment for a mutileader text.
	 * @return A location of a top attachment for a mutileader text.*/
	public final short getTextAttachmentTop()
	{
		return textAttachmentTop.getValue();
	}
	public final void setTextAttachmentTop(short value)
	{
		textAttachmentTop.setValue(value);
	}

	/** Returns a location of a bottom attachment for a mutileader text.
	 * @return A location of a bottom attachment for a mutileader text.*/
	public final short getTextAttachmentBottom()
	{
		return textAttachmentBottom.getValue();
	}
	public final void setTextAttachmentBottom(short value)
	{
		textAttachmentBottom.setValue(value);
	}

	/** Returns a block color index.
	 * @return A block color index.*/
	public final int getBlockColorIndex()
	{
		return blockColorIndex.getValue();
	}
	public final void setBlockColorIndex(int value)
	{
		blockColorIndex.setValue(value);
	}

	/** Indicates whether the block scale is enabled.
	 * @return Whether the block scale is enabled.*/
	public final boolean getIsBlockScaleEnabled()
	{
		return blockScaleEnabled.getValue();
	}
	public final void setIsBlockScaleEnabled(boolean value)
	{
		blockScaleEnabled.setValue(value);
	}

	/** Returns a name of a block .
	 * @return A name of a block.*/
	public final String getBlockContentName()
	{
		return blockContentName.getValue();
	}
	public final void setBlockContentName(String value)
	{
		blockContentName.setValue(value);
	}

	/** Returns a line color index.
	 * @return A line color index.*/
	public final int getLineColorIndex()
	{
		return lineColorIndex.getValue();
	}
	public final void setLineColorIndex(int value)
	{
		lineColorIndex.setValue(value);
	}

	/** Returns a content id.
	 * @return A content id.*/
	public final String getContentId()
	{
		return contentId.getValue();
	}
	public final void setContentId(String value)
	{
		contentId.setValue(value);
	}

	/** Returns a landing distance.
	 * @return A landing distance.*/
	public final short getLandingDistance()
	{
		return landingDistance.getValue();
	}
	public final void setLandingDistance(short value)
	{
		landingDistance.setValue(value);
	}

	/** Indicates whether a multileader has a dogleg.
	 * @return Whether a multileader has a dogleg.*/
	public final boolean hasDogleg()
	{
		return hasDogleg.getValue();
	}
	public final void setDogleg(boolean value)
	{
		hasDogleg.setValue(value);
	}

	/** Indicates whether a multileader has a landing.
	 * @return Whether a multileader has a landing.*/
	public final boolean hasLanding()
	{
		return hasLanding.getValue();
	}
	public final void setLanding(boolean value)
	{
		hasLanding.setValue(value);
	}

	/** Returns a dogleg length.
	 * @return A dogleg length.*/
	public final double getDoglegLength()
	{
		return doglegLength.getValue();
	}
	public final void setDoglegLength(double value)
	{
		doglegLength.setValue(value);
	}

	/** Returns a landing gap size.
	 * @return A landing gap size.*/
	public final double getLandingGapSize()
	{
		return landingGapSize.getValue();
	}
	public final void setLandingGapSize(double value)
	{
		landingGapSize.setValue(value);
	}

	/** Returns a style name, or "Standard" when none is set.
	 * @return A style name.*/
	public final String getStyleName()
	{
		// hasValue separates an unset tag from a set one. Only the unset case falls back to
		// "Standard".
		if (styleName.hasValue())
		{
			return styleName.getValue();
		}
		return "Standard";
	}
	public final void setStyleName(String value)
	{
		styleName.setValue(value);
	}

	/** Returns a content style id.
	 * @return A content style id.*/
	public final String getContentStyleId()
	{
		return contentStyleId.getValue();
	}
	public final void setContentStyleId(String value)
	{
		contentStyleId.setValue(value);
	}

	/** Returns a multileader context data.
	 * @return A multileader context data.*/
	public final MLeaderContextData getContext()
	{
		return context;
	}
	/**
	 * writeSubclassData calls writeTo on this value with no null check, so it must not be null.
	 */
	public final void setContext(MLeaderContextData value)
	{
		context = value;
	}

	/** Returns a name of an arrowhead.
	 * @return An arrowhead.*/
	public final String getArrowheadName()
	{
		return arrowheadName.getValue();
	}
	public final void setArrowheadName(String value)
	{
		arrowheadName.setValue(value);
	}

	/** Returns a line type.
	 * @return A line type.*/
	public final short getLineType2()
	{
		return lineType2.getValue();
	}
	/**
	 * The name is setLineType, but it writes the lineType2 tag that getLineType2 reads.
	 */
	public final void setLineType(short value)
	{
		lineType2.setValue(value);
	}

	/** Returns a line weight.
	 * @return A line weight.*/
	public final int getLineWeight2()
	{
		return lineWeight2.getValue();
	}
	/**
	 * The name is setLineWeight, but it writes the lineWeight2 tag that getLineWeight2 reads.
	 */
	public final void setLineWeight(int value)
	{
		lineWeight2.setValue(value);
	}

	/** Returns a leader color.
	 * @return A leader color.*/
	public final int getLeaderColor()
	{
		return leaderColor.getValue();
	}
	public final void setLeaderColor(int value)
	{
		leaderColor.setValue(value);
	}

	/** Returns a scale.
	 * @return A scale.*/
	public final double getScale()
	{
		return scale.getValue();
	}
	public final void setScale(double value)
	{
		scale.setValue(value);
	}

	/** Returns an X coordinate of the multileader.
	 * @return An X coordinate of the multileader.*/
	public final double getOffsetX()
	{
		// This is a plain field, not a tag. offsetX and offsetY are never written by
		// writeSubclassData.
		return offsetX;
	}
	public final void setOffsetX(double value)
	{
		offsetX = value;
	}

	/** Returns an Y coordinate of the multileader.
	 * @return An Y coordinate of the multileader.*/
	public final double getOffsetY()
	{
		return offsetY;
	}
	public final void setOffsetY(double value)
	{
		offsetY = value;
	}

	/**
	 * Each tag is created with the same group code and subclass name that the writer later passes
	 * for it, so changing a code here means changing the matching write call too. The tag fields
	 * are final and set only here; their setters change the tag's value, never the tag itself.
	 */
	public MultiLeaderEntity()
	{
		setSpace(25);
		contentStyleId = (StringTag)TagFactory.create(340, this, "AcDbMLeader");
		lineColorIndex = (IntTag)TagFactory.create(90, this, "AcDbMLeader");
		lineType2 = (ShortTag)TagFactory.create(170, this, "AcDbMLeader");
		leaderColor = (IntTag)TagFactory.create(91, this, "AcDbMLeader");
		contentId = (StringTag)TagFactory.create(341, this, "AcDbMLeader");
		landingDistance = (ShortTag)TagFactory.create(171, this, "AcDbMLeader");
		hasDogleg = (BoolTag)TagFactory.create(290, this, "AcDbMLeader");
		hasLanding = (BoolTag)TagFactory.create(291, this, "AcDbMLeader");
		doglegLength = (DoubleTag)TagFactory.create(41, this, "AcDbMLeader");
		arrowheadName = (StringTag)TagFactory.create(342, this, "AcDbMLeader");
		landingGapSize = (DoubleTag)TagFactory.create(42, this, "AcDbMLeader");
		textLeftAttachment = (ShortTag)TagFactory.create(172, this, "AcDbMLeader");
		blockName = (StringTag)TagFactory.create(343, this, "AcDbMLeader");
		textRightAttachment = (ShortTag)TagFactory.create(173, this, "AcDbMLeader");
		blockColor = (IntTag)TagFactory.create(95, this, "AcDbMLeader");
		textAttachmentTop = (ShortTag)TagFactory.create(174, this, "AcDbMLeader");
		textAttachmentBottom = (ShortTag)TagFactory.create(175, this, "AcDbMLeader");
		blockColorIndex = (IntTag)TagFactory.create(92, this, "AcDbMLeader");
		blockScaleEnabled = (BoolTag)TagFactory.create(292, this, "AcDbMLeader");
		blockContentName = (StringTag)TagFactory.create(344, this, "AcDbMLeader");
		lineWeight2 = (IntTag)TagFactory.create(93, this, "AcDbMLeader");
		// The base point is one vector spanning codes 10, 20 and 30 for X, Y and Z. It is attached
		// under the same subclass as the scalar tags.
		contentBasePoint = Vector3.create(10, 20, 30);
		contentBasePoint.attach("AcDbMLeader", this);
		textHeight = (DoubleTag)TagFactory.create(43, this, "AcDbMLeader");
		textAlignmentType = (ShortTag)TagFactory.create(176, this, "AcDbMLeader");
		textBold = (BoolTag)TagFactory.create(293, this, "AcDbMLeader");
		textColor = (IntTag)TagFactory.create(94, this, "AcDbMLeader");
		textStyleName = (StringTag)TagFactory.create(345, this, "AcDbMLeader");
		textFrame = (BoolTag)TagFactory.create(294, this, "AcDbMLeader");
		textAlignment = (ShortTag)TagFactory.create(178, this, "AcDbMLeader");
		textAttachment = (ShortTag)TagFactory.create(179, this, "AcDbMLeader");
		textAttachDirection = (ShortTag)TagFactory.create(271, this, "AcDbMLeader");
		textAttachTop = (ShortTag)TagFactory.create(272, this, "AcDbMLeader");
		textAttachBottom = (ShortTag)TagFactory.create(273, this, "AcDbMLeader");
		styleName = (StringTag)TagFactory.create(3, this, "AcDbMLeader");
		scale = (DoubleTag)TagFactory.create(45, this, "AcDbMLeader");
		version = (ShortTag)TagFactory.create(270, this, "AcDbMLeader");
		// context and dimensions start non-null. writeSubclassData dereferences both without a
		// check.
		context = new MLeaderContextData();
		dimensions = new List<DimensionOverrides>();
	}

	/** The dimension overrides.*/
	private List<DimensionOverrides> dimensions;

	/** The version.*/
	private final ShortTag version;

	/** The content base point.*/
	private Vector3 contentBasePoint;

	/** The text frame.*/
	private final BoolTag textFrame;

	/** The text alignment.*/
	private final ShortTag textAlignment;

	/** The text attachment.*/
	private final ShortTag textAttachment;

	/** The text attach direction.*/
	private final ShortTag textAttachDirection;

	/** The text attach top.*/
	private final ShortTag textAttachTop;

	/** The text attach bottom.*/
	private final ShortTag textAttachBottom;

	/** The text height.*/
	private final DoubleTag textHeight;

	/** The text alignment type.*/
	private final ShortTag textAlignmentType;

	/** The text bold.*/
	private final BoolTag textBold;

	/** The text color.*/
	private final IntTag textColor;

	/** The text style name.*/
	private final StringTag textStyleName;

	/** The text left attachment.*/
	private final ShortTag textLeftAttachment;

	/** The block name.*/
	private final StringTag blockName;

	/** The text right attachment.*/
	private final ShortTag textRightAttachment;

	/** The block color.*/
	private final IntTag blockColor;

	/** The text attachment top.*/
	private final ShortTag textAttachmentTop;

	/** The text attachment bottom.*/
	private final ShortTag textAttachmentBottom;

	/** The block color index.*/
	private final IntTag blockColorIndex;

	/** The block scale enabled.*/
	private final BoolTag blockScaleEnabled;

	/** The block content name.*/
	private final StringTag blockContentName;

	/** The line color index.*/
	private final IntTag lineColorIndex;

	/** The content id.*/
	private final StringTag contentId;

	/** The landing distance.*/
	private final ShortTag landingDistance;

	/** The dogleg.*/
	private final BoolTag hasDogleg;

	/** The landing.*/
	private final BoolTag hasLanding;

	/** The dogleg length.*/
	private final DoubleTag doglegLength;

	/** The arrowhead name.*/
	private final StringTag arrowheadName;

	/** The line type.*/
	private final ShortTag lineType2;

	/** The line weight.*/
	private final IntTag lineWeight2;

	/** The leader color.*/
	private final IntTag leaderColor;

	/** The landing gap size.*/
	private final DoubleTag landingGapSize;

	/** The style name.*/
	private final StringTag styleName;

	/** The content style id.*/
	private final StringTag contentStyleId;

	/** The scale.*/
	private final DoubleTag scale;

	/** The multileader context data.*/
	private MLeaderContextData context;

	/** The X coordinate of the multileader.*/
	private double offsetX;

	/** The Y coordinates 
	 of the multileader.*/
	private double offsetY;


	/** Returns a node type.
	 * @return A current node type.*/
	@Override
	public int getTypeCode()
	{
		// The same fixed type code is returned for every instance, whatever its content.
		return 98;
	}


	@Override
	public void accept(NodeVisitor visitor)
	{
		// Double dispatch: the visitor selects its overload for MultiLeaderEntity.
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, StreamContainer target)
	{

		// Common entity data comes first, and the "100" subclass marker must precede every
		// "AcDbMLeader" code.
		writeEntityData(writer, target);

		writer.writeNamedString(target, "100", "AcDbMLeader");

		// Version.
		writer.writeLookupShort(properties, target, 270, getVersion(), "AcDbMLeader");

		// Context data sits between the version (270) and the content style id (340). Moving this
		// call moves the whole context block in the output.
		getContext().writeTo(writer, target);

		writer.writeLookupString(properties, target, 340, getContentStyleId(), "AcDbMLeader");

		writer.writeLookupInt(properties, target, 90, getLineColorIndex(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 170, getLineType2(), "AcDbMLeader");

		writer.writeLookupInt(properties, target, 91, getLeaderColor(), "AcDbMLeader");

		writer.writeLookupString(properties, target, 341, getContentId(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 171, getLandingDistance(), "AcDbMLeader");

		writer.writeLookupBool(properties, target, 290, hasDogleg(), "AcDbMLeader");

		writer.writeLookupBool(properties, target, 291, hasLanding(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 41, getDoglegLength(), "AcDbMLeader");

		writer.writeLookupString(properties, target, 342, getArrowheadName(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 42, getLandingGapSize(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 172, getTextLeftAttachment(), "AcDbMLeader");

		writer.writeLookupString(properties, target, 343, getBlockName(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 173, getTextRightAttachment(), "AcDbMLeader");

		writer.writeLookupInt(properties, target, 95, getBlockColor(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 174, getTextAttachmentTop(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 175, getTextAttachmentBottom(), "AcDbMLeader");

		writer.writeLookupInt(properties, target, 92, getBlockColorIndex(), "AcDbMLeader");

		writer.writeLookupBool(properties, target, 292, getIsBlockScaleEnabled(), "AcDbMLeader");

		writer.writeLookupString(properties, target, 344, getBlockContentName(), "AcDbMLeader");

		writer.writeLookupInt(properties, target, 93, getLineWeight2(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 10, contentBasePoint.getX(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 20, contentBasePoint.getY(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 30, contentBasePoint.getZ(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 43, getTextHeight(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 176, getTextAlignmentType(), "AcDbMLeader");

		writer.writeLookupBool(properties, target, 293, getIsTextBold(), "AcDbMLeader");

		writer.writeLookupInt(properties, target, 94, getTextColor(), "AcDbMLeader");

		writer.writeLookupString(properties, target, 345, getTextStyleName(), "AcDbMLeader");

		// Each override writes four codes in the fixed order 330, 177, 44, 302. These use the
		// named writers, which are not passed properties, so every entry is written in full. An
		// empty list writes nothing, and the output goes straight from code 345 to code 294.
		Iterator iterator = dimensions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				DimensionOverrides dimensionOverride = (DimensionOverrides)iterator.next();

				// Group codes are formatted with the invariant culture so the code text does not
				// vary with the host locale.
				writer.writeNamedString(target, GroupCodes.get(330, CultureInfo2.getInvariant()), dimensionOverride.getOwnerHandle());

				writer.writeNamedShort(target, GroupCodes.get(177, CultureInfo2.getInvariant()), dimensionOverride.getStyleFlags());

				writer.writeNamedDouble(target, GroupCodes.get(44, CultureInfo2.getInvariant()), dimensionOverride.getDimensionValue());

				writer.writeNamedString(target, GroupCodes.get(302, CultureInfo2.getInvariant()), dimensionOverride.getStyleName());
			}
		}
		finally
		{
			// This runs even when a write above throws. The iterator is disposed only if it
			// implements IDisposable.
			if (Operators.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// These codes follow the override block. Code 45 falls between 179 and 271, so the output
		// is not in ascending code order.
		writer.writeLookupBool(properties, target, 294, getIsTextFrame(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 178, getTextAlignment(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 179, getTextAttachment(), "AcDbMLeader");

		writer.writeLookupDouble(properties, target, 45, getScale(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 271, getTextAttachDirection(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 272, getTextAttachTop(), "AcDbMLeader");

		writer.writeLookupShort(properties, target, 273, getTextAttachBottom(), "AcDbMLeader");

		// Extended data is written last, after every subclass code.
		writer.writeExtendedData(target, getFactory());
	}
}
