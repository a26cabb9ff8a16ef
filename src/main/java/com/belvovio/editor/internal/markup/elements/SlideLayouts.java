/*
 * Converts between slide layout type names and compact byte codes through one shared name table;
 * parseLayout goes from name to code and layoutName from code to name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SlideLayouts
{
    /**
     * Codes follow each name's position, for example title is 1 and blank is 12. Inserting or
     * reordering names therefore changes every code after that point. The 36 positions all fit in
     * a byte.
     */
    static final NameIndexTable LAYOUT_NAMES = new NameIndexTable(-1, new String[]{
            "cust",
            "title",
            "tx",
            "twoColTx",
            "tbl",
            "txAndChart",
            "chartAndTx",
            "dgm",
            "chart",
            "txAndClipArt",
            "clipArtAndTx",
            "titleOnly",
            "blank",
            "txAndObj",
            "objAndTx",
            "objOnly",
            "obj",
            "txAndMedia",
            "mediaAndTx",
            "objOverTx",
            "txOverObj",
            "txAndTwoObj",
            "twoObjAndTx",
            "twoObjOverTx",
            "fourObj",
            "vertTx",
            "clipArtAndVertTx",
            "vertTitleAndTx",
            "vertTitleAndTxOverChart",
            "twoObj",
            "objAndTwoObj",
            "twoObjAndObj",
            "secHead",
            "twoTxTwoObj",
            "objTx",
            "picTx"}
    );

    public static byte parseLayout(String value)
    {
        // The table's int index is cast to a byte, which leaves positions 0 to 35 unchanged.
        return (byte)LAYOUT_NAMES.indexOf(value);
    }

    public static String layoutName(byte value)
    {
        return LAYOUT_NAMES.nameAt(value);
    }
}
