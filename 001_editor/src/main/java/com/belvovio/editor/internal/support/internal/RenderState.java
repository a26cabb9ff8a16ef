/*
 * Groups a decoder, render settings, a raster-op emulation flag and a timestamp, exposing them
 * only through getters. The copying constructor keeps another state's settings, flag and timestamp
 * but uses a new decoder. Fill paint and stroke style are read through from the settings.
 */
package com.belvovio.editor.internal.support.internal;

final class RenderState {
    private PictureDecoder context;
    private RenderContext2 settings;
    private boolean emulateRasterOps;
    private long timestamp;

    public RenderState(final PictureDecoder context, final RenderState renderState) {
        // Refers to the same settings object as the source state; the reference is shared rather
        // than copied.
        this(context, renderState.settings, renderState.emulateRasterOps, renderState.timestamp);
    }

    public RenderState(final PictureDecoder context, final RenderContext2 settings,
                       final boolean emulateRasterOps, final long timestamp) {
        this.context = context;
        this.settings = settings;
        this.emulateRasterOps = emulateRasterOps;
        this.timestamp = timestamp;
        // Without a given timestamp, take the current time from the context
        if (ListUtil.isUnset(this.timestamp)) {
            // Whenever the timestamp is unset, this needs a non-null context whose clock supplies
            // the current time.
            this.timestamp = this.context.getClock().currentTime();
        }
    }

    public final PictureDecoder getContext() {
        return this.context;
    }

    public final RenderContext2 getSettings() {
        return this.settings;
    }

    public final Document2 getFillPaint() {
        return this.settings.getPaint();
    }

    public final DocumentContext getStrokeStyle() {
        return this.settings.getStyle();
    }

    public final boolean getEmulateRasterOperations() {
        return this.emulateRasterOps;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
