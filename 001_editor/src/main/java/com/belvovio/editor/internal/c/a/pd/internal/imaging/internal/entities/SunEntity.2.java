package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

/**
 * Represents SUN Acad SUN entity.
 */
public class SunEntity extends CadObject {
    /**
     * Object Handle
     */
    private IntProperty objectHandle;
    /**
     * SUN colour
     */
    private ShortProperty sunColor;
    private BoolTag daylight;
    private DoubleProperty intensity;
    private IntProperty shadowMode;
    private ShortProperty shadowType;
    private ShortProperty shadowOffset;
    private ShortProperty shadowFlag;
    private BoolTag visible;
    private BoolTag on;
    private IntProperty height;
    private IntProperty version;

    /**
     * Initializes a new instance of the {@link SunEntity} class.
     */
    public SunEntity() {
        // Each cast relies on DxfValueFactory returning the type that matches the group code it is
        // given. Pairing a code with the wrong field type throws ClassCastException when the
        // entity is constructed.
        this.version = (IntProperty) DxfValueFactory.create(90);
        this.on = (BoolTag) DxfValueFactory.create(290);
        this.sunColor = (ShortProperty) DxfValueFactory.create(63);
        this.intensity = (DoubleProperty) DxfValueFactory.create(40);
        this.visible = (BoolTag) DxfValueFactory.create(291);
        this.shadowMode = (IntProperty) DxfValueFactory.create(91);
        this.height = (IntProperty) DxfValueFactory.create(92);
        this.daylight = (BoolTag) DxfValueFactory.create(292);
        this.shadowFlag = (ShortProperty) DxfValueFactory.create(70);
        this.shadowType = (ShortProperty) DxfValueFactory.create(71);
        this.shadowOffset = (ShortProperty) DxfValueFactory.create(280);
        // The handle alone is created with this entity and the subclass name passed to the
        // factory, and it is not among the addProperty calls below.
        this.objectHandle = (IntProperty) DxfValueFactory.create(421, this, "AcDbSun");
        // Every other property is registered under the same AcDbSun subclass name. A new field
        // created above needs its own call here too, or it can be reached only through its getter
        // and setter.
        this.addProperty("AcDbSun", this.sunColor);
        this.addProperty("AcDbSun", this.daylight);
        this.addProperty("AcDbSun", this.intensity);
        this.addProperty("AcDbSun", this.shadowMode);
        this.addProperty("AcDbSun", this.shadowType);
        this.addProperty("AcDbSun", this.shadowOffset);
        this.addProperty("AcDbSun", this.shadowFlag);
        this.addProperty("AcDbSun", this.visible);
        this.addProperty("AcDbSun", this.on);
        this.addProperty("AcDbSun", this.height);
        this.addProperty("AcDbSun", this.version);
        this.setCode(84);
    }

    /**
     * Gets the object handle.
     * @return The object handle
     */
    public final IntProperty getObjectHandle() {
        // The getters return the held property object itself, not a copy, so changes made through
        // it apply to this entity's instance.
        return this.objectHandle;
    }

    /**
     * Sets the object handle.
     * @param value The object handle
     */
    public final void setObjectHandle(IntProperty value) {
        // The setters only swap the field. The instance registered through addProperty in the
        // constructor stays registered, and null is accepted without a check.
        this.objectHandle = value;
    }

    /**
     * Gets SUN colour.
     * @return SUN colour
     */
    public final ShortProperty getSunColor() {
        return this.sunColor;
    }

    /**
     * Sets SUN colour.
     * @param value SUN colour
     */
    public final void setSunColor(ShortProperty value) {
        this.sunColor = value;
    }

    /**
     * Gets daylight.
     * @return Daylight
     */
    public final BoolTag getDaylight() {
        return this.daylight;
    }

    /**
     * Sets daylight.
     * @param value Daylight
     */
    public final void setDaylight(BoolTag value) {
        this.daylight = value;
    }

    /**
     * Gets intensity.
     * @return Intensity
     */
    public final DoubleProperty getIntensity() {
        return this.intensity;
    }

    /**
     * Sets intensity.
     * @param value Intensity
     */
    public final void setIntensity(DoubleProperty value) {
        this.intensity = value;
    }

    /**
     * Gets shadow mode.
     * @return Shadow mode
     */
    public final IntProperty getShadowMode() {
        return this.shadowMode;
    }

    /**
     * Sets shadow mode.
     * @param value Shadow mode
     */
    public final void setShadowMode(IntProperty value) {
        this.shadowMode = value;
    }

    /**
     * Gets shadow type.
     * @return Shadow type
     */
    public final ShortProperty getShadowType() {
        return this.shadowType;
    }

    /**
     * Sets shadow type.
     * @param value Shadow type
     */
    public final void setShadowType(ShortProperty value) {
        this.shadowType = value;
    }

    /**
     * Gets shadow offset.
     * @return Shadow offset
     */
    public final ShortProperty getShadowOffset() {
        return this.shadowOffset;
    }

    /**
     * Sets shadow offset.
     * @param value Shadow offset
     */
    public final void setShadowOffset(ShortProperty value) {
        this.shadowOffset = value;
    }

    /**
     * Gets shadow flag.
     * @return Shadow flag
     */
    public final ShortProperty getShadowFlag() {
        return this.shadowFlag;
    }

    /**
     * Sets shadow flag.
     * @param value Shadow flag
     */
    public final void setShadowFlag(ShortProperty value) {
        this.shadowFlag = value;
    }

    /**
     * Gets visibility.
     * @return Visibility
     */
    public final BoolTag getVisible() {
        return this.visible;
    }

    /**
     * Sets visibility.
     * @param value Visibility
     */
    public final void setVisible(BoolTag value) {
        this.visible = value;
    }

    /**
     * Gets switch of SUN.
     * @return Switch of SUN
     */
    public final BoolTag getOn() {
        return this.on;
    }

    /**
     * Sets switch of SUN.
     * @param value Switch of SUN
     */
    public final void setOn(BoolTag value) {
        this.on = value;
    }

    /**
     * Gets height SUN.
     * @return Height SUN
     */
    public final IntProperty getHeight() {
        return this.height;
    }

    /**
     * Sets height SUN.
     * @param value Height SUN
     */
    public final void setHeight(IntProperty value) {
        this.height = value;
    }

    /**
     * Gets the version.
     * @return The version
     */
    public final IntProperty getVersion() {
        return this.version;
    }

    /**
     * Sets the version.
     * @param value The version
     */
    public final void setVersion(IntProperty value) {
        this.version = value;
    }
}
