/*
 * Answers font lookups from a FontCache built over a set of DictValue entries, and compares two
 * dictionaries by their cached name entries. Both findFont overloads and addValue pass straight
 * through to the cache, so a value added through addValue is seen by later lookups on the same
 * instance. The static areEqual reads each side's name-to-descriptor map and matches entries by
 * file path and family name.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class FontDictionary extends FontLookup {

    private final FontCache values;

    public FontDictionary(DictValue[] values) {
        this.values = new FontCache(values);
    }

    @Override
    public FontInfo2 findFont(String name, int style) {
        return values.getFont(name, style);
    }

    @Override
    public FontFaceSet findFont(String name) {
        return values.getFontEntry(name);
    }

    public void addValue(DictValue value) {
        values.registerFont(value);
    }

    public static boolean areEqual(FontDictionary first, FontDictionary second) {
        Dictionary<String, FontDescriptor> firstEntries = first.values.getNameEntries();
        Dictionary<String, FontDescriptor> secondEntries = second.values.getNameEntries();

        // Equal sizes, plus every key of the second map being found in the first, mean both maps
        // have the same key set.
        if (firstEntries.size() != secondEntries.size()) {
            return false;
        }

        boolean result = false;
        for (String key : secondEntries.getKeys()) {
            if (!firstEntries.containsKey(key)) {
                return false;
            }

            FontDescriptor firstEntry = firstEntries.get_Item(key);
            FontDescriptor secondEntry = secondEntries.get_Item(key);

            if (firstEntry.getFilePath().equals(secondEntry.getFilePath()) &&
                    firstEntry.getFamilyName().equals(secondEntry.getFamilyName())) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }
}
