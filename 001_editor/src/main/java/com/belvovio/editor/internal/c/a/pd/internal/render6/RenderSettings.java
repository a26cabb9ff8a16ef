/*
 * Holds the layout options, resolution, page surface and enabled flag that RenderPipeline and
 * PageContentBuilder are given. The constructor fills in default layout options, and the three
 * setOption methods change single flags afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.LayoutOptions;
import com.belvovio.editor.internal.foundation.rendering.PageSurface;

public class RenderSettings {
    private LayoutOptions options;
    /**
     * Defaults to 192 unless setResolution is called.
     */
    private int resolution = 192;
    private PageSurface surface;
    boolean enabled = false;

    LayoutOptions getOptions() {
        return options;
    }

    /**
     * Replaces the bold default of false set by the constructor.
     */
    public void setOptionPrimary(boolean value) {
        options.setBold(value);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setOptionSecondary(boolean value) {
        options.setSelected(value);
    }

    /**
     * Replaces the locked default of true set by the constructor.
     */
    public void setOptionTertiary(boolean value) {
        options.setLocked(value);
    }

    public PageSurface getSurface() {
        return surface;
    }

    public void setSurface(PageSurface surface) {
        this.surface = surface;
    }

    /**
     * Turns justified, strikethrough, italic, hidden and locked on, turns kerning, selected and
     * bold off, and sets direction to 0.
     */
    public RenderSettings() {
        options = new LayoutOptions();

        options.setJustified(true);
        options.setStrikethrough(true);
        options.setItalic(true);
        options.setDirection(0);
        options.setHidden(true);
        options.setLocked(true);
        options.setKerning(false);
        options.setSelected(false);
        options.setBold(false);
    }
}
