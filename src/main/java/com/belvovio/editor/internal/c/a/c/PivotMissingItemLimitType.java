/*
 * Int codes 0 to 2 selecting the limit mode for missing pivot items; the class only holds
 * constants.
 */
package com.belvovio.editor.internal.c.a.c;

public final class PivotMissingItemLimitType {
    public static final int AUTOMATIC = 0;
    public static final int MAX = 1;
    public static final int NONE = 2;


    private PivotMissingItemLimitType() {
    }
}
