/*
 * Base for brushes built from gradient stops and an image fill. createBrush picks an empty brush,
 * a single-stop brush or a gradient brush by stop count, and subclasses supply the last two.
 * Protected helpers give subclasses a size scaled to this brush's resolution, a solid-color brush
 * made from the image fill and cached after the first build, and that brush passed through the
 * optional effect.
 */
package com.belvovio.editor.internal.cmap;

abstract class AbstractShapeBrush {
    protected GradientStops stops;
    private ImageFill image;
    private BrushEffect effect;
    private int resolution;
    private Brush brushCache;

    // Initializes a new instance of the AbstractShapeBrush class.
    protected AbstractShapeBrush(GradientStops stops, ImageFill image, BrushEffect effect, int resolution) {
        this.stops = stops;
        this.image = image;
        this.effect = effect;
        this.resolution = resolution;
    }

    final Brush createBrush() {
        // Null or empty stops give an empty Brush without calling either subclass hook; one stop
        // picks the single-stop hook and two or more pick the gradient hook.
        if (stops == null || stops.getCount() == 0) {
            return new Brush();
        }

        return stops.getCount() == 1 ? this.createSingleStopBrush() : this.createGradientBrush();
    }

    // Creates single color brush.
    protected abstract Brush createSingleStopBrush();

    // Creates gradient brush.
    protected abstract Brush createGradientBrush();

    // Gets computed size.
    protected final long computeBounds() {

        // Opacity is read from the stops only for non-tiled images. Both sizes are scaled from the
        // image's own resolutions to this brush's resolution and packed into one long by
        // SizeEncoder.
        float opacity = !image.isTiled() ? stops.getOpacity() : 1.0f;

        float width = (float) ObjectHelper.scaleToResolution((float) this.image.getWidth(), this.image.getHorizontalResolution(), this.resolution);
        float height = (float) ObjectHelper.scaleToResolution((float) this.image.getHeight(), this.image.getVerticalResolution(), this.resolution);

        if (image.isTiled()) {
            return SizeEncoder.encode(width, height);
        }

        // A non-tiled size is both dimensions times the opacity, so 200 by 100 at opacity 0.5
        // encodes as 100 by 50.
        return SizeEncoder.encode(width * opacity, height * opacity);
    }

    private static ColorUtil toColor(ImageFill fill) {
        // Fill type 2 wraps the fill color in a new ColorUtil with 127 as its first argument;
        // every other type uses the fill color as is.
        if (fill.getFillType() == 2) {
            return new ColorUtil(127, fill.getColor());
        } else {
            return fill.getColor();
        }
    }

    // Builds brush from image fill data.
    protected final Brush buildBrush() {
        // The first call builds the brush and stores it, and later calls return that same
        // instance.
        if (brushCache == null) {
            brushCache = new Brush();
            brushCache.addFill(new ColorFill(toColor(this.image)));
        }
        return brushCache;
    }

    // Gets segment resolution.
    protected final int getResolution() {
        return resolution;
    }

    // Builds brush which simulates an effect.
    protected final Brush buildEffectBrush() {
        if (effect != null) {
            return effect.apply(buildBrush());
        }
        return buildBrush();
    }
}
