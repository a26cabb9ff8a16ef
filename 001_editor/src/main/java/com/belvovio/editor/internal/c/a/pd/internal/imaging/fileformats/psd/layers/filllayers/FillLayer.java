/*
 * Represents a PSD fill layer whose pixels come from one fill setting: a solid color, a gradient
 * or a pattern. readFillResources turns the first color, gradient or pattern resource among the
 * layer's resources into that setting. loadPatternSettings later adds the pattern's pixel data
 * when the pattern resources are reported. update goes the other way: it synchronizes the setting
 * with its resource, found by its signature key, and then repaints the layer through
 * RegionProcessor with the fill action that matches the type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.filllayers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.LayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.ColorFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.FillType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.GradientFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.IColorFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.IFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.IGradientFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.IPatternFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.PatternFillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.GdFlResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.PattResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.PtFlResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.SoCoResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorfill.ColorFillAction;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fillresources.FillResourceSynchronizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filling.GradientFillAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filling.PatternFillAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradients.PhaseStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerloading.LayerResourcesEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerloading.LayerSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.utils.TypeChecks;

public class FillLayer extends Layer {
    /**
     * Assigned only by the three private apply methods, which readFillResources calls, so
     * getFillType, update and loadPatternSettings rely on that step having run first.
     */
    private IFillSettings fillSettings;

    private FillLayer(LayerSource image, IColorPalette palette) {
        initialize(image);
        setPalette(palette);
    }

    /**
     * Only way to build the layer; its fill setting stays unset until readFillResources runs.
     */
    public static FillLayer create(LayerSource image, IColorPalette palette) {
        return new FillLayer(image, palette);
    }

    public final IFillSettings getFillSettings() {
        return this.fillSettings;
    }

    public final int getFillType() {
        return this.fillSettings.getFillType();
    }

    public final void update() {
        IFillSettings ifillSettings = this.fillSettings;
        // Receives a copy of the container's bounds in the gradient and pattern branches; the
        // color branch leaves it unused.
        Rectangle rect = new Rectangle();
        // resource keys are the four-character signatures 'SoCo', 'GdFl' and 'PtFl'
        switch (ifillSettings.getFillType()) {
            case FillType.Color: {
                IColorFillSettings colorFillSettings = (IColorFillSettings) ifillSettings;
                // The setting and its resource are synchronized first, even when the bounds turn
                // out to be empty and nothing is painted.
                FillResourceSynchronizer.synchronize(colorFillSettings, (SoCoResource) findResource(1399800687));
                // Color fills paint only the layer's own bounds and skip painting when those are
                // empty; the action gets the color as a packed ARGB int.
                if (!getBounds().isEmpty()) {
                    ColorFillAction action = new ColorFillAction(FillLayer.this, colorFillSettings.getColor()
                            .toArgb());
                    RegionProcessor.process(getBounds().Clone(), action);
                }
                break;
            }
            case FillType.Gradient: {
                IGradientFillSettings gradientFillSettings = (IGradientFillSettings) ifillSettings;
                FillResourceSynchronizer.synchronize(gradientFillSettings, (GdFlResource) findResource(1197753964));
                // Without a container there is nothing to size the fill against, so the method
                // returns after the resource sync and paints nothing.
                if (getContainer() == null) {
                    return;
                }

                getContainer().getBounds()
                        .CloneTo(rect);
                // The layer is resized to the container's size, anchored at the origin: container
                // bounds 300 wide and 200 high give left 0, right 300, top 0, bottom 200, whatever
                // the container's own position.
                if (!rect.isEmpty()) {
                    setLeft(0);
                    setRight(rect.getWidth());
                    setTop(0);
                    setBottom(rect.getHeight());

                    // The action and the region processor each receive their own Clone() of rect.
                    GradientFillAction action = new GradientFillAction(FillLayer.this, rect.Clone(), gradientFillSettings);
                    RegionProcessor.process(rect.Clone(), action);
                }
                break;
            }
            case FillType.Pattern: {
                IPatternFillSettings patternSettings = (IPatternFillSettings) ifillSettings;
                // Unlike the other two branches, the synchronizer also receives the layer's
                // pattern source; the rest mirrors the gradient branch, including the early return
                // when there is no container.
                FillResourceSynchronizer.synchronize(patternSettings, (PtFlResource) findResource(1349797484), getPatternSource());
                if (getContainer() == null) {
                    return;
                }

                getContainer().getBounds()
                        .CloneTo(rect);

                if (!rect.isEmpty()) {
                    setLeft(0);
                    setRight(rect.getWidth());
                    setTop(0);
                    setBottom(rect.getHeight());

                    PatternFillAction action = new PatternFillAction(FillLayer.this, rect.Clone(), patternSettings);
                    RegionProcessor.process(rect.Clone(), action);
                }
                break;
            }
            // Reached for any fill type value other than the three FillType constants.
            default:
                throw new ArgumentOutOfRangeException("Unknown type of FillType");
        }
    }

    @Override
    public void readFillResources() {
        super.readFillResources();

        // Resources are scanned in order, and the first color, gradient or pattern resource
        // decides the fill. Any later fill resources are ignored, and if none is found
        // fillSettings keeps its previous value.
        for (LayerResource resource : this.getResources()) {
            if (TypeChecks.isInstanceOf(resource, SoCoResource.class)) {
                applyColorResource((SoCoResource) resource);
                return;
            }

            if (TypeChecks.isInstanceOf(resource, GdFlResource.class)) {
                applyGradientResource((GdFlResource) resource);
                return;
            }

            if (TypeChecks.isInstanceOf(resource, PtFlResource.class)) {
                applyPatternResource((PtFlResource) resource);
                return;
            }
        }
    }

    /**
     * Handler that fills in pattern settings with the pixel data, size, name and id of the first
     * PattResource in the event's resources. For other fill types, or when no PattResource is
     * present, it changes nothing.
     */
    public final void loadPatternSettings(Object sender, LayerResourcesEventArgs args) {
        // 2 is the value of FillType.Pattern.
        if (this.getFillType() == 2) {
            PatternFillSettings patternSettings = (PatternFillSettings) this.fillSettings;
            for (LayerResource resource : args.getResources()) {
                if (TypeChecks.isInstanceOf(resource, PattResource.class)) {
                    PattResource pattResource = (PattResource) resource;
                    patternSettings.setPatternData(pattResource.getPatternData());
                    patternSettings.setPatternWidth(pattResource.getWidth());
                    patternSettings.setPatternHeight(pattResource.getHeight());
                    patternSettings.setPatternName(pattResource.getName());
                    patternSettings.setPatternId(pattResource.getPatternId());
                    break;
                }
            }
        }
    }

    private void applyPatternResource(PtFlResource resource) {
        if (!TypeChecks.isInstanceOf(fillSettings, IGradientFillSettings.class)) {
            // Copies alignment, offset (X to horizontal, Y to vertical), scale, name and id from
            // the resource into a new PatternFillSettings, which becomes the layer's setting.
            // Pixel data, width and height are not set here; loadPatternSettings supplies them
            // later.
            PatternFillSettings patternFillSettings = PatternFillSettings.create();
            patternFillSettings.setAlignWithLayer(resource.getAlignWithLayer());
            patternFillSettings.setHorizontalOffset(resource.getOffset()
                    .getX());
            patternFillSettings.setVerticalOffset(resource.getOffset()
                    .getY());
            patternFillSettings.setScale(resource.getScale());
            patternFillSettings.setPatternName(resource.getPatternName());
            patternFillSettings.setPatternId(resource.getPatternId());
            this.fillSettings = patternFillSettings;
        }
    }

    private void applyGradientResource(GdFlResource resource) {
        GradientFillSettings gradientFillSettings;
        // An existing gradient setting is reused and updated in place; otherwise one is created
        // from the resource and becomes the layer's setting. The setters below run in both cases.
        if (!TypeChecks.isInstanceOf(fillSettings, IGradientFillSettings.class)) {
            this.fillSettings = gradientFillSettings = GradientFillSettings.create(resource);
        } else {
            gradientFillSettings = (GradientFillSettings) fillSettings;
        }
        gradientFillSettings.setColor(resource.getColor());
        gradientFillSettings.setAngle(resource.getAngle());
        gradientFillSettings.setColorPoints(resource.getColorPoints());
        gradientFillSettings.setTransparencyPoints(resource.getTransparencyPoints());
        gradientFillSettings.setDither(resource.getDither());
        gradientFillSettings.setGradientType(resource.getGradientType());
        PhaseStructure phase = resource.getPhase();
        // Without a phase the offsets are left as they were, so a reused settings object keeps its
        // earlier offsets.
        if (phase != null) {
            gradientFillSettings.setHorizontalOffset(phase.getHorizontal());
            gradientFillSettings.setVerticalOffset(phase.getVertical());
        }

        gradientFillSettings.setReverse(resource.getReverse());
        gradientFillSettings.setAlignWithLayer(resource.getAlignWithLayer());
    }

    private void applyColorResource(SoCoResource resource) {
        // Only a non-color setting is replaced; an existing color settings object is kept and just
        // gets the new color.
        if (!TypeChecks.isInstanceOf(fillSettings, IColorFillSettings.class)) {
            fillSettings = ColorFillSettings.create();
        }
        ((IColorFillSettings) fillSettings).setColor(resource.getColor());
    }
}
