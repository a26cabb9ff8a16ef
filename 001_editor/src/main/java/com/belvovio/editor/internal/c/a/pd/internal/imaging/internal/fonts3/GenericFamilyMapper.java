/*
 * Maps a generic family id to a family found by a fixed name: 0 and 1 each have their own name,
 * and every other id shares a monospaced one. The result of each id's first lookup is cached,
 * including null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback.FontAvailability;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;

import java.util.HashMap;

public class GenericFamilyMapper {

    private static final HashMap<Integer, FontFamily> cache = new HashMap<Integer, FontFamily>(3);

    public static FontFamily get(int familyId) {
        if (!cache.containsKey(familyId)) {
            // Each distinct id gets its own entry, so ids 2 and 7 cache separately even though
            // both use the default name.
            cache.put(familyId, createFamily(familyId));
        }
        return cache.get(familyId);
    }

    private static FontFamily createFamily(int familyId) {
        switch (familyId) {
            case 0:
                return FontAvailability.findFamily("Times New Roman");
            case 1:
                return FontAvailability.findFamily("Microsoft Sans Serif");
            default:
                return FontAvailability.findFamily("Courier New");
        }

    }

}
