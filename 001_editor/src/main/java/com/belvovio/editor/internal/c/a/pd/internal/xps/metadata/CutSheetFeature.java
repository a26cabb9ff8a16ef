/*
 * Abstract base for the cut-sheet print ticket feature. Subclasses pass a feature name and their
 * options, and the constructor puts the cut-sheet entry from the feature defaults ahead of them.
 * The nested option type offers four shared keyword options, each locked as it is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * PrintTicket CutSheet Feature
 * Available options:
 * <ul>
 * <li><b>None</b></li>
 * <li><b>CutSheetAtImageEdge</b></li>
 * <li><b>CutSheetAtStandardMediaSize</b></li>
 * <li><b>Banner</b></li>
 * </ul>
 */
public abstract class CutSheetFeature extends Feature {

    CutSheetFeature(String name, CutSheetOption... options) {
        super(name, options);
        // Index 0 places the defaults before the options already handed to the superclass
        // constructor.
        insertChild(0, FeatureDefaults.CUT_SHEET);
    }

    public static final class CutSheetOption extends CustomizableOption {
        private CutSheetOption(String name) {
            super(name);
            lock();
        }

        public static CutSheetOption Banner = new CutSheetOption("psk:Banner");
        public static CutSheetOption CutSheetAtImageEdge = new CutSheetOption("psk:CutSheetAtImageEdge");
        public static CutSheetOption CutSheetAtStandardMediaSize = new CutSheetOption("psk:CutSheetAtStandardMediaSize");
        public static CutSheetOption None = new CutSheetOption("psk:None");
    }
}
