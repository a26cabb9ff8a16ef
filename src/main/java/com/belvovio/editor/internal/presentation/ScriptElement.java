/*
 * Recognizes package part paths for diagram data, slide layouts, slide masters and notes slides,
 * and pulls out their numeric part id. Each match method writes the id to idVar[0] and returns
 * true, or writes -1 and returns false when the prefix is not found. For example,
 * "ppt/slideLayouts/slideLayout3.xml" finds the 24-character prefix at offset 4, reads from offset
 * 28 up to the '.', and gives 3.
 */
package com.belvovio.editor.internal.presentation;

class ScriptElement {
    
    public static boolean matchDiagramPath(String path, int[] idVar) {
        idVar[0] = indexOfPathPrefix("diagrams/data", "diagrams/data".length(), path);
        return idVar[0] != -1;
    }

    public static boolean matchSlideLayoutPath(String path, int[] idVar) {
        idVar[0] = indexOfPathPrefix("slideLayouts/slideLayout", "slideLayouts/slideLayout".length(), path);
        return idVar[0] != -1;
    }

    public static boolean matchSlideMasterPath(String path, int[] idVar) {
        idVar[0] = indexOfPathPrefix("slideMasters/slideMaster", "slideMasters/slideMaster".length(), path);
        return idVar[0] != -1;
    }

    public static boolean matchNotesSlidePath(String path, int[] idVar) {
        idVar[0] = indexOfPathPrefix("notesSlides/notesSlide", "notesSlides/notesSlide".length(), path);
        return idVar[0] != -1;
    }

    /**
     * Each caller passes the prefix's own length as prefixLength. A missing prefix returns -1
     * before any parsing.
     */
    private static int indexOfPathPrefix(String prefix, int prefixLength, String path) {
        int prefixOffset = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(path, prefix, (short) 4);
        if (prefixOffset == -1) {
            return -1;
        }
        return extractPartId(path, prefixLength, prefixOffset);
    }

    // parses the number between the prefix and the following '.'
    private static int extractPartId(String path, int prefixLength, int prefixOffset) {
        // The substring starts right after the prefix, and its length is the distance to the first
        // '.' after that point.
        return com.belvovio.editor.internal.dotnet.System2.Int32.parseInt(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(path, prefixOffset + prefixLength, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(path, '.', prefixOffset + prefixLength) - (prefixOffset + prefixLength)));
    }
}
