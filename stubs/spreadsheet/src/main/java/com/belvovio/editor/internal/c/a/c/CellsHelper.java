// Stand-in for the spreadsheet engine core's global settings helper; the core stands nowhere.
package com.belvovio.editor.internal.c.a.c;

/**
 * The spreadsheet engine's global settings. SaveOptions takes the cache folder for large saves
 * from here; nothing in this library sets one, so savers keep their data in memory
 * (WorkbookSaver uses a folder only when one is given).
 */
public final class CellsHelper {
    private static String cacheFolder;

    private CellsHelper() {
    }

    public static String getCacheFolder() {
        return cacheFolder;
    }
}
