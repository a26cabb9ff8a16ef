/*
 * Holds a named, switchable setting made of a VendorPrefix value and a RenderSettings object;
 * createDefault builds one with VendorPrefix.NONE and default render settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2;

import com.belvovio.editor.internal.css.imaging.internal.style.VendorPrefix;

public final class NamedSetting
{
    public NamedSetting() {
        this.value = new VendorPrefix();
        this.encodingOptions = RenderSettings.createDefault();
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    private boolean enabled;

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private VendorPrefix value;

    public VendorPrefix getValue() {
        return value;
    }

    public void setValue(VendorPrefix value) {
        this.value = value;
    }

    private RenderSettings encodingOptions;

    public RenderSettings getEncodingOptions() {
        return encodingOptions;
    }

    /**
     * Replaces the constructor's value with NONE and builds a fresh RenderSettings; this is the
     * only place encodingOptions is reassigned after construction.
     */
    public static NamedSetting createDefault() {
        NamedSetting z = new NamedSetting();
        z.setValue(VendorPrefix.NONE);
        z.encodingOptions = RenderSettings.createDefault();
        return z;
    }
}
