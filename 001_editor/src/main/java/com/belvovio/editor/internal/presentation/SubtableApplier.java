/*
 * Copies a theme font set between the IFonts model and its FontCollection2 markup. apply fills the
 * model from the markup, and read fills the markup from the model. Both handle the Latin, East
 * Asian and complex-script fonts first, then the per-script entries and the extension list. Both
 * cast IFonts to Fonts to reach those entries.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.FontCollection2;
import com.belvovio.editor.internal.markup.elements.FontElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SubtableApplier {

    public static void apply(IFonts destination, FontCollection2 source) {
        // A null source leaves destination unchanged.
        if (source == null) {
            return;
        }

        FontData latin = FontDataConverter.convertFontData(source.getLatin());
        destination.setLatinFont(latin);

        IFontData ea = FontDataConverter.convertFontData(source.getEa());
        // An East Asian font whose name is null or empty is replaced by the Latin font; the
        // complex-script font gets no such fallback.
        destination.setEastAsianFont(StringHelper.isNullOrEmpty((ea.getFontName())) ? latin : ea);

        IFontData cs = FontDataConverter.convertFontData(source.getCs());
        destination.setComplexScriptFont(cs);

        applyFontEntries(destination, source);
    }

    /**
     * Each markup font element is stored under its script name as the key, with its typeface as
     * the value.
     */
    private static void applyFontEntries(IFonts data, FontCollection2 source) {
        StringPropertyContainer fentries = ((Fonts) data).getFontEntries();
        for (FontElement fe : source.getFonts()) {
            fentries.setProperty(fe.getScript(), fe.getTypeface());
        }
        fentries.setExtensions(source.getExtLst());
    }

    public static void read(IFonts source, FontCollection2 destination) {
        FontDataConverter.applyFontData(source.getLatinFont(), destination.getLatin());
        FontDataConverter.applyFontData(source.getEastAsianFont(), destination.getEa());
        FontDataConverter.applyFontData(source.getComplexScriptFont(), destination.getCs());
        readFontEntries(source, destination);
    }

    private static void readFontEntries(IFonts sData, FontCollection2 destination) {
        StringPropertyContainer fentries = ((Fonts) sData).getFontEntries();

        // Each stored script and typeface pair becomes a new font element, added in the
        // container's iteration order.
        Iterator iterator = fentries.getProperties().iterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> e = (KeyValuePair) iterator.next();
                FontElement entry = destination.addFont();
                entry.setScript((String) e.getKey());
                entry.setTypeface((String) e.getValue());
            }
        } finally {
            // The iterator is disposed when it is disposable, even if adding an element throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        destination.setExtLst(fentries.getExtensions());
    }
}
