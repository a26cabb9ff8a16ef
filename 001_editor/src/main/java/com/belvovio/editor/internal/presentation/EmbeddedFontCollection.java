/*
 * Keeps a presentation's embedded fonts by name and serves them to text rendering as an
 * IFontProvider. addFont turns incoming bytes into a TrueType copy and an EOT copy and stores both
 * on an EmbeddedFontData through addOrUpdateFont, which also loads the TrueType copy into a static
 * FontCollection cache keyed by the style-specific full name. createFont loads directly from the
 * stored TrueType bytes, while createScaledFont builds only from that cache. merge copies entries
 * without filling the cache, so merged fonts reach createScaledFont only when some other addition
 * cached the same full name. Style lookups fall back to styles 0, 1 and 2 in that order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.presentation.internal.fontcollection.FontCollection;
import com.belvovio.editor.internal.presentation.internal.fonts.FontResource;
import com.belvovio.editor.internal.c.a.s.internal.font.IFontProvider;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.arraysegment.Segment;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.opentype.EotHeader;
import com.belvovio.editor.internal.presentation.internal.opentype.EotReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

final class EmbeddedFontCollection implements IGenericEnumerable<KeyValuePair<String, EmbeddedFontData>>,
        IFontProvider, IDisposable {
    /**
     * Static, so every collection shares it: an entry added by one instance is seen by all, keyed
     * by EmbeddedFontData.getFontNameFor. Neither remove nor dispose takes entries out of it.
     */
    private static final Dictionary<String, FontCollection> fontCache =
            new Dictionary<String, FontCollection>();

    /**
     * getFont compares keys itself with equalsIgnoreCase, whereas every other lookup relies on the
     * dictionary's own key matching.
     */
    private final Dictionary<String, EmbeddedFontData> fonts;
    /**
     * Guards the check-then-add on fontCache in loadFontIntoCache; it belongs to this instance,
     * not to the shared cache.
     */
    private final Object lock = new Object();
    /**
     * Set once by clearAndDispose, so a second dispose call does nothing.
     */
    private boolean disposed = false;

    public EmbeddedFontCollection() {
        this.fonts = new Dictionary<String,EmbeddedFontData>();
    }

    public final int getCount() {
        return fonts.size();
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<String, EmbeddedFontData>> iterator() {
        return fonts.iterator();
    }

    @Override
    public final FontResource createFont(String fontName, int style) {
        // One-element arrays serve as out parameters for tryGetValue.
        EmbeddedFontData[] found = {null};

        if (!fonts.tryGetValue(fontName, found)) {
            return null;
        } else {
            EmbeddedFontData data = found[0];

            IGenericDictionary<Integer, byte[]> dict = data.getTrueTypeDataMap();
            byte[][] content = {null};

            // Falls back from the requested style to 0, then 1, then 2; for example style 3 with
            // only keys 1 and 2 stored loads key 1's bytes, and a map holding none of these
            // returns null.
            if (!dict.tryGetValue(style, content)) {
                if (!dict.tryGetValue(0, content)) {
                    if (!dict.tryGetValue(1, content)) {
                        if (!dict.tryGetValue(2, content)) {
                            return null;
                        }
                    }
                }
            }

            // Each call loads a new FontResource from the stored TrueType bytes; this method keeps
            // no result.
            FontResource result = FontsManager.loadFont(content[0], fontName);
            return result;
        }
    }

    public final String findFontName(int typeFace) {
        Iterator iterator = fonts.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                EmbeddedFontData font = (EmbeddedFontData) iterator.next();
                // the family index is kept in the upper bits; values above 5 fall back to 0
                int familyIndex = typeFace >> 4;
                if (familyIndex > 5) {
                    familyIndex = 0;
                }
                // Returns the first font in the values' iteration order whose family index
                // matches; for example typeFace 0x32 gives index 3, 0x70 gives 7, which becomes 0,
                // and a negative typeFace keeps a negative index that no stored index is compared
                // against specially.
                if (font.getFontFamilyIndex() == familyIndex) {
                    return font.getFontName();
                }
            }
            return null;
        } finally {
            // Disposes the iterator when it implements IDisposable, also after an early return;
            // getFont and merge use the same pattern.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont createScaledFont(String fontName, float size, int style) {
        com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont result = null;
        if (fonts.containsKey(fontName)) {
            EmbeddedFontData font = fonts.get_Item(fontName);

            int realStyle = style;
            // Same style fallback as createFont; realStyle, not the requested style, picks the
            // cache name and is passed to EditorFont.create.
            if (!font.getTrueTypeDataMap().containsKey(style)) {
                if (font.getTrueTypeDataMap().containsKey(0)) {
                    realStyle = 0;
                } else if (font.getTrueTypeDataMap().containsKey(1)) {
                    realStyle = 1;
                } else if (font.getTrueTypeDataMap().containsKey(2)) {
                    realStyle = 2;
                } else {
                    //no required font
                    return result;
                }
            }

            PlatformFontFamily fontFamily = null;
            String fullName = font.getFontNameFor(realStyle);

            // Only the cache is consulted: if no addOrUpdateFont cached this full name, or its
            // load failed, the result stays null.
            if (fontCache.containsKey(fullName)) {
                FontCollection fontCollection = fontCache.get_Item(fullName);
                fontFamily = fontCollection.getFamilies()[0];
            }

            if (fontFamily != null) {
                try {
                    result = com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont.create(fontFamily, size, realStyle);
                } catch (RuntimeException e) {
                    result = null;
                }
            }
        }
        return result;
    }

    public final EmbeddedFontData getFont(String fontName) {
        if (this.fonts == null || this.fonts.size() == 0) {
            return null;
        }
        Iterator<KeyValuePair<String, EmbeddedFontData>> iterator = this.fonts.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, EmbeddedFontData> keyValuePair = iterator.next();
                // Linear scan with case-insensitive comparison; when keys differ only by case, the
                // first in iteration order wins.
                if (StringHelper.equalsIgnoreCase(keyValuePair.getKey(), fontName)) {
                    return keyValuePair.getValue();
                }
            }
            return null;
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public final void dispose() {
        // Only the name map is cleared; fonts this instance put into the static fontCache stay
        // there.
        clearAndDispose(true);
    }

    private void clearAndDispose(boolean disposing) {
        if (disposed) {
            return;
        }
        // With false the instance would only be marked disposed; dispose always passes true.
        if (disposing) {
            fonts.clear();
        }
        disposed = true;
    }

    final void merge(final EmbeddedFontCollection embeddedFonts) {
        // Null or empty input is a no-op.
        if (embeddedFonts == null || embeddedFonts.getCount() == 0) {
            return;
        }

        Iterator<KeyValuePair<String, EmbeddedFontData>> iterator = embeddedFonts.fonts.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, EmbeddedFontData> keyValuePair = iterator.next();
                String fontKey = keyValuePair.getKey();
                // A key already present keeps this collection's entry; the incoming one is
                // skipped, not combined.
                if (!fonts.containsKey(fontKey)) {
                    EmbeddedFontData original = keyValuePair.getValue();
                    // Builds a fresh EmbeddedFontData so the two collections never share the entry
                    // object, then fills its TrueType and EOT maps key by key from the source's
                    // maps.
                    EmbeddedFontData targetFontData = new EmbeddedFontData(original.getFontName(), original.getSubsetFlags(),
                            original.getFontData(), original.getPitchIndex(), original.isEmbeddable());
                    targetFontData.copyFontNamesFrom(original);
                    Iterator<KeyValuePair<Integer, byte[]>> trueTypeIterator = original.getTrueTypeDataMap().iterator();
                    try {
                        while (trueTypeIterator.hasNext()) {
                            KeyValuePair<Integer, byte[]> fontDataEntry = trueTypeIterator.next();
                            targetFontData.getTrueTypeDataMap().addItem(fontDataEntry.getKey(), fontDataEntry.getValue());
                        }
                    } finally {
                        if (TypeHelper.is(trueTypeIterator, IDisposable.class)) {
                            ((IDisposable) trueTypeIterator).dispose();
                        }
                    }
                    Iterator<KeyValuePair<Integer, byte[]>> eotIterator = original.getEotDataMap().iterator();
                    try {
                        while (eotIterator.hasNext()) {
                            KeyValuePair<Integer, byte[]> fontDataEntry = eotIterator.next();
                            targetFontData.getEotDataMap().addItem(fontDataEntry.getKey(), fontDataEntry.getValue());
                        }
                    } finally {
                        if (TypeHelper.is(eotIterator, IDisposable.class)) {
                            ((IDisposable) eotIterator).dispose();
                        }
                    }
                    // Merged fonts are not passed to loadFontIntoCache.
                    fonts.addItem(fontKey, targetFontData);
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final EmbeddedFontData addFont(String sourceFontName, byte sourceSubsetFlags, byte[] source, int pitch,
                                   int tfFontFamilyIndex, byte[] ttf, boolean readOnly, LoadOptions loadOption) {

        // source is compared with and may be replaced by the font's Panose bytes below.
        String fontName = sourceFontName;
        byte subsetFlags = sourceSubsetFlags;

        byte[] fontBytes = null;
        byte[] ttf1 = null;

        // EOT input is kept as the original bytes and converted to TrueType; any other input is
        // taken as TrueType and converted to EOT, so both copies are produced.
        if (EotHeader.isValidEot(ttf)) {
            ttf1 = ttf;

            MemoryStream2 eotStream = new MemoryStream2(ttf);
            try {
                EotReader eotReader = new EotReader(eotStream);
                // The font's own family name, charset and Panose replace the given ones only when
                // all five tests hold: a non-empty family name, a charset and a name that differ
                // from the given ones, a non-null source, and a Panose that differs from source.
                // For example a matching charset keeps the given name even when the family names
                // differ.
                if (!StringHelper.isNullOrEmpty(eotReader.getHeader().getFamilyName())
                        && sourceSubsetFlags != (byte) eotReader.getHeader().getCharset()
                        && !StringHelper.areEqual(eotReader.getHeader().getFamilyName(), sourceFontName)
                        && source != null
                        && !Arrays.equals(source, eotReader.getHeader().getPanose().toArray())) {
                    fontName = eotReader.getHeader().getFamilyName();
                    subsetFlags = (byte) eotReader.getHeader().getCharset();
                    source = eotReader.getHeader().getPanose().toArray();
                }
            } finally {
                // The stream is disposed even if reading the header throws.
                eotStream.dispose();
            }

            fontBytes = FontsManager.convertEotToTtf(ttf);
        } else {
            FontData[] fontDataOut = {null};
            ttf1 = FontsManager.convertTtfToEot(ttf, fontDataOut);
            FontData fontData = fontDataOut[0];
            // The input is TrueType here, so it becomes the render data unchanged.
            fontBytes = ttf;
            if (!StringHelper.isNullOrEmpty(fontData.getFontName())
                    && sourceSubsetFlags != fontData.getCharset()
                    && !StringHelper.areEqual(fontData.getFontName(), sourceFontName)
                    && source != null
                    && !Arrays.equals(source, fontData.getPanose())) {
                fontName = fontData.getFontName();
                subsetFlags = fontData.getCharset();
                source = fontData.getPanose();
            }
        }

        // Passes the TrueType bytes as data and the EOT bytes as originalData.
        return addOrUpdateFont(fontName, subsetFlags, source, pitch, tfFontFamilyIndex, fontBytes, ttf1, readOnly, loadOption);
    }

    final EmbeddedFontData addOrUpdateFont(String fontName, byte subsetFlags, byte[] source, int pitch,
                                           int familyIndex, byte[] data, byte[] originalData,
                                           boolean readOnly, LoadOptions loadOptions) {

        EmbeddedFontData embeddedFont;
        // An existing entry keeps its subset flags, source, pitch and readOnly; only the new font
        // data is added, so those arguments take effect only for a new name.
        if (fonts.containsKey(fontName)) {
            embeddedFont = fonts.get_Item(fontName);
        } else {
            embeddedFont = new EmbeddedFontData(fontName, subsetFlags, source, pitch, readOnly);
            fonts.addItem(fontName, embeddedFont);
        }
        embeddedFont.addFontData(familyIndex, data, originalData);

        // Caches the TrueType bytes under the full name for familyIndex; createScaledFont finds
        // them only if getFontNameFor of its chosen style yields the same name.
        loadFontIntoCache(data, fontName, loadOptions, embeddedFont.getFontNameFor(familyIndex));

        return embeddedFont;
    }

    final void remove(final EmbeddedFontData embeddedFont) {
        if (embeddedFont == null) {
            throw new ArgumentNullException("embeddedFont");
        }

        // The font must be stored under its own getFontName; one kept under a different key is
        // reported as missing.
        if (!fonts.containsKey(embeddedFont.getFontName())) {
            throw new InvalidOperationException(StringHelper.format("Collection does not contain {0} font",
                    new Object[]{embeddedFont.getFontName()}));
        }

        // Only the name map changes; the static fontCache keeps whatever was loaded for this font.
        fonts.removeItemByKey(embeddedFont.getFontName());
    }

    private void loadFontIntoCache(byte[] ttf, String fontName, LoadOptions loadOptions, String fullName) {
        synchronized (lock) {
            try {
                // Already-cached full names are skipped, so the first bytes loaded for a name win
                // across all instances.
                if (!fontCache.containsKey(fullName)) {
                    FontCollection fontCollection = new FontCollection();
                    String signatureString = "OTTO";
                    // data with the "OTTO" signature is passed through FontSymbolUtils before loading
                    if (!signatureString.equals(TextEncodings.getAscii().getString(ttf, 0, 4))) {
                        fontCollection.addMemoryFont(Segment.of(ttf).toSpan(), ttf.length);
                    } else {
                        byte[] fixedTtf = FontSymbolUtils.decodeBytes(ttf);
                        fontCollection.addMemoryFont(Segment.of(fixedTtf).toSpan(), fixedTtf.length);
                    }
                    // Added only after addMemoryFont succeeds, so a failed load leaves no entry
                    // and a later call with the same full name tries again.
                    fontCache.addItem(fullName, fontCollection);
                }
            } catch (FileNotFoundException e) {
                MiscUtils.ignoreException(e);
                // Without loadOptions the failure passes silently.
                if (loadOptions != null) {
                    loadOptions.emitWarning(StringHelper.format("Font {0} could not be loaded", new Object[]{fontName}), 1);
                }
            }
        }
    }
}
