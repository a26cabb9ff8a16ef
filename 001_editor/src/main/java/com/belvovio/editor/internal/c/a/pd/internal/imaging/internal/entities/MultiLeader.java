/*
 * Models a multileader drawing entity. Most of its settings live in value objects, each bound to a
 * group code under the AcDbMLeader subclass. A few settings are plain doubles, and it also holds a
 * context-data object and a list of leader-line handle records. The constructor creates and binds
 * every value object, and the accessors only read or replace their values. writeSubclassData then
 * serializes the entity in a fixed order: common entity data, the subclass marker, the version,
 * the context data, the tagged properties, four values per leader line, the remaining properties
 * and the extended data. accept passes the entity to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;

import java.util.Iterator;

/// <summary>
///     Represents MLEADER entity structure.
/// </summary>
public class MultiLeader extends CadEntity {
	/// <summary>
	///     Gets or sets the object version.
	/// </summary>
	private final ShortProperty objectVersion;
	/**
	 * Bound to group code 3 in the constructor. It is the only tagged property that
	 * writeSubclassData never emits, and getStyleName substitutes a default while it holds no
	 * value.
	 */
	private final StringTag styleName;

	/**
	 * A plain double rather than a tagged property, so it has no group code and writeSubclassData
	 * never writes it. It starts at 0.0 until setArrowheadSize is called.
	 */
	private double arrowheadSize;
	private final DoubleProperty blockScaleX;
	private final DoubleProperty blockScaleY;
	private final IntProperty blockColor;
	/**
	 * Not final, so it can be replaced through setContextData. writeSubclassData calls its write
	 * method directly after the version, so it must be non-null by then.
	 */
	private LeaderContextData contextData;
	private final ShortProperty contentType;
	private final IntProperty blockScale;
	private final IntProperty textAngleType;
	private final IntProperty textColor;
	private final IntProperty textRotation;
	private final StringTag textStyleHandle;
	private final ShortProperty textAttachment;
	private final ShortProperty textLeftAttachment;
	private final ShortProperty textRightAttachment;
	private final ShortProperty textAlignment;
	private final ShortProperty textSide;
	private final ShortProperty textDirection;
	private final StringTag blockHandle;
	private final StringTag blockName;
	private final StringTag blockTextStyleHandle;
	private final StringTag blockTextHandle;
	private final StringTag blockTextValue;
	private final BoolTag enableLanding;
	private final BoolTag enableDogleg;
	private final BoolTag textFrameEnabled;
	private final BoolTag textWidthFixed;

	/**
	 * Not final, unlike the tagged properties. writeSubclassData reads X, Y and Z from whichever
	 * vector is current and writes them under group codes 10, 20 and 30.
	 */
	private Vector3D basePoint;

	private final ShortProperty textVerticalAttachment;
	private final ShortProperty textBottomAttachment;
	/**
	 * Like arrowheadSize, this is held only in memory with no group code, is never emitted by
	 * writeSubclassData, and defaults to 0.0.
	 */
	private double landingGap;
	private final DoubleProperty dogLegLength;
	private final ShortProperty textHorizontalPosition;
	private final ShortProperty textVerticalPosition;
	private final ShortProperty arrowOffset;
	private final DoubleProperty textHeight;
	private final BoolTag overrideEnabled;
	private final IntProperty leaderLineType;
	/**
	 * Each entry becomes one run of four raw values (codes 330, 177, 44, 302) in
	 * writeSubclassData, written in list iteration order. An empty list writes nothing for this
	 * part.
	 */
	private ObjectList<DimensionHandles> leaderLines;

	/// <summary>
	///     Initializes a new instance of the <see cref="MultiLeader" /> class.
	/// </summary>
	public MultiLeader() {
		// Each DxfValueFactory.create call builds the value object for one group code, tied to
		// this entity and the AcDbMLeader subclass, and casts it to the concrete type its accessor
		// expects. A code whose created object is not of that type fails here with
		// ClassCastException.
		setEntityType(25);
		this.textStyleHandle = (StringTag) DxfValueFactory.create(340, this, "AcDbMLeader");
		this.leaderLineType = (IntProperty) DxfValueFactory.create(90, this, "AcDbMLeader");
		this.contentType = (ShortProperty) DxfValueFactory.create(170, this, "AcDbMLeader");
		this.blockScale = (IntProperty) DxfValueFactory.create(91, this, "AcDbMLeader");
		this.blockHandle = (StringTag) DxfValueFactory.create(341, this, "AcDbMLeader");
		this.textAttachment = (ShortProperty) DxfValueFactory.create(171, this, "AcDbMLeader");
		this.enableLanding = (BoolTag) DxfValueFactory.create(290, this, "AcDbMLeader");
		this.enableDogleg = (BoolTag) DxfValueFactory.create(291, this, "AcDbMLeader");
		this.blockScaleX = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbMLeader");
		this.blockName = (StringTag) DxfValueFactory.create(342, this, "AcDbMLeader");
		this.blockScaleY = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbMLeader");
		this.textLeftAttachment = (ShortProperty) DxfValueFactory.create(172, this, "AcDbMLeader");
		this.blockTextStyleHandle = (StringTag) DxfValueFactory.create(343, this, "AcDbMLeader");
		this.textRightAttachment = (ShortProperty) DxfValueFactory.create(173, this, "AcDbMLeader");
		this.textAngleType = (IntProperty) DxfValueFactory.create(95, this, "AcDbMLeader");
		this.textAlignment = (ShortProperty) DxfValueFactory.create(174, this, "AcDbMLeader");
		this.textSide = (ShortProperty) DxfValueFactory.create(175, this, "AcDbMLeader");
		this.textColor = (IntProperty) DxfValueFactory.create(92, this, "AcDbMLeader");
		this.textFrameEnabled = (BoolTag) DxfValueFactory.create(292, this, "AcDbMLeader");
		this.blockTextHandle = (StringTag) DxfValueFactory.create(344, this, "AcDbMLeader");
		this.blockColor = (IntProperty) DxfValueFactory.create(93, this, "AcDbMLeader");
		// The arguments 10, 20, 30 are the same group codes under which writeSubclassData later
		// emits this point's X, Y and Z. resetAndWrite receives the same subclass name and owning
		// entity as the factory calls above.
		this.basePoint = Vector3D.of(10, 20, 30);
		this.basePoint.resetAndWrite("AcDbMLeader", this);
		this.textHeight = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbMLeader");
		this.textDirection = (ShortProperty) DxfValueFactory.create(176, this, "AcDbMLeader");
		this.textWidthFixed = (BoolTag) DxfValueFactory.create(293, this, "AcDbMLeader");
		this.textRotation = (IntProperty) DxfValueFactory.create(94, this, "AcDbMLeader");
		this.blockTextValue = (StringTag) DxfValueFactory.create(345, this, "AcDbMLeader");
		this.overrideEnabled = (BoolTag) DxfValueFactory.create(294, this, "AcDbMLeader");
		this.textVerticalAttachment = (ShortProperty) DxfValueFactory.create(178, this, "AcDbMLeader");
		this.textBottomAttachment = (ShortProperty) DxfValueFactory.create(179, this, "AcDbMLeader");
		this.textHorizontalPosition = (ShortProperty) DxfValueFactory.create(271, this, "AcDbMLeader");
		this.textVerticalPosition = (ShortProperty) DxfValueFactory.create(272, this, "AcDbMLeader");
		this.arrowOffset = (ShortProperty) DxfValueFactory.create(273, this, "AcDbMLeader");
		this.styleName = (StringTag) DxfValueFactory.create(3, this, "AcDbMLeader");
		this.dogLegLength = (DoubleProperty) DxfValueFactory.create(45, this, "AcDbMLeader");
		this.objectVersion = (ShortProperty) DxfValueFactory.create(270, this, "AcDbMLeader");
		// Both start non-null so that writeSubclassData works on a freshly built instance. With
		// the empty leader list, no 330/177/44/302 groups are written.
		this.contextData = new LeaderContextData();
		this.leaderLines = new ObjectList<DimensionHandles>();
	}

	/// <summary>
	///     Gets or sets the leaders.
	/// </summary>
	public final ObjectList<DimensionHandles> getLeaderLines() {
		// Returns the live list rather than a copy, so items added or removed by a caller change
		// what writeSubclassData emits.
		return this.leaderLines;
	}

	/**
	 * Replaces the whole list reference. A null value makes the iterator call in writeSubclassData
	 * throw.
	 */
	public final void setLeaderLines(ObjectList<DimensionHandles> value) {
		this.leaderLines = value;
	}

	/// <summary>
	///     Gets the object version.
	/// </summary>
	public final short getObjectVersion() {
		// Read from the group-270 property, which writeSubclassData emits right after the subclass
		// marker and before the context data.
		return this.objectVersion.getValue();
	}

	public final void setObjectVersion(short value) {
		this.objectVersion.setValue(value);
	}

	/// <summary>
	///     Gets or sets the base point.
	/// </summary>
	public final Vector3D getBasePoint() {
		return this.basePoint;
	}

	/**
	 * Swaps the vector object itself. A later write reads the coordinates from this new vector,
	 * and a null value would fail when getX is called there.
	 */
	public final void setBasePoint(Vector3D value) {
		this.basePoint = value;
	}

	/// <summary>
	///     Gets or sets a value indicating whether [override enabled].
	/// </summary>
	public final boolean isOverrideEnabled() {
		// Group 294 is written after all leader-line groups, apart from the other boolean flags
		// 290 to 293 that precede them.
		return this.overrideEnabled.getValue();
	}

	public final void setOverrideEnabled(boolean value) {
		this.overrideEnabled.setValue(value);
	}

	/// <summary>
	///     Gets or sets the vertical attachment.
	/// </summary>
	public final short getTextVerticalAttachment() {
		// Group 178. It is written in the trailing block after the override flag, not with the 171
		// to 176 text settings.
		return this.textVerticalAttachment.getValue();
	}

	public final void setTextVerticalAttachment(short value) {
		this.textVerticalAttachment.setValue(value);
	}

	/// <summary>
	///     Gets or sets the bottom attachment.
	/// </summary>
	public final short getTextBottomAttachment() {
		return this.textBottomAttachment.getValue();
	}

	public final void setTextBottomAttachment(short value) {
		this.textBottomAttachment.setValue(value);
	}

	/// <summary>
	///     Gets or sets the horizontal position.
	/// </summary>
	public final short getTextHorizontalPosition() {
		return this.textHorizontalPosition.getValue();
	}

	public final void setTextHorizontalPosition(short value) {
		this.textHorizontalPosition.setValue(value);
	}

	/// <summary>
	///     Gets or sets the vertical position.
	/// </summary>
	public final short getTextVerticalPosition() {
		// Group 272, written next to 271 and 273 as part of the last block before the extended
		// data.
		return this.textVerticalPosition.getValue();
	}

	public final void setTextVerticalPosition(short value) {
		this.textVerticalPosition.setValue(value);
	}

	/// <summary>
	///     Gets or sets the arrow offset.
	/// </summary>
	public final short getArrowOffset() {
		return this.arrowOffset.getValue();
	}

	public final void setArrowOffset(short value) {
		this.arrowOffset.setValue(value);
	}

	/**
	 * Bound to group 43. writeSubclassData emits it right after the three base-point coordinates.
	 */
	public final double getTextHeight() {
		return this.textHeight.getValue();
	}

	public final void setTextHeight(double value) {
		this.textHeight.setValue(value);
	}

	/// <summary>
	///     Gets or sets the text direction.
	/// </summary>
	public final short getTextDirection() {
		return this.textDirection.getValue();
	}

	public final void setTextDirection(short value) {
		this.textDirection.setValue(value);
	}

	/// <summary>
	///     Gets or sets a value indicating whether [text width fixed].
	/// </summary>
	public final boolean isTextWidthFixed() {
		return this.textWidthFixed.getValue();
	}

	public final void setTextWidthFixed(boolean value) {
		this.textWidthFixed.setValue(value);
	}

	/// <summary>
	///     Gets or sets the text rotation.
	/// </summary>
	public final int getTextRotation() {
		return this.textRotation.getValue();
	}

	public final void setTextRotation(int value) {
		this.textRotation.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block text value.
	/// </summary>
	public final String getBlockTextValue() {
		// Group 345. Although this is a text value, writeSubclassData emits it through
		// writeIndexedName, the same call used for the 340 to 344 handle and name codes. It is the
		// last property written before the leader lines.
		return this.blockTextValue.getValue();
	}

	public final void setBlockTextValue(String value) {
		this.blockTextValue.setValue(value);
	}

	/// <summary>
	///     Gets or sets the left attachment.
	/// </summary>
	public final short getTextLeftAttachment() {
		return this.textLeftAttachment.getValue();
	}

	public final void setTextLeftAttachment(short value) {
		this.textLeftAttachment.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block text style handle.
	/// </summary>
	public final String getBlockTextStyleHandle() {
		return this.blockTextStyleHandle.getValue();
	}

	public final void setBlockTextStyleHandle(String value) {
		this.blockTextStyleHandle.setValue(value);
	}

	/// <summary>
	///     Gets or sets the right attachment.
	/// </summary>
	public final short getTextRightAttachment() {
		return this.textRightAttachment.getValue();
	}

	public final void setTextRightAttachment(short value) {
		this.textRightAttachment.setValue(value);
	}

	/// <summary>
	///     Gets or sets the type of the text angle.
	/// </summary>
	public final int getTextAngleType() {
		return this.textAngleType.getValue();
	}

	public final void setTextAngleType(int value) {
		this.textAngleType.setValue(value);
	}

	/// <summary>
	///     Gets or sets the text alignment.
	/// </summary>
	public final short getTextAlignment() {
		return this.textAlignment.getValue();
	}

	public final void setTextAlignment(short value) {
		this.textAlignment.setValue(value);
	}

	/// <summary>
	///     Gets or sets the text side.
	/// </summary>
	public final short getTextSide() {
		return this.textSide.getValue();
	}

	public final void setTextSide(short value) {
		this.textSide.setValue(value);
	}

	/// <summary>
	///     Gets or sets the color of the text.
	/// </summary>
	public final int getTextColor() {
		return this.textColor.getValue();
	}

	public final void setTextColor(int value) {
		this.textColor.setValue(value);
	}

	/// <summary>
	///     Gets or sets a value indicating whether [text frame enabled].
	/// </summary>
	public final boolean isTextFrameEnabled() {
		return this.textFrameEnabled.getValue();
	}

	public final void setTextFrameEnabled(boolean value) {
		this.textFrameEnabled.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block text handle.
	/// </summary>
	public final String getBlockTextHandle() {
		return this.blockTextHandle.getValue();
	}

	public final void setBlockTextHandle(String value) {
		this.blockTextHandle.setValue(value);
	}

	/// <summary>
	///     Gets or sets the type of the leader line.
	/// </summary>
	public final int getLeaderLineType() {
		return this.leaderLineType.getValue();
	}

	public final void setLeaderLineType(int value) {
		this.leaderLineType.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block handle.
	/// </summary>
	public final String getBlockHandle() {
		return this.blockHandle.getValue();
	}

	public final void setBlockHandle(String value) {
		this.blockHandle.setValue(value);
	}

	/// <summary>
	///     Gets or sets the text attachment.
	/// </summary>
	public final short getTextAttachment() {
		return this.textAttachment.getValue();
	}

	public final void setTextAttachment(short value) {
		this.textAttachment.setValue(value);
	}

	/// <summary>
	///     Gets or sets a value indicating whether [enable landing].
	/// </summary>
	public final boolean isEnableLanding() {
		return this.enableLanding.getValue();
	}

	public final void setEnableLanding(boolean value) {
		this.enableLanding.setValue(value);
	}

	/// <summary>
	///     Gets or sets a value indicating whether [enable dogleg].
	/// </summary>
	public final boolean isEnableDogleg() {
		return this.enableDogleg.getValue();
	}

	public final void setEnableDogleg(boolean value) {
		this.enableDogleg.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block scale x value.
	/// </summary>
	public final double getBlockScaleX() {
		return this.blockScaleX.getValue();
	}

	public final void setBlockScaleX(double value) {
		this.blockScaleX.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block scale y value.
	/// </summary>
	public final double getBlockScaleY() {
		return this.blockScaleY.getValue();
	}

	public final void setBlockScaleY(double value) {
		this.blockScaleY.setValue(value);
	}

	/// <summary>
	///     Gets or sets the name of the style.
	/// </summary>
	public final String getStyleName() {
		// While the group-3 tag has no value, this returns DefaultStrings.DEFAULT_STYLE_NAME
		// instead. For example, a fresh instance returns the default, and after setStyleName was
		// called it returns the stored string, assuming hasValue then reports true.
		if (this.styleName.hasValue()) {
			return this.styleName.getValue();
		}
		return DefaultStrings.DEFAULT_STYLE_NAME;
	}

	/**
	 * Only the tag changes. Since writeSubclassData never writes group 3, the name is visible
	 * through getStyleName but does not appear in the written output.
	 */
	public final void setStyleName(String value) {
		this.styleName.setValue(value);
	}

	/// <summary>
	///     Gets or sets the text style handle.
	/// </summary>
	public final String getTextStyleHandle() {
		return this.textStyleHandle.getValue();
	}

	public final void setTextStyleHandle(String value) {
		this.textStyleHandle.setValue(value);
	}

	/// <summary>
	///     Gets or sets the context data.
	/// </summary>
	public final LeaderContextData getContextData() {
		// Returns the held object itself, so changes made through it are written by the next
		// writeSubclassData call.
		return this.contextData;
	}

	public final void setContextData(LeaderContextData value) {
		this.contextData = value;
	}

	/// <summary>
	///     Gets or sets the name of the block.
	/// </summary>
	public final String getBlockName() {
		return this.blockName.getValue();
	}

	public final void setBlockName(String value) {
		this.blockName.setValue(value);
	}

	/// <summary>
	///     Gets or sets the type of the content.
	/// </summary>
	public final short getContentType() {
		return this.contentType.getValue();
	}

	public final void setContentType(short value) {
		this.contentType.setValue(value);
	}

	/// <summary>
	///     Gets or sets the color of the block.
	/// </summary>
	public final int getBlockColor() {
		return this.blockColor.getValue();
	}

	public final void setBlockColor(int value) {
		this.blockColor.setValue(value);
	}

	/// <summary>
	///     Gets or sets the block scale.
	/// </summary>
	public final int getBlockScale() {
		return this.blockScale.getValue();
	}

	public final void setBlockScale(int value) {
		this.blockScale.setValue(value);
	}

	/// <summary>
	///     Gets or sets the length of the dog leg.
	/// </summary>
	public final double getDogLegLength() {
		return this.dogLegLength.getValue();
	}

	/**
	 * Group 45. It is written in the trailing block after the 178 and 179 attachments, not with
	 * the other doubles (41, 42, 43).
	 */
	public final void setDogLegLength(double value) {
		this.dogLegLength.setValue(value);
	}

	/**
	 * Returns the plain field, so the value survives in memory but is not serialized by this
	 * class.
	 */
	public final double getArrowheadSize() {
		return this.arrowheadSize;
	}

	public final void setArrowheadSize(double value) {
		this.arrowheadSize = value;
	}

	/**
	 * Same handling as arrowheadSize: the value is stored and returned as is, with no group code
	 * attached.
	 */
	public final double getLandingGap() {
		return this.landingGap;
	}

	public final void setLandingGap(double value) {
		this.landingGap = value;
	}

	/**
	 * A fixed code returned for every instance. It is separate from the value 25 that the
	 * constructor passes to setEntityType.
	 */
	@Override
	public int getTypeCode() {
		return 98;
	}

	/**
	 * Double dispatch: the visitor receives this entity with static type MultiLeader, so the visit
	 * overload chosen at compile time for that type handles it.
	 */
	@Override
	public void accept(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * The sequence of calls below is the emitted group order, so moving a call moves its group in
	 * the output. The context data, the leader-line loop and the extended data are written at
	 * fixed points between the tagged properties.
	 */
	@Override
	public void writeSubclassData(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter writer,
								  DxfEntityContext context) {
		// The shared entity data goes first, then the literal "100"/"AcDbMLeader" marker opens the
		// subclass section that every later value belongs to.
		writeEntity(writer, context);
		writer.writeValue(context, "100", "AcDbMLeader");

		// The version is written before the context data, and each indexed write gets
		// this.properties, the group code, the current value and the subclass name.
		writer.writeIndexedShort(this.properties, context, 270, this.getObjectVersion(), "AcDbMLeader");
		// The context data writes its own groups through the same writer and context, so they sit
		// between group 270 and group 340 in the output.
		this.getContextData().write(writer, context);

		writer.writeIndexedName(this.properties, context, 340, this.getTextStyleHandle(), "AcDbMLeader");
		writer.writeIndexedInt(this.properties, context, 90, this.getLeaderLineType(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 170, this.getContentType(), "AcDbMLeader");
		writer.writeIndexedInt(this.properties, context, 91, this.getBlockScale(), "AcDbMLeader");
		writer.writeIndexedName(this.properties, context, 341, this.getBlockHandle(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 171, this.getTextAttachment(), "AcDbMLeader");
		writer.writeIndexedBoolean(this.properties, context, 290, this.isEnableLanding(), "AcDbMLeader");
		writer.writeIndexedBoolean(this.properties, context, 291, this.isEnableDogleg(), "AcDbMLeader");
		writer.writeIndexedDouble(this.properties, context, 41, this.getBlockScaleX(), "AcDbMLeader");
		writer.writeIndexedName(this.properties, context, 342, this.getBlockName(), "AcDbMLeader");
		writer.writeIndexedDouble(this.properties, context, 42, this.getBlockScaleY(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 172, this.getTextLeftAttachment(),
				"AcDbMLeader");
		writer.writeIndexedName(this.properties, context, 343, this.getBlockTextStyleHandle(),
				"AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 173, this.getTextRightAttachment(),
				"AcDbMLeader");
		writer.writeIndexedInt(this.properties, context, 95, this.getTextAngleType(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 174, this.getTextAlignment(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 175, this.getTextSide(), "AcDbMLeader");
		writer.writeIndexedInt(this.properties, context, 92, this.getTextColor(), "AcDbMLeader");
		writer.writeIndexedBoolean(this.properties, context, 292, this.isTextFrameEnabled(), "AcDbMLeader");
		writer.writeIndexedName(this.properties, context, 344, this.getBlockTextHandle(), "AcDbMLeader");
		writer.writeIndexedInt(this.properties, context, 93, this.getBlockColor(), "AcDbMLeader");
		// The point is written as three separate doubles rather than through a vector call. Z
		// comes from getZCoord, and the codes 10, 20, 30 match those given to Vector3D.of in the
		// constructor.
		writer.writeIndexedDouble(this.properties, context, 10, this.basePoint.getX(), "AcDbMLeader");
		writer.writeIndexedDouble(this.properties, context, 20, this.basePoint.getY(), "AcDbMLeader");
		writer.writeIndexedDouble(this.properties, context, 30, this.basePoint.getZCoord(), "AcDbMLeader");
		writer.writeIndexedDouble(this.properties, context, 43, this.getTextHeight(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 176, this.getTextDirection(), "AcDbMLeader");
		writer.writeIndexedBoolean(this.properties, context, 293, this.isTextWidthFixed(), "AcDbMLeader");
		writer.writeIndexedInt(this.properties, context, 94, this.getTextRotation(), "AcDbMLeader");
		writer.writeIndexedName(this.properties, context, 345, this.getBlockTextValue(), "AcDbMLeader");
		{
			// The leader lines bypass the indexed writers and this.properties and use writeValue
			// directly. Each group code is formatted with the invariant culture, so the code
			// string does not depend on the current locale.
			Iterator<DimensionHandles> iterator = this.leaderLines.iterator();
			try {
				while (iterator.hasNext()) {
					DimensionHandles item = iterator.next();
					// For every item, the writer emits four values in order: owner name under 330,
					// count under 177, scale under 44 and label under 302. For example, two items
					// produce eight values, 330, 177, 44, 302, 330, 177, 44, 302.
					writer.writeValue(context, IntUtils.format(330, CultureInfo2.getInvariantCulture()),
							item.getOwnerName());
					writer.writeValue(context, IntUtils.format(177, CultureInfo2.getInvariantCulture()),
							item.getCount());
					writer.writeValue(context, IntUtils.format(44, CultureInfo2.getInvariantCulture()),
							item.getScale());
					writer.writeValue(context, IntUtils.format(302, CultureInfo2.getInvariantCulture()),
							item.getLabel());
				}
			} finally {
				// The check runs in the finally block, so an iterator that implements Disposable
				// is disposed even when one of the writes above throws.
				if (Operators.is(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}

		// The override flag and the 178/179/45/271/272/273 block follow the leader-line groups.
		// Moving them before the loop would change the emitted order.
		writer.writeIndexedBoolean(this.properties, context, 294, this.isOverrideEnabled(), "AcDbMLeader");

		writer.writeIndexedShort(this.properties, context, 178, this.getTextVerticalAttachment(),
				"AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 179, this.getTextBottomAttachment(),
				"AcDbMLeader");
		writer.writeIndexedDouble(this.properties, context, 45, this.getDogLegLength(), "AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 271, this.getTextHorizontalPosition(),
				"AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 272, this.getTextVerticalPosition(),
				"AcDbMLeader");
		writer.writeIndexedShort(this.properties, context, 273, this.getArrowOffset(), "AcDbMLeader");

		// Extended data is written last, after every subclass group, using what getExtendedData
		// returns for this entity.
		writer.writeExtendedData(context, this.getExtendedData());
	}
}
