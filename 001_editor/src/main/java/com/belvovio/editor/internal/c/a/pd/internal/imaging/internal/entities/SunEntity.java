/*
 * Holds the settings of a sun object as eleven values, each tagged with a group code, and writes
 * them as an AcDbSun subclass block after the shared entity data. The constructor creates each
 * value from the factory by group code, registers all of them under AcDbSun and sets the entity
 * type. Every accessor reads or writes through its value object. writeSubclassData emits the
 * values in its own fixed order, which differs from the registration order, and ends with the
 * extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;

public class SunEntity extends CadEntity {
    /**
     * Each field is assigned once in the constructor and no setter replaces it, so the setters
     * below change the value held inside these objects rather than the objects.
     */
    private ShortProperty sunColor;
    private BoolTag shadowsEnabled;
    private DoubleProperty intensity;
    private IntProperty julianDay;
    private IntProperty julianTime;
    private ShortProperty shadowType;
    private ShortProperty shadowAttribute;
    private BoolTag shadowFlag;
    private ShortProperty flags;
    private BoolTag daylightSavings;
    private IntProperty version;

    public SunEntity() {
        // Each cast assumes the factory returns that property type for the given code; any other
        // type throws ClassCastException during construction.
        version = (IntProperty) DxfValueFactory.create(90);
        daylightSavings = (BoolTag) DxfValueFactory.create(290);
        sunColor = (ShortProperty) DxfValueFactory.create(63);
        intensity = (DoubleProperty) DxfValueFactory.create(40);
        shadowFlag = (BoolTag) DxfValueFactory.create(291);
        julianDay = (IntProperty) DxfValueFactory.create(91);
        julianTime = (IntProperty) DxfValueFactory.create(92);
        shadowsEnabled = (BoolTag) DxfValueFactory.create(292);
        flags = (ShortProperty) DxfValueFactory.create(70);
        shadowType = (ShortProperty) DxfValueFactory.create(71);
        shadowAttribute = (ShortProperty) DxfValueFactory.create(280);
        // The registration order here does not affect output, because writeSubclassData writes in
        // its own order, starting with version (90) and daylight savings (290).
        this.addProperty("AcDbSun", sunColor);
        this.addProperty("AcDbSun", shadowsEnabled);
        this.addProperty("AcDbSun", intensity);
        this.addProperty("AcDbSun", julianDay);
        this.addProperty("AcDbSun", shadowType);
        this.addProperty("AcDbSun", shadowAttribute);
        this.addProperty("AcDbSun", flags);
        this.addProperty("AcDbSun", shadowFlag);
        this.addProperty("AcDbSun", daylightSavings);
        this.addProperty("AcDbSun", julianTime);
        this.addProperty("AcDbSun", version);

        this.setEntityType(38);
    }

    public final short getSunColor() {
        return this.sunColor.getValue();
    }

    public final void setSunColor(short value) {
        this.sunColor.setValue(value);
    }

    public final boolean isShadowsEnabled() {
        return this.shadowsEnabled.getValue();
    }

    public final void setShadowsEnabled(boolean value) {
        this.shadowsEnabled.setValue(value);
    }

    public final double getIntensity() {
        return this.intensity.getValue();
    }

    public final void setIntensity(double value) {
        this.intensity.setValue(value);
    }

    public final int getJulianDay() {
        return this.julianDay.getValue();
    }

    public final void setJulianDay(int value) {
        this.julianDay.setValue(value);
    }

    public final short getShadowType() {
        return this.shadowType.getValue();
    }

    public final void setShadowType(short value) {
        this.shadowType.setValue(value);
    }

    public final short getShadowAttribute() {
        return this.shadowAttribute.getValue();
    }

    public final void setShadowAttribute(short value) {
        this.shadowAttribute.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    public final boolean isShadowFlag() {
        return this.shadowFlag.getValue();
    }

    public final void setShadowFlag(boolean value) {
        this.shadowFlag.setValue(value);
    }

    public final boolean isDaylightSavings() {
        return this.daylightSavings.getValue();
    }

    public final void setDaylightSavings(boolean value) {
        this.daylightSavings.setValue(value);
    }

    public final int getJulianTime() {
        return this.julianTime.getValue();
    }

    public final void setJulianTime(int value) {
        this.julianTime.setValue(value);
    }

    public final int getVersion() {
        return this.version.getValue();
    }

    public final void setVersion(int value) {
        this.version.setValue(value);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        this.writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbSun");
        writer.writeIndexedInt(groupIndex, context, 90, getVersion(), "AcDbSun");
        writer.writeIndexedBoolean(groupIndex, context, 290, isDaylightSavings(), "AcDbSun");
        writer.writeIndexedShort(groupIndex, context, 63, getSunColor(), "AcDbSun");
        writer.writeIndexedDouble(groupIndex, context, 40, getIntensity(), "AcDbSun");
        writer.writeIndexedBoolean(groupIndex, context, 291, isShadowFlag(), "AcDbSun");
        writer.writeIndexedInt(groupIndex, context, 91, getJulianDay(), "AcDbSun");
        writer.writeIndexedInt(groupIndex, context, 92, getJulianTime(), "AcDbSun");
        writer.writeIndexedBoolean(groupIndex, context, 292, isShadowsEnabled(), "AcDbSun");
        writer.writeIndexedShort(groupIndex, context, 70, getFlags(), "AcDbSun");
        writer.writeIndexedShort(groupIndex, context, 71, getShadowType(), "AcDbSun");
        writer.writeIndexedShort(groupIndex, context, 280, getShadowAttribute(), "AcDbSun");
        // Extended data is written last, after all eleven sun values.
        writer.writeAppData(context, getExtendedData());
    }

}
