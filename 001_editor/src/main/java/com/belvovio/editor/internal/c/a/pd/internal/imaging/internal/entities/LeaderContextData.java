/*
 * Holds the values of one context data block as property objects, each created with a numeric
 * group code, and writes them as DXF groups between an opening "CONTEXT_DATA{" string under code
 * 300 and a closing "}" under code 301. The constructor builds every property and point. The
 * accessors either hand out the property object itself or read and write the value inside it.
 * writeSubclassData is the only method here that emits anything. It walks the fields in a fixed
 * order, writes some groups only when a condition holds, writes the list entries under one shared
 * code, and hands the embedded image holder its own turn partway through.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Stores each value in a wrapper created by DxfValueFactory.create with a group code. The cast
 * after each create call throws ClassCastException if the factory returns a different wrapper type
 * for that code. Points are Vector3D objects whose X, Y and Z are written either as plain doubles
 * or through their handles and storage.
 */
public class LeaderContextData extends CadEntity {
    // Private Fields
    private final DoubleProperty scale = ((DoubleProperty) DxfValueFactory.create(40));
    private final DoubleProperty boxHeight = ((DoubleProperty) DxfValueFactory.create(41));
    /**
     * Final with no initializer, so the constructor must assign it exactly once. Java rejects the
     * class otherwise. The constructor gives it code 140, and it is written as a plain double
     * under that code.
     */
    private final DoubleProperty boxWidth;
    /**
     * Not final, so setTextGap can swap in another object. writeSubclassData writes whichever
     * object is held when it runs, so a replacement should carry the code and value that are meant
     * to appear in the output.
     */
    private DoubleProperty textGap = ((DoubleProperty) DxfValueFactory.create(42));
    private DoubleProperty landingGap = ((DoubleProperty) DxfValueFactory.create(43));
    private DoubleProperty doglegLength;
    private DoubleProperty landingDistance;
    private DoubleProperty textAngle;
    private final BoolTag hasContent;
    private BoolTag hasLeaderLine;
    private DoubleProperty textWidth;
    private StringTag contentText;
    private StringTag contentStyle;
    private ShortProperty leaderLineType;
    private IntProperty contentType = ((IntProperty) DxfValueFactory.create(90));
    private BoolTag textLeftAttach;
    private BoolTag textRightAttach;
    private IntProperty textAngleType = ((IntProperty) DxfValueFactory.create(91));
    private IntProperty textAttachment = ((IntProperty) DxfValueFactory.create(92));
    private DoubleProperty textHeight;
    private ShortProperty textAttachTop;
    private ShortProperty leaderType;
    private ShortProperty textAlign;
    private final ShortProperty textColor;
    private final ShortProperty textAlignment;
    private final ShortProperty textAttachBottom;
    private final ShortProperty textAttachRight;
    private final DoubleProperty textRotation;
    private BoolTag textFrame;
    private BoolTag hasDogleg;
    private BoolTag doglegFlag;
    private StringTag leaderText;
    private final BoolTag textFlag;
    private DoubleProperty overrideValue;
    private IntProperty overrideCode;
    /**
     * Starts empty. Each entry is written under code 47, whatever code the entry was built with.
     * Because the setter can replace the list, it must not be null when writeSubclassData calls
     * iterator on it.
     */
    private ObjectList<DoubleProperty> doubleValues;
    /**
     * Written on every call as groups 10, 20 and 30, which is the same triple the constructor
     * builds it with. Setting it to null makes the write throw NullPointerException.
     */
    private Vector3D basePoint;
    private Vector3D contentBasePoint;
    private Vector3D textLocation;
    private Vector3D textDirection;
    private Vector3D leaderRoot;
    private Vector3D leaderLinePoint;
    private Vector3D leaderDirection;
    private DoubleProperty dimScale;
    /**
     * The three extra points are optional in the output. Each is written only when its X handle
     * reports isSet. When that holds, all three of its coordinates are written, so Y and Z are
     * never checked on their own.
     */
    private Vector3D extraPoint1;
    private Vector3D extraPoint2;
    private Vector3D extraPoint3;
    private ShortProperty flagA;
    private ShortProperty flagB;
    /**
     * Created in the constructor and written between the leader point groups and the last two
     * short flags. It must stay non-null, because write is called on it with no check.
     */
    private RasterImageHolder contextImage;

    /**
     * Field initializers such as the one for scale have already run when this body starts. Each
     * point is first allocated with new Vector3D() and then replaced, so only the second instance
     * is kept. resetAndWrite is called after that replacement, so it acts on the kept instance.
     * Moving the call above the replacement would target the discarded object.
     */
    public LeaderContextData() {
        // Public Constructors
        this.boxWidth = ((DoubleProperty) DxfValueFactory.create(140));
        this.textWidth = ((DoubleProperty) DxfValueFactory.create(141));
        this.doglegLength = ((DoubleProperty) DxfValueFactory.create(142));
        this.landingDistance = ((DoubleProperty) DxfValueFactory.create(143));
        this.textHeight = ((DoubleProperty) DxfValueFactory.create(144));
        this.textRotation = ((DoubleProperty) DxfValueFactory.create(145));
        this.textAngle = ((DoubleProperty) DxfValueFactory.create(45));
        this.hasContent = ((BoolTag) DxfValueFactory.create(290));
        this.textLeftAttach = ((BoolTag) DxfValueFactory.create(291));
        this.textRightAttach = ((BoolTag) DxfValueFactory.create(292));
        this.textFrame = ((BoolTag) DxfValueFactory.create(293));
        this.hasLeaderLine = ((BoolTag) DxfValueFactory.create(294));
        this.hasDogleg = ((BoolTag) DxfValueFactory.create(295));
        this.doglegFlag = ((BoolTag) DxfValueFactory.create(296));
        this.leaderText = ((StringTag) DxfValueFactory.create(341));
        // The triple 14, 24, 34 matches the codes written in the isSet branch for extraPoint1.
        // Likewise 15/25/35 and 16/26/36 match the branches for the other two points. None of the
        // extra points is passed to resetAndWrite.
        this.extraPoint1 = new Vector3D();
        this.extraPoint1 = Vector3D.of(14, 24, 34);
        this.extraPoint2 = new Vector3D();
        this.extraPoint2 = Vector3D.of(15, 25, 35);
        this.extraPoint3 = new Vector3D();
        this.extraPoint3 = Vector3D.of(16, 26, 36);
        this.overrideValue = ((DoubleProperty) DxfValueFactory.create(46));
        this.overrideCode = ((IntProperty) DxfValueFactory.create(93));
        // An empty list means the code 47 loop in writeSubclassData writes nothing.
        this.doubleValues = new ObjectList<>();
        this.textFlag = ((BoolTag) DxfValueFactory.create(297));
        this.contentText = ((StringTag) DxfValueFactory.create(304));
        this.contentStyle = ((StringTag) DxfValueFactory.create(340));
        this.leaderLineType = ((ShortProperty) DxfValueFactory.create(170));
        this.textAttachTop = ((ShortProperty) DxfValueFactory.create(171));
        this.leaderType = ((ShortProperty) DxfValueFactory.create(172));
        this.textAlign = ((ShortProperty) DxfValueFactory.create(173));
        this.textColor = ((ShortProperty) DxfValueFactory.create(174));
        this.textAlignment = ((ShortProperty) DxfValueFactory.create(175));
        this.textAttachBottom = ((ShortProperty) DxfValueFactory.create(176));
        this.textAttachRight = ((ShortProperty) DxfValueFactory.create(177));
        this.dimScale = ((DoubleProperty) DxfValueFactory.create(44));
        this.contentBasePoint = new Vector3D();
        this.contentBasePoint = Vector3D.of(11, 21, 31);
        // Seven points get this call, each with the "MLEADERCONTEXTDATA" name and this entity:
        // contentBasePoint, basePoint, textLocation, textDirection, leaderRoot, leaderLinePoint
        // and leaderDirection.
        this.contentBasePoint.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.basePoint = new Vector3D();
        this.basePoint = Vector3D.of(10, 20, 30);
        this.basePoint.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.textLocation = new Vector3D();
        this.textLocation = Vector3D.of(12, 22, 32);
        this.textLocation.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.textDirection = new Vector3D();
        this.textDirection = Vector3D.of(13, 23, 33);
        this.textDirection.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.leaderRoot = new Vector3D();
        this.leaderRoot = Vector3D.of(110, 120, 130);
        this.leaderRoot.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.leaderLinePoint = new Vector3D();
        this.leaderLinePoint = Vector3D.of(111, 121, 131);
        this.leaderLinePoint.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.leaderDirection = new Vector3D();
        this.leaderDirection = Vector3D.of(112, 122, 132);
        this.leaderDirection.resetAndWrite("MLEADERCONTEXTDATA", this);
        this.flagA = ((ShortProperty) DxfValueFactory.create(272));
        this.flagB = ((ShortProperty) DxfValueFactory.create(273));
        // A fresh holder per instance, so two LeaderContextData objects never share an image
        // unless setContextImage is given the same holder for both.
        this.contextImage = new RasterImageHolder();
    }

    /**
     * The flagB object returned here is the one written just before the closing "}". Replacing it
     * through setFlagB changes what that slot emits.
     */
    public final ShortProperty getFlagB() {
        return this.flagB;
    }

    public final void setFlagB(ShortProperty value) {
        this.flagB = value;
    }

    public final ShortProperty getFlagA() {
        return this.flagA;
    }

    public final void setFlagA(ShortProperty value) {
        this.flagA = value;
    }

    public final Vector3D getExtraPoint1() {
        return this.extraPoint1;
    }

    public final void setExtraPoint1(Vector3D value) {
        this.extraPoint1 = value;
    }

    public final Vector3D getExtraPoint2() {
        return this.extraPoint2;
    }

    public final void setExtraPoint2(Vector3D value) {
        this.extraPoint2 = value;
    }

    public final Vector3D getExtraPoint3() {
        return this.extraPoint3;
    }

    public final void setExtraPoint3(Vector3D value) {
        this.extraPoint3 = value;
    }

    public final DoubleProperty getOverrideValue() {
        return this.overrideValue;
    }

    public final void setOverrideValue(DoubleProperty value) {
        this.overrideValue = value;
    }

    public final IntProperty getOverrideCode() {
        return this.overrideCode;
    }

    public final void setOverrideCode(IntProperty value) {
        this.overrideCode = value;
    }

    /**
     * Returns the live list, not a copy. Adding an entry here makes the next writeSubclassData
     * emit one more code 47 group.
     */
    public final ObjectList<DoubleProperty> getDoubleValues() {
        return this.doubleValues;
    }

    public final void setDoubleValues(ObjectList<DoubleProperty> value) {
        this.doubleValues = value;
    }

    /**
     * textFlag is final, so its object can't be swapped. isTextFlag and setTextFlag read and
     * change the value in place, and that value is written under code 297 after the leader
     * direction.
     */
    public final boolean isTextFlag() {
        return ((boolean) this.textFlag.getValue());
    }

    public final void setTextFlag(boolean value) {
        this.textFlag.setValue(value);
    }

    public final Vector3D getLeaderDirection() {
        return this.leaderDirection;
    }

    public final void setLeaderDirection(Vector3D value) {
        this.leaderDirection = value;
    }

    public final Vector3D getLeaderLinePoint() {
        return this.leaderLinePoint;
    }

    public final void setLeaderLinePoint(Vector3D value) {
        this.leaderLinePoint = value;
    }

    public final Vector3D getLeaderRoot() {
        return this.leaderRoot;
    }

    public final void setLeaderRoot(Vector3D value) {
        this.leaderRoot = value;
    }

    /**
     * Unlike most properties, doglegFlag is written through writeGroupValue with an explicit code
     * 296, and the object goes along as the value. A replacement object's own code is therefore
     * not what sets the number used there.
     */
    public final BoolTag getDoglegFlag() {
        return this.doglegFlag;
    }

    public final void setDoglegFlag(BoolTag value) {
        this.doglegFlag = value;
    }

    public final BoolTag getHasDogleg() {
        return this.hasDogleg;
    }

    public final void setHasDogleg(BoolTag value) {
        this.hasDogleg = value;
    }

    public final BoolTag getHasLeaderLine() {
        return this.hasLeaderLine;
    }

    public final void setHasLeaderLine(BoolTag value) {
        this.hasLeaderLine = value;
    }

    public final DoubleProperty getDimScale() {
        return this.dimScale;
    }

    public final void setDimScale(DoubleProperty value) {
        this.dimScale = value;
    }

    /**
     * The four final short properties 174 to 177 are reached only through value accessors like
     * this one. Their values are written with writeShortGroup under fixed codes, in the order 174,
     * 175, 176, 177.
     */
    public final short getTextAttachRightValue() {
        return ((short) this.textAttachRight.getValue());
    }

    public final void setTextAttachRightValue(short value) {
        this.textAttachRight.setValue(value);
    }

    public final short getTextAttachBottomValue() {
        return ((short) this.textAttachBottom.getValue());
    }

    public final void setTextAttachBottomValue(short value) {
        this.textAttachBottom.setValue(value);
    }

    /**
     * Written with writeGroupLine under code 290 on every call, right after the four short groups
     * and before contentText.
     */
    public final boolean getHasContentValue() {
        return ((boolean) this.hasContent.getValue());
    }

    public final void setHasContentValue(boolean value) {
        this.hasContent.setValue(value);
    }

    public final short getTextColorValue() {
        return ((short) this.textColor.getValue());
    }

    public final void setTextColorValue(short value) {
        this.textColor.setValue(value);
    }

    public final short getTextAlignmentValue() {
        return ((short) this.textAlignment.getValue());
    }

    public final void setTextAlignmentValue(short value) {
        this.textAlignment.setValue(value);
    }

    public final ShortProperty getTextAttachTop() {
        return this.textAttachTop;
    }

    public final void setTextAttachTop(ShortProperty value) {
        this.textAttachTop = value;
    }

    public final IntProperty getTextAttachment() {
        return this.textAttachment;
    }

    public final void setTextAttachment(IntProperty value) {
        this.textAttachment = value;
    }

    public final DoubleProperty getTextHeight() {
        return this.textHeight;
    }

    public final void setTextHeight(DoubleProperty value) {
        this.textHeight = value;
    }

    public final BoolTag getTextFrame() {
        return this.textFrame;
    }

    public final void setTextFrame(BoolTag value) {
        this.textFrame = value;
    }

    public final IntProperty getTextAngleType() {
        return this.textAngleType;
    }

    public final void setTextAngleType(IntProperty value) {
        this.textAngleType = value;
    }

    public final ShortProperty getTextAlign() {
        return this.textAlign;
    }

    public final void setTextAlign(ShortProperty value) {
        this.textAlign = value;
    }

    public final IntProperty getContentType() {
        return this.contentType;
    }

    public final void setContentType(IntProperty value) {
        this.contentType = value;
    }

    public final BoolTag getTextRightAttach() {
        return this.textRightAttach;
    }

    public final void setTextRightAttach(BoolTag value) {
        this.textRightAttach = value;
    }

    public final BoolTag getTextLeftAttach() {
        return this.textLeftAttach;
    }

    public final void setTextLeftAttach(BoolTag value) {
        this.textLeftAttach = value;
    }

    public final ShortProperty getLeaderLineType() {
        return this.leaderLineType;
    }

    public final void setLeaderLineType(ShortProperty value) {
        this.leaderLineType = value;
    }

    public final ShortProperty getLeaderType() {
        return this.leaderType;
    }

    public final void setLeaderType(ShortProperty value) {
        this.leaderType = value;
    }

    /**
     * Reads the value of the final rotation property. It is written as a plain double under code
     * 145, after the box height and width.
     */
    public final double getTextRotation() {
        return ((double) this.textRotation.getValue());
    }

    public final void setTextRotation(double value) {
        this.textRotation.setValue(value);
    }

    public final StringTag getLeaderText() {
        return this.leaderText;
    }

    public final void setLeaderText(StringTag value) {
        this.leaderText = value;
    }

    public final Vector3D getTextDirection() {
        return this.textDirection;
    }

    public final void setTextDirection(Vector3D value) {
        this.textDirection = value;
    }

    public final Vector3D getTextLocation() {
        return this.textLocation;
    }

    public final void setTextLocation(Vector3D value) {
        this.textLocation = value;
    }

    public final Vector3D getBasePoint() {
        return this.basePoint;
    }

    public final void setBasePoint(Vector3D value) {
        this.basePoint = value;
    }

    /**
     * The scale value is the first group written after the opening string.
     */
    public final double getScaleValue() {
        return ((double) this.scale.getValue());
    }

    public final void setScaleValue(double value) {
        this.scale.setValue(value);
    }

    public final double getBoxHeightValue() {
        return ((double) this.boxHeight.getValue());
    }

    public final void setBoxHeightValue(double value) {
        this.boxHeight.setValue(value);
    }

    public final double getBoxWidthValue() {
        return ((double) this.boxWidth.getValue());
    }

    public final void setBoxWidthValue(double value) {
        this.boxWidth.setValue(value);
    }

    public final Vector3D getContentBasePoint() {
        return this.contentBasePoint;
    }

    public final void setContentBasePoint(Vector3D value) {
        this.contentBasePoint = value;
    }

    public final DoubleProperty getTextGap() {
        return this.textGap;
    }

    public final void setTextGap(DoubleProperty value) {
        this.textGap = value;
    }

    public final DoubleProperty getLandingGap() {
        return this.landingGap;
    }

    public final void setLandingGap(DoubleProperty value) {
        this.landingGap = value;
    }

    public final DoubleProperty getDoglegLength() {
        return this.doglegLength;
    }

    public final void setDoglegLength(DoubleProperty value) {
        this.doglegLength = value;
    }

    public final DoubleProperty getLandingDistance() {
        return this.landingDistance;
    }

    public final void setLandingDistance(DoubleProperty value) {
        this.landingDistance = value;
    }

    public final DoubleProperty getTextAngle() {
        return this.textAngle;
    }

    public final void setTextAngle(DoubleProperty value) {
        this.textAngle = value;
    }

    public final DoubleProperty getTextWidth() {
        return this.textWidth;
    }

    public final void setTextWidth(DoubleProperty value) {
        this.textWidth = value;
    }

    public final StringTag getContentText() {
        return this.contentText;
    }

    public final void setContentText(StringTag value) {
        this.contentText = value;
    }

    public final StringTag getContentStyle() {
        return this.contentStyle;
    }

    public final void setContentStyle(StringTag value) {
        this.contentStyle = value;
    }

    /**
     * The holder returned here is the one whose write method runs inside writeSubclassData.
     * Changes made to it through this reference show up in the next write.
     */
    public final RasterImageHolder getContextImage() {
        return this.contextImage;
    }

    public final void setContextImage(RasterImageHolder value) {
        this.contextImage = value;
    }

    // Writes the context data block as DXF group codes, enclosed in "CONTEXT_DATA{" ... "}".
    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Every explicit code is formatted with the invariant culture, so the group code text does
        // not vary with the default locale. Code 300 opens the block, and code 301 at the end
        // closes it, so both must stay first and last.
        writer.writeStringGroup(context, IntUtils.formatIntWithProvider(300, CultureInfo2.getInvariantCulture()), "CONTEXT_DATA{");
        // Scale comes before the base point, and the base point is written as three plain doubles,
        // 10, 20 and 30 in that order.
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(40, CultureInfo2.getInvariantCulture()), this.getScaleValue());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(10, CultureInfo2.getInvariantCulture()), this.basePoint.getX());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(20, CultureInfo2.getInvariantCulture()), this.basePoint.getY());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(30, CultureInfo2.getInvariantCulture()), this.basePoint.getZCoord());
        // Box height 41, box width 140 and text rotation 145 come next, then the four shorts 174
        // to 177 read through their value accessors.
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(41, CultureInfo2.getInvariantCulture()), this.getBoxHeightValue());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(140, CultureInfo2.getInvariantCulture()), this.getBoxWidthValue());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(145, CultureInfo2.getInvariantCulture()), this.getTextRotation());
        writer.writeShortGroup(context, IntUtils.formatIntWithProvider(174, CultureInfo2.getInvariantCulture()), this.getTextColorValue());
        writer.writeShortGroup(context, IntUtils.formatIntWithProvider(175, CultureInfo2.getInvariantCulture()), this.getTextAlignmentValue());
        writer.writeShortGroup(context, IntUtils.formatIntWithProvider(176, CultureInfo2.getInvariantCulture()), this.getTextAttachBottomValue());
        writer.writeShortGroup(context, IntUtils.formatIntWithProvider(177, CultureInfo2.getInvariantCulture()), this.getTextAttachRightValue());
        // Code 290 is written from the unwrapped boolean, while the properties that follow are
        // passed whole.
        writer.writeGroupLine(context, IntUtils.formatIntWithProvider(290, CultureInfo2.getInvariantCulture()), this.getHasContentValue());
        // No code string is passed to writeFlaggedValue, so the code written is not set here but
        // comes with the object. The order of these calls is the order of the output, so
        // reordering them reorders the groups.
        writer.writeFlaggedValue(context, this.contentText);
        // contentBasePoint, textLocation and textDirection go out through their X handle, Y handle
        // and storage objects rather than getX and getY, which keeps them on the same flagged path
        // as the other properties.
        writer.writeFlaggedValue(context, this.contentBasePoint.getXHandle());
        writer.writeFlaggedValue(context, this.contentBasePoint.getYHandle());
        writer.writeFlaggedValue(context, this.contentBasePoint.getStorage());
        writer.writeFlaggedValue(context, this.contentStyle);
        writer.writeFlaggedValue(context, this.textLocation.getXHandle());
        writer.writeFlaggedValue(context, this.textLocation.getYHandle());
        writer.writeFlaggedValue(context, this.textLocation.getStorage());
        writer.writeFlaggedValue(context, this.textDirection.getXHandle());
        writer.writeFlaggedValue(context, this.textDirection.getYHandle());
        writer.writeFlaggedValue(context, this.textDirection.getStorage());
        writer.writeFlaggedValue(context, this.textGap);
        writer.writeFlaggedValue(context, this.landingGap);
        writer.writeFlaggedValue(context, this.dimScale);
        writer.writeFlaggedValue(context, this.textAngle);
        writer.writeFlaggedValue(context, this.leaderLineType);
        writer.writeFlaggedValue(context, this.contentType);
        writer.writeFlaggedValue(context, this.textAttachTop);
        writer.writeFlaggedValue(context, this.leaderType);
        writer.writeFlaggedValue(context, this.textAngleType);
        writer.writeFlaggedValue(context, this.textWidth);
        writer.writeFlaggedValue(context, this.textAttachment);
        writer.writeFlaggedValue(context, this.textLeftAttach);
        writer.writeFlaggedValue(context, this.textRightAttach);
        writer.writeFlaggedValue(context, this.textAlign);
        writer.writeFlaggedValue(context, this.textFrame);
        writer.writeFlaggedValue(context, this.doglegLength);
        writer.writeFlaggedValue(context, this.landingDistance);
        writer.writeFlaggedValue(context, this.hasLeaderLine);
        writer.writeFlaggedValue(context, this.textHeight);
        writer.writeFlaggedValue(context, this.hasDogleg);
        // The explicit code 296 is passed along with the object, which differs from the flagged
        // calls around it.
        writer.writeGroupValue(context, IntUtils.formatIntWithProvider(296, CultureInfo2.getInvariantCulture()), this.getDoglegFlag());
        writer.writeFlaggedValue(context, this.leaderText);
        // Example: if extraPoint1's X handle reports set and the point holds (1, 2, 3), this
        // writes 14=1, 24=2 and 34=3. If the handle is not set, nothing is written for this point,
        // and the extraPoint2 check follows directly.
        if (this.extraPoint1.getXHandle().isSet()) {
            double x = this.extraPoint1.getX();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(14, CultureInfo2.getInvariantCulture()), x);
            double y = this.extraPoint1.getY();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(24, CultureInfo2.getInvariantCulture()), y);
            double z = this.extraPoint1.getZCoord();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(34, CultureInfo2.getInvariantCulture()), z);
        }

        if (this.extraPoint2.getXHandle().isSet()) {
            double x = this.extraPoint2.getX();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(15, CultureInfo2.getInvariantCulture()), x);
            double y = this.extraPoint2.getY();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(25, CultureInfo2.getInvariantCulture()), y);
            double z = this.extraPoint2.getZCoord();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(35, CultureInfo2.getInvariantCulture()), z);
        }

        if (this.extraPoint3.getXHandle().isSet()) {
            double x = this.extraPoint3.getX();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(16, CultureInfo2.getInvariantCulture()), x);
            double y = this.extraPoint3.getY();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(26, CultureInfo2.getInvariantCulture()), y);
            double z = this.extraPoint3.getZCoord();
            writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(36, CultureInfo2.getInvariantCulture()), z);
        }

        // The override value and code are written after the optional extra points and before the
        // code 47 list.
        writer.writeFlaggedValue(context, this.overrideValue);
        writer.writeFlaggedValue(context, this.overrideCode);
        // Each list entry is written under code 47 in iteration order. Duplicate entries are
        // written once per occurrence, and an empty list writes nothing.
        Iterator<DoubleProperty> iterator = this.doubleValues.iterator();
        try {
            while (iterator.hasNext()) {
                DoubleProperty current = iterator.next();
                writer.writeGroupValue(context, IntUtils.formatIntWithProvider(47, CultureInfo2.getInvariantCulture()), current);
            }
        } finally {
            // In a finally block, so a Disposable iterator is disposed even when a write inside
            // the loop throws.
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // The leader root, line point and direction are always written, as codes 110/120/130,
        // 111/121/131 and 112/122/132. A null point here throws NullPointerException.
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(110, CultureInfo2.getInvariantCulture()), this.leaderRoot.getX());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(120, CultureInfo2.getInvariantCulture()), this.leaderRoot.getY());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(130, CultureInfo2.getInvariantCulture()), this.leaderRoot.getZCoord());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(111, CultureInfo2.getInvariantCulture()), this.leaderLinePoint.getX());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(121, CultureInfo2.getInvariantCulture()), this.leaderLinePoint.getY());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(131, CultureInfo2.getInvariantCulture()), this.leaderLinePoint.getZCoord());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(112, CultureInfo2.getInvariantCulture()), this.leaderDirection.getX());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(122, CultureInfo2.getInvariantCulture()), this.leaderDirection.getY());
        writer.writeDoubleGroup(context, IntUtils.formatIntWithProvider(132, CultureInfo2.getInvariantCulture()), this.leaderDirection.getZCoord());
        // The text flag goes out as a plain boolean line under code 297, after the leader
        // direction and before the image holder's groups.
        writer.writeGroupLine(context, IntUtils.formatIntWithProvider(297, CultureInfo2.getInvariantCulture()), this.isTextFlag());

        // The holder writes through the same writer and context, so its output lands between code
        // 297 and the two short flags.
        this.contextImage.write(writer, context);

        writer.writeFlaggedValue(context, this.flagA);
        writer.writeFlaggedValue(context, this.flagB);
        // Code 301 closes the block opened by code 300. Anything written after this line would
        // fall outside the block.
        writer.writeStringGroup(context, IntUtils.formatIntWithProvider(301, CultureInfo2.getInvariantCulture()), "}");
    }
}
