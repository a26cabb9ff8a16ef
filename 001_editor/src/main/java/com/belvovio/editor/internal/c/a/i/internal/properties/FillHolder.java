/*
 * Represents a fill layer whose content is a solid color, a gradient or a pattern, kept in one
 * fill definition of kind 0, 1 or 2. onResourcesChanged reads the layer's resource blocks into
 * that definition. syncPosition writes it back into the matching resource, and createBrush turns
 * it into the painter that FillPixelLoader uses to render pixels. onLayersChanged refreshes a
 * pattern from named layers, and replaceNonTransparentColors recolors the definition in place.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorProperty;
import com.belvovio.editor.internal.c.a.i.internal.colors.GradientEffect;
import com.belvovio.editor.internal.c.a.i.internal.colors.IColorFill;
import com.belvovio.editor.internal.c.a.i.internal.colors.IFillBase;
import com.belvovio.editor.internal.c.a.i.internal.colors.IPatternSettings;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternFill;
import com.belvovio.editor.internal.c.a.i.internal.colors.PatternPainter;
import com.belvovio.editor.internal.c.a.i.internal.colors.TiledPatternPainter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBlockRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Layer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerListResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.TypeToolResource;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PenStyle;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.common.graphics.imaging.internal.layerdata.LayerDataFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IArgbSurface;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.common.graphics.imaging.internal.psdlayers.ResourcesChangedEventArgs;
import com.belvovio.editor.internal.imaging.internal.raster.SolidColorFiller;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class FillHolder
    extends PsdLayer {
    /**
     * Stays null until onResourcesChanged meets a solid, gradient or pattern resource. flushInfo,
     * syncPosition, createBrush and replaceNonTransparentColors dereference it, so they throw
     * NullPointerException before then.
     */
    private IFillBase fillDefinition;

    /**
     * Creates layer data from LayerDataFactory for the tag and attaches a FillPixelLoader, so
     * pixel requests go through createBrush.
     */
    public FillHolder(int tag) {
        setLayerData(LayerDataFactory.create(tag));
        setPixelLoader(new FillPixelLoader(this));
    }

    /**
     * Reached only through createFromPalette; it sets the base state and the pixel loader, and the
     * fill definition still waits for onResourcesChanged.
     */
    private FillHolder(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header, com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette colorPalette) {
        super(header, colorPalette);
        setPixelLoader(new FillPixelLoader(this));
    }

    public static FillHolder createFromPalette(com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader header,
                                               com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette colorPalette) {
        return new FillHolder(header, colorPalette);
    }

    /**
     * Returns the current fill definition itself, or null before one is set.
     */
    public final IFillBase resizeChannels() {
        return fillDefinition;
    }

    /**
     * Returns the definition's kind: 0 for solid color, 1 for gradient, 2 for pattern, as the
     * casts in this class show.
     */
    public final int flushInfo() {
        return fillDefinition.getKind();
    }

    public static FillHolder ofType(int type) {
        return new FillHolder(type);
    }

    /**
     * Writes the definition into the resource of its kind. Then, if the container has non-empty
     * bounds and this layer's rectangle is empty, it gives the layer a rectangle at the origin
     * with the container's size. For example, an 800 by 600 container yields (0, 0, 800, 600). A
     * rectangle that is already set is never changed.
     */
    public final void syncPosition() {
        IFillBase origin = fillDefinition;

        Rectangle selection = new Rectangle();


        switch (origin.getKind()) {
            case 0: {
                IColorFill src = (IColorFill) origin;
                // solid color resource ('SoCo')
                ColorBlockRecord dest = (ColorBlockRecord) findResourceById(1399800687);
                FillCopier.copyColorFill(src, dest);

                (getContainer() != null ? getContainer().getBounds() : Rectangle.getEmpty()).CloneTo(selection);


                if (!selection.isEmpty() && getRectangle().isEmpty()) {
                    setRectangle(new Rectangle(Point.getEmpty(), selection.getSize()));
                }


                break;
            }
            case 1: {
                com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings src = (com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings) origin;
                // gradient fill resource ('GdFl')
                GradientSettings dest = (GradientSettings) findResourceById(1197753964);
                FillCopier.copyGradientFill(src, dest);

                (getContainer() != null ? getContainer().getBounds() : Rectangle.getEmpty()).CloneTo(selection);


                if (!selection.isEmpty() && getRectangle().isEmpty()) {
                    setRectangle(new Rectangle(Point.getEmpty(), selection.getSize()));
                }


                break;
            }
            case 2: {
                IPatternSettings src = (IPatternSettings) origin;
                // pattern fill resource ('Patt')
                TypeToolResource dest = (TypeToolResource) findResourceById(1349797484);
                // The pattern copy also receives the resource from findLayerInfo, into which
                // FillCopier adds the pattern as a layer.
                FillCopier.copyTextureFill(src, dest, findLayerInfo());

                (getContainer() != null ? getContainer().getBounds() : Rectangle.getEmpty()).CloneTo(selection);


                if (!selection.isEmpty() && getRectangle().isEmpty()) {
                    setRectangle(new Rectangle(Point.getEmpty(), selection.getSize()));
                }


                break;
            }
            default:
                throw new ArgumentOutOfRangeException("Unknown type of FillType");
        }
    }

    /**
     * Picks the painter by kind: a solid filler given the color as one ARGB int, a PatternPainter
     * for gradients, or a TiledPatternPainter for patterns, each drawing into target over region.
     * FillPixelLoader calls this with a buffer covering the layer bounds.
     */
    public final IPaintable createBrush(IArgbSurface target, Rectangle region) {
        IFillBase definition = fillDefinition;

        switch (definition.getKind()) {
            case 0: {
                IColorFill src = (IColorFill) definition;
                return new SolidColorFiller(target, src.getColor().toArgb());
            }
            case 1: {
                com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings src = (com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings) definition;
                return new PatternPainter(target, region, src);

            }
            case 2: {
                IPatternSettings src2 = (IPatternSettings) definition;
                return new TiledPatternPainter(target, region, src2);
            }
            default:
                throw new ArgumentOutOfRangeException("Unknown type of FillType");
        }
    }

    /**
     * Runs the base handling first, then updates the definition from the first solid, gradient or
     * pattern resource in the list. The breaks stop a later resource of another kind from
     * overwriting that result.
     */
    @Override
    public void onResourcesChanged() {
        super.onResourcesChanged();
        for (ResourceBlock resource : getResources()) {
            if (TypeHelper.isInstance(resource, ColorBlockRecord.class)) {
                syncFromSolidFill((ColorBlockRecord) resource);
                break;
            } else if (TypeHelper.isInstance(resource, GradientSettings.class)) {
                setBlendingRanges((GradientSettings) resource);
                break;
            } else if (TypeHelper.isInstance(resource, TypeToolResource.class)) {
                syncFromShapeFill((TypeToolResource) resource);
                break;
            }
        }
    }

    /**
     * Does nothing unless the fill is a pattern. Otherwise it takes the first LayerListResource in
     * the event and copies into the definition each layer whose Unicode name compares to the label
     * with result 0. With several matches, the last one copied wins.
     */
    public final void onLayersChanged(Object sender, ResourcesChangedEventArgs layerSet) {
        if (flushInfo() != 2)
            return;

        PatternFill definition = (PatternFill) fillDefinition;
        for (ResourceBlock resource : layerSet.getResources()) {
            if (TypeHelper.isInstance(resource, LayerListResource.class)) {
                for (Layer layer : ((LayerListResource) resource).getLayers()) {
                    if (StringHelper.compare(layer.getUnicodeName(), definition.getLabel(), true) == 0) {
                        definition.copyFrom(layer);
                    }
                }

                break;
            }
        }
    }

    /**
     * A main color that is not transparent becomes argbColor. Gradient stops all take the new
     * color whatever their old value. Pattern palette entries change only where they are not
     * transparent, so transparent areas stay transparent.
     */
    @Override
    public void replaceNonTransparentColors(int argbColor) {
        Color newColor = Color.fromArgb(argbColor);
        Color transparent = Color.getTransparent();
        switch (flushInfo()) {
            case 0: {
                ColorProperty definition = (ColorProperty) fillDefinition;
                if (Color.op_Inequality(definition.getColor(), transparent)) {
                    definition.setColor(newColor);
                }
            }
            break;
            case 1: {
                GradientEffect definition = (GradientEffect) fillDefinition;
                if (Color.op_Inequality(definition.getColor(), transparent)) {
                    definition.setColor(newColor);
                }
                // If a gradient has no stops, the null check leaves it with only its main color
                // changed.
                if (definition.getColorStops() != null) {
                    for (PenStyle stop : definition.getColorStops()) {
                        stop.setColor(newColor);
                    }
                }
            }
            break;
            case 2: {
                PatternFill definition = (PatternFill) fillDefinition;
                if (Color.op_Inequality(definition.getColor(), transparent)) {
                    definition.setColor(newColor);
                }
                int[] palette = definition.getPalette();
                if (palette != null) {
                    // Example: palette entries red, transparent, blue with argbColor green become
                    // green, transparent, green.
                    for (int index = 0; index < palette.length; index++) {
                        Color color = Color.fromArgb(palette[index]);
                        if (Color.op_Inequality(color, transparent)) {
                            palette[index] = argbColor;
                        }
                    }
                }
            }
            break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Unless the current definition is a gradient, replaces it with a new PatternFill built from
     * the resource's alignment, position, scale and two name strings. PatternFill.applyDefaults
     * fills in the rest.
     */
    private void syncFromShapeFill(TypeToolResource definition) {
        if (!TypeHelper.isInstance(fillDefinition, com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings.class)) {
            PatternFill info = PatternFill.create();
            info.setLinked(definition.isAligned());
            info.setOffsetX(definition.getPosition().getX());
            info.setOffsetY(definition.getPosition().getY());
            info.setScale(definition.getScale());
            // The title comes from the font family and the label from the font style.
            // copyTextureFill writes them back the same way, and onLayersChanged matches layers by
            // this label.
            info.setTitle(definition.getFontFamily());
            info.setLabel(definition.getFontStyle());
            PatternFill.applyDefaults(info);
            this.fillDefinition = info;

        }
    }

    /**
     * Reuses an existing gradient definition, or else creates a GradientEffect from the resource,
     * then copies color, angle, stops, type, flags and scale onto it. Offsets are copied only when
     * random settings exist; otherwise they keep their earlier values.
     */
    private void setBlendingRanges(GradientSettings definition) {
        GradientEffect info;
        if (!TypeHelper.isInstance(fillDefinition, com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings.class)) {
            info = GradientEffect.create(definition);
            this.fillDefinition = info;
        } else {
            info = (GradientEffect) fillDefinition;
        }

        info.setColor(definition.getFillColor());
        info.setAngle(definition.getAngle());
        info.setColorStops(definition.getColorStops());
        info.setOpacityStops(definition.getOpacityStops());
        info.setAligned(definition.isDither());
        info.setGradientType(definition.getGradientType());

        OffsetSettings settings = definition.getRandomSettings();
        if (settings != null) {
            info.setOffsetX(settings.getHorizontal());
            info.setOffsetY(settings.getVertical());
        }

        info.setReversed(definition.isReverse());
        info.setDithered(definition.isAlignment());
        info.setScale(definition.getScale());
    }

    /**
     * An existing solid definition is kept and only its color changes; any other definition is
     * first replaced by a new ColorProperty.
     */
    private void syncFromSolidFill(ColorBlockRecord definition) {
        if (!TypeHelper.isInstance(fillDefinition, IColorFill.class)) {
            this.fillDefinition = ColorProperty.create();
        }

        ((IColorFill) this.fillDefinition).setColor(definition.getColor());
    }
}
