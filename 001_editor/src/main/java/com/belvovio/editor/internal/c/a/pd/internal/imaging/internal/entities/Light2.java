/*
 * Models a light entity for DXF output, binding each setting to a group code under the "AcDbLight"
 * subclass name and writing them back in a fixed order. The constructor creates every scalar
 * through DxfValueFactory with this entity and the subclass name, builds the light and target
 * points from code triples, and only then sets the entity type. Getters unwrap property values
 * except for the two color properties, which are exposed and replaced as objects.
 * writeSubclassData emits base entity data, the subclass marker, each value in field order and
 * finally extended data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class Light2 extends CadEntity {
    private IntProperty lightType;
    private StringTag lightName;
    private ShortProperty attenuationFlag;
    private BoolTag plottable;
    /**
     * colorIndex5 and trueColor4 are kept as property objects and handed whole to writeColorIndex
     * and writeTrueColor, which take no codes collection.
     */
    private ShortProperty colorIndex5;
    private IntProperty trueColor4;
    private BoolTag shadowsEnabled;
    private DoubleProperty intensity;
    /**
     * Point held directly and replaceable whole; its three codes are fixed at creation, 10/20/30
     * here and 11/21/31 for the target.
     */
    private Vector3D lightPosition;
    private Vector3D targetPosition;
    private ShortProperty attenuationType;
    private BoolTag useAttenuationLimits;
    private DoubleProperty attenuationStart;
    private DoubleProperty attenuationEnd;
    private DoubleProperty hotspotAngle;
    private DoubleProperty falloffAngle;
    private BoolTag castsShadows;
    private ShortProperty shadowType;
    private IntProperty shadowMapSize;
    private ShortProperty visibilityFlag;

    public Light2() {
        this.lightType = (IntProperty) DxfValueFactory.create(90, this, "AcDbLight");
        this.lightName = (StringTag) DxfValueFactory.create(1, this, "AcDbLight");
        this.attenuationFlag = (ShortProperty) DxfValueFactory.create(70, this, "AcDbLight");
        this.plottable = (BoolTag) DxfValueFactory.create(290, this, "AcDbLight");
        this.colorIndex5 = (ShortProperty) DxfValueFactory.create(63, this, "AcDbLight");
        this.trueColor4 = (IntProperty) DxfValueFactory.create(421, this, "AcDbLight");
        this.shadowsEnabled = (BoolTag) DxfValueFactory.create(291, this, "AcDbLight");
        this.intensity = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbLight");
        this.lightPosition = Vector3D.of(10, 20, 30);
        // As for every vector, resetAndWrite is called right after creation with the subclass name
        // and this entity.
        this.lightPosition.resetAndWrite("AcDbLight", this);
        this.targetPosition = Vector3D.of(11, 21, 31);
        this.targetPosition.resetAndWrite("AcDbLight", this);
        this.attenuationType = (ShortProperty) DxfValueFactory.create(72, this, "AcDbLight");
        this.useAttenuationLimits = (BoolTag) DxfValueFactory.create(292, this, "AcDbLight");
        this.attenuationStart = (DoubleProperty) DxfValueFactory.create(41, this, "AcDbLight");
        this.attenuationEnd = (DoubleProperty) DxfValueFactory.create(42, this, "AcDbLight");
        this.hotspotAngle = (DoubleProperty) DxfValueFactory.create(50, this, "AcDbLight");
        this.falloffAngle = (DoubleProperty) DxfValueFactory.create(51, this, "AcDbLight");
        this.castsShadows = (BoolTag) DxfValueFactory.create(293, this, "AcDbLight");
        this.shadowType = (ShortProperty) DxfValueFactory.create(73, this, "AcDbLight");
        this.shadowMapSize = (IntProperty) DxfValueFactory.create(91, this, "AcDbLight");
        this.visibilityFlag = (ShortProperty) DxfValueFactory.create(280, this, "AcDbLight");
        // The entity type is set only after all properties exist, whereas Leader sets its type
        // before creating any.
        this.setEntityType(19);
    }

    /**
     * Returns the property object rather than a short, because the writer consumes the object
     * itself.
     */
    public final ShortProperty getColorIndex5() {
        return this.colorIndex5;
    }

    /**
     * Replacing it changes what writeColorIndex receives; the new object is not created through
     * the factory with this entity.
     */
    public final void setColorIndex5(ShortProperty value) {
        this.colorIndex5 = value;
    }

    public final IntProperty getTrueColor4() {
        return this.trueColor4;
    }

    public final void setTrueColor4(IntProperty value) {
        this.trueColor4 = value;
    }

    public final int getLightType() {
        // Unwraps the stored value to an int; every scalar getter here follows the same pattern
        // for its own type.
        return this.lightType.getValue().intValue();
    }

    public final void setLightType(int value) {
        this.lightType.setValue(value);
    }

    public final String getLightName() {
        // Returns the tag's value directly with no default, unlike Leader's style name.
        return this.lightName.getValue();
    }

    public final void setLightName(String value) {
        this.lightName.setValue(value);
    }

    public final short getAttenuationFlag() {
        return this.attenuationFlag.getValue().shortValue();
    }

    public final void setAttenuationFlag(short value) {
        this.attenuationFlag.setValue(value);
    }

    public final boolean getPlottable() {
        return this.plottable.getValue().booleanValue();
    }

    public final void setPlottable(boolean value) {
        this.plottable.setValue(value);
    }

    public final boolean getShadowsEnabled() {
        return this.shadowsEnabled.getValue().booleanValue();
    }

    public final void setShadowsEnabled(boolean value) {
        this.shadowsEnabled.setValue(value);
    }

    public final double getIntensity() {
        return this.intensity.getValue().doubleValue();
    }

    public final void setIntensity(double value) {
        this.intensity.setValue(value);
    }

    public final Vector3D getLightPosition() {
        return this.lightPosition;
    }

    /**
     * The replacement is read through getLightPosition when writing, so it must be non-null by
     * then; the writer passes codes 10, 20 and 30 explicitly rather than reading them from the
     * vector.
     */
    public final void setLightPosition(Vector3D value) {
        this.lightPosition = value;
    }

    public final Vector3D getTargetPosition() {
        return this.targetPosition;
    }

    public final void setTargetPosition(Vector3D value) {
        this.targetPosition = value;
    }

    public final short getAttenuationType() {
        return this.attenuationType.getValue().shortValue();
    }

    public final void setAttenuationType(short value) {
        this.attenuationType.setValue(value);
    }

    public final boolean getUseAttenuationLimits() {
        return this.useAttenuationLimits.getValue().booleanValue();
    }

    public final void setUseAttenuationLimits(boolean value) {
        this.useAttenuationLimits.setValue(value);
    }

    public final double getAttenuationStart() {
        return this.attenuationStart.getValue().doubleValue();
    }

    public final void setAttenuationStart(double value) {
        this.attenuationStart.setValue(value);
    }

    public final double getAttenuationEnd() {
        return this.attenuationEnd.getValue().doubleValue();
    }

    public final void setAttenuationEnd(double value) {
        this.attenuationEnd.setValue(value);
    }

    public final double getHotspotAngle() {
        return this.hotspotAngle.getValue().doubleValue();
    }

    public final void setHotspotAngle(double value) {
        this.hotspotAngle.setValue(value);
    }

    public final double getFalloffAngle() {
        return this.falloffAngle.getValue().doubleValue();
    }

    public final void setFalloffAngle(double value) {
        this.falloffAngle.setValue(value);
    }

    public final boolean getCastsShadows() {
        return this.castsShadows.getValue().booleanValue();
    }

    public final void setCastsShadows(boolean value) {
        this.castsShadows.setValue(value);
    }

    public final short getShadowType() {
        return this.shadowType.getValue().shortValue();
    }

    public final void setShadowType(short value) {
        this.shadowType.setValue(value);
    }

    public final int getShadowMapSize() {
        return this.shadowMapSize.getValue().intValue();
    }

    public final void setShadowMapSize(int value) {
        this.shadowMapSize.setValue(value);
    }

    public final short getVisibilityFlag() {
        return this.visibilityFlag.getValue().shortValue();
    }

    public final void setVisibilityFlag(short value) {
        this.visibilityFlag.setValue(value);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 stream) {
        // Base entity data first, then the 100 subclass marker that opens the AcDbLight section.
        this.writeEntity(writer, stream);
        writer.writeStringLine(stream, "100", "AcDbLight");
        // Each indexed writer gets this.codes, the group code and the subclass name along with the
        // unwrapped value; booleans go through writeIndexedBoolean and the name through
        // writeIndexedName.
        writer.writeIndexedInt(this.codes, stream, 90, this.getLightType(), "AcDbLight");
        writer.writeIndexedName(this.codes, stream, 1, this.getLightName(), "AcDbLight");
        writer.writeIndexedShort(this.codes, stream, 70, this.getAttenuationFlag(), "AcDbLight");
        writer.writeIndexedBoolean(this.codes, stream, 290, this.getPlottable(), "AcDbLight");
        // The two color values bypass the indexed path: the property objects themselves are
        // passed, with no codes collection, subclass name or group code.
        writer.writeColorIndex(stream, this.getColorIndex5());
        writer.writeTrueColor(stream, this.getTrueColor4());
        writer.writeIndexedBoolean(this.codes, stream, 291, this.getShadowsEnabled(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 40, this.getIntensity(), "AcDbLight");
        // Point components are read through the getters, so a vector replaced by setLightPosition
        // or setTargetPosition is the one emitted, e.g. light X, Y, Z under 10, 20, 30 and target
        // under 11, 21, 31.
        writer.writeIndexedDouble(this.codes, stream, 10, this.getLightPosition().getX(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 20, this.getLightPosition().getY(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 30, this.getLightPosition().getZCoord(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 11, this.getTargetPosition().getX(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 21, this.getTargetPosition().getY(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 31, this.getTargetPosition().getZCoord(), "AcDbLight");
        // Attenuation settings follow the points: type under 72, the limits flag under 292, then
        // start and end values under 41 and 42.
        writer.writeIndexedShort(this.codes, stream, 72, this.getAttenuationType(), "AcDbLight");
        writer.writeIndexedBoolean(this.codes, stream, 292, this.getUseAttenuationLimits(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 41, this.getAttenuationStart(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 42, this.getAttenuationEnd(), "AcDbLight");
        // The two angles are written as the stored doubles under 50 and 51, with no unit
        // conversion here.
        writer.writeIndexedDouble(this.codes, stream, 50, this.getHotspotAngle(), "AcDbLight");
        writer.writeIndexedDouble(this.codes, stream, 51, this.getFalloffAngle(), "AcDbLight");
        writer.writeIndexedBoolean(this.codes, stream, 293, this.getCastsShadows(), "AcDbLight");
        writer.writeIndexedShort(this.codes, stream, 73, this.getShadowType(), "AcDbLight");
        writer.writeIndexedInt(this.codes, stream, 91, this.getShadowMapSize(), "AcDbLight");
        // Code 280 is the last AcDbLight value, and extended data follows it.
        writer.writeIndexedShort(this.codes, stream, 280, this.getVisibilityFlag(), "AcDbLight");
        writer.writeExtendedData(stream, this.getExtensionData());
    }
}
