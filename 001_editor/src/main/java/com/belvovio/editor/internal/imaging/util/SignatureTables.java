/*
 * Exposes two ResourceKey integer tables; UsageTracker compares against TABLE_A.
 */
package com.belvovio.editor.internal.imaging.util;

public final class SignatureTables {
    public static final int[] TABLE_A = ResourceKey.TABLE_A_DATA;
    public static final int[] TABLE_B = ResourceKey.TABLE_B_DATA;
}
