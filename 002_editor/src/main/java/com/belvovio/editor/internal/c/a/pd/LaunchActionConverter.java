package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.l92f.lk;

/**
 * Helper class for mapping launch action operations. Internal use only.
 */
class LaunchActionConverter {
    static final String ACTION_OPEN = "ActionOpen";
    static final String ACTION_PRINT = "ActionPrint";

    private static final lk actionLookup = new lk(
            ACTION_OPEN,
            ACTION_PRINT);

    /**
     * Action names converter.
     *
     * @param operation - operation
     * @return corresponding string representation
     */
    public static String toActionName(LaunchActionOperation operation) {
        // Only Open and Print have names; any other constant throws.
        switch (operation) {
            case Open:
                return ACTION_OPEN;
            case Print:
                return ACTION_PRINT;
            default:
                throw new com.belvovio.editor.internal.c.a.pd.internal.ms.System.l7k("Unknown enum element");
        }
    }

    /**
     * Action names converter.
     *
     * @param action - Action name
     * @return corresponding operation
     */
    public static LaunchActionOperation fromActionName(String action) {
        // The case numbers follow the order of names given to actionLookup; reordering either side
        // swaps the mapping. Any unmatched name falls back to Open rather than failing.
        switch (actionLookup.lI(action)) {
            case 0:
                return LaunchActionOperation.Open;
            case 1:
                return LaunchActionOperation.Print;
            default:
                return LaunchActionOperation.Open;
        }
    }
}
