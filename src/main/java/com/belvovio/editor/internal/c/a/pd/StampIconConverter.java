/*
 * Converts stamp icon codes 0 to 13 to their names and back. toString picks the name with a
 * switch, while toEnum finds the name's position in nameLookup and turns that position into the
 * code. Both directions work only while the table order and the switch cases agree.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.support.internal.KeywordTable;

public class StampIconConverter {
    /**
     * Order matters: each name's position must equal its code in toString, because toEnum returns
     * the position as the code. For example, Expired is at position 5 and toString(5) gives
     * Expired.
     */
    private static final KeywordTable nameLookup = new KeywordTable(
            "Draft", "Approved", "Experimental", "NotApproved",
            "AsIs", "Expired", "NotForPublicRelease", "Confidential",
            "Final", "Sold", "Departmental", "ForComment",
            "ForPublicRelease", "TopSecret");

    public static String toString(int stampIcon) {
        switch (stampIcon) {
            case 0:
                return "Draft";
            case 1:
                return "Approved";
            case 2:
                return "Experimental";
            case 3:
                return "NotApproved";
            case 4:
                return "AsIs";
            case 5:
                return "Expired";
            case 6:
                return "NotForPublicRelease";
            case 7:
                return "Confidential";
            case 8:
                return "Final";
            case 9:
                return "Sold";
            case 10:
                return "Departmental";
            case 11:
                return "ForComment";
            case 12:
                return "ForPublicRelease";
            case 13:
                return "TopSecret";
        }
        // Any code outside 0 to 13, such as -1 or 14, ends here.
        throw new UnsupportedOperationException("Unknown enum element");
    }

    public static int toEnum(String stampIcon) {
        switch (nameLookup.indexOf(stampIcon)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
        }
        // Any other index falls through to 0, the code for Draft, so an unmatched lookup gives the
        // same result as Draft.
        return 0;
    }
}
