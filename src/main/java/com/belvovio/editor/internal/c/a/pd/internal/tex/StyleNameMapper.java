/*
 * Maps eight known style file names to replacement file names and returns any other name
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.util.HashMap;
import java.util.Map;

class StyleNameMapper {
    private static Map<String, String> styleOverrides = new HashMap<String, String>();

    static {
        styleOverrides.put("pict2e.sty", "pict2eo.sty");
        styleOverrides.put("geometry.sty", "geometryo.sty");
        styleOverrides.put("graphics.sty", "graphicso.sty");
        styleOverrides.put("hyperref.sty", "hyperrefo.sty");
        styleOverrides.put("hobsub-hyperref.sty", "hobsub-hyperrefo.sty");
        styleOverrides.put("hobsub-generic.sty", "hobsub-generico.sty");
        styleOverrides.put("rerunfilecheck.sty", "rerunfilechecko.sty");
        styleOverrides.put("atbegshi.sty", "atbegshio.sty");
    }

    /**
     * Lookup is an exact, case-sensitive match. An unknown name is returned as is, and null also
     * returns null.
     */
    static String mapStyleName(String styleName) {
        final String value = styleOverrides.get(styleName);
        if (value != null) {
            return value;
        }
        return styleName;
    }
}
