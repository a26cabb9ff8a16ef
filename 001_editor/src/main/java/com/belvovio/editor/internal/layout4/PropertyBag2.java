/*
 * Holds ParagraphFormat2 entries keyed by integer group, plus borders, an id and extensions from
 * the base class. getOrCreate makes an entry on first access for any group except 4. deepCopy
 * clones the object, then rebuilds the map, borders and extensions so the copy shares none of
 * those with the source.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class PropertyBag2 extends ExtensionHolder implements Cloneable {
    private IntKeyMap<ParagraphFormat2> propertyMap = new IntKeyMap<>();
    private FontDescriptor borders;
    private String elementId;

    final PropertyBag2 deepCopy() {
        PropertyBag2 bag = (PropertyBag2) memberwiseClone();
        bag.propertyMap = new IntKeyMap<>();
        // Only groups 0 to 29 are copied, so entries stored under other keys are absent from the
        // copy.
        int[] propertyGroups = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
        int count = propertyGroups.length;
        for (int i = 0; i < count; ++i) {
            int group = propertyGroups[i];
            if (propertyMap.get(group) != null) {
                // getOrCreate returns the existing entry here because the null check has just
                // passed; nothing new is created in the source.
                bag.setEntry(group, getOrCreate(group).copy());
            }
        }
        if (borders != null) {
            // The id string needs no copy, since the clone already holds the same immutable
            // String.
            bag.borders = borders.copy();
        }
        bag.setExtensions(copyExtensions());
        return bag;
    }

    private static boolean shouldCreate(int group) {
        switch (group) {
            case 4:
                return false;
            default:
                return true;
        }
    }

    final ParagraphFormat2 getOrCreate(int group) {
        ParagraphFormat2 format = propertyMap.get(group);
        // Group 4 is never created on demand, so getOrCreate(4) returns null until setEntry stores
        // one.
        if (format == null && shouldCreate(group)) {
            format = new ParagraphFormat2();
            propertyMap.set(group, format);
        }
        return format;
    }

    final void setEntry(int group, ParagraphFormat2 format) {
        propertyMap.set(group, format);
    }

    final FontDescriptor getBorders() {
        return borders;
    }

    final void setBorders(FontDescriptor borders) {
        this.borders = borders;
    }

    final String getId() {
        return elementId;
    }

    final void setId(String id) {
        elementId = id;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
