/*
 * Converts between preset geometry names and integer codes through one shared lookup table. parse
 * turns a name into its code and format turns a code back into its name, so for any listed name
 * format(parse(name)) returns that name. Both methods are static and only read the table, so there
 * is no per-instance state and no call order to keep. The numbering comes only from where each
 * name sits in the array, so the table is the single source of both directions.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the preset geometry names (the prst of prstGeom) to codes and back, in the order of the
 * preset shape types starting at 1: line is 1 and rect is 5.
 */
public class PresetGeometries {

    /**
     * Each name's code is its position in this array plus the starting value 1, so the third entry
     * "triangle" gets 3. Inserting, removing or reordering any entry shifts the code of every
     * later name, and codes already stored elsewhere would then map to different shapes. New names
     * are therefore appended at the end.
     */
    private static final NameIndexTable presets = new NameIndexTable(1, new String[]{
            "line", "lineInv", "triangle", "rtTriangle", "rect", "diamond", "parallelogram",
            "trapezoid", "nonIsoscelesTrapezoid", "pentagon", "hexagon", "heptagon", "octagon",
            "decagon", "dodecagon", "star4", "star5", "star6", "star7", "star8", "star10", "star12",
            "star16", "star24", "star32", "roundRect", "round1Rect", "round2SameRect",
            "round2DiagRect", "snipRoundRect", "snip1Rect", "snip2SameRect", "snip2DiagRect", "plaque",
            "ellipse", "teardrop", "homePlate", "chevron", "pieWedge", "pie", "blockArc", "donut",
            "noSmoking", "rightArrow", "leftArrow", "upArrow", "downArrow", "stripedRightArrow",
            "notchedRightArrow", "bentUpArrow", "leftRightArrow", "upDownArrow", "leftUpArrow",
            "leftRightUpArrow", "quadArrow", "leftArrowCallout", "rightArrowCallout", "upArrowCallout",
            "downArrowCallout", "leftRightArrowCallout", "upDownArrowCallout", "quadArrowCallout",
            "bentArrow", "uturnArrow", "circularArrow", "leftCircularArrow", "leftRightCircularArrow",
            "curvedRightArrow", "curvedLeftArrow", "curvedUpArrow", "curvedDownArrow", "swooshArrow",
            "cube", "can", "lightningBolt", "heart", "sun", "moon", "smileyFace", "irregularSeal1",
            "irregularSeal2", "foldedCorner", "bevel", "frame", "halfFrame", "corner", "diagStripe",
            "chord", "arc", "leftBracket", "rightBracket", "leftBrace", "rightBrace", "bracketPair",
            "bracePair", "straightConnector1", "bentConnector2", "bentConnector3", "bentConnector4",
            "bentConnector5", "curvedConnector2", "curvedConnector3", "curvedConnector4",
            "curvedConnector5", "callout1", "callout2", "callout3", "accentCallout1", "accentCallout2",
            "accentCallout3", "borderCallout1", "borderCallout2", "borderCallout3",
            "accentBorderCallout1", "accentBorderCallout2", "accentBorderCallout3", "wedgeRectCallout",
            "wedgeRoundRectCallout", "wedgeEllipseCallout", "cloudCallout", "cloud", "ribbon",
            "ribbon2", "ellipseRibbon", "ellipseRibbon2", "leftRightRibbon", "verticalScroll",
            "horizontalScroll", "wave", "doubleWave", "plus", "flowChartProcess", "flowChartDecision",
            "flowChartInputOutput", "flowChartPredefinedProcess", "flowChartInternalStorage",
            "flowChartDocument", "flowChartMultidocument", "flowChartTerminator",
            "flowChartPreparation", "flowChartManualInput", "flowChartManualOperation",
            "flowChartConnector", "flowChartPunchedCard", "flowChartPunchedTape",
            "flowChartSummingJunction", "flowChartOr", "flowChartCollate", "flowChartSort",
            "flowChartExtract", "flowChartMerge", "flowChartOfflineStorage", "flowChartOnlineStorage",
            "flowChartMagneticTape", "flowChartMagneticDisk", "flowChartMagneticDrum",
            "flowChartDisplay", "flowChartDelay", "flowChartAlternateProcess",
            "flowChartOffpageConnector", "actionButtonBlank", "actionButtonHome", "actionButtonHelp",
            "actionButtonInformation", "actionButtonForwardNext", "actionButtonBackPrevious",
            "actionButtonEnd", "actionButtonBeginning", "actionButtonReturn", "actionButtonDocument",
            "actionButtonSound", "actionButtonMovie", "gear6", "gear9", "funnel", "mathPlus",
            "mathMinus", "mathMultiply", "mathDivide", "mathEqual", "mathNotEqual", "cornerTabs",
            "squareTabs", "plaqueTabs", "chartX", "chartStar", "chartPlus"});

    /**
     * A name missing from the table gives 0.
     */
    public static int parse(String name) {
        // contains is checked first so that a name missing from the table never reaches indexOf
        // and cleanly yields 0. Because real codes start at 1, a 0 result can always be told apart
        // from a listed preset. For example, "rect" gives 5 while a misspelled "Rect" gives 0.
        return presets.contains(name) ? presets.indexOf(name) : 0;
    }

    /**
     * This is the reverse of parse, and a code from parse of a listed name comes back as the same
     * name.
     */
    public static String format(int value) {
        // The value is passed to nameAt as it is, with no range check in this method, so a 0 or
        // out-of-range code is handled however NameIndexTable handles it.
        return presets.nameAt(value);
    }
}
