/*
 * Carries the settings LayoutRunner copies into a render configuration: layout mode, the enabled
 * and include-hidden flags, a font map, dpi, title, and a message sink returned as resources.
 * Fields default to null, false or 96. dpi and resources have no setters here, so they keep 96 and
 * null.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.events3.MessageSink;

public class RenderOptions {
    private LayoutMode layout = null;
    private boolean enabled = false;
    /**
     * Maps a string key to a RectangleF2; null until setFonts is called.
     */
    private Dictionary<String, RectangleF2> fonts = null;
    private boolean includeHidden = false;
    /**
     * Dots per inch; LayoutRunner passes this value as both dpi and resolution.
     */
    private int dpi = 96;
    private String title;
    private MessageSink resources;

    public final LayoutMode getLayout() {
        return this.layout;
    }

    public final void setLayout(LayoutMode layout) {
        this.layout = layout;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Dictionary<String, RectangleF2> getFonts() {
        return this.fonts;
    }

    public final void setFonts(Dictionary<String, RectangleF2> fonts) {
        this.fonts = fonts;
    }

    public final boolean isIncludeHidden() {
        return this.includeHidden;
    }

    public final void setIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }

    public final int getDpi() {
        return this.dpi;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final MessageSink getResources() {
        return this.resources;
    }
}
