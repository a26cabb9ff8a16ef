/*
 * Converts annotation state codes 0 to 7 to their names and back; toName uses a switch while
 * fromName looks the name up in a keyword table, so the table order must match the switch. For
 * example toName(3) gives "Accepted" and fromName("Accepted") gives 3.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.support.internal.KeywordTable;

class AnnotationStateNames
{
    /**
     * Each entry's position is the code fromName returns for it.
     */
    private static final KeywordTable names = new KeywordTable("Undefined", "Marked", "Unmarked", "Accepted", "Rejected", "Cancelled", "Completed", "None");
    
    public static String toName(final int value) {
        switch (value) {
            case 0: {
                return "Undefined";
            }
            case 1: {
                return "Marked";
            }
            case 2: {
                return "Unmarked";
            }
            case 3: {
                return "Accepted";
            }
            case 4: {
                return "Rejected";
            }
            case 5: {
                return "Cancelled";
            }
            case 6: {
                return "Completed";
            }
            case 7: {
                return "None";
            }
            default: {
                // Codes outside 0 to 7 are rejected rather than mapped to a default name.
                throw new UnsupportedOperationException("Unknown enum element");
            }
        }
    }
    
    public static int fromName(final String name) {
        switch (AnnotationStateNames.names.indexOf(name)) {
            case 0: {
                return 0;
            }
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            case 6: {
                return 6;
            }
            case 7: {
                return 7;
            }
            // A name whose table index falls outside 0 to 7 is rejected.
            default: {
                throw new UnsupportedOperationException("Unknown enum element");
            }
        }
    }
}
