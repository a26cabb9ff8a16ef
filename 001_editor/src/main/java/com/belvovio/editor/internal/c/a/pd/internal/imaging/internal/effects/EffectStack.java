/*
 * Keeps an array of effect wrappers in step with the resource list of a LayerEffects style, and
 * holds an optional shared PatternResource from which pattern-based effects take their pixels and
 * size. setSource loads the wrappers by mapping each style resource's kind to a wrapper class.
 * Each add method builds a default descriptor, registers it on the style, swaps the new resource
 * into the style's list and swaps its wrapper into the array. Both swaps match on runtime type: a
 * new item replaces the first one of the same type or is appended. When an add method has to
 * create the shared pattern, it announces the new resource through changeEvent, and every change
 * assigns a new array instead of editing the old one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerEffects;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.CachedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorOverlay;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.DropShadowEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.LayerEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.InnerShadowEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.LayerEffectType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PatternOverlay;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.StrokeEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class EffectStack {
    private LayerEffects style;
    /**
     * Starts empty, so getEffects returns a zero-length array when the stack was built with a null
     * style.
     */
    private Effect[] effects = new Effect[0];
    /**
     * Shared pattern data. It may be null until addPattern or a pattern frame creates a default
     * one; when set, loadEffects copies its width, height and pixels into pattern fills.
     */
    private PatternResource resource;

    /**
     * Raised only when an add method creates a new default PatternResource, and the event carries
     * that new resource.
     */
    public final ChangeEventSource<ResourceChangeEvent> changeEvent = new ChangeEventSource<ResourceChangeEvent>();

    /**
     * Both fields start null, so setSource stores the arguments and loads effects here unless both
     * arguments are null.
     */
    EffectStack(LayerEffects style, PatternResource resource) {
        setSource(style, resource);
    }

    public static EffectStack create(LayerEffects style, PatternResource resource) {
        return new EffectStack(style, resource);
    }

    /**
     * Returns the field itself; because each change assigns a fresh array, an array obtained
     * earlier keeps its old contents.
     */
    public final Effect[] getEffects() {
        return effects;
    }

    /**
     * The single-effect add methods share these steps: add a default descriptor to the style,
     * remove the entry under the matching multi key, wrap the descriptor in an enabled resource,
     * then place that resource in the style's list and its wrapper in this array. Calling it twice
     * replaces the earlier ColorOverlay and SolidFillEffect instead of adding a second pair,
     * because both swaps match on runtime type.
     */
    public final SolidFillEffect addSolidFill() {
        LayerEffects style = this.style;

        StructuredObject descriptor = ColorOverlay.createDefaultSettings();
        style.addEffect(descriptor);

        style.removeEffect("solidFillMulti");

        ColorOverlay resource = new ColorOverlay(descriptor);
        resource.setEnabled(true);
        addToStyle(style, resource);

        SolidFillEffect effect = createSolidFillEffect(resource);
        replaceEffect(effect);
        return effect;
    }

    /**
     * Same steps as addSolidFill, using a LayerEffect resource and the gradient multi key, and
     * returning the wrapper as a PatternEffect.
     */
    public final PatternEffect addGradientFill() {
        LayerEffects style = this.style;

        StructuredObject descriptor = LayerEffect.createDefaultDescriptor();
        style.addEffect(descriptor);

        style.removeEffect("gradientFillMulti");

        LayerEffect resource = new LayerEffect(descriptor);
        resource.setEnabled(true);
        addToStyle(style, resource);

        PatternEffect effect = createPatternEffect(resource);
        replaceEffect(effect);
        return effect;
    }

    /**
     * Unlike the other add methods, this one removes no multi key; instead it prepares the shared
     * pattern before building the overlay.
     */
    public final GradientEffect addPattern() {
        LayerEffects style = this.style;

        StructuredObject descriptor = PatternOverlay.createDefaultSettings();
        style.addEffect(descriptor);

        // A newly created default resource is announced through changeEvent. An existing one is
        // reset in place by initializeDefaults, so it keeps its identity and no event fires.
        if (resource == null) {
            resource = PatternResource.createDefault();
            DeferredAction<ResourceChangeEvent> changeListener = changeEvent.createDeferredAction();
            if (changeListener != null) {
                changeListener.execute(this, new ResourceChangeEvent(resource));
            }
        } else {
            PatternResource.initializeDefaults(resource);
        }

        PatternOverlay pattern = new PatternOverlay(descriptor);
        pattern.setEnabled(true);

        PatternFill.initializeDefaults(pattern.getFillSettings());
        // The shared resource's name is set to a fixed identifier before the fill settings copy
        // it, so the fill reads the new name.
        resource.setPatternName("5264503F-FDA7-447A-BDB2-AA37D7D0E28F");

        // The copied name gets a trailing NUL character, and the second color name slot receives
        // the resource's uid; no pixels or size are copied into this fill here.
        pattern.getFillSettings().setPatternName(StringUtils.concat(new String[]{resource.getPatternName(), "\0"}));
        pattern.getFillSettings().setSecondColorName(resource.getPatternUid());

        addToStyle(style, pattern);

        GradientEffect effect = createGradientEffect(pattern);
        replaceEffect(effect);
        return effect;
    }

    /**
     * Same steps as addSolidFill for a DropShadowEffect resource under the drop shadow multi key,
     * wrapped as a NoiseEffect.
     */
    public final NoiseEffect addDropShadow() {
        LayerEffects style = this.style;

        StructuredObject descriptor = DropShadowEffect.createDefaultDescriptor();
        style.addEffect(descriptor);

        style.removeEffect("dropShadowMulti");

        DropShadowEffect resource = new DropShadowEffect(descriptor);
        resource.setEnabled(true);
        addToStyle(style, resource);

        NoiseEffect noise = createNoiseEffect(resource);
        replaceEffect(noise);
        return noise;
    }

    /**
     * Same steps as addSolidFill for an InnerShadowEffect resource under the inner shadow multi
     * key, wrapped as a ShadowEffect.
     */
    public final ShadowEffect addInnerShadow() {
        LayerEffects style = this.style;

        StructuredObject descriptor = InnerShadowEffect.createDefaultDescriptor();
        style.addEffect(descriptor);

        style.removeEffect("innerShadowMulti");

        InnerShadowEffect resource = new InnerShadowEffect(descriptor);
        resource.setEnabled(true);
        addToStyle(style, resource);

        ShadowEffect effect = createShadowEffect(resource);
        replaceEffect(effect);
        return effect;
    }

    /**
     * frame is passed to StrokeEffect.createDefault, and only the value 2 gets the shared pattern
     * data below.
     */
    public final FrameEffect addFrameEffect(int frame) {
        LayerEffects style = this.style;

        StructuredObject descriptor = StrokeEffect.createDefault(frame);
        style.addEffect(descriptor);

        style.removeEffect("frameFXMulti");

        StrokeEffect resource = new StrokeEffect(descriptor);
        resource.setEnabled(true);

        // A pattern frame takes its pattern data from the shared pattern resource
        if (frame == 2) {
            // Same create-or-reset step as addPattern, including the changeEvent call when a new
            // resource is made.
            if (this.resource == null) {
                this.resource = PatternResource.createDefault();
                DeferredAction<ResourceChangeEvent> changeListener = changeEvent.createDeferredAction();
                if (changeListener != null) {
                    changeListener.execute(this, new ResourceChangeEvent(this.resource));
                }
            } else {
                PatternResource.initializeDefaults(this.resource);
            }

            // Here "resource" is the local StrokeEffect, while "this.resource" is the shared
            // pattern. The cast requires the stroke surface to be a PatternFill.
            PatternFill surface = (PatternFill) resource.getSurface();
            surface.setPatternName(StringUtils.concat(new String[]{this.resource.getPatternName(), "\0"}));
            surface.setSecondColorName(this.resource.getPatternUid());
            // Pixels and size are copied as well, the same three values loadEffects writes into
            // frame pattern fills.
            surface.setColors(this.resource.getPixels());
            surface.setWidth(this.resource.getWidth());
            surface.setHeight(this.resource.getHeight());
        }

        // Added to the style only after the surface has been filled, so the style receives the
        // finished stroke.
        addToStyle(style, resource);

        FrameEffect effect = createFrameEffect(resource);
        replaceEffect(effect);
        return effect;
    }

    /**
     * Filters by reference: every occurrence of instance is dropped, while equal but distinct
     * wrappers stay. An instance that is not present leaves the contents unchanged. Only this
     * array is rebuilt; the style's resource list is not touched here.
     */
    public final void removeEffect(Effect instance) {
        ObjectList<Effect> effects = new ObjectList<Effect>();
        for (Effect item : this.effects) {
            if (item != instance) {
                effects.addItem(item);
            }
        }

        this.effects = effects.toArray(new Effect[0]);
    }

    /**
     * Compares by reference and reloads when either argument differs. Both fields are assigned
     * before loadEffects runs, because loading reads this.resource to size pattern fills. A null
     * style skips loading and keeps the previous array.
     */
    public final void setSource(LayerEffects style, PatternResource resource) {
        if (style != this.style || resource != this.resource) {
            this.style = style;
            this.resource = resource;
            loadEffects(style);
        }
    }

    /**
     * These factories serve both the add methods and createEffect; the FrameEffect and
     * SolidFillEffect constructors reject a resource of the wrong kind.
     */
    private static SolidFillEffect createSolidFillEffect(CachedResource element) {
        return new SolidFillEffect(element);
    }

    private static NoiseEffect createNoiseEffect(CachedResource element) {
        return new NoiseEffect(element);
    }

    private static ShadowEffect createShadowEffect(CachedResource element) {
        return new ShadowEffect(element);
    }

    private static FrameEffect createFrameEffect(CachedResource element) {
        return new FrameEffect(element);
    }

    private static PatternEffect createPatternEffect(CachedResource element) {
        return new PatternEffect(element);
    }

    private static GradientEffect createGradientEffect(CachedResource element) {
        return new GradientEffect(element);
    }

    /**
     * Works on a copy of the style's list and writes it back with setResources. The first entry
     * whose runtime type equals element's is replaced and the scan stops; otherwise element is
     * appended. For example, [DropShadowEffect, ColorOverlay] plus a new ColorOverlay gives
     * [DropShadowEffect, new ColorOverlay], while a StrokeEffect would give three entries. Later
     * entries of a duplicated type are left alone.
     */
    private static void addToStyle(LayerEffects style, CachedResource element) {
        RuntimeType type = TypeResolver.getTypeOf(element);

        ObjectList<CachedResource> resources = new ObjectList<CachedResource>();
        resources.addAll(style.getResources());

        boolean replaced = false;
        for (int i = 0; i < resources.size(); i++) {
            CachedResource instance = resources.get_Item(i);
            if (TypeResolver.getTypeOf(instance) == type) {
                replaced = true;
                resources.set_Item(i, element);
                break;
            }
        }

        if (!replaced) resources.addItem(element);

        style.setResources(resources);
    }

    /**
     * Collects into a fresh list and assigns it only at the end, so effects keeps its old value
     * while loading runs.
     */
    private void loadEffects(LayerEffects style) {
        if (style == null) return;

        ObjectList<CachedResource> resources = style.getResources();
        ObjectList<Effect> result = new ObjectList<Effect>();

        Iterator<CachedResource> iterator = resources.iterator();

        try {
            while (iterator.hasNext()) {
                CachedResource element = iterator.next();

                // A RuntimeException while handling one resource skips only that resource and
                // loading moves on. Because the effect is added to result before its fill is
                // updated, a failure during the copy still keeps the effect.
                try {
                    Effect effect = createEffect(element);
                    if (effect != null) {
                        result.addItem(effect);

                        // Only a GradientEffect's gradient, or a FrameEffect fill that is a
                        // PatternFill, yields fill data; other wrappers leave it null.
                        PatternFill fillData = null;

                        GradientEffect gradientEffect = TypeHelper.asType(effect, GradientEffect.class);
                        if (gradientEffect != null) {
                            fillData = gradientEffect.getGradient();
                        }

                        FrameEffect frameEffect = TypeHelper.asType(effect, FrameEffect.class);
                        if (frameEffect != null
                                && TypeHelper.isInstanceOf(frameEffect.getFill(), PatternFill.class))
                            fillData = (PatternFill ) frameEffect.getFill();

                        // Without a shared resource, the fill keeps the size and pixels it was
                        // loaded with.
                        if (resource != null && fillData != null) {
                            fillData.setWidth(resource.getWidth());
                            fillData.setHeight(resource.getHeight());
                            fillData.setColors(resource.getPixels());
                        }
                    }
                } catch (RuntimeException ignored) {
                }
            }
        } finally {
            // Runs whether or not the loop completes, and disposes the iterator only if it
            // implements Disposable.
            if (TypeHelper.is(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        this.effects = result.toArray(new Effect[0]);
    }

    /**
     * Applies the same first-match-by-runtime-type rule as addToStyle to wrappers. With
     * [NoiseEffect, ShadowEffect], a new ShadowEffect takes index 1 and a FrameEffect is appended
     * at index 2.
     */
    private void replaceEffect(Effect effect) {
        RuntimeType type = TypeResolver.getTypeOf(effect);

        ObjectList<Effect> result = new ObjectList<Effect>(effects);
        boolean replaced = false;
        for (int i = 0; i < result.size(); i++) {
            Effect instance = result.get_Item(i);
            if (TypeResolver.getTypeOf(instance) == type) {
                replaced = true;
                result.set_Item(i, effect);
                break;
            }
        }

        if (!replaced) result.addItem(effect);
        this.effects = result.toArray(new Effect[0]);
    }

    /**
     * Any kind not listed, such as 2, falls through to the throw, whose message uses the
     * LayerEffectType name. The listed kinds must agree with the checks in the wrapper
     * constructors, such as 8 for FrameEffect and 5 for SolidFillEffect.
     */
    private static Effect createEffect(CachedResource element) {
        switch (element.getKind()) {
            case 0:
                return createNoiseEffect(element);

            case 1:
                return createShadowEffect(element);

            case 5:
                return createSolidFillEffect(element);

            case 6:
                return createPatternEffect(element);

            case 7:
                return createGradientEffect(element);

            case 8:
                return createFrameEffect(element);
        }

        throw new NotSupportedException(StringUtils.concat(new String[]{"Creating of ", EnumBase.getName(LayerEffectType.class, element.getKind()), " is not supported"}));
    }
}
