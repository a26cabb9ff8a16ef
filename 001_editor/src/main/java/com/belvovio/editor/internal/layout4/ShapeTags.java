/*
 * Handles shape-related OOXML tags. The handle methods report a warning and then skip the whole
 * element, while the report methods only emit warnings. Unsupported tags use warning code 1, and
 * unexpected tags and ignored shapes use 16777216. tagCode turns one of twelve known tag names
 * into a numeric shape kind through its position in the keyword table.
 */
package com.belvovio.editor.internal.layout4;

class ShapeTags {
    /**
     * The order here must match the cases in tagCode, because a name's index in this table picks
     * its shape kind.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable shapeTags
        = new com.belvovio.editor.internal.support.internal.KeywordTable("sp", "wsp", "cxnSp", "lockedCanvas", "wpc", "grpSp", "wgp", "spTree", "chart", "relIds", "pic", "graphicFrame");

    protected static void handleUnsupportedTag(OoxmlReader reader) {
        reportUnsupportedTag(reader);
        // The warning is reported before the skip, so getLocalName still returns the offending
        // tag's name.
        reader.skipElement();
    }

    protected static void handleUnexpectedTag(OoxmlReader reader) {
        reportUnexpectedTag(reader);
        reader.skipElement();
    }

    private static void reportUnsupportedTag(OoxmlReader reader) {
        reader.emitWarning(
            1,
            2,
            com.belvovio.editor.internal.support.internal.StringFormatter.format(
                "Tag with name '{0}' is not supported.",
                reader.getLocalName()));
    }

    protected static void reportUnexpectedTag(OoxmlReader reader) {
        reader.emitWarning(
            16777216,
            2,
            com.belvovio.editor.internal.support.internal.StringFormatter.format(
                "Tag or attribute with name '{0}' is unexpected.",
                reader.getLocalName()));
    }

    protected static void reportIgnoredShape(OoxmlReader reader, String reason) {
        reader.emitWarning(
            16777216,
            2,
            com.belvovio.editor.internal.support.internal.StringFormatter.format("Shape is ignored due to: {0}", reason));
    }

    // Maps a shape tag name to its numeric shape kind.
    protected static int tagCode(String tagName) {
        // Examples: "sp" is index 0 and gives 0, "grpSp" is index 5 and gives 3, and
        // "graphicFrame" is index 11 and gives 12. No name gives 11. Any name that doesn't resolve
        // to indices 0 to 11 throws IllegalArgumentException.
        switch (shapeTags.indexOf(tagName)) {
            case 0:
                return 0;
            case 1:
                return 8;
            case 2:
                return 1;
            case 3:
                return 5;
            case 4:
                return 10;
            case 5:
                return 3;
            case 6:
                return 9;
            case 7:
                return 4;
            case 8:
                return 6;
            case 9:
                return 7;
            case 10:
                return 2;
            case 11:
                return 12;
            default:
                throw new IllegalArgumentException("Unexpected tag name");
        }
    }
}
