/*
 * Converts ink between a NamedEffectList and an InkTrace markup element. loadInk copies the trace
 * id into the list name, turns each channel into a new TitleProperties appended to the effects,
 * and turns each intermittent channel into one appended to the alternate effects. saveInk reverses
 * this, building a RangeProperties for each effect and alternate effect through
 * InkFormatConverter. Both directions keep the collection order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.InkChannelCollection;
import com.belvovio.editor.internal.markup.elements.InkTrace;
import com.belvovio.editor.internal.markup.elements.RangeProperties;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Handles conversion between different ink formats.
 */
class InkConverter {
    /**
     * Loads the effects collection and the alternate effects collection
     * from the ink definition.
     *
     * @param ink The ink.
     * @param namedEffectList The named effect list to load.
     * @param inkTrace The ink trace element.
     */
    public static void loadInk(Ink ink, NamedEffectList namedEffectList, InkTrace inkTrace) {
        // A null trace leaves the list unchanged, including its name.
        if (inkTrace == null) return;

        namedEffectList.setName(inkTrace.getId());

        for (RangeProperties channel : inkTrace.getChannels()) {
            TitleProperties rootEffect = new TitleProperties();
            InkFormatConverter.applyInkFormat(ink, rootEffect, channel);
            namedEffectList.getEffects().addItem(rootEffect);
        }

        // Intermittent channels are optional; without them the alternate effects collection is
        // left as it was.
        if (inkTrace.getIntermittentChannels() != null) {
            for (RangeProperties channel : inkTrace.getIntermittentChannels().getChannels()) {
                TitleProperties rootEffect = new TitleProperties();
                InkFormatConverter.applyInkFormat(ink, rootEffect, channel);
                namedEffectList.getAlternateEffects().addItem(rootEffect);
            }
        }
    }

    /**
     * Saves the effects collection and the alternate effects collection
     * into the ink definition.
     *
     * @param namedEffectList The named effect list.
     * @param inkTrace The ink trace element.
     */
    public static void saveInk(NamedEffectList namedEffectList, InkTrace inkTrace) {
        // The name is copied even when both effect collections are empty or null.
        inkTrace.setId(namedEffectList.getName());
        // Null and empty collections both add no channels.
        if (namedEffectList.getEffects() != null && namedEffectList.getEffects().size() > 0) {
            Iterator it = namedEffectList.getEffects().iterator();
            try {
                while (it.hasNext()) {
                    TitleProperties effect = (TitleProperties) it.next();
                    RangeProperties channel = new RangeProperties();
                    InkFormatConverter.extractInkFormat(effect, channel);
                    inkTrace.addChannel(channel);
                }
            } finally {
                // The finally block disposes the iterator if it is disposable, even when
                // extractInkFormat throws partway through.
                if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                    ((IDisposable)it).dispose();
                }
            }
        }

        if (namedEffectList.getAlternateEffects() != null && namedEffectList.getAlternateEffects().size() > 0) {
            // A new intermittent collection is built only when alternate effects exist, so an
            // empty alternate list leaves the trace's intermittent channels unset.
            InkChannelCollection channels = new InkChannelCollection();
            Iterator it = namedEffectList.getAlternateEffects().iterator();
            try {
                while (it.hasNext()) {
                    TitleProperties effect = (TitleProperties) it.next();
                    RangeProperties channel = new RangeProperties();
                    InkFormatConverter.extractInkFormat(effect, channel);
                    channels.addChannel(channel);
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                    ((IDisposable)it).dispose();
                }
            }
            // The intermittent collection is attached only after all of its channels have been
            // added.
            inkTrace.setIntermittentChannels(channels);
        }
    }
}
