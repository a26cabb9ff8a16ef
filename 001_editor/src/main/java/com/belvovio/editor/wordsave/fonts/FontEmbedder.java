/*
 * Prepares a layout Document for font embedding and tests a font list for OpenType entries.
 * embedFonts validates the option, enables TrueType embedding, and sets system-font embedding from
 * the option. It then replaces the Document's font settings with in-memory sources built from the
 * given resources.
 */
package com.belvovio.editor.wordsave.fonts;

import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.FontSettings;
import com.belvovio.editor.internal.layout4.FontSourceBase;
import com.belvovio.editor.internal.layout4.MemoryFontSource;
import org.apache.commons.lang3.ArrayUtils;
import com.belvovio.editor.options.FontEmbeddingOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FontEmbedder {

    public static void embedFonts(Document document, List<FontResourceBase> fontResources, byte embeddedOptions) {
        if (document == null) {
            throw new NullPointerException("document");
        }
        // Values outside the declared FontEmbeddingOptions throw before the check for 0; the
        // reported value is masked with 255, so a byte of -1 appears as 255.
        if (!ArrayUtils.contains(FontEmbeddingOptions.getFontEmbeddingOptions(), embeddedOptions)) {
            throw new InvalidEnumArgumentException("embeddedOptions", embeddedOptions & 255,
                    Operators.typeOf(FontEmbeddingOptions.class));
        }
        if (embeddedOptions == 0) {
            return;
        }
        document.getFontInfos().setEmbedTrueTypeFonts(true);
        // Only option 1 embeds system fonts; any other valid nonzero option embeds TrueType fonts
        // but not system ones.
        document.getFontInfos().setEmbedSystemFonts(embeddedOptions == 1);
        // With no resources, the flags above still apply but the existing font settings are left
        // in place.
        if (fontResources == null || fontResources.size() == 0) {
            return;
        }
        // A new FontSettings discards any earlier settings, so the font sources become exactly the
        // resources given here.
        document.setFontSettings(new FontSettings());
        List<FontSourceBase> fontsSources = new ArrayList();
        Iterator<FontResourceBase> iterator = fontResources.iterator();
        try {
            while (iterator.hasNext()) {
                FontResourceBase font = iterator.next();
                // Null entries are skipped, so a list [a, null, b] yields two sources, in list
                // order.
                if (font == null) {
                    continue;
                }
                fontsSources.add(new MemoryFontSource(StreamUtils.toByteArray(font.getByteContentInternal(), true)));
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        document.getFontSettings().setFontsSources(fontsSources.toArray(new FontSourceBase[0]));
    }

    public static boolean containsOtfFont(List<FontResourceBase> fontResources) {
        return CollectionUtils.any(fontResources, new Predicate() {

            public boolean invoke(FontResourceBase font) {
                return font.getType().equals(FontType.getOtf());
            }

            // The untyped overload casts and forwards, so an item that is not a FontResourceBase
            // raises ClassCastException.
            @Override
            public boolean invoke(Object item) {
                return invoke((FontResourceBase) item);
            }
        });
    }
}
