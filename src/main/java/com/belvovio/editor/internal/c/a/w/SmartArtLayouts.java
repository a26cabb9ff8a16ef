/*
 * Sorts layout URI strings into two support groups by their position in one fixed list. Each check
 * strips any fragment after the first '#', looks up the index in layoutUris and switches on it:
 * positions 0 to 49 form the first group and 50 to 78 the second. isUnsupportedLayout is true only
 * when a URI falls in neither group. Nothing changes after class load, so the checks can be called
 * in any order.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

final class SmartArtLayouts {
    /**
     * Order is the contract: the switch cases below refer to entries by index, so inserting or
     * removing a URI shifts every later index and moves URIs between groups or out of both. A URI
     * appended at the end would get index 79, which neither switch lists, so it would count as
     * unsupported until a case is added.
     */
    private static final StringSwitchMap layoutUris = new StringSwitchMap("urn:microsoft.com/office/officeart/2005/8/layout/default", "urn:microsoft.com/office/officeart/2008/layout/AlternatingHexagons", "urn:microsoft.com/office/officeart/2005/8/layout/vList2", "urn:microsoft.com/office/officeart/2005/8/layout/list1", "urn:diagrams.loki3.com/VaryingWidthList", "urn:microsoft.com/office/officeart/2005/8/layout/hList1", "urn:microsoft.com/office/officeart/2005/8/layout/lProcess2", "urn:microsoft.com/office/officeart/2005/8/layout/vList5", "urn:microsoft.com/office/officeart/2005/8/layout/chevron2", "urn:microsoft.com/office/officeart/2005/8/layout/vList6", "urn:microsoft.com/office/officeart/2005/8/layout/hList6", "urn:microsoft.com/office/officeart/2005/8/layout/hList3", "urn:microsoft.com/office/officeart/2005/8/layout/pyramid2", "urn:microsoft.com/office/officeart/2005/8/layout/target3", "urn:microsoft.com/office/officeart/2005/8/layout/process1", "urn:microsoft.com/office/officeart/2005/8/layout/process3", "urn:microsoft.com/office/officeart/2005/8/layout/hProcess9", "urn:microsoft.com/office/officeart/2009/3/layout/IncreasingArrowsProcess", "urn:microsoft.com/office/officeart/2011/layout/ConvergingText", "urn:microsoft.com/office/officeart/2005/8/layout/hProcess11", "urn:microsoft.com/office/officeart/2005/8/layout/chevron1", "urn:microsoft.com/office/officeart/2005/8/layout/chevronAccent+Icon", "urn:microsoft.com/office/officeart/2005/8/layout/hChevron3", "urn:microsoft.com/office/officeart/2005/8/layout/lProcess3", "urn:microsoft.com/office/officeart/2005/8/layout/process2", "urn:microsoft.com/office/officeart/2005/8/layout/vProcess5", "urn:microsoft.com/office/officeart/2005/8/layout/lProcess1", "urn:microsoft.com/office/officeart/2005/8/layout/process5", "urn:microsoft.com/office/officeart/2005/8/layout/bProcess3", "urn:microsoft.com/office/officeart/2005/8/layout/hProcess7", "urn:microsoft.com/office/officeart/2005/8/layout/arrow2", "urn:microsoft.com/office/officeart/2009/3/layout/DescendingProcess", "urn:microsoft.com/office/officeart/2005/8/layout/bProcess2", "urn:microsoft.com/office/officeart/2005/8/layout/balance1", "urn:microsoft.com/office/officeart/2005/8/layout/funnel1", "urn:microsoft.com/office/officeart/2005/8/layout/gear1", "urn:microsoft.com/office/officeart/2009/3/layout/PlusandMinus", "urn:microsoft.com/office/officeart/2005/8/layout/arrow6", "urn:microsoft.com/office/officeart/2005/8/layout/arrow3", "urn:microsoft.com/office/officeart/2005/8/layout/arrow4", "urn:microsoft.com/office/officeart/2005/8/layout/target2", "urn:microsoft.com/office/officeart/2005/8/layout/target1", "urn:microsoft.com/office/officeart/2005/8/layout/chart3", "urn:microsoft.com/office/officeart/2005/8/layout/venn1", "urn:microsoft.com/office/officeart/2005/8/layout/venn2", "urn:microsoft.com/office/officeart/2005/8/layout/rings+Icon", "urn:microsoft.com/office/officeart/2005/8/layout/matrix3", "urn:microsoft.com/office/officeart/2005/8/layout/matrix1", "urn:microsoft.com/office/officeart/2005/8/layout/matrix2", "urn:microsoft.com/office/officeart/2005/8/layout/cycle4", "urn:microsoft.com/office/officeart/2008/layout/LinedList", "urn:diagrams.loki3.com/BracketList", "urn:microsoft.com/office/officeart/2011/layout/TabList", "urn:microsoft.com/office/officeart/2005/8/layout/hList9", "urn:microsoft.com/office/officeart/2008/layout/VerticalAccentList", "urn:microsoft.com/office/officeart/2008/layout/VerticalCircleList", "urn:microsoft.com/office/officeart/2009/3/layout/StepUpProcess", "urn:microsoft.com/office/officeart/2005/8/layout/StepDownProcess", "urn:microsoft.com/office/officeart/2005/8/layout/hProcess4", "urn:microsoft.com/office/officeart/2008/layout/IncreasingCircleProcess", "urn:microsoft.com/office/officeart/2009/3/layout/PieProcess", "urn:microsoft.com/office/officeart/2011/layout/InterconnectedBlockProcess", "urn:microsoft.com/office/officeart/2005/8/layout/hProcess6", "urn:microsoft.com/office/officeart/2008/layout/CircleAccentTimeline", "urn:microsoft.com/office/officeart/2011/layout/CircleProcess", "urn:microsoft.com/office/officeart/2009/3/layout/SubStepProcess", "urn:microsoft.com/office/officeart/2009/3/layout/PhasedProcess", "urn:microsoft.com/office/officeart/2009/3/layout/RandomtoResultProcess", "urn:microsoft.com/office/officeart/2009/layout/CircleArrowProcess", "urn:microsoft.com/office/officeart/2005/8/layout/cycle8", "urn:microsoft.com/office/officeart/2011/layout/HexagonRadial", "urn:microsoft.com/office/officeart/2005/8/layout/hierarchy4", "urn:microsoft.com/office/officeart/2005/8/layout/architecture", "urn:microsoft.com/office/officeart/2009/3/layout/CircleRelationship", "urn:microsoft.com/office/officeart/2009/3/layout/OpposingIdeas", "urn:microsoft.com/office/officeart/2005/8/layout/equation1", "urn:microsoft.com/office/officeart/2005/8/layout/equation2", "urn:microsoft.com/office/officeart/2005/8/layout/venn3", "urn:microsoft.com/office/officeart/2005/8/layout/pyramid4");

    /**
     * First group: any index from 0 through 49 returns true, and every other index, including
     * those of the second group, returns false.
     */
    private static boolean isSupportedLayoutV1(String uri)
    {
        // Stripping first lets a URI with a fragment match its base entry, so
        // "urn:microsoft.com/office/officeart/2005/8/layout/default#1" finds index 0.
        uri = stripFragment(uri);
        // indexOf gives the entry's position in the constructor's argument list; the fall-through
        // cases all share the single return true.
        switch (layoutUris.indexOf(uri))
        {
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
                return true;
            default:
                return false;
        }
    }

    /**
     * Second group: indices 50 through 78, the last entry of the list; the case labels name the
     * URI at each index. The two groups share no index, so at most one of the two checks is true
     * for a URI.
     */
    public static boolean isSupportedLayoutV2(String uri)
    {
        // Same stripping as the first group, so both checks agree on which entry a fragment URI
        // maps to.
        uri = stripFragment(uri);
        // Because the switch lists only 50 to 78, an index from the first group lands in default
        // and returns false here.
        switch (layoutUris.indexOf(uri))
        {
            case 50: //urn:microsoft.com/office/officeart/2008/layout/LinedList
            case 51: //urn:diagrams.loki3.com/BracketList
            case 52: //urn:microsoft.com/office/officeart/2011/layout/TabList
            case 53: //urn:microsoft.com/office/officeart/2005/8/layout/hList9
            case 54: //urn:microsoft.com/office/officeart/2008/layout/VerticalAccentList
            case 55: //urn:microsoft.com/office/officeart/2008/layout/VerticalCircleList
            case 56: //urn:microsoft.com/office/officeart/2009/3/layout/StepUpProcess
            case 57: //urn:microsoft.com/office/officeart/2005/8/layout/StepDownProcess
            case 58: //urn:microsoft.com/office/officeart/2005/8/layout/hProcess4
            case 59: //urn:microsoft.com/office/officeart/2008/layout/IncreasingCircleProcess
            case 60: //urn:microsoft.com/office/officeart/2009/3/layout/PieProcess
            case 61: //urn:microsoft.com/office/officeart/2011/layout/InterconnectedBlockProcess
            case 62: //urn:microsoft.com/office/officeart/2005/8/layout/hProcess6
            case 63: //urn:microsoft.com/office/officeart/2008/layout/CircleAccentTimeline
            case 64: //urn:microsoft.com/office/officeart/2011/layout/CircleProcess
            case 65: //urn:microsoft.com/office/officeart/2009/3/layout/SubStepProcess
            case 66: //urn:microsoft.com/office/officeart/2009/3/layout/PhasedProcess
            case 67: //urn:microsoft.com/office/officeart/2009/3/layout/RandomtoResultProcess
            case 68: //urn:microsoft.com/office/officeart/2009/layout/CircleArrowProcess
            case 69: //urn:microsoft.com/office/officeart/2005/8/layout/cycle8
            case 70: //urn:microsoft.com/office/officeart/2011/layout/HexagonRadial
            case 71: //urn:microsoft.com/office/officeart/2005/8/layout/hierarchy4
            case 72: //urn:microsoft.com/office/officeart/2005/8/layout/architecture
            case 73: //urn:microsoft.com/office/officeart/2009/3/layout/CircleRelationship
            case 74: //urn:microsoft.com/office/officeart/2009/3/layout/OpposingIdeas
            case 75: //urn:microsoft.com/office/officeart/2005/8/layout/equation1
            case 76: //urn:microsoft.com/office/officeart/2005/8/layout/equation2
            case 77: //urn:microsoft.com/office/officeart/2005/8/layout/venn3
            case 78: //urn:microsoft.com/office/officeart/2005/8/layout/pyramid4
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when both checks fail; each check strips the fragment and looks the URI up
     * separately, so a URI is searched twice.
     */
    public static boolean isUnsupportedLayout(String uri) {
        return !isSupportedLayoutV1(uri) && !isSupportedLayoutV2(uri);
    }

    /**
     * Cuts at the first '#' and drops it along with the rest: "a#b#c" gives "a". With no '#'
     * (indexOf gives -1) or a '#' at position 0, the test sep > 0 fails and the string is returned
     * unchanged, so "#a" stays "#a". A null uri throws NullPointerException at indexOf.
     */
    private static String stripFragment(String uri) {
        int sep;
        if ((sep = uri.indexOf('#')) > 0) {
            // substring's end bound is exclusive, so 0 + sep keeps exactly the characters before
            // the '#'.
            return uri.substring(0, 0 + sep);
        } else {
            return uri;
        }
    }
}
