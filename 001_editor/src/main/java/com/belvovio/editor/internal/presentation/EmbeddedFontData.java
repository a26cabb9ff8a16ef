/*
 * Describes an embedded font: name lookups go to a FontData built from the given name, and the
 * constructor keeps subset flags, raw font bytes, version flags and an embeddable flag.
 * addFontData registers TrueType and EOT byte arrays under one id, together with a name read from
 * the TrueType bytes, so three maps stay keyed in step. getFontNameFor and copyFontNamesFrom then
 * work on the name map.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.crypto.algorithms.BufferReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class EmbeddedFontData implements IFontData {
    private final IFontData baseFont;
    private final byte[] fontData;
    private final byte subsetFlags;
    private final int versionFlags;
    private final IGenericDictionary<Integer, byte[]> trueTypeDataMap = new Dictionary();
    private final IGenericDictionary<Integer, byte[]> eotDataMap = new Dictionary();
    private final IGenericDictionary<Integer, String> fontNameMap = new Dictionary();
    private final boolean embeddable;

    public final byte getSubsetFlags() {
        return this.subsetFlags;
    }

    /**
     * Bits 4 and up of versionFlags give the family index, and anything above 5 falls back to 0:
     * 0x32 gives 3, while 0x72 gives 7 and so 0. A negative versionFlags stays negative after the
     * arithmetic shift and is returned as is.
     */
    public final int getFontFamilyIndex() {
        int familyIndex = this.versionFlags >> 4;
        if (familyIndex > 5) {
            familyIndex = 0;
        }

        return familyIndex;
    }

    /**
     * Takes the low four bits: 0 to 2 pass through, 8 maps to 1 and every other value maps to 0,
     * so 0x38 yields 1 and 0x23 yields 0.
     */
    public final int getPitchIndex() {
        int pitchIndex = this.versionFlags & 15;
        if (pitchIndex > 2) {
            pitchIndex = pitchIndex == 8 ? 1 : 0;
        }

        return pitchIndex;
    }

    @Override
    public final String getFontName() {
        return this.baseFont.getFontName();
    }

    @Override
    public final String getFontName(IThemeEffectiveData themeData) {
        return this.baseFont.getFontName(themeData);
    }

    public EmbeddedFontData(String name, byte subsetFlags, byte[] fontData, int versionFlags, boolean embeddable) {
        this.baseFont = new FontData(name);
        this.subsetFlags = subsetFlags;
        this.fontData = fontData;
        this.versionFlags = versionFlags;
        this.embeddable = embeddable;
    }

    /**
     * Both arrays are checked before any map changes, so a null argument leaves all three maps
     * untouched.
     */
    public final void addFontData(int dataId, byte[] trueTypeData, byte[] eotData) {
        if (trueTypeData == null) {
            throw new ArgumentNullException("trueTypeData");
        } else if (eotData == null) {
            throw new ArgumentNullException("eotData");
        } else {
            // A repeated dataId is skipped silently, keeping the first arrays and name; the name
            // is read once here, not on each lookup.
            if (!this.trueTypeDataMap.containsKey(dataId)) {
                this.trueTypeDataMap.addItem(dataId, trueTypeData);
                this.eotDataMap.addItem(dataId, eotData);
                this.fontNameMap.addItem(dataId, this.readFontName(trueTypeData));
            }
        }
    }

    /**
     * The reader is disposed in finally, even when read or encode throws.
     */
    private String readFontName(byte[] data) {
        BufferReader ms = new BufferReader();

        String fontName;
        try {
            fontName = HexParser.encode(ms.read(data));
        } finally {
            if (ms != null) {
                ms.dispose();
            }

        }

        return fontName;
    }

    public final byte[] getFontData() {
        return this.fontData;
    }

    public final int getVersionFlags() {
        return this.versionFlags;
    }

    /**
     * Returns the map itself, not a copy, so changes made by the caller alter this font's state.
     */
    public final IGenericDictionary<Integer, byte[]> getTrueTypeDataMap() {
        return this.trueTypeDataMap;
    }

    public final IGenericDictionary<Integer, byte[]> getEotDataMap() {
        return this.eotDataMap;
    }

    public final boolean isEmbeddable() {
        return this.embeddable;
    }

    /**
     * Presence is tested in the TrueType map, so names copied in by copyFontNamesFrom for ids
     * without TrueType data yield the empty string here.
     */
    public final String getFontNameFor(int dataId) {
        return this.trueTypeDataMap.containsKey(dataId) ? this.fontNameMap.get_Item(dataId) : "";
    }

    /**
     * Copies only names into this font's map, not TrueType or EOT data; the iterator is disposed
     * when it supports disposal.
     */
    final void copyFontNamesFrom(EmbeddedFontData font) {
        Iterator iterator = font.fontNameMap.iterator();

        try {
            while(iterator.hasNext()) {
                KeyValuePair item = (KeyValuePair)iterator.next();
                ((IGenericDictionary)this.fontNameMap).addItem(item.getKey(), item.getValue());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

    }
}
