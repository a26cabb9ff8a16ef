/*
 * Maps layout attribute names to their positions in one shared NameIndexTable and maps positions
 * back to names.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class LayoutAttributeNames {

    public static int indexOf(final String name) {
        return layoutAttrLookup.indexOf(name);
    }

    public static String nameAt(final int index) {
        return layoutAttrLookup.nameAt(index);
    }

    /**
     * A name's index is its position in this array, for example "alignTx" is 0 and "ar" is 1.
     * Inserting a name changes the index of every name after it.
     */
    private static final NameIndexTable layoutAttrLookup = new NameIndexTable(new String[]{"alignTx",
            "ar", "autoTxRot", "begPts", "begSty", "bendPt", "bkpt", "bkPtFixedVal", "chAlign",
            "chDir", "connRout", "contDir", "ctrShpMap", "dim", "dstNode", "endPts", "endSty",
            "fallback", "flowDir", "grDir", "hierAlign", "horzAlign", "linDir", "lnSpAfChP", "lnSpAfParP",
            "lnSpCh", "lnSpPar", "nodeHorzAlign", "nodeVertAlign", "off", "parTxLTRAlign",
            "parTxRTLAlign", "pyraAcctBkgdNode", "pyraAcctPos", "pyraAcctTxMar", "pyraAcctTxNode",
            "pyraLvlNode", "rotPath", "rtShortDist", "secChAlign", "secLinDir", "shpTxLTRAlignCh",
            "shpTxRTLAlignCh", "spanAng", "srcNode", "stAng", "stBulletLvl", "stElem",
            "txAnchorHorz", "txAnchorHorzCh", "txAnchorVert", "txAnchorVertCh", "txBlDir", "txDir",
            "vertAlign"});

}
