/*
 * Keeps an ordered list of integer key/value entries (LineWidthEffect objects) that describe color
 * modifiers, and applies them to a Color. Every lookup is a linear scan that stops at the first
 * entry with a matching key. setValue and mergeFrom update that first match or append a new entry,
 * while addValue and appendFrom always append and can therefore create duplicate keys.
 * applyTransforms walks the entries in list order, so the same modifiers stored in a different
 * order can give a different color.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.c.Color;

class ColorModifierList extends CollectionBase {
    /**
     * Appends the entry and returns its index. After the add that index is count minus one, so the
     * first entry added to an empty list returns 0.
     */
    public int addEntry(LineWidthEffect entry) {
        ListUtil.add(InnerList, entry);
        return getCount() - 1;
    }

    public LineWidthEffect getEntry(int idx) {
        LineWidthEffect v = (LineWidthEffect)InnerList.get(idx);
        return v;
    }

    /**
     * Always appends, even when the key already exists. Later lookups by key see only the earliest
     * of the duplicates.
     */
    int addValue(int key, int value) {
        LineWidthEffect e = new LineWidthEffect(key, value);
        ListUtil.add(InnerList, e);
        return getCount() - 1;
    }

    /**
     * Updates the first entry whose key matches and returns at once. If no entry matches,
     * including on an empty list, it appends a new entry. No index is returned.
     */
    void setValue(int key, int value) {
        int i;
        for (i = 0; i < getCount(); ++i) {
            if (getEntry(i).key == key) {
                getEntry(i).value = value;
                return;
            }
        }
        LineWidthEffect effect = new LineWidthEffect(key, value);
        ListUtil.add(InnerList, effect);
    }

    /**
     * Returns the value of the first matching entry. Returns def when no entry matches or the list
     * is empty.
     */
    int getValue(int key, int def) {
        int i;
        for (i = 0; i < getCount(); ++i) {
            if (getEntry(i).key == key)
                return getEntry(i).value;
        }
        return def;
    }

    /**
     * When allInstances is false, only key 0 is read and every other entry is ignored. When it is
     * true, each entry is applied in list order, and each result is the input to the next. A key
     * outside 0 to 27 matches no case and leaves the color unchanged.
     */
    Color applyTransforms(Color c, boolean allInstances) {
        Color new_c = c;
        int i;
        if(!allInstances) {
            // A missing key 0 falls back to 0, so withAlpha gets 0.0. A stored 75000 gives 0.75.
            double alpha = (double)getValue(0, 0) / 100000;
            return ColorTransforms.withAlpha(new_c, alpha);
        }
        for (i = 0; i < getCount(); ++i) {
            LineWidthEffect modifier = (LineWidthEffect)getEntry(i);
            switch (modifier.key) {
                case 0:
                    new_c = ColorTransforms.applyAlpha(new_c, (double)modifier.value / 100000);
                    break;
                case 1:
                    new_c = ColorTransforms.applyAlphaMod(new_c, (double)modifier.value / 100000);
                    break;
                case 2:
                    new_c = ColorTransforms.applyAlphaOff(new_c, (double)modifier.value / 100000);
                    break;
                case 3:
                    new_c = ColorTransforms.applyRed(new_c, (double)modifier.value / 100000);
                    break;
                case 4:
                    new_c = ColorTransforms.applyRedMod(new_c, (double)modifier.value / 100000);
                    break;
                case 5:
                    new_c = ColorTransforms.applyRedOff(new_c, (double)modifier.value / 100000);
                    break;
                case 6:
                    new_c = ColorTransforms.applyGreen(new_c, (double)modifier.value / 100000);
                    break;
                case 7:
                    new_c = ColorTransforms.applyGreenMod(new_c, (double)modifier.value / 100000);
                    break;
                case 8:
                    new_c = ColorTransforms.applyGreenOff(new_c, (double)modifier.value / 100000);
                    break;
                case 9:
                    new_c = ColorTransforms.applyBlue(new_c, (double)modifier.value / 100000);
                    break;
                case 10:
                    new_c = ColorTransforms.applyBlueMod(new_c, (double)modifier.value / 100000);
                    break;
                case 11:
                    new_c = ColorTransforms.applyBlueOff(new_c, (double)modifier.value / 100000);
                    break;
                case 12:
                    new_c = ColorTransforms.applyShade(new_c, (double)modifier.value / 100000);
                    break;
                case 13:
                    new_c = ColorTransforms.applyTint(new_c, (double)modifier.value / 100000);
                    break;
                case 14:
                    // Hue values (keys 14 and 16) are divided by 60000 instead of 100000. For
                    // example, 5400000 becomes 90.0.
                    new_c = ColorTransforms.applyHue(new_c, (double)modifier.value / 60000);
                    break;
                case 15:
                    new_c = ColorTransforms.applyHueMod(new_c, (double)modifier.value / 100000);
                    break;
                case 16:
                    new_c = ColorTransforms.applyHueOff(new_c, (double)modifier.value / 60000);
                    break;
                case 17:
                    new_c = ColorTransforms.applySat(new_c, (double)modifier.value / 100000);
                    break;
                case 18:
                    new_c = ColorTransforms.applySatMod(new_c, (double)modifier.value / 100000);
                    break;
                case 19:
                    new_c = ColorTransforms.applySatOff(new_c, (double)modifier.value / 100000);
                    break;
                case 20:
                    new_c = ColorTransforms.applyLum(new_c, (double)modifier.value / 100000);
                    break;
                case 21:
                    new_c = ColorTransforms.applyLumMod(new_c, (double)modifier.value / 100000);
                    break;
                case 22:
                    new_c = ColorTransforms.applyLumOff(new_c, (double)modifier.value / 100000);
                    break;
                case 23:
                    // Keys 23 to 27 take no parameter, so the stored value of those entries is
                    // never read.
                    new_c = ColorTransforms.complement(new_c);
                    break;
                case 24:
                    new_c = ColorTransforms.invert(new_c);
                    break;
                case 25:
                    new_c = ColorTransforms.toGray(new_c);
                    break;
                case 26:
                    new_c = ColorTransforms.applyGamma(new_c);
                    break;
                case 27:
                    new_c = ColorTransforms.applyInverseGamma(new_c);
                    break;
            }
        }
        return new_c;
    }
    
    /**
     * For each source entry, overwrites the value of the first target entry with the same key, or
     * appends a new one. Entries appended earlier in this loop are found by later source entries,
     * so if src has key 3 twice, the later value wins.
     */
    void mergeFrom(ColorModifierList src) {
        int i;
        for (i = 0; i < src.getCount(); ++i) {
            boolean fnd = false;
            LineWidthEffect se = src.getEntry(i);
            for (LineWidthEffect fe : (Iterable<LineWidthEffect>) this) {
                if (fe.key == se.key) {
                    fe.value = se.value;
                    fnd = true;
                    break;
                }
            }
            if (!fnd) {
                addValue(se.key, se.value);
            }
        }
    }

    /**
     * Appends every source entry in order without checking keys, so keys shared by both lists
     * become duplicates.
     */
    void appendFrom(ColorModifierList src) {
        int i;
        for (i = 0; i < src.getCount(); ++i) {
            LineWidthEffect se = src.getEntry(i);
            addValue(se.key, se.value);
        }
    }

    /**
     * Counts must match, then each entry here is compared with b.getValue(key, 0). A key missing
     * from b reads as 0, and only the first entry per key in b is consulted.
     */
    boolean equalsValues(ColorModifierList b) {
        if (getCount() != b.getCount()) {
            return false;
        }
        int i;
        for (i = 0; i < getCount(); ++i) {
            LineWidthEffect de = (LineWidthEffect)getEntry(i);
            if (de.value != b.getValue(de.key, 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first entry with the key, or null when none matches.
     */
    LineWidthEffect findEntry(int key) {
        for (int i = 0; i < getCount(); ++i) {
            if (getEntry(i).key == key) {
                return getEntry(i);
            }
        }
        return null;
    }
    /**
     * Removes only the first entry with the key. It does nothing when the key is absent.
     */
    void removeEntry(int key)
    {
        for (int i = 0; i < getCount(); ++i)
        {
            if (getEntry(i).key == key)
            {
                InnerList.remove(i);
                return;
            }
        }
    }

    /**
     * Routes the base collection's indexed access through getEntry, so callers receive the typed
     * entry.
     */
    @Override
    public Object get(int idx) {
        return getEntry(idx);
    }
}
