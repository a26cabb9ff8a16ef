package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Maps duplex mode names to indices 0 to 2 and back. Both directions fall back to Simplex.
 */
class DuplexMode {


    private static final KeywordTable modeLookup;

    static {
        modeLookup = new KeywordTable("Simplex", "DuplexFlipShortEdge", "DuplexFlipLongEdge");
    }

    public static int getModeIndex(String name) {
        // A name outside the table returns 0, the same as Simplex, so the caller cannot tell the
        // two cases apart.
        switch (modeLookup.lookup(name)) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    public static String getModeName(int index) {
        // An index outside 0 to 2 still returns "Simplex", so the result is always one of the
        // three names.
        switch (index) {
            case 0:
                return "Simplex";
            case 1:
                return "DuplexFlipShortEdge";
            case 2:
                return "DuplexFlipLongEdge";
        }
        return "Simplex";
    }
}
