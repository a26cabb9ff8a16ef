package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * The family and full name maps are keyed by language id. Unicode ranges and the font file are not
 * set by the constructor and stay null until their setters run.
 */
public class FontSource {
    public long[] getUnicodeRanges() {
        return unicodeRanges;
    }

    public void setUnicodeRanges(long[] value) {
        unicodeRanges = value;
    }

    private long[] unicodeRanges;

    public FontSource(IGenericDictionary<Integer, String> familyNames, IGenericDictionary<Integer, String> fullNames) {
        setFamilyNames(familyNames);
        setFullNames(fullNames);
    }

    private IGenericDictionary<Integer, String> familyNames;

    public IGenericDictionary<Integer, String> getFamilyNames() {
        return familyNames;
    }

    private void setFamilyNames(IGenericDictionary<Integer, String> value) {
        familyNames = value;
    }

    private IGenericDictionary<Integer, String> fullNames;

    public IGenericDictionary<Integer, String> getFullNames() {
        return fullNames;
    }

    private void setFullNames(IGenericDictionary<Integer, String> value) {
        fullNames = value;
    }

    private StreamSource2 fontFile;

    public StreamSource2 getFontFile() {
        return fontFile;
    }

    public void setFontFile(StreamSource2 value) {
        fontFile = value;
    }

    /**
     * Lookup order: the requested language, then the 0x409 entry, then the first value the map
     * yields. Returns null only when there are no full names.
     */
    public String getLocalizedName(int languageId) {
        String[] value = {null};
        if (getFullNames().tryGetValue(languageId, value)) {
            return value[0];
        }

        if (getFullNames().tryGetValue(0x409, value)) {
            return value[0];
        }

        Iterator iterator = getFullNames().getValues().iterator();
        try {
            if (!iterator.hasNext()) {
                return null;
            }
            return (String) iterator.next();
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
