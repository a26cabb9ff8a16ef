package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Represents the AcDbLight entity.
 */
public class DbLight extends DwgEntity {
    /**
     * Group code 63.
     */
    private ShortTag trueColor2;
    /**
     * Group code 421.
     */
    private IntTag trueColorTag;
    /**
     * Group code 90.
     */
    private IntTag color4;
    /**
     * Group code 1.
     */
    private StringTag lightName;
    /**
     * Group code 70.
     */
    private ShortTag status;
    /**
     * Group code 290.
     */
    private BoolTag on;
    /**
     * Group code 291.
     */
    private BoolTag shadowOn;
    /**
     * Group code 40.
     */
    private DoubleTag intensity;
    /**
     * Group codes 10, 20, 30.
     */
    private Point3D position;
    /**
     * Group codes 11, 21, 31.
     */
    private Point3D target;
    /**
     * Group code 72.
     */
    private ShortTag attenuation;
    /**
     * Group code 292.
     */
    private BoolTag attenuationOn;
    /**
     * Group code 41.
     */
    private DoubleTag falloffAngle;
    /**
     * Group code 42.
     */
    private DoubleTag brightness;
    /**
     * Group code 50.
     */
    private DoubleTag cutoff;
    /**
     * Group code 51.
     */
    private DoubleTag range;
    /**
     * Group code 293.
     */
    private BoolTag shadowsEnabled;
    /**
     * Group code 73.
     */
    private ShortTag shadowType;
    /**
     * Group code 91.
     */
    private IntTag samples;
    /**
     * Group code 280.
     */
    private ShortTag version;

    /**
     * Initializes a new instance of the DbLight class.
     */
    public DbLight() {
        // Each tag is created against this entity under the "AcDbLight" subclass name. The field
        // names do not follow the codes: color4 holds code 90, which is read as the light type,
        // and trueColor2 holds code 63.
        this.color4 = (IntTag) TagFactory.create(90, this, "AcDbLight");
        this.lightName = (StringTag) TagFactory.create(1, this, "AcDbLight");
        this.status = (ShortTag) TagFactory.create(70, this, "AcDbLight");
        this.on = (BoolTag) TagFactory.create(290, this, "AcDbLight");
        this.trueColor2 = (ShortTag) TagFactory.create(63, this, "AcDbLight");
        this.trueColorTag = (IntTag) TagFactory.create(421, this, "AcDbLight");
        this.shadowOn = (BoolTag) TagFactory.create(291, this, "AcDbLight");
        this.intensity = (DoubleTag) TagFactory.create(40, this, "AcDbLight");
        // Position and target each span three group codes (10/20/30 and 11/21/31) and are
        // registered under the same subclass name as the single-value tags.
        this.position = Point3D.create(10, 20, 30);
        this.position.register("AcDbLight", this);
        this.target = Point3D.create(11, 21, 31);
        this.target.register("AcDbLight", this);
        this.attenuation = (ShortTag) TagFactory.create(72, this, "AcDbLight");
        this.attenuationOn = (BoolTag) TagFactory.create(292, this, "AcDbLight");
        this.falloffAngle = (DoubleTag) TagFactory.create(41, this, "AcDbLight");
        this.brightness = (DoubleTag) TagFactory.create(42, this, "AcDbLight");
        this.cutoff = (DoubleTag) TagFactory.create(50, this, "AcDbLight");
        this.range = (DoubleTag) TagFactory.create(51, this, "AcDbLight");
        this.shadowsEnabled = (BoolTag) TagFactory.create(293, this, "AcDbLight");
        this.shadowType = (ShortTag) TagFactory.create(73, this, "AcDbLight");
        this.samples = (IntTag) TagFactory.create(91, this, "AcDbLight");
        this.version = (ShortTag) TagFactory.create(280, this, "AcDbLight");
        setSpace(19);
    }

    /**
     * Gets the color with id = 63.
     */
    public ShortTag getColor5() {
        // Returns the code 63 tag object itself, so changes made through it show up in the next
        // writeDxf.
        return this.trueColor2;
    }

    /**
     * Sets the color with id = 63.
     */
    public void setColor5(ShortTag value) {
        // Replaces the code 63 tag object that writeDxf passes to writeShortTag.
        this.trueColor2 = value;
    }

    /**
     * Gets the true color with id = 421.
     */
    public IntTag getTrueColor2() {
        // Returns the code 421 tag object itself, so changes made through it show up in the next
        // writeDxf.
        return this.trueColorTag;
    }

    /**
     * Sets the true color with id = 421.
     */
    public void setTrueColor2(IntTag value) {
        // Replaces the code 421 tag object that writeDxf passes to writeIntTag.
        this.trueColorTag = value;
    }

    /**
     * Gets the light type. Group code 90.
     */
    public int getLightType() {
        // The light type lives in the code 90 tag held by color4. There is no separate field for
        // it.
        return color4.getValue();
    }

    /**
     * Sets the light type. Group code 90.
     */
    public void setLightType(int value) {
        color4.setValue(value);
    }

    /**
     * Gets the light name. Group code 1.
     */
    public String getLightName() {
        return lightName.getValue();
    }

    /**
     * Sets the light name. Group code 1.
     */
    public void setLightName(String value) {
        lightName.setValue(value);
    }

    /**
     * Gets the status. Group code 70.
     */
    public short getStatus() {
        return status.getValue();
    }

    /**
     * Sets the status. Group code 70.
     */
    public void setStatus(short value) {
        status.setValue(value);
    }

    /**
     * Gets the on flag. Group code 290.
     */
    public boolean isOn() {
        return on.getValue();
    }

    /**
     * Sets the on flag. Group code 290.
     */
    public void setOn(boolean value) {
        on.setValue(value);
    }

    /**
     * Gets whether the shadow is on. Group code 291.
     */
    public boolean isShadowOn() {
        return shadowOn.getValue();
    }

    /**
     * Sets whether the shadow is on. Group code 291.
     */
    public void setShadowOn(boolean value) {
        shadowOn.setValue(value);
    }

    /**
     * Gets the intensity. Group code 40.
     */
    public double getIntensity() {
        return intensity.getValue();
    }

    /**
     * Sets the intensity. Group code 40.
     */
    public void setIntensity(double value) {
        intensity.setValue(value);
    }

    /**
     * Gets the position. Group codes 10, 20 and 30.
     */
    public Point3D getPosition() {
        // Returns the live point. writeDxf reads its coordinates at write time, so edits made
        // through it are written.
        return position;
    }

    /**
     * Sets the position. Group codes 10, 20 and 30.
     */
    public void setPosition(Point3D value) {
        // Stores the reference as given. writeDxf calls getX, getY and getZ on it, so a null here
        // fails at write time.
        position = value;
    }

    /**
     * Gets the target. Group codes 11, 21 and 31.
     */
    public Point3D getTarget() {
        return target;
    }

    /**
     * Sets the target. Group codes 11, 21 and 31.
     */
    public void setTarget(Point3D value) {
        // Stores the reference as given. writeDxf reads codes 11/21/31 from this point, so a null
        // here fails at write time.
        target = value;
    }

    /**
     * Gets the attenuation. Group code 72.
     */
    public short getAttenuation() {
        return attenuation.getValue();
    }

    /**
     * Sets the attenuation. Group code 72.
     */
    public void setAttenuation(short value) {
        attenuation.setValue(value);
    }

    /**
     * Gets whether attenuation is on. Group code 292.
     */
    public boolean isAttenuationOn() {
        return attenuationOn.getValue();
    }

    /**
     * Sets whether attenuation is on. Group code 292.
     */
    public void setAttenuationOn(boolean value) {
        attenuationOn.setValue(value);
    }

    /**
     * Gets the falloff angle. Group code 41.
     */
    public double getFalloffAngle() {
        return falloffAngle.getValue();
    }

    /**
     * Sets the falloff angle. Group code 41.
     */
    public void setFalloffAngle(double value) {
        falloffAngle.setValue(value);
    }

    /**
     * Gets the brightness. Group code 42.
     */
    public double getBrightness() {
        return brightness.getValue();
    }

    /**
     * Sets the brightness. Group code 42.
     */
    public void setBrightness(double value) {
        brightness.setValue(value);
    }

    /**
     * Gets the cutoff. Group code 50.
     */
    public double getCutoff() {
        return cutoff.getValue();
    }

    /**
     * Sets the cutoff. Group code 50.
     */
    public void setCutoff(double value) {
        cutoff.setValue(value);
    }

    /**
     * Gets the range. Group code 51.
     */
    public double getRange() {
        return range.getValue();
    }

    /**
     * Sets the range. Group code 51.
     */
    public void setRange(double value) {
        range.setValue(value);
    }

    /**
     * Gets whether shadows are enabled. Group code 293.
     */
    public boolean isShadowsEnabled() {
        return shadowsEnabled.getValue();
    }

    /**
     * Sets whether shadows are enabled. Group code 293.
     */
    public void setShadowsEnabled(boolean value) {
        shadowsEnabled.setValue(value);
    }

    /**
     * Gets the shadow type. Group code 73.
     */
    public short getShadowType() {
        return shadowType.getValue();
    }

    /**
     * Sets the shadow type. Group code 73.
     */
    public void setShadowType(short value) {
        shadowType.setValue(value);
    }

    /**
     * Gets the samples. Group code 91.
     */
    public int getSamples() {
        return samples.getValue();
    }

    /**
     * Sets the samples. Group code 91.
     */
    public void setSamples(int value) {
        samples.setValue(value);
    }

    /**
     * Gets the version. Group code 280.
     */
    public short getVersion() {
        return version.getValue();
    }

    /**
     * Sets the version. Group code 280.
     */
    public void setVersion(short value) {
        version.setValue(value);
    }


    /**
     * Writes the light entity data.
     *
     * @param writer The writer.
     * @param stream The target stream.
     */
    @Override
    public void writeDxf(DwgObjectWriter writer, StreamContainer stream) {
        // Common entity data comes first. The "100" AcDbLight marker must follow it so the codes
        // below belong to this subclass.
        writeEntityData(writer, stream);

        writer.writeNamedString(stream, "100", "AcDbLight");
        // Codes are written in a fixed order: 90, 1, 70, 290, then the colour pair, then the rest.
        // Moving one changes the layout of the emitted record.
        writer.writeLookupInt(properties, stream, 90, getLightType(), "AcDbLight");
        writer.writeLookupString(properties, stream, 1, getLightName(), "AcDbLight");
        writer.writeLookupShort(properties, stream, 70, getStatus(), "AcDbLight");
        writer.writeLookupBool(properties, stream, 290, isOn(), "AcDbLight");

        // Codes 63 and 421 are written straight from their tag objects, not through the properties
        // lookup used for every other light code.
        writer.writeShortTag(stream, getColor5());
        writer.writeIntTag(stream, getTrueColor2());

        writer.writeLookupBool(properties, stream, 291, isShadowOn(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 40, getIntensity(), "AcDbLight");

        // Each coordinate gets its own group code. For example, a position of (1, 2, 3) goes out
        // as 10=1, 20=2, 30=3.
        writer.writeLookupDouble(properties, stream, 10, getPosition().getX(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 20, getPosition().getY(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 30, getPosition().getZ(), "AcDbLight");

        // The target follows the same pattern on codes 11, 21 and 31.
        writer.writeLookupDouble(properties, stream, 11, getTarget().getX(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 21, getTarget().getY(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 31, getTarget().getZ(), "AcDbLight");

        writer.writeLookupShort(properties, stream, 72, getAttenuation(), "AcDbLight");
        writer.writeLookupBool(properties, stream, 292, isAttenuationOn(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 41, getFalloffAngle(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 42, getBrightness(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 50, getCutoff(), "AcDbLight");
        writer.writeLookupDouble(properties, stream, 51, getRange(), "AcDbLight");
        writer.writeLookupBool(properties, stream, 293, isShadowsEnabled(), "AcDbLight");
        writer.writeLookupShort(properties, stream, 73, getShadowType(), "AcDbLight");
        writer.writeLookupInt(properties, stream, 91, getSamples(), "AcDbLight");

        // Code 280 is the last light code, written just before the extended data.
        writer.writeLookupShort(properties, stream, 280, getVersion(), "AcDbLight");

        // Extended data closes the record, after every AcDbLight code.
        writer.writeExtendedData(stream, getFactory());
    }

}
