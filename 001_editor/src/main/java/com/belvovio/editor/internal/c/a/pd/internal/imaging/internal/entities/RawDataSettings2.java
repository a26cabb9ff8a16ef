/*
 * Holds a settings record as a set of typed value objects, each bound to a numeric group code
 * under the "AcDbMLeaderStyle" subclass name and owned by this entity. The constructor sets the
 * inherited entity type and creates every value through DxfValueFactory. The getters and setters
 * hand out or swap whole value objects. writeSubclassData then writes the base entity data, a
 * subclass marker, each value in field order and finally the inherited trailing data into the
 * given buffer. The objects held at write time are what gets written, so a setter call must come
 * before writeSubclassData to take effect.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Extends CadEntity, whose writeEntity, getTrailingData and setEntityType calls frame this class's
 * own data when written and built.
 */
public class RawDataSettings2 extends CadEntity {

    /**
     * The 44 fields below all start as factory-made objects from the constructor, and their
     * declaration order is also the order writeSubclassData writes them in, so moving a field
     * alone does not change output but moving its write call does.
     */
    private ShortProperty contentType;
    private ShortProperty textStyleType;
    private ShortProperty blockContentType;
    private IntProperty overrideFlags;
    private DoubleProperty landingGap;
    private DoubleProperty doglegLength;
    private ShortProperty blockConnectionType;
    private IntProperty leaderLineFlags;
    private StringTag textStyleHandle;
    private IntProperty leaderLineTypeFlags;
    private BoolTag maxLeaderSegments;
    private DoubleProperty firstSegmentAngle;
    private BoolTag maxLeaderSegmentsPoints;
    private DoubleProperty secondSegmentAngle;
    private StringTag leaderLineTypeHandle;
    private StringTag blockContentHandle;
    private DoubleProperty textAngle;
    private StringTag customContentHandle;
    private StringTag blockConnectionHandle;
    /**
     * These four attachment values use codes 174, 175, 176 and 178; code 177 belongs to
     * textAlignment further down, so the four sides are not a contiguous code run.
     */
    private ShortProperty textLeftAttachmentType;
    private ShortProperty textRightAttachmentType;
    private ShortProperty textTopAttachmentType;
    private ShortProperty textBottomAttachmentType;
    private IntProperty blockContentColorFlags;
    private DoubleProperty arrowheadSize;
    private BoolTag enableLandingFlag;
    private BoolTag enableDoglegFlag;
    private DoubleProperty textHeight;
    private StringTag arrowheadHandle;
    private IntProperty blockScaleFlags;
    private DoubleProperty blockScale;
    private DoubleProperty textGap;
    private DoubleProperty dimensionScale;
    private BoolTag enableLanding;
    private DoubleProperty dimensionScaleAlt;
    private BoolTag enableDogleg;
    private ShortProperty textAlignment;
    private DoubleProperty dimScale2;
    private BoolTag textDirectionFlag;
    private BoolTag textAttachmentDirection;
    private DoubleProperty textRotation;
    private ShortProperty textWidth;
    private ShortProperty defaultTextStyle;
    /**
     * Last declared value, bound to code 273 and written just before the trailing data.
     */
    private ShortProperty extraField;

    /**
     * Builds a fully populated entity: after this returns no field is null unless the factory
     * itself returned null, since each field is assigned exactly once here.
     */
    public RawDataSettings2() {
        // Sets the inherited entity type before any value is created, so the factory already
        // receives an owner whose type is set when `this` is passed in below.
        setEntityType(24);
        // each value is bound to its group code in the AcDbMLeaderStyle subclass
        this.contentType = (ShortProperty) DxfValueFactory.create(170, this, "AcDbMLeaderStyle");
        // Each cast names the concrete class the factory must return for that code; if the factory
        // produced another type for code 171, the cast throws ClassCastException and construction
        // fails at this line.
        this.textStyleType = (ShortProperty) DxfValueFactory.create(171, this, "AcDbMLeaderStyle");
        this.blockContentType = (ShortProperty) DxfValueFactory.create(172, this, "AcDbMLeaderStyle");
        // Within this constructor the codes in the 90s are always cast to IntProperty and the 40s
        // and 140s to DoubleProperty, so changing a code here also requires checking the cast
        // beside it.
        this.overrideFlags = (IntProperty) DxfValueFactory.create(90, this, "AcDbMLeaderStyle");
        this.landingGap = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbMLeaderStyle");
        this.doglegLength = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbMLeaderStyle");
        this.blockConnectionType = (ShortProperty) DxfValueFactory.create(173, this, "AcDbMLeaderStyle");
        this.leaderLineFlags = (IntProperty) DxfValueFactory.create(91, this, "AcDbMLeaderStyle");
        // Codes 340 to 343 are each paired with StringTag in this constructor, so these four
        // values are handled as text by the writer.
        this.textStyleHandle = (StringTag) DxfValueFactory.create(340, this, "AcDbMLeaderStyle");
        this.leaderLineTypeFlags = (IntProperty) DxfValueFactory.create(92, this, "AcDbMLeaderStyle");
        // The 290s codes here are always cast to BoolTag, giving one boolean value per code from
        // 290 to 297.
        this.maxLeaderSegments = (BoolTag) DxfValueFactory.create(290, this, "AcDbMLeaderStyle");
        this.firstSegmentAngle = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbMLeaderStyle");
        this.maxLeaderSegmentsPoints = (BoolTag) DxfValueFactory.create(291, this, "AcDbMLeaderStyle");
        this.secondSegmentAngle = (DoubleProperty) DxfValueFactory.create(43, this, "AcDbMLeaderStyle");
        // The value is bound to code 3 and a StringTag, and whatever code is passed at this point
        // is the one carried into the write for this field.
        this.leaderLineTypeHandle = (StringTag) DxfValueFactory.create(3, this, "AcDbMLeaderStyle");
        this.blockContentHandle = (StringTag) DxfValueFactory.create(341, this, "AcDbMLeaderStyle");
        this.textAngle = (DoubleProperty) DxfValueFactory.create(44, this, "AcDbMLeaderStyle");
        this.customContentHandle = (StringTag) DxfValueFactory.create(300, this, "AcDbMLeaderStyle");
        this.blockConnectionHandle = (StringTag) DxfValueFactory.create(342, this, "AcDbMLeaderStyle");
        this.textLeftAttachmentType = (ShortProperty) DxfValueFactory.create(174, this, "AcDbMLeaderStyle");
        this.textRightAttachmentType = (ShortProperty) DxfValueFactory.create(175, this, "AcDbMLeaderStyle");
        this.textTopAttachmentType = (ShortProperty) DxfValueFactory.create(176, this, "AcDbMLeaderStyle");
        // Code 178 is created here, ahead of 177, which appears later for textAlignment; since
        // writing follows field order, 178 is emitted first and 177 some twenty values later.
        this.textBottomAttachmentType = (ShortProperty) DxfValueFactory.create(178, this, "AcDbMLeaderStyle");
        this.blockContentColorFlags = (IntProperty) DxfValueFactory.create(93, this, "AcDbMLeaderStyle");
        this.arrowheadSize = (DoubleProperty) DxfValueFactory.create(45, this, "AcDbMLeaderStyle");
        this.enableLandingFlag = (BoolTag) DxfValueFactory.create(292, this, "AcDbMLeaderStyle");
        this.enableDoglegFlag = (BoolTag) DxfValueFactory.create(297, this, "AcDbMLeaderStyle");
        this.textHeight = (DoubleProperty) DxfValueFactory.create(46, this, "AcDbMLeaderStyle");
        this.arrowheadHandle = (StringTag) DxfValueFactory.create(343, this, "AcDbMLeaderStyle");
        this.blockScaleFlags = (IntProperty) DxfValueFactory.create(94, this, "AcDbMLeaderStyle");
        this.blockScale = (DoubleProperty) DxfValueFactory.create(47, this, "AcDbMLeaderStyle");
        this.textGap = (DoubleProperty) DxfValueFactory.create(49, this, "AcDbMLeaderStyle");
        // Codes 140, 141, 142 and 143 are spread across the list with other codes between them,
        // each as its own DoubleProperty, rather than created as a block.
        this.dimensionScale = (DoubleProperty) DxfValueFactory.create(140, this, "AcDbMLeaderStyle");
        this.enableLanding = (BoolTag) DxfValueFactory.create(293, this, "AcDbMLeaderStyle");
        this.dimensionScaleAlt = (DoubleProperty) DxfValueFactory.create(141, this, "AcDbMLeaderStyle");
        this.enableDogleg = (BoolTag) DxfValueFactory.create(294, this, "AcDbMLeaderStyle");
        // Code 177 is bound here, after 178 and the 290s booleans, which fixes its position in the
        // written output too.
        this.textAlignment = (ShortProperty) DxfValueFactory.create(177, this, "AcDbMLeaderStyle");
        this.dimScale2 = (DoubleProperty) DxfValueFactory.create(142, this, "AcDbMLeaderStyle");
        this.textDirectionFlag = (BoolTag) DxfValueFactory.create(295, this, "AcDbMLeaderStyle");
        this.textAttachmentDirection = (BoolTag) DxfValueFactory.create(296, this, "AcDbMLeaderStyle");
        this.textRotation = (DoubleProperty) DxfValueFactory.create(143, this, "AcDbMLeaderStyle");
        // The last three values take codes 271, 272 and 273 and all use ShortProperty, like the
        // 170s codes above.
        this.textWidth = (ShortProperty) DxfValueFactory.create(271, this, "AcDbMLeaderStyle");
        this.defaultTextStyle = (ShortProperty) DxfValueFactory.create(272, this, "AcDbMLeaderStyle");
        this.extraField = (ShortProperty) DxfValueFactory.create(273, this, "AcDbMLeaderStyle");
    }

    /**
     * Returns the held object itself rather than a copy, so callers read the same instance that
     * writeSubclassData later writes.
     */
    public final ShortProperty getContentType() {
        return this.contentType;
    }

    /**
     * Each setter swaps in a whole value object without calling the factory, so the replacement
     * keeps whatever group code and owner it was built with, and that object is what the next
     * write emits for this slot.
     */
    public final void setContentType(ShortProperty value) {
        this.contentType = value;
    }

    public final ShortProperty getTextStyleType() {
        return this.textStyleType;
    }

    public final void setTextStyleType(ShortProperty value) {
        this.textStyleType = value;
    }

    public final ShortProperty getBlockContentType() {
        return this.blockContentType;
    }

    public final void setBlockContentType(ShortProperty value) {
        this.blockContentType = value;
    }

    public final IntProperty getOverrideFlags() {
        return this.overrideFlags;
    }

    public final void setOverrideFlags(IntProperty value) {
        this.overrideFlags = value;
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

    public final ShortProperty getBlockConnectionType() {
        return this.blockConnectionType;
    }

    public final void setBlockConnectionType(ShortProperty value) {
        this.blockConnectionType = value;
    }

    public final IntProperty getLeaderLineFlags() {
        return this.leaderLineFlags;
    }

    public final void setLeaderLineFlags(IntProperty value) {
        this.leaderLineFlags = value;
    }

    public final StringTag getTextStyleHandle() {
        return this.textStyleHandle;
    }

    public final void setTextStyleHandle(StringTag value) {
        this.textStyleHandle = value;
    }

    public final IntProperty getLeaderLineTypeFlags() {
        return this.leaderLineTypeFlags;
    }

    public final void setLeaderLineTypeFlags(IntProperty value) {
        this.leaderLineTypeFlags = value;
    }

    public final BoolTag getMaxLeaderSegments() {
        return this.maxLeaderSegments;
    }

    public final void setMaxLeaderSegments(BoolTag value) {
        this.maxLeaderSegments = value;
    }

    public final DoubleProperty getFirstSegmentAngle() {
        return this.firstSegmentAngle;
    }

    public final void setFirstSegmentAngle(DoubleProperty value) {
        this.firstSegmentAngle = value;
    }

    public final BoolTag getMaxLeaderSegmentsPoints() {
        return this.maxLeaderSegmentsPoints;
    }

    public final void setMaxLeaderSegmentsPoints(BoolTag value) {
        this.maxLeaderSegmentsPoints = value;
    }

    public final DoubleProperty getSecondSegmentAngle() {
        return this.secondSegmentAngle;
    }

    public final void setSecondSegmentAngle(DoubleProperty value) {
        this.secondSegmentAngle = value;
    }

    /**
     * Returns the object created with code 3, the only value in this class bound to a single-digit
     * code.
     */
    public final StringTag getLeaderLineTypeHandle() {
        return this.leaderLineTypeHandle;
    }

    public final void setLeaderLineTypeHandle(StringTag value) {
        this.leaderLineTypeHandle = value;
    }

    public final StringTag getBlockContentHandle() {
        return this.blockContentHandle;
    }

    public final void setBlockContentHandle(StringTag value) {
        this.blockContentHandle = value;
    }

    public final DoubleProperty getTextAngle() {
        return this.textAngle;
    }

    public final void setTextAngle(DoubleProperty value) {
        this.textAngle = value;
    }

    public final StringTag getCustomContentHandle() {
        return this.customContentHandle;
    }

    public final void setCustomContentHandle(StringTag value) {
        this.customContentHandle = value;
    }

    public final StringTag getBlockConnectionHandle() {
        return this.blockConnectionHandle;
    }

    public final void setBlockConnectionHandle(StringTag value) {
        this.blockConnectionHandle = value;
    }

    public final ShortProperty getTextLeftAttachmentType() {
        return this.textLeftAttachmentType;
    }

    public final void setTextLeftAttachmentType(ShortProperty value) {
        this.textLeftAttachmentType = value;
    }

    public final ShortProperty getTextRightAttachmentType() {
        return this.textRightAttachmentType;
    }

    public final void setTextRightAttachmentType(ShortProperty value) {
        this.textRightAttachmentType = value;
    }

    public final ShortProperty getTextTopAttachmentType() {
        return this.textTopAttachmentType;
    }

    public final void setTextTopAttachmentType(ShortProperty value) {
        this.textTopAttachmentType = value;
    }

    public final ShortProperty getTextBottomAttachmentType() {
        return this.textBottomAttachmentType;
    }

    /**
     * Replaces the code 178 slot; the write position stays between the top attachment value and
     * blockContentColorFlags regardless of the new object's code.
     */
    public final void setTextBottomAttachmentType(ShortProperty value) {
        this.textBottomAttachmentType = value;
    }

    public final IntProperty getBlockContentColorFlags() {
        return this.blockContentColorFlags;
    }

    public final void setBlockContentColorFlags(IntProperty value) {
        this.blockContentColorFlags = value;
    }

    public final DoubleProperty getArrowheadSize() {
        return this.arrowheadSize;
    }

    public final void setArrowheadSize(DoubleProperty value) {
        this.arrowheadSize = value;
    }

    public final BoolTag getEnableLandingFlag() {
        return this.enableLandingFlag;
    }

    public final void setEnableLandingFlag(BoolTag value) {
        this.enableLandingFlag = value;
    }

    public final BoolTag getEnableDoglegFlag() {
        return this.enableDoglegFlag;
    }

    public final void setEnableDoglegFlag(BoolTag value) {
        this.enableDoglegFlag = value;
    }

    public final DoubleProperty getTextHeight() {
        return this.textHeight;
    }

    public final void setTextHeight(DoubleProperty value) {
        this.textHeight = value;
    }

    public final StringTag getArrowheadHandle() {
        return this.arrowheadHandle;
    }

    public final void setArrowheadHandle(StringTag value) {
        this.arrowheadHandle = value;
    }

    public final IntProperty getBlockScaleFlags() {
        return this.blockScaleFlags;
    }

    public final void setBlockScaleFlags(IntProperty value) {
        this.blockScaleFlags = value;
    }

    public final DoubleProperty getBlockScale() {
        return this.blockScale;
    }

    public final void setBlockScale(DoubleProperty value) {
        this.blockScale = value;
    }

    public final DoubleProperty getTextGap() {
        return this.textGap;
    }

    public final void setTextGap(DoubleProperty value) {
        this.textGap = value;
    }

    public final DoubleProperty getDimensionScale() {
        return this.dimensionScale;
    }

    public final void setDimensionScale(DoubleProperty value) {
        this.dimensionScale = value;
    }

    public final BoolTag getEnableLanding() {
        return this.enableLanding;
    }

    public final void setEnableLanding(BoolTag value) {
        this.enableLanding = value;
    }

    public final DoubleProperty getDimensionScaleAlt() {
        return this.dimensionScaleAlt;
    }

    public final void setDimensionScaleAlt(DoubleProperty value) {
        this.dimensionScaleAlt = value;
    }

    public final BoolTag getEnableDogleg() {
        return this.enableDogleg;
    }

    public final void setEnableDogleg(BoolTag value) {
        this.enableDogleg = value;
    }

    public final ShortProperty getTextAlignment() {
        return this.textAlignment;
    }

    /**
     * Replaces the code 177 slot, which writeSubclassData emits after enableDogleg and before
     * dimScale2.
     */
    public final void setTextAlignment(ShortProperty value) {
        this.textAlignment = value;
    }

    public final DoubleProperty getDimScale2() {
        return this.dimScale2;
    }

    public final void setDimScale2(DoubleProperty value) {
        this.dimScale2 = value;
    }

    public final BoolTag getTextDirectionFlag() {
        return this.textDirectionFlag;
    }

    public final void setTextDirectionFlag(BoolTag value) {
        this.textDirectionFlag = value;
    }

    public final BoolTag getTextAttachmentDirection() {
        return this.textAttachmentDirection;
    }

    /**
     * writeSubclassData reads this slot through its getter rather than the field, but the getter
     * is final and returns the field, so a value set here is written the same way as any other.
     */
    public final void setTextAttachmentDirection(BoolTag value) {
        this.textAttachmentDirection = value;
    }

    public final DoubleProperty getTextRotation() {
        return this.textRotation;
    }

    public final void setTextRotation(DoubleProperty value) {
        this.textRotation = value;
    }

    public final ShortProperty getTextWidth() {
        return this.textWidth;
    }

    public final void setTextWidth(ShortProperty value) {
        this.textWidth = value;
    }

    public final ShortProperty getDefaultTextStyle() {
        return this.defaultTextStyle;
    }

    public final void setDefaultTextStyle(ShortProperty value) {
        this.defaultTextStyle = value;
    }

    public final ShortProperty getExtraField() {
        return this.extraField;
    }

    public final void setExtraField(ShortProperty value) {
        this.extraField = value;
    }

    /**
     * Writes this entity into the buffer in three stages that must keep their order: base entity
     * data, then the subclass marker and values, then trailing data.
     */
    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 buffer) {
        // Base entity data goes in first so that everything written after it lands behind the
        // common entity fields in the buffer.
        writeEntity(writer, buffer);
        // The marker is written with "100" as a string and the same subclass name that the
        // constructor gave every value, so the values that follow sit under that name.
        writer.writeSubclassMarker(buffer, "100", "AcDbMLeaderStyle");
        // From here on, the order of writeProperty calls is the order of values in the output, not
        // ascending group code; for example code 90 is written fourth, after 170, 171 and 172.
        writer.writeProperty(buffer, this.contentType);
        writer.writeProperty(buffer, this.textStyleType);
        writer.writeProperty(buffer, this.blockContentType);
        writer.writeProperty(buffer, this.overrideFlags);
        // Writes codes 40 and 41 next, so the first double values come after the three short
        // values and the first int value.
        writer.writeProperty(buffer, this.landingGap);
        writer.writeProperty(buffer, this.doglegLength);
        writer.writeProperty(buffer, this.blockConnectionType);
        writer.writeProperty(buffer, this.leaderLineFlags);
        // The code 340 string is written between the two int values with codes 91 and 92,
        // following field order.
        writer.writeProperty(buffer, this.textStyleHandle);
        writer.writeProperty(buffer, this.leaderLineTypeFlags);
        writer.writeProperty(buffer, this.maxLeaderSegments);
        writer.writeProperty(buffer, this.firstSegmentAngle);
        writer.writeProperty(buffer, this.maxLeaderSegmentsPoints);
        writer.writeProperty(buffer, this.secondSegmentAngle);
        // Writes the code 3 string after the 43 double value and before the 341 string, so the
        // single-digit code sits mid-list rather than first.
        writer.writeProperty(buffer, this.leaderLineTypeHandle);
        writer.writeProperty(buffer, this.blockContentHandle);
        writer.writeProperty(buffer, this.textAngle);
        writer.writeProperty(buffer, this.customContentHandle);
        writer.writeProperty(buffer, this.blockConnectionHandle);
        writer.writeProperty(buffer, this.textLeftAttachmentType);
        writer.writeProperty(buffer, this.textRightAttachmentType);
        writer.writeProperty(buffer, this.textTopAttachmentType);
        // Code 178 is written here, while code 177 waits until the textAlignment call further
        // down.
        writer.writeProperty(buffer, this.textBottomAttachmentType);
        writer.writeProperty(buffer, this.blockContentColorFlags);
        writer.writeProperty(buffer, this.arrowheadSize);
        // Codes 292 and 297 are written back to back, with 293 to 296 following later in the list,
        // each next to the values around it.
        writer.writeProperty(buffer, this.enableLandingFlag);
        writer.writeProperty(buffer, this.enableDoglegFlag);
        writer.writeProperty(buffer, this.textHeight);
        writer.writeProperty(buffer, this.arrowheadHandle);
        writer.writeProperty(buffer, this.blockScaleFlags);
        writer.writeProperty(buffer, this.blockScale);
        writer.writeProperty(buffer, this.textGap);
        // The 140s doubles are interleaved with the 293 and 294 booleans from here on, matching
        // the constructor.
        writer.writeProperty(buffer, this.dimensionScale);
        writer.writeProperty(buffer, this.enableLanding);
        writer.writeProperty(buffer, this.dimensionScaleAlt);
        writer.writeProperty(buffer, this.enableDogleg);
        // Code 177 is written only now, after codes 178 and 294.
        writer.writeProperty(buffer, this.textAlignment);
        writer.writeProperty(buffer, this.dimScale2);
        writer.writeProperty(buffer, this.textDirectionFlag);
        // Reads through the final getter, which yields the same field object, so the output
        // matches a direct field read.
        writer.writeProperty(buffer, getTextAttachmentDirection());
        writer.writeProperty(buffer, this.textRotation);
        // The three ShortProperty values with codes 271, 272 and 273 close the subclass values in
        // that order.
        writer.writeProperty(buffer, this.textWidth);
        writer.writeProperty(buffer, this.defaultTextStyle);
        writer.writeProperty(buffer, this.extraField);
        // Trailing data from the base class is written last, after all 44 subclass values, so
        // anything it contains follows them in the buffer.
        writer.writeProperty(buffer, getTrailingData());
    }
}
