/*
 * Models a CAD object with type code 81 as a set of typed DXF values. The constructor makes one
 * value per group code through DxfValueFactory, passing itself as owner and "AcDbSunStudy" as the
 * marker, and it also creates two lists that start empty. Getters hand back the stored instances
 * and setters swap them with no checks, so other code reads or fills the values in place. accept
 * passes the object to a DxfEntityVisitor by its concrete type, which is how outside code reaches
 * these values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sunstudy;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class SunStudyObject extends CadObject {

    /**
     * Each single-value field is tied in the constructor to one group code, for example version to
     * 90 and angle to 40. The field's declared type must match the class the factory builds for
     * that code.
     */
    private IntProperty version;
    private StringTag description;
    private StringTag name;
    private ShortProperty dateFlag;
    private StringTag outputFile;
    private BoolTag useSunFlag;
    private StringTag comment;
    private BoolTag useDaylightFlag;
    private IntProperty pageCount;
    private BoolTag useRangeFlag;
    private IntProperty startMonth;
    private IntProperty endMonth;
    private IntProperty stepMinutes;
    private ShortProperty timeMode;
    /**
     * flagList and pages are plain lists with no group code of their own, and nothing in this
     * class fills them.
     */
    private ObjectList<BoolTag> flagList;
    private StringTag colorA;
    private StringTag colorB;
    private StringTag colorC;
    /**
     * hourStart, hourEnd, dayStart and dayEnd take the consecutive codes 74 to 77, and each is
     * stored as a ShortProperty.
     */
    private ShortProperty hourStart;
    private ShortProperty hourEnd;
    private ShortProperty dayStart;
    private ShortProperty dayEnd;
    private DoubleProperty angle;
    private BoolTag shadowFlag;
    private BoolTag groundFlag;
    private StringTag colorD;
    private ObjectList<SunStudyPage> pages;

    /**
     * Sets the type code first and then builds each value. Each cast trusts DxfValueFactory.Create
     * to return the matching class for its code, so a mismatch throws ClassCastException during
     * construction and no instance is returned.
     */
    public SunStudyObject() {
        this.setTypeCode(81);
        this.version = (IntProperty) DxfValueFactory.Create(90, this, "AcDbSunStudy");
        this.description = (StringTag) DxfValueFactory.Create(1, this, "AcDbSunStudy");
        this.name = (StringTag) DxfValueFactory.Create(2, this, "AcDbSunStudy");
        this.dateFlag = (ShortProperty) DxfValueFactory.Create(70, this, "AcDbSunStudy");
        this.outputFile = (StringTag) DxfValueFactory.Create(3, this, "AcDbSunStudy");
        this.useSunFlag = (BoolTag) DxfValueFactory.Create(290, this, "AcDbSunStudy");
        this.comment = (StringTag) DxfValueFactory.Create(4, this, "AcDbSunStudy");
        this.useDaylightFlag = (BoolTag) DxfValueFactory.Create(291, this, "AcDbSunStudy");
        this.pageCount = (IntProperty) DxfValueFactory.Create(91, this, "AcDbSunStudy");
        // The pages list is created between the 91 and 292 values and starts empty, whatever
        // pageCount later holds.
        this.pages = new ObjectList<SunStudyPage>();
        this.useRangeFlag = (BoolTag) DxfValueFactory.Create(292, this, "AcDbSunStudy");
        this.startMonth = (IntProperty) DxfValueFactory.Create(93, this, "AcDbSunStudy");
        this.endMonth = (IntProperty) DxfValueFactory.Create(94, this, "AcDbSunStudy");
        this.stepMinutes = (IntProperty) DxfValueFactory.Create(95, this, "AcDbSunStudy");
        this.timeMode = (ShortProperty) DxfValueFactory.Create(73, this, "AcDbSunStudy");
        // Like pages, flagList starts empty and is built directly rather than through the factory.
        this.flagList = new ObjectList<BoolTag>();
        this.colorA = (StringTag) DxfValueFactory.Create(340, this, "AcDbSunStudy");
        this.colorB = (StringTag) DxfValueFactory.Create(341, this, "AcDbSunStudy");
        this.colorC = (StringTag) DxfValueFactory.Create(342, this, "AcDbSunStudy");
        this.hourStart = (ShortProperty) DxfValueFactory.Create(74, this, "AcDbSunStudy");
        this.hourEnd = (ShortProperty) DxfValueFactory.Create(75, this, "AcDbSunStudy");
        this.dayStart = (ShortProperty) DxfValueFactory.Create(76, this, "AcDbSunStudy");
        this.dayEnd = (ShortProperty) DxfValueFactory.Create(77, this, "AcDbSunStudy");
        this.angle = (DoubleProperty) DxfValueFactory.Create(40, this, "AcDbSunStudy");
        this.shadowFlag = (BoolTag) DxfValueFactory.Create(293, this, "AcDbSunStudy");
        this.groundFlag = (BoolTag) DxfValueFactory.Create(294, this, "AcDbSunStudy");
        this.colorD = (StringTag) DxfValueFactory.Create(343, this, "AcDbSunStudy");
    }

    /**
     * Returns the live list, so adding to it changes this object. setPages replaces the list
     * outright and accepts null without a check, which would leave later callers of getPages with
     * null.
     */
    public final ObjectList<SunStudyPage> getPages() {
        return this.pages;
    }

    public final void setPages(ObjectList<SunStudyPage> value) {
        this.pages = value;
    }

    /**
     * Like every accessor pair here, getDescription returns the stored instance and setDescription
     * stores whatever it is given, null included. A value passed in is simply assigned; it does
     * not go through the factory with this owner and marker as the constructor's values do.
     */
    public final StringTag getDescription() {
        return this.description;
    }

    public final void setDescription(StringTag value) {
        this.description = value;
    }

    public final StringTag getName() {
        return this.name;
    }

    public final void setName(StringTag value) {
        this.name = value;
    }

    public final ShortProperty getDateFlag() {
        return this.dateFlag;
    }

    public final void setDateFlag(ShortProperty value) {
        this.dateFlag = value;
    }

    public final StringTag getOutputFile() {
        return this.outputFile;
    }

    public final void setOutputFile(StringTag value) {
        this.outputFile = value;
    }

    public final BoolTag getUseSunFlag() {
        return this.useSunFlag;
    }

    public final void setUseSunFlag(BoolTag value) {
        this.useSunFlag = value;
    }

    public final StringTag getComment() {
        return this.comment;
    }

    public final void setComment(StringTag value) {
        this.comment = value;
    }

    public final BoolTag getUseDaylightFlag() {
        return this.useDaylightFlag;
    }

    public final void setUseDaylightFlag(BoolTag value) {
        this.useDaylightFlag = value;
    }

    /**
     * Returns the value built for code 91. It is not derived from the pages list, and nothing here
     * updates it when pages are added or removed.
     */
    public final IntProperty getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(IntProperty value) {
        this.pageCount = value;
    }

    public final BoolTag getUseRangeFlag() {
        return this.useRangeFlag;
    }

    public final void setUseRangeFlag(BoolTag value) {
        this.useRangeFlag = value;
    }

    public final IntProperty getStartMonth() {
        return this.startMonth;
    }

    public final void setStartMonth(IntProperty value) {
        this.startMonth = value;
    }

    public final IntProperty getEndMonth() {
        return this.endMonth;
    }

    public final void setEndMonth(IntProperty value) {
        this.endMonth = value;
    }

    public final IntProperty getStepMinutes() {
        return this.stepMinutes;
    }

    public final void setStepMinutes(IntProperty value) {
        this.stepMinutes = value;
    }

    public final ShortProperty getTimeMode() {
        return this.timeMode;
    }

    public final void setTimeMode(ShortProperty value) {
        this.timeMode = value;
    }

    public final ObjectList<BoolTag> getFlagList() {
        return this.flagList;
    }

    public final void setFlagList(ObjectList<BoolTag> value) {
        this.flagList = value;
    }

    public final StringTag getColorA() {
        return this.colorA;
    }

    public final void setColorA(StringTag value) {
        this.colorA = value;
    }

    public final StringTag getColorB() {
        return this.colorB;
    }

    public final void setColorB(StringTag value) {
        this.colorB = value;
    }

    public final StringTag getColorC() {
        return this.colorC;
    }

    public final void setColorC(StringTag value) {
        this.colorC = value;
    }

    public final ShortProperty getHourStart() {
        return this.hourStart;
    }

    public final void setHourStart(ShortProperty value) {
        this.hourStart = value;
    }

    public final ShortProperty getHourEnd() {
        return this.hourEnd;
    }

    public final void setHourEnd(ShortProperty value) {
        this.hourEnd = value;
    }

    public final ShortProperty getDayStart() {
        return this.dayStart;
    }

    public final void setDayStart(ShortProperty value) {
        this.dayStart = value;
    }

    public final ShortProperty getDayEnd() {
        return this.dayEnd;
    }

    public final void setDayEnd(ShortProperty value) {
        this.dayEnd = value;
    }

    /**
     * angle is the only DoubleProperty in this class and is built with code 40.
     */
    public final DoubleProperty getAngle() {
        return this.angle;
    }

    public final void setAngle(DoubleProperty value) {
        this.angle = value;
    }

    public final BoolTag getShadowFlag() {
        return this.shadowFlag;
    }

    public final void setShadowFlag(BoolTag value) {
        this.shadowFlag = value;
    }

    public final BoolTag getGroundFlag() {
        return this.groundFlag;
    }

    public final void setGroundFlag(BoolTag value) {
        this.groundFlag = value;
    }

    public final StringTag getColorD() {
        return this.colorD;
    }

    public final void setColorD(StringTag value) {
        this.colorD = value;
    }

    public final IntProperty getVersion() {
        return this.version;
    }

    public final void setVersion(IntProperty value) {
        this.version = value;
    }

    /**
     * Calling visit with this lets Java choose, at compile time, the most specific visit overload
     * for this class's type. Each subclass repeats this override because that choice depends on
     * the static type of this.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
