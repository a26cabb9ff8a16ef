/*
 * Carries settings for turning vector content into SVG, with defaults fixed in the constructor and
 * zoom kept within 0 to 1 by every setter call. SvgPageExtractor reads includeImages and
 * skipHidden together to pick its rendering path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgextraction;

import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.pdf.vector.XFormPlacement;

public class ExtractionOptions {
    private double zoom;
    private Predicate<XFormPlacement> predicate;
    private boolean includeImages;
    private boolean keepTransparency;
    private Rectangle viewBounds;
    private boolean flatten;
    private boolean keepText;
    private double resolution;
    private boolean skipHidden;

    public final Predicate<XFormPlacement> getPredicate() {
        return this.predicate;
    }

    public final void setPredicate(Predicate<XFormPlacement> predicate) {
        this.predicate = predicate;
    }

    public final boolean isIncludeImages() {
        return this.includeImages;
    }

    public final void setIncludeImages(boolean includeImages) {
        this.includeImages = includeImages;
    }

    public final boolean isKeepTransparency() {
        return this.keepTransparency;
    }

    public final void setKeepTransparency(boolean keepTransparency) {
        this.keepTransparency = keepTransparency;
    }

    public final Rectangle getViewBounds() {
        return this.viewBounds;
    }

    public final void setViewBounds(Rectangle viewBounds) {
        this.viewBounds = viewBounds;
    }

    public final boolean isFlatten() {
        return this.flatten;
    }

    public final void setFlatten(boolean flatten) {
        this.flatten = flatten;
    }

    public final double getZoom() {
        return this.zoom;
    }

    public final void setZoom(double zoom) {
        // Out-of-range zoom is clamped rather than rejected: 1.5 stores 1.0 and -0.2 stores 0.0.
        this.zoom = clamp(zoom, 0, 1);
    }

    public final boolean isKeepText() {
        return this.keepText;
    }

    public final void setKeepText(final boolean value) {
        this.keepText = value;
    }

    public final double getResolution() {
        return this.resolution;
    }

    public final void setResolution(final double value) {
        this.resolution = value;
    }

    /**
     * Package-private, so only code in this package can turn on skipping; a true value, like
     * includeImages, sends SvgPageExtractor through its per-operator builder path.
     */
    final boolean isSkipHidden() {
        return this.skipHidden;
    }

    final void setSkipHidden(final boolean value) {
        this.skipHidden = value;
    }

    /**
     * Defaults are text kept, transparency dropped, flattening on, resolution 0.5, zoom 0.8 and
     * all placements accepted; includeImages is not set and so stays false.
     */
    public ExtractionOptions() {
        this.setKeepTransparency(false);
        this.setKeepText(true);
        this.setResolution(0.5D);
        this.setZoom(0.8D);
        this.setFlatten(true);
        this.setPredicate(new Predicate<XFormPlacement>() {
            public String describe() {
                return "Aspose.Pdf.Vector.Extraction.SvgExtractionOptions.XFormPredicate(Aspose.Pdf.Vector.XFormPlacement)";
            }

            @Override
            public boolean invoke(XFormPlacement value) {
                // The default predicate ignores the placement and accepts every one.
                return acceptAllForms(value);
            }
        });
        this.setSkipHidden(false);
    }

    private static boolean acceptAllForms(XFormPlacement placement) {
        return true;
    }

    /**
     * Returns min below the range, max above it, else v unchanged; with min 0 and max 1, 0.8 stays
     * 0.8. NaN fails both comparisons and passes through.
     */
    private static double clamp(double v, double min, double max) {
        if (v < min) {
            return min;
        } else {
            return v > max ? max : v;
        }
    }
}
