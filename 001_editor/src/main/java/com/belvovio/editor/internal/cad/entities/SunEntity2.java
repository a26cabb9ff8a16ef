/*
 * Models a sun-light object as a set of typed tags, one per group code, each built by TagFactory.
 * The constructor creates every tag and registers eleven of them, version included, under the
 * "AcDbSun" group through addProperty. It sets type code 84 last. The accessors only read or
 * replace field references and do no validation or registration.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class SunEntity2 extends DxfObjectBase {
    /**
     * Created in a field initializer, which Java runs before the constructor body, so version is
     * already non-null when the constructor registers it below.
     */
    private IntTag version = (IntTag) TagFactory.create(90);

    public SunEntity2() {
        sunOn = (BoolTag) TagFactory.create(290);
        extensionHandle = (ShortTag) TagFactory.create(63);
        intensity = (DoubleTag) TagFactory.create(40);
        shadowsEnabled = (BoolTag) TagFactory.create(291);
        shadowType = (IntTag) TagFactory.create(91);
        samples = (IntTag) TagFactory.create(92);
        lightFlag = (BoolTag) TagFactory.create(292);
        flags = (ShortTag) TagFactory.create(70);
        shadowSamples = (ShortTag) TagFactory.create(71);
        enabledFlag = (ShortTag) TagFactory.create(280);
        // Unlike the others, trueColor is created through the three-argument factory call that
        // receives this object and the "AcDbSun" name, and it is not passed to addProperty below.
        trueColor = (IntTag) TagFactory.create(421, this, "AcDbSun");
        // Every tag must be created before it is registered here; a field that is still null at
        // this point would be passed to addProperty as null.
        addProperty("AcDbSun", extensionHandle);
        addProperty("AcDbSun", lightFlag);
        addProperty("AcDbSun", intensity);
        addProperty("AcDbSun", shadowType);
        addProperty("AcDbSun", shadowSamples);
        addProperty("AcDbSun", enabledFlag);
        addProperty("AcDbSun", flags);
        addProperty("AcDbSun", shadowsEnabled);
        addProperty("AcDbSun", sunOn);
        addProperty("AcDbSun", samples);
        addProperty("AcDbSun", version);
        // The type code is set only after all properties have been registered.
        setTypeCode(84);
    }

    /**
     * Declared after the constructor but with no initializer, so the value the constructor assigns
     * is not overwritten.
     */
    private IntTag trueColor;

    public final IntTag getTrueColor() {
        return trueColor;
    }

    /**
     * This setter, like the others, only swaps the field; nothing here calls addProperty again for
     * the new tag.
     */
    public final void setTrueColor(IntTag value) {
        trueColor = value;
    }

    private ShortTag extensionHandle;

    public final ShortTag getExtensionHandle() {
        return extensionHandle;
    }

    public final void setExtensionHandle(ShortTag value) {
        extensionHandle = value;
    }

    private BoolTag lightFlag;

    public final BoolTag getLightFlag() {
        return lightFlag;
    }

    public final void setLightFlag(BoolTag value) {
        lightFlag = value;
    }

    private DoubleTag intensity;

    public final DoubleTag getIntensity() {
        return intensity;
    }

    public final void setIntensity(DoubleTag value) {
        intensity = value;
    }

    private IntTag shadowType;

    public final IntTag getShadowType() {
        return shadowType;
    }

    public final void setShadowType(IntTag value) {
        shadowType = value;
    }

    private ShortTag shadowSamples;

    public final ShortTag getShadowSamples() {
        return shadowSamples;
    }

    public final void setShadowSamples(ShortTag value) {
        shadowSamples = value;
    }

    private ShortTag enabledFlag;

    public final ShortTag getEnabledFlag() {
        return enabledFlag;
    }

    public final void setEnabledFlag(ShortTag value) {
        enabledFlag = value;
    }

    private ShortTag flags;

    public final ShortTag getFlags() {
        return flags;
    }

    public final void setFlags(ShortTag value) {
        flags = value;
    }

    private BoolTag shadowsEnabled;

    public final BoolTag getShadowsEnabled() {
        return shadowsEnabled;
    }

    public final void setShadowsEnabled(BoolTag value) {
        shadowsEnabled = value;
    }

    private BoolTag sunOn;

    public final BoolTag getSunOn() {
        return sunOn;
    }

    public final void setSunOn(BoolTag value) {
        sunOn = value;
    }

    private IntTag samples;

    public final IntTag getSamples() {
        return samples;
    }

    public final void setSamples(IntTag value) {
        samples = value;
    }

    public final IntTag getVersion() {
        return version;
    }

    public final void setVersion(IntTag value) {
        version = value;
    }
}
