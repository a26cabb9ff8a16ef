/*
 * Picks one installed font family for each role (0 serif, 1 sans-serif, 2 monospace) by reading
 * the PANOSE classification of each family from the default font source. getFont runs a scan
 * whenever the requested role is absent from the map. The scan stores null for any of the three
 * roles that no family matched, so once it has run, later calls for roles 0 to 2 just read the
 * map.
 */
package com.belvovio.editor.internal.c.a.s.internal.genericfonts;

import com.belvovio.editor.internal.c.a.s.internal.panose.Panose;
import com.belvovio.editor.internal.c.a.s.internal.fonttables.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.DefaultFontSource;

import java.util.HashMap;

public class SystemFontResolver {
    private static HashMap<Integer, PlatformFontFamily> fontsByRole = new HashMap<>(3);

    public static PlatformFontFamily getFont(Integer role) {
        if (!fontsByRole.containsKey(role)) detectFonts();
        return fontsByRole.get(role);
    }

    // roles: 0 - serif, 1 - sans-serif, 2 - monospace
    private static void detectFonts() {
        DefaultFontSource ds = new DefaultFontSource();
        int hit = 0;
        // Families are visited in source order and the first match for each role wins; the loop
        // stops once three assignments have been made.
        for (final PlatformFontFamily ff : ds.getFontFamilies()) {
            // Families with no catalog entry at index 0 are skipped without affecting any role.
            FontInfo2 fi = ds.getCatalog().resolveEntry(ff.getFamilyName(), 0);
            if (fi != null) {
                Panose panose = new Panose(fi.getData());
                // Proportion 9 claims the monospace role independently of the serif-style test
                // below, so one family can fill two roles and count two hits.
                if (panose.proportion() == 9 && !fontsByRole.containsKey(2)) {
                    fontsByRole.put(2, ff);
                    hit++;
                }
                if (panose.serifStyle() == 11 || panose.serifStyle() == 12 || panose.serifStyle() == 13) {
                    if (!fontsByRole.containsKey(1)) {
                        fontsByRole.put(1, ff);
                        hit++;
                    }
                } else {
                    // Serif-style values other than 1 and 11 to 13 fall through to the serif role.
                    if (panose.serifStyle() != 1 && !fontsByRole.containsKey(0)) {
                        fontsByRole.put(0, ff);
                        hit++;
                    }
                }
            }
            if (hit >= 3) break;
        }
        if (hit < 3) {
            if (!fontsByRole.containsKey(2))
                fontsByRole.put(2, null);
            if (!fontsByRole.containsKey(1))
                fontsByRole.put(1, null);
            if (!fontsByRole.containsKey(0))
                fontsByRole.put(0, null);
        }
    }
}
