/*
 * Mutable holder of rendering options: the two ints and the flag default to zero and false, while
 * enabled defaults to true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

public class RenderSettings {
    private int intSetting;
    private int otherIntSetting;
    private boolean flag;
    private boolean enabled = true;
    /**
     * Created with the settings object and has no setter, so callers change print options through
     * the returned instance.
     */
    private PrintSettings options = new PrintSettings();

    public int getIntSetting() {
        return intSetting;
    }

    public void setIntSetting(int intSetting) {
        this.intSetting = intSetting;
    }

    public int getOtherIntSetting() {
        return otherIntSetting;
    }

    public void setOtherIntSetting(int otherIntSetting) {
        this.otherIntSetting = otherIntSetting;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public PrintSettings getOptions() {
        return options;
    }
}
