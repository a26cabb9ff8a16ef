/*
 * Translates integer option values into PDF name strings for page boxes, page modes, page layouts
 * and form field types. It uses four static tables that are filled once when the class loads and
 * only read afterwards through the lookup methods.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.util.DictionaryUtils;

public class PdfNameTables {
    private static final Dictionary<Integer, String> boxNames = new Dictionary<Integer, String>();
    private static final Dictionary<Integer, String> pageModeNames = new Dictionary<Integer, String>();
    private static final Dictionary<Integer, String> pageLayoutNames = new Dictionary<Integer, String>();
    private static final Dictionary<Integer, String> fieldTypeNames = new Dictionary<Integer, String>();

    static {
        // The table fields are declared above this block, so they already exist when the init
        // methods copy into them.
        initBoxNames();
        initPageModeNames();
        initPageLayoutNames();
        initFieldTypeNames();
    }

    public static String getBoxName(int value) {
        // Lookups go through DictionaryUtils.getValueOrNull; for example, getBoxName(4) returns
        // "/ArtBox".
        return DictionaryUtils.getValueOrNull(boxNames, value);
    }

    public static String getPageModeName(int value) {
        return DictionaryUtils.getValueOrNull(pageModeNames, value);
    }

    public static String getPageLayoutName(int value) {
        return DictionaryUtils.getValueOrNull(pageLayoutNames, value);
    }

    public static String getFieldTypeName(int value) {
        return DictionaryUtils.getValueOrNull(fieldTypeNames, value);
    }

    private static void initBoxNames() {
        // Each init method fills a local map and copies it into its static table. Entry order does
        // not matter because lookup is by key, so 3 maps to /TrimBox although it is listed after
        // 4.
        Dictionary<Integer, String> map = new Dictionary<Integer, String>();
        map.addItem(0, "/MediaBox");
        map.addItem(1, "/CropBox");
        map.addItem(2, "/BleedBox");
        map.addItem(4, "/ArtBox");
        map.addItem(3, "/TrimBox");
        DictionaryUtils.copyDictionary(map, boxNames, null);
    }

    private static void initPageModeNames() {
        // Mode values run from 0 /UseNone to 4 /UseOC; for example, 1 gives /UseOutlines.
        Dictionary<Integer, String> map = new Dictionary<Integer, String>();
        map.addItem(3, "/FullScreen");
        map.addItem(0, "/UseNone");
        map.addItem(4, "/UseOC");
        map.addItem(1, "/UseOutlines");
        map.addItem(2, "/UseThumbs");
        DictionaryUtils.copyDictionary(map, pageModeNames, null);
    }

    private static void initPageLayoutNames() {
        // Layout values run from 0 to 5; for example, 3 gives "/TwoColumnRight".
        Dictionary<Integer, String> map = new Dictionary<Integer, String>();
        map.addItem(1, "/OneColumn");
        map.addItem(0, "/SinglePage");
        map.addItem(2, "/TwoColumnLeft");
        map.addItem(3, "/TwoColumnRight");
        map.addItem(4, "/TwoPageLeft");
        map.addItem(5, "/TwoPageRight");
        DictionaryUtils.copyDictionary(map, pageLayoutNames, null);
    }

    private static void initFieldTypeNames() {
        // 0 gives /Btn, 1 /Tx, 2 /Ch and 3 /Sig.
        Dictionary<Integer, String> map = new Dictionary<Integer, String>();
        map.addItem(0, "/Btn");
        map.addItem(2, "/Ch");
        map.addItem(3, "/Sig");
        map.addItem(1, "/Tx");
        DictionaryUtils.copyDictionary(map, fieldTypeNames, null);
    }
}
