/*
 * Returns the namespace URI for a DrawingML content type id from one of two tables, strict or
 * transitional, filled once in the static initializer. Both tables hold the same nine ids. Ids 8
 * to 11 and 13 have the same URI in both tables, while 2, 5, 6 and 7 differ. qualifyName adds a
 * prefix only for w14.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class DrawingNamespaces
{
    static String getNamespaceUri(int drawingType, boolean useStrict)
    {
        // Only the nine ids placed in the tables are accepted; any other id throws
        // IllegalArgumentException.
        switch (drawingType)
        {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
                return useStrict ? strictUris.get(drawingType) : transitionalUris.get(drawingType);

            default:
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    static String qualifyName(String prefix, String name)
    {
        // Names under any other prefix, including null, come back bare. For example, ("w14", "x")
        // gives "w14:x" and ("w", "x") gives "x".
        if (!"w14".equals(prefix))
        {
            return name;
        }

        return StringFormatter.format("{0}:{1}", prefix, name);
    }

    private static void initTransitionalUris()
    {
        transitionalUris.set(6, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        transitionalUris.set(13, "http://schemas.microsoft.com/office/drawing/2014/chartex");
        transitionalUris.set(7, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
        transitionalUris.set(5, "http://schemas.openxmlformats.org/drawingml/2006/lockedCanvas");
        transitionalUris.set(2, "http://schemas.openxmlformats.org/drawingml/2006/picture");
        transitionalUris.set(10, "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas");
        transitionalUris.set(9, "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
        transitionalUris.set(8, "http://schemas.microsoft.com/office/word/2010/wordprocessingShape");
        transitionalUris.set(11, "http://schemas.microsoft.com/office/word/2010/wordprocessingInk");
    }

    private static void initStrictUris()
    {
        strictUris.set(6, "http://purl.oclc.org/ooxml/drawingml/chart");
        strictUris.set(13, "http://schemas.microsoft.com/office/drawing/2014/chartex");
        strictUris.set(7, "http://purl.oclc.org/ooxml/drawingml/diagram");
        strictUris.set(5, "http://purl.oclc.org/ooxml/drawingml/lockedCanvas");
        strictUris.set(2, "http://purl.oclc.org/ooxml/drawingml/picture");
        strictUris.set(10, "http://schemas.microsoft.com/office/word/2010/wordprocessingCanvas");
        strictUris.set(9, "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup");
        strictUris.set(8, "http://schemas.microsoft.com/office/word/2010/wordprocessingShape");
        strictUris.set(11, "http://schemas.microsoft.com/office/word/2010/wordprocessingInk");
    }

    private static IntKeyMap<String> transitionalUris;
    private static IntKeyMap<String> strictUris;

    /**
     * Each map is created just before its init method runs, because the init methods write
     * straight into the static fields.
     */
    static
    {
        transitionalUris = new IntKeyMap<>();
        initTransitionalUris();
        strictUris = new IntKeyMap<>();
        initStrictUris();
    }
}
