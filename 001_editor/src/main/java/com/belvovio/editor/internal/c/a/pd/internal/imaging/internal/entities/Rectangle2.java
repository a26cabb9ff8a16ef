/*
 * Holds the properties of a multileader style object, one typed value per DXF group code, each
 * made by DxfValueFactory from the group code, this object and the AcDbMLeaderStyle subclass
 * marker. The constructor sets the object type first and then creates the values in a fixed
 * sequence, keeping in fields the ones it exposes. Each getter and setter pair reads or writes the
 * value inside one of those fields, and the getters convert it to a primitive. Every field except
 * the group 298 flag keeps the same property object for the object's whole life.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Multileader style object (AcDbMLeaderStyle).
 */
public class Rectangle2 extends CadObject {
    /**
     * Each final field holds the property object made for one group code in the constructor, and
     * its setter changes the value inside that object without replacing it, so later reads and
     * writes always go through the object the factory returned.
     */
    private final StringTag description;
    private final ShortProperty leaderType;
    private final StringTag textStyleId;
    private final StringTag handleId;
    private final ShortProperty leaderLineFlags;
    private final ShortProperty contentType;
    private final ShortProperty textAlignment;
    private final ShortProperty textAngleType;
    private final IntProperty propertyOverrideFlags;
    private final DoubleProperty blockScale;
    private final IntProperty blockColor;
    private final IntProperty lineColor;
    private final BoolTag textFrameEnabled;
    private final DoubleProperty landingDistance;
    /**
     * Group 291 is kept apart from the group 294 value in enableDogleg, so changing one of these
     * flags leaves the other as it was.
     */
    private final BoolTag doglegEnabled;
    private final DoubleProperty doglegLength;
    private final StringTag leaderLineTypeId;
    private final DoubleProperty arrowheadSize;
    private final StringTag blockContentId;
    private final ShortProperty textLeftAttachment;
    private final ShortProperty textRightAttachment;
    private final ShortProperty textAttachmentDirection;
    private final ShortProperty textTopAttachment;
    private final IntProperty textColor;
    private final BoolTag blockScaleEnabled;
    private final IntProperty maxLeaderSegments;
    /**
     * Group 293 is stored separately from the group 42 landing distance, so setting a distance
     * does not change this flag.
     */
    private final BoolTag enableLanding;
    private final BoolTag enableDogleg;
    private final ShortProperty textDirection;

    /**
     * Codes 271, 272 and 273 are three separate shorts, and nothing in this class ties them
     * together, so each setter changes only its own code.
     */
    private final ShortProperty leaderLineWeight;
    private final ShortProperty leaderWeightLow;
    private final ShortProperty leaderWeightHigh;

    /**
     * Unlike the other fields this one is not final, because setExtendedDataFlag replaces the
     * reference itself; after such a call the BoolTag made in the constructor is no longer held
     * here.
     */
    private BoolTag extendedDataFlag;


    public Rectangle2() {
        // The type is set before any value is created, so this object already carries its type
        // when it is passed to the factory below.
        this.setObjectType(93);
        // The factory result is cast to the class this field expects, so if the factory returned
        // another class for this code, a ClassCastException would end construction here.
        this.handleId = (StringTag) DxfValueFactory.create(5, this, "AcDbMLeaderStyle");
        this.leaderLineFlags = (ShortProperty) DxfValueFactory.create(179, this, "AcDbMLeaderStyle");
        this.contentType = (ShortProperty) DxfValueFactory.create(170, this, "AcDbMLeaderStyle");

        this.textAlignment = (ShortProperty) DxfValueFactory.create(171, this, "AcDbMLeaderStyle");
        this.textAngleType = (ShortProperty) DxfValueFactory.create(172, this, "AcDbMLeaderStyle");

        this.propertyOverrideFlags = (IntProperty) DxfValueFactory.create(90, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(40, this, "AcDbMLeaderStyle");
        this.blockScale = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbMLeaderStyle");
        this.leaderType = (ShortProperty) DxfValueFactory.create(173, this, "AcDbMLeaderStyle");
        this.blockColor = (IntProperty) DxfValueFactory.create(91, this, "AcDbMLeaderStyle");
        // Codes 340, 341 and 342 hold handle references as plain strings, and their getters return
        // the string as stored without looking up the object it names.
        this.textStyleId = (StringTag) DxfValueFactory.create(340, this, "AcDbMLeaderStyle");
        this.lineColor = (IntProperty) DxfValueFactory.create(92, this, "AcDbMLeaderStyle");

        this.textFrameEnabled = (BoolTag) DxfValueFactory.create(290, this, "AcDbMLeaderStyle");
        this.landingDistance = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbMLeaderStyle");
        this.doglegEnabled = (BoolTag) DxfValueFactory.create(291, this, "AcDbMLeaderStyle");
        this.doglegLength = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbMLeaderStyle");
        // Fields are assigned in the order the values are created, not in the order they are
        // declared; the compiler only needs each final field assigned once before the constructor
        // returns.
        this.description = (StringTag) DxfValueFactory.create(3, this, "AcDbMLeaderStyle");
        this.leaderLineTypeId = (StringTag) DxfValueFactory.create(341, this, "AcDbMLeaderStyle");

        this.arrowheadSize = (DoubleProperty) DxfValueFactory.create(44, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(300, this, "AcDbMLeaderStyle");
        this.blockContentId = (StringTag) DxfValueFactory.create(342, this, "AcDbMLeaderStyle");
        this.textLeftAttachment = (ShortProperty) DxfValueFactory.create(174, this, "AcDbMLeaderStyle");
        this.textRightAttachment = (ShortProperty) DxfValueFactory.create(178, this, "AcDbMLeaderStyle");
        this.textAttachmentDirection = (ShortProperty) DxfValueFactory.create(175, this, "AcDbMLeaderStyle");
        this.textTopAttachment = (ShortProperty) DxfValueFactory.create(176, this, "AcDbMLeaderStyle");
        this.textColor = (IntProperty) DxfValueFactory.create(93, this, "AcDbMLeaderStyle");

        DxfValueFactory.create(45, this, "AcDbMLeaderStyle");
        this.blockScaleEnabled = (BoolTag) DxfValueFactory.create(292, this, "AcDbMLeaderStyle");

        DxfValueFactory.create(297, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(46, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(343, this, "AcDbMLeaderStyle");

        this.maxLeaderSegments = (IntProperty) DxfValueFactory.create(94, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(47, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(49, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(140, this, "AcDbMLeaderStyle");

        this.enableLanding = (BoolTag) DxfValueFactory.create(293, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(141, this, "AcDbMLeaderStyle");
        this.enableDogleg = (BoolTag) DxfValueFactory.create(294, this, "AcDbMLeaderStyle");
        this.textDirection = (ShortProperty) DxfValueFactory.create(177, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(142, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(295, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(296, this, "AcDbMLeaderStyle");
        DxfValueFactory.create(143, this, "AcDbMLeaderStyle");
        this.leaderLineWeight = (ShortProperty) DxfValueFactory.create(271, this, "AcDbMLeaderStyle");
        this.leaderWeightLow = (ShortProperty) DxfValueFactory.create(272, this, "AcDbMLeaderStyle");
        this.leaderWeightHigh = (ShortProperty) DxfValueFactory.create(273, this, "AcDbMLeaderStyle");
        // This value is created last, and because the field is not final it is the only one a
        // caller can later replace outright.
        this.extendedDataFlag = (BoolTag) DxfValueFactory.create(298, this, "AcDbMLeaderStyle");
    }

    /**
     * 298 Extended data flag.
     */
    public final BoolTag getExtendedDataFlag() {
        // The getter returns the held BoolTag itself, not its value, so a caller can change the
        // flag through it without calling the setter.
        return this.extendedDataFlag;
    }

    /**
     * 298 Extended data flag.
     */
    public final void setExtendedDataFlag(BoolTag value) {
        // The setter does not check for null, so after setExtendedDataFlag(null) the getter
        // returns null.
        this.extendedDataFlag = value;
    }

    /**
     * 273 Leader weight high.
     */
    public final short getLeaderWeightHigh() {
        // getValue yields an object, since shortValue is called on it, so a null value throws
        // NullPointerException here; if that object is wider than short, shortValue narrows it, so
        // a stored 40000 would come back as -25536.
        return this.leaderWeightHigh.getValue().shortValue();
    }

    /**
     * 273 Leader weight high.
     */
    public final void setLeaderWeightHigh(short value) {
        // The short goes straight to the property, and no range check is made here.
        this.leaderWeightHigh.setValue(value);
    }


    /**
     * 272 Leader weight low.
     */
    public final short getLeaderWeightLow() {
        // This uses the same narrowing read as the high weight, and the low value is stored apart
        // from it.
        return this.leaderWeightLow.getValue().shortValue();
    }

    /**
     * 272 Leader weight low.
     */
    public final void setLeaderWeightLow(short value) {
        // Writes only code 272; codes 271 and 273 stay as they were.
        this.leaderWeightLow.setValue(value);
    }

    /**
     * 271 Leader line weight.
     */
    public final short getLeaderLineWeight() {
        // Reads code 271 with the same null and narrowing rules as the other short getters.
        return this.leaderLineWeight.getValue().shortValue();
    }

    /**
     * 271 Leader line weight.
     */
    public final void setLeaderLineWeight(short value) {
        this.leaderLineWeight.setValue(value);
    }

    /**
     * 177 Text direction.
     */
    public final short getTextDirection() {
        // Code 177 is read independently of the attachment codes 174 to 178 around it.
        return this.textDirection.getValue().shortValue();
    }

    /**
     * 177 Text direction.
     */
    public final void setTextDirection(short value) {
        this.textDirection.setValue(value);
    }

    /**
     * 44 Arrowhead size
     */
    public final double getArrowheadSize() {
        // doubleValue converts whatever numeric object the property holds, and a null value throws
        // NullPointerException.
        return this.arrowheadSize.getValue().doubleValue();
    }

    /**
     * 44 Arrowhead size
     */
    public final void setArrowheadSize(double value) {
        // The setter passes zero or negative sizes to the property unchecked.
        this.arrowheadSize.setValue(value);
    }

    /**
     * 342 Block content handle id.
     */
    public final String getBlockContentId() {
        return this.blockContentId.getValue();
    }

    /**
     * 342 Block content handle id.
     */
    public final void setBlockContentId(String value) {
        // The string is stored as given and is not checked here against any existing object.
        this.blockContentId.setValue(value);
    }

    /**
     * Gets 341 Leader line type handle id.
     */
    public final String getLeaderLineTypeId() {
        // Returns the code 341 string exactly as it was last set or created.
        return this.leaderLineTypeId.getValue();
    }

    /**
     * Sets 341 Leader line type handle id.
     */
    public final void setLeaderLineTypeId(String value) {
        this.leaderLineTypeId.setValue(value);
    }

    /**
     * 291 Flag for dogleg.
     */
    public final boolean getDoglegEnabledFlag() {
        // Reads code 291, not the code 294 value behind getEnableDogleg.
        return this.doglegEnabled.getValue();
    }

    /**
     * 291 Flag for dogleg.
     */
    public final void setDoglegEnabled(boolean value) {
        // Writes code 291 only; getEnableDogleg keeps returning the code 294 value.
        this.doglegEnabled.setValue(value);
    }

    /**
     * 43 Dog-leg length.
     */
    public final double getDoglegLength() {
        // Returns the code 43 length whether or not either dogleg flag is set.
        return this.doglegLength.getValue().doubleValue();
    }

    /**
     * 43 Dog-leg length.
     */
    public final void setDoglegLength(double value) {
        // No bound is checked here, so a negative length reaches the property as given.
        this.doglegLength.setValue(value);
    }

    /**
     * 42 Distance to leader's landing to from text.
     */
    public final double getLandingDistance() {
        return this.landingDistance.getValue().doubleValue();
    }

    /**
     * 42 Distance to leader's landing to from text.
     */
    public final void setLandingDistance(double value) {
        // Storing a distance leaves the code 293 landing flag unchanged.
        this.landingDistance.setValue(value);
    }

    /**
     * 293 Flag for landing creation (True: is created, False: not created).
     */
    public final boolean getEnableLanding() {
        // The flag is read on its own and is not derived from the landing distance.
        return this.enableLanding.getValue();
    }
    /**
     * 293 Flag for landing creation (True: is created, False: not created).
     */
    public final void setEnableLanding(boolean value) {
        this.enableLanding.setValue(value);
    }
    /**
     * 294 Flag for dogleg creation (True: is created, False: not created).
     */
    public final boolean getEnableDogleg() {
        return this.enableDogleg.getValue();
    }

    /**
     * 294 Flag for dogleg creation (True: is created, False: not created).
     */
    public final void setEnableDogleg(boolean value) {
        // Writes code 294 only, independent of setDoglegEnabled.
        this.enableDogleg.setValue(value);
    }

    /**
     * 94 Maximum number of points in leader.
     */
    public final int getMaxLeaderSegments() {
        // The result goes straight to an int; if getValue yields a null boxed value, unboxing
        // throws NullPointerException.
        return this.maxLeaderSegments.getValue();
    }

    /**
     * 94 Maximum number of points in leader.
     */
    public final void setMaxLeaderSegments(int value) {
        // No lower bound is checked here, so a zero or negative count reaches the property as
        // given.
        this.maxLeaderSegments.setValue(value);
    }

    /**
     * 292 Flag for block content scaling.
     */
    public final boolean getBlockScaleEnabled() {
        // The flag is kept apart from the code 41 scale, and setting it leaves the scale value as
        // it was.
        return this.blockScaleEnabled.getValue();
    }
    /**
     * 292 Flag for block content scaling.
     */
    public final void setBlockScaleEnabled(boolean value) {
        // Writes code 292 only; the scale factor in code 41 is not changed.
        this.blockScaleEnabled.setValue(value);
    }

    /**
     * 93 Text color.
     */
    public final int getTextColor() {
        // Returns the int as the property holds it, without converting it to any other color form.
        return this.textColor.getValue();
    }
    /**
     * 93 Text color.
     */
    public final void setTextColor(int value) {
        // Any int is passed through unchecked, so the range of valid colors is enforced, if at
        // all, by the property.
        this.textColor.setValue(value);
    }

    /**
     * 176 Text top attachment type
     */
    public final short getTextTopAttachment() {
        // Code 176 is read apart from the left and right attachments in 174 and 178.
        return this.textTopAttachment.getValue().shortValue();
    }

    /**
     * 176 Text top attachment type
     */
    public final void setTextTopAttachment(short value) {
        this.textTopAttachment.setValue(value);
    }

    /**
     * 175 Text attachment direction.
     */
    public final short getTextAttachmentDirection() {
        // Reads code 175, which is stored separately from the three attachment type codes.
        return this.textAttachmentDirection.getValue().shortValue();
    }

    /**
     * 175 Text attachment direction.
     */
    public final void setTextAttachmentDirection(short value) {
        this.textAttachmentDirection.setValue(value);
    }
    /**
     * 178 Text right attachment type
     */
    public final short getTextRightAttachment() {
        // Code 178 is read independently of the code 174 left attachment.
        return this.textRightAttachment.getValue().shortValue();
    }

    /**
     * 178 Text right attachment type
     */
    public final void setTextRightAttachment(short value) {
        this.textRightAttachment.setValue(value);
    }
    /**
     * 174 Text left attachment type
     */
    public final short getTextLeftAttachment() {
        // Reads code 174 with the same null and narrowing rules as the other short getters.
        return this.textLeftAttachment.getValue().shortValue();
    }

    /**
     * 174 Text left attachment type
     */
    public final void setTextLeftAttachment(short value) {
        this.textLeftAttachment.setValue(value);
    }

    /**
     * 92 Line color.
     */
    public final int getLineColor() {
        // Code 92 is kept separate from the block color in 91 and the text color in 93.
        return this.lineColor.getValue();
    }

    /**
     * 92 Line color.
     */
    public final void setLineColor(int value) {
        // Passes the int through unchecked, as the other color setters do.
        this.lineColor.setValue(value);
    }

    /**
     * 290 Flag for text frame (True: is created, False: not created).
     */
    public final boolean getTextFrameEnabled() {
        // Reads code 290 only, and no other flag or value in this class depends on it.
        return this.textFrameEnabled.getValue();
    }

    /**
     * 290 Flag for text frame (True: is created, False: not created).
     */
    public final void setTextFrameEnabled(boolean value) {
        this.textFrameEnabled.setValue(value);
    }

    /**
     * 91 Leader block color.
     */
    public final int getBlockColor() {
        // Returns the code 91 value as stored, unrelated to the line and text colors.
        return this.blockColor.getValue();
    }

    /**
     * 91 Leader block color.
     */
    public final void setBlockColor(int value) {
        this.blockColor.setValue(value);
    }

    /**
     * 90 Property override flags.
     */
    public final int getPropertyOverrideFlags() {
        // The flag word is returned whole, and this class neither reads nor sets any of its bits.
        return this.propertyOverrideFlags.getValue();
    }

    /**
     * 90 Property override flags.
     */
    public final void setPropertyOverrideFlags(int value) {
        // Replaces the entire code 90 word, so a caller who wants to change one bit must read the
        // word, change it and write it back.
        this.propertyOverrideFlags.setValue(value);
    }
    /**
     * 41 Block content scale.
     */
    public final double getBlockScale() {
        // Returns code 41 whether or not the code 292 scaling flag is set.
        return this.blockScale.getValue().doubleValue();
    }

    /**
     * 41 Block content scale.
     */
    public final void setBlockScale(double value) {
        this.blockScale.setValue(value);
    }

    /**
     * 170 Leader content type.
     */
    public final short getContentType() {
        // Code 170 is read alone; no other value here is chosen or checked according to it.
        return this.contentType.getValue().shortValue();
    }

    /**
     * 170 Leader content type.
     */
    public final void setContentType(short value) {
        this.contentType.setValue(value);
    }

    /**
     * 171 Leader text alignment type.
     */
    public final short getTextAlignment() {
        // Reads code 171 with the same null and narrowing rules as the other short getters.
        return this.textAlignment.getValue().shortValue();
    }

    /**
     * 171 Leader text alignment type.
     */
    public final void setTextAlignment(short value) {
        this.textAlignment.setValue(value);
    }

    /**
     * 172 Leader angle type.
     */
    public final short getTextAngleType() {
        // Code 172 is independent of the code 177 text direction.
        return this.textAngleType.getValue().shortValue();
    }

    /**
     * 172 Leader angle type.
     */
    public final void setTextAngleType(short value) {
        this.textAngleType.setValue(value);
    }

    /**
     * 3 Description.
     */
    public final String getDescription() {
        // Returns the code 3 string as stored, which may be null if the property holds none.
        return this.description.getValue();
    }

    /**
     * 3 Description.
     */
    public final void setDescription(String value) {
        this.description.setValue(value);
    }

    /**
     * 173 Leader type.
     */
    public final short getLeaderType() {
        // Code 173 is read independently of the code 170 content type.
        return this.leaderType.getValue().shortValue();
    }

    /**
     * 173 Leader type.
     */
    public final void setLeaderType(short value) {
        this.leaderType.setValue(value);
    }

    /**
     * 340 Text style handle id.
     */
    public final String getTextStyleId() {
        // Returns the code 340 reference string without resolving it.
        return this.textStyleId.getValue();
    }

    /**
     * 340 Text style handle id.
     */
    public final void setTextStyleId(String value) {
        this.textStyleId.setValue(value);
    }

    /**
     * 5 Handle id.
     */
    public final String getHandleId() {
        // Returns the code 5 handle as stored, with no formatting or lookup.
        return this.handleId.getValue();
    }

    /**
     * 5 Handle id.
     */
    public final void setHandleId(String value) {
        // The handle string is stored without any check for uniqueness or format.
        this.handleId.setValue(value);
    }
}
