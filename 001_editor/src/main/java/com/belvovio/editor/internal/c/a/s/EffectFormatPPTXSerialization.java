/*
 * Reads an effect format from, and writes it to, effect list XML elements. Reading checks the
 * container name: an effect list enables each effect whose child element is present and passes it
 * to that effect's serializer, an effect DAG is accepted but nothing is read, and any other name
 * throws. Writing fills a selected effect list element from the effect format, but only when the
 * format reports having an effect list. GetEffectFormat is a delegate that supplies the format on
 * demand and also supports begin and end style asynchronous invocation.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.async.Async;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.xml.BlurElement;
import com.belvovio.editor.internal.c.a.s.internal.xml.EffectListElement;
import com.belvovio.editor.internal.c.a.s.internal.xml.NamedValue;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncCallback2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.s.ms.System.Delegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class EffectFormatPPTXSerialization
{
	
    /**
     * The switch in readEffects treats index 0 as effectLst and index 1 as effectDag, matching the
     * order given here.
     */
    private static final StringSwitchMap containerNames = new StringSwitchMap("effectLst", "effectDag");


    public static void readEffectFormat(final IEffectFormat effectFormat, NamedValue container, final ReadContext readContext)
    {
        // Wraps the given format in a delegate that returns it on each call.
        readEffects(new GetEffectFormat() { public IEffectFormat invoke() { return effectFormat; } }, container, readContext);
    }

    public static void readEffects(GetEffectFormat getEffectFormat, NamedValue container, ReadContext readContext)
    {
        // A missing container returns before the delegate is invoked, so the format is never
        // fetched.
        if (container == null)
            return;

        IEffectFormat effectFormat = getEffectFormat.invoke();

        switch (containerNames.indexOf(container.getName()))
        {
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(Strings.concat("Unknown element \"", container.getName(), "\""));

            case 0:
                {
                    EffectListElement elementContainer = (EffectListElement)container.getValue();

                    // Blur has no separate serializer: radius and grow from the element go
                    // straight into setBlurEffect.
                    if (elementContainer.getBlur() != null)
                        effectFormat.setBlurEffect(elementContainer.getBlur().getRadius(), elementContainer.getBlur().getGrow());

                    if (elementContainer.getFillOverlay() != null)
                    {
                        // Each effect is enabled before its getter is passed to the serializer,
                        // and every effect below repeats this enable-then-read order.
                        effectFormat.enableFillOverlayEffect();
                        FillOverlaySerializer.read(effectFormat.getFillOverlayEffect(), elementContainer.getFillOverlay(), readContext);
                    }

                    if (elementContainer.getGlow() != null)
                    {
                        effectFormat.enableGlowEffect();
                        GlowSerializer.read(effectFormat.getGlowEffect(), elementContainer.getGlow());
                    }

                    if (elementContainer.getInnerShadow() != null)
                    {
                        effectFormat.enableInnerShadowEffect();
                        InnerShadowSerializer.read(effectFormat.getInnerShadowEffect(), elementContainer.getInnerShadow());
                    }

                    if (elementContainer.getOuterShadow() != null)
                    {
                        effectFormat.enableOuterShadowEffect();
                        OuterShadowSerializer.read(effectFormat.getOuterShadowEffect(), elementContainer.getOuterShadow());
                    }

                    if (elementContainer.getPresetShadow() != null)
                    {
                        effectFormat.enablePresetShadowEffect();
                        PresetShadowSerializer.read(effectFormat.getPresetShadowEffect(), elementContainer.getPresetShadow());
                    }

                    if (elementContainer.getReflection() != null)
                    {
                        effectFormat.enableReflectionEffect();
                        ReflectionSerializer.read(effectFormat.getReflectionEffect(), elementContainer.getReflection());
                    }

                    if (elementContainer.getSoftEdge() != null)
                    {
                        effectFormat.enableSoftEdgeEffect();
                        SoftEdgeSerializer.read(effectFormat.getSoftEdgeEffect(), elementContainer.getSoftEdge());
                    }

                    // The format is cast to EffectFormat here, so readEffects needs that concrete
                    // class whenever the list leaves no effects enabled.
                    if(effectFormat.isNoEffects())
                        ((EffectFormat)effectFormat).markNoEffects(); // marker that there is no effects

                    break;
                }
            case 1:
                {
                    // An effect DAG container is accepted without reading any of its content.
                    break;
                }

        }

    }

    public static void writeEffectFormat(IEffectFormat effectFormat, NamedValue.NamedValueFactory owningContainer, WriteContext writeContext)
    {
        if (effectFormat == null)
            return;

        // turn off effects if the tag were declared
        if (((EffectFormat)effectFormat).getEffectListState().isDeclared() && ((EffectFormat)effectFormat).isNoEffects())
            ((EffectFormat)effectFormat).markNoEffects();

        // When the format has no effect list, the owning container is left untouched and no
        // effectLst element is selected.
        if (!((EffectFormat)effectFormat).hasEffectList())
            return;

        // Selects the effectLst child from the owning container and fills it through writeEffects.
        writeEffects(effectFormat, (EffectListElement)owningContainer.select("effectLst").getValue(), writeContext);
    }

    public static void writeEffects(IEffectFormat effectFormat, EffectListElement elementContainer, WriteContext writeContext)
    {
        // Repeats the null and effect-list checks, so writeEffects can also be called directly
        // with an element.
        if (effectFormat == null || !((EffectFormat)effectFormat).hasEffectList())
            return;

        // A blur element is created only when a blur effect exists, and it copies that effect's
        // radius and grow.
        if (effectFormat.getBlurEffect() != null)
        {
            BlurElement blurElement = elementContainer.getBlurHolder().create();
            blurElement.setRadius(effectFormat.getBlurEffect().getRadius());
            blurElement.setGrow(effectFormat.getBlurEffect().getGrow());
        }

        // The remaining serializers are called whatever their effect value, each with the
        // element's holder for that effect.
        FillOverlaySerializer.write(effectFormat.getFillOverlayEffect(), elementContainer.getFillOverlayHolder(), writeContext);
        GlowSerializer.write(effectFormat.getGlowEffect(), elementContainer.getGlowHolder());
        InnerShadowSerializer.write(effectFormat.getInnerShadowEffect(), elementContainer.getInnerShadowHolder());
        OuterShadowSerializer.write(effectFormat.getOuterShadowEffect(), elementContainer.getOuterShadowHolder());
        PresetShadowSerializer.write(effectFormat.getPresetShadowEffect(), elementContainer.getPresetShadowHolder());
        ReflectionSerializer.write(effectFormat.getReflectionEffect(), elementContainer.getReflectionHolder());
        SoftEdgeSerializer.write(effectFormat.getSoftEdgeEffect(), elementContainer.getSoftEdgeHolder());
    }

    public static abstract class GetEffectFormat extends Delegate
    {

        public abstract IEffectFormat invoke();

        public final AsyncResult beginInvoke(final AsyncCallback2 callback, final Object state)
        {
            // The asynchronous invocation calls invoke and pushes its result, which endInvoke
            // later reads back with peekResult.
            return Async.begin(new AsyncInvocation(GetEffectFormat.this, callback, state)
            {
                @Override
                public void beginInvoke()
                {
                    GetEffectFormat.this.pushResult(GetEffectFormat.this.invoke());
                }
            });
        }


        public final IEffectFormat endInvoke(AsyncResult invocationResult)
        {
            // Async.end is called with this delegate and the given result before the pushed value
            // is peeked and cast to IEffectFormat.
            Async.end(GetEffectFormat.this, invocationResult);
            return (IEffectFormat)peekResult();
        }

    }

}
