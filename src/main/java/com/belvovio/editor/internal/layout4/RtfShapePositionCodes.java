/*
 * Converts RTF shape-anchoring control words to integer position codes and back. The static
 * initializer fills four KeywordMaps once: horizontal and vertical anchors for both the \shp and
 * \do keyword families, which share the codes 0, 1 and 2. Parsing tries the \shp table first and
 * then the \do table. Formatting only yields \shp keywords, so a parsed "\dobxpage" is written
 * back as "\shpbxpage".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

import static com.belvovio.editor.internal.support.internal.KeywordMap.isNotFound;

final class RtfShapePositionCodes {
    private static KeywordMap shapeHPosCodes = new KeywordMap();
    private static KeywordMap shapeVPosCodes = new KeywordMap();
    private static KeywordMap docHPosCodes = new KeywordMap();
    private static KeywordMap docVPosCodes = new KeywordMap();

    static {
        shapeHPosCodes.put("\\shpbxcolumn", 2);
        shapeHPosCodes.put("\\shpbxmargin", 0);
        shapeHPosCodes.put("\\shpbxpage", 1);
        shapeVPosCodes.put("\\shpbymargin", 0);
        shapeVPosCodes.put("\\shpbypara", 2);
        shapeVPosCodes.put("\\shpbypage", 1);
        docHPosCodes.put("\\dobxcolumn", 2);
        docHPosCodes.put("\\dobxmargin", 0);
        docHPosCodes.put("\\dobxpage", 1);
        docVPosCodes.put("\\dobymargin", 0);
        docVPosCodes.put("\\dobypara", 2);
        docVPosCodes.put("\\dobypage", 1);
    }

    // Falls back to the drawing-object keywords when the shape keyword is unknown.
    static int parseShapeHPosition(String hpos) {
        // For example, "\dobxpage" is not in shapeHPosCodes, so the lookup is not found and
        // docHPosCodes returns 1. A word missing from both maps returns whatever docHPosCodes
        // gives for a miss.
        int slvl = shapeHPosCodes.get(hpos);

        if (isNotFound(slvl)) {
            return docHPosCodes.get(hpos);
        }

        return slvl;
    }

    static String formatShapeHPosition(int hpos) {
        // The second argument is the fallback for a code with no keyword.
        return shapeHPosCodes.getName(hpos, "\\shpbxcolumn");
    }

    /**
     * Same two-table fallback as the horizontal parser, using the vertical maps.
     */
    static int parseShapeVPosition(String vpos) {
        int slvl = shapeVPosCodes.get(vpos);

        if (isNotFound(slvl)) {
            return docVPosCodes.get(vpos);
        }

        return slvl;
    }

    static String formatShapeVPosition(int vpos) {
        // Codes with no vertical keyword fall back to "\shpbypara".
        return shapeVPosCodes.getName(vpos, "\\shpbypara");
    }
}
