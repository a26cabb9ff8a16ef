/*
 * Sorts layout URIs into three groups by their position in one fixed table of 79 URNs: entries 0
 * to 49, entries 50 to 78, and anything not in the table. Each check first strips a '#' suffix,
 * then looks the rest up in layoutUris, so a URI with a suffix falls in the same group as the bare
 * URN. isUnknownLayout combines the two range checks, and the table is built once in the static
 * initializer before any check can run.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Only static members; no instance is needed or kept, and the checks share nothing but the table.
 */
final class SmartArtLayoutUris {
    /**
     * Filled only by the static initializer; the range checks depend on its entries keeping their
     * order, since each switch case stands for a position.
     */
    private static final KeywordTable layoutUris;

    // Entries 0..49 of the table.
    private static boolean isDefaultLayout(String uri) {
        // Stripping comes before the lookup, so a suffixed URI matches its bare entry.
        uri = stripFragment(uri);
        // Any lookup result outside 0 to 49, including one for a name missing from the table,
        // falls to the default branch.
        switch (layoutUris.lookup(uri)) {
            // The case labels fall through to one return, so every listed position gives the same
            // answer.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                // Example: the URN ending in layout/default is entry 0 and the one ending in
                // layout/cycle4 is entry 49, so both return true here.
                return true;
            default:
                return false;
        }
    }

    // Entries 50..78 of the table.
    public static boolean isExtendedLayout(String uri) {
        uri = stripFragment(uri);
        // Results 0 to 49 and any result for an unlisted name land in the default branch.
        switch (layoutUris.lookup(uri)) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
                // Example: the URN ending in layout/LinedList is entry 50 and the one ending in
                // layout/pyramid4 is entry 78, the last, so both return true.
                return true;
            default:
                // A URI in the first group returns false here, so the two checks never both return
                // true for the same input.
                return false;
        }
    }

    public static boolean isUnknownLayout(String uri) {
        // True for any URI whose stripped form is not among the 79 entries. Each helper strips and
        // looks up on its own, so a listed URI is looked up once when it is in the first group and
        // twice otherwise.
        return !isDefaultLayout(uri) && !isExtendedLayout(uri);
    }

    // Cuts off a '#' suffix unless it starts the string.
    private static String stripFragment(String uri) {
        int index;
        // indexOf returns -1 when there is no '#' and 0 when the string starts with one; neither
        // is above 0, so both leave the string unchanged. A null URI fails here with a
        // NullPointerException.
        if ((index = uri.indexOf('#')) > 0) {
            // Cuts at the first '#', e.g. 'a#b#c' becomes 'a'; the added 0 does not change the end
            // index.
            uri = uri.substring(0, index + 0);
        }
        return uri;
    }

    static {
        // Order matters: positions 0 to 49 form the first group and 50 to 78 the second, so adding
        // a URN anywhere but the end shifts later entries into other cases of both switches.
        layoutUris = new KeywordTable(
                "urn:microsoft.com/office/officeart/2005/8/layout/default",
                "urn:microsoft.com/office/officeart/2008/layout/AlternatingHexagons",
                "urn:microsoft.com/office/officeart/2005/8/layout/vList2",
                "urn:microsoft.com/office/officeart/2005/8/layout/list1",
                "urn:diagrams.loki3.com/VaryingWidthList",
                "urn:microsoft.com/office/officeart/2005/8/layout/hList1",
                "urn:microsoft.com/office/officeart/2005/8/layout/lProcess2",
                "urn:microsoft.com/office/officeart/2005/8/layout/vList5",
                "urn:microsoft.com/office/officeart/2005/8/layout/chevron2",
                "urn:microsoft.com/office/officeart/2005/8/layout/vList6",
                "urn:microsoft.com/office/officeart/2005/8/layout/hList6",
                "urn:microsoft.com/office/officeart/2005/8/layout/hList3",
                "urn:microsoft.com/office/officeart/2005/8/layout/pyramid2",
                "urn:microsoft.com/office/officeart/2005/8/layout/target3",
                "urn:microsoft.com/office/officeart/2005/8/layout/process1",
                "urn:microsoft.com/office/officeart/2005/8/layout/process3",
                "urn:microsoft.com/office/officeart/2005/8/layout/hProcess9",
                "urn:microsoft.com/office/officeart/2009/3/layout/IncreasingArrowsProcess",
                "urn:microsoft.com/office/officeart/2011/layout/ConvergingText",
                "urn:microsoft.com/office/officeart/2005/8/layout/hProcess11",
                "urn:microsoft.com/office/officeart/2005/8/layout/chevron1",
                "urn:microsoft.com/office/officeart/2005/8/layout/chevronAccent+Icon",
                "urn:microsoft.com/office/officeart/2005/8/layout/hChevron3",
                "urn:microsoft.com/office/officeart/2005/8/layout/lProcess3",
                "urn:microsoft.com/office/officeart/2005/8/layout/process2",
                "urn:microsoft.com/office/officeart/2005/8/layout/vProcess5",
                "urn:microsoft.com/office/officeart/2005/8/layout/lProcess1",
                "urn:microsoft.com/office/officeart/2005/8/layout/process5",
                "urn:microsoft.com/office/officeart/2005/8/layout/bProcess3",
                "urn:microsoft.com/office/officeart/2005/8/layout/hProcess7",
                "urn:microsoft.com/office/officeart/2005/8/layout/arrow2",
                "urn:microsoft.com/office/officeart/2009/3/layout/DescendingProcess",
                "urn:microsoft.com/office/officeart/2005/8/layout/bProcess2",
                "urn:microsoft.com/office/officeart/2005/8/layout/balance1",
                "urn:microsoft.com/office/officeart/2005/8/layout/funnel1",
                "urn:microsoft.com/office/officeart/2005/8/layout/gear1",
                "urn:microsoft.com/office/officeart/2009/3/layout/PlusandMinus",
                "urn:microsoft.com/office/officeart/2005/8/layout/arrow6",
                "urn:microsoft.com/office/officeart/2005/8/layout/arrow3",
                "urn:microsoft.com/office/officeart/2005/8/layout/arrow4",
                "urn:microsoft.com/office/officeart/2005/8/layout/target2",
                "urn:microsoft.com/office/officeart/2005/8/layout/target1",
                "urn:microsoft.com/office/officeart/2005/8/layout/chart3",
                "urn:microsoft.com/office/officeart/2005/8/layout/venn1",
                "urn:microsoft.com/office/officeart/2005/8/layout/venn2",
                "urn:microsoft.com/office/officeart/2005/8/layout/rings+Icon",
                "urn:microsoft.com/office/officeart/2005/8/layout/matrix3",
                "urn:microsoft.com/office/officeart/2005/8/layout/matrix1",
                "urn:microsoft.com/office/officeart/2005/8/layout/matrix2",
                "urn:microsoft.com/office/officeart/2005/8/layout/cycle4",
                "urn:microsoft.com/office/officeart/2008/layout/LinedList",
                "urn:diagrams.loki3.com/BracketList",
                "urn:microsoft.com/office/officeart/2011/layout/TabList",
                "urn:microsoft.com/office/officeart/2005/8/layout/hList9",
                "urn:microsoft.com/office/officeart/2008/layout/VerticalAccentList",
                "urn:microsoft.com/office/officeart/2008/layout/VerticalCircleList",
                "urn:microsoft.com/office/officeart/2009/3/layout/StepUpProcess",
                "urn:microsoft.com/office/officeart/2005/8/layout/StepDownProcess",
                "urn:microsoft.com/office/officeart/2005/8/layout/hProcess4",
                "urn:microsoft.com/office/officeart/2008/layout/IncreasingCircleProcess",
                "urn:microsoft.com/office/officeart/2009/3/layout/PieProcess",
                "urn:microsoft.com/office/officeart/2011/layout/InterconnectedBlockProcess",
                "urn:microsoft.com/office/officeart/2005/8/layout/hProcess6",
                "urn:microsoft.com/office/officeart/2008/layout/CircleAccentTimeline",
                "urn:microsoft.com/office/officeart/2011/layout/CircleProcess",
                "urn:microsoft.com/office/officeart/2009/3/layout/SubStepProcess",
                "urn:microsoft.com/office/officeart/2009/3/layout/PhasedProcess",
                "urn:microsoft.com/office/officeart/2009/3/layout/RandomtoResultProcess",
                "urn:microsoft.com/office/officeart/2009/layout/CircleArrowProcess",
                "urn:microsoft.com/office/officeart/2005/8/layout/cycle8",
                "urn:microsoft.com/office/officeart/2011/layout/HexagonRadial",
                "urn:microsoft.com/office/officeart/2005/8/layout/hierarchy4",
                "urn:microsoft.com/office/officeart/2005/8/layout/architecture",
                "urn:microsoft.com/office/officeart/2009/3/layout/CircleRelationship",
                "urn:microsoft.com/office/officeart/2009/3/layout/OpposingIdeas",
                "urn:microsoft.com/office/officeart/2005/8/layout/equation1",
                "urn:microsoft.com/office/officeart/2005/8/layout/equation2",
                "urn:microsoft.com/office/officeart/2005/8/layout/venn3",
                "urn:microsoft.com/office/officeart/2005/8/layout/pyramid4");
    }
}
