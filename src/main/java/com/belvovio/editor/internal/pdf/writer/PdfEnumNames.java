/*
 * Static lookup tables from integer codes to PDF name tokens for page boxes, page modes, page
 * layouts and form field types. The static initializer creates and fills all four tables once,
 * before any getter can run. Each getter casts to String whatever MapHelper finds for the code.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.shared.runtime.net.internal.util.MapHelper;

final class PdfEnumNames {

    private static Hashtable2 boxNames;
    private static Hashtable2 pageModeNames;
    private static Hashtable2 pageLayoutNames;
    private static Hashtable2 fieldTypeNames;

    static {
        boxNames = new Hashtable2();
        pageModeNames = new Hashtable2();
        pageLayoutNames = new Hashtable2();
        fieldTypeNames = new Hashtable2();

        initBoxNames();
        initPageModeNames();
        initPageLayoutNames();
        initFieldTypeNames();
    }

    private PdfEnumNames() {
    }

    static String getBoxName(int value) {
        return (String) MapHelper.getValue(boxNames, value);
    }

    static String getPageModeName(int value) {
        return (String) MapHelper.getValue(pageModeNames, value);
    }

    static String getPageLayoutName(int value) {
        return (String) MapHelper.getValue(pageLayoutNames, value);
    }

    static String getFieldTypeName(int value) {
        return (String) MapHelper.getValue(fieldTypeNames, value);
    }

    private static void initBoxNames() {
        // Each array alternates a key and its name, so the pairs decide the mapping, not the order
        // in which they are listed: code 3 gives /TrimBox even though it follows code 4.
        MapHelper.fill(new Object[] {
                0, "/MediaBox",
                1, "/CropBox",
                2, "/BleedBox",
                4, "/ArtBox",
                3, "/TrimBox",
        }, boxNames, null);
    }

    private static void initPageModeNames() {
        MapHelper.fill(new Object[] {
                3, "/FullScreen",
                0, "/UseNone",
                4, "/UseOC",
                1, "/UseOutlines",
                2, "/UseThumbs",
        }, pageModeNames, null);
    }

    private static void initPageLayoutNames() {
        // Code 0 gives /SinglePage and code 1 gives /OneColumn.
        MapHelper.fill(new Object[] {
                1, "/OneColumn",
                0, "/SinglePage",
                2, "/TwoColumnLeft",
                3, "/TwoColumnRight",
                4, "/TwoPageLeft",
                5, "/TwoPageRight",
        }, pageLayoutNames, null);
    }

    private static void initFieldTypeNames() {
        // The same key-then-name layout applies: code 1 gives /Tx and code 2 gives /Ch.
        MapHelper.fill(new Object[] {
                0, "/Btn",
                2, "/Ch",
                3, "/Sig",
                1, "/Tx",
        }, fieldTypeNames, null);
    }

}
