/*
 * Int codes DEFAULT, ALL and NONE for reserving missing pivot items; the class cannot be
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.c;

public final class ReserveMissingPivotItemType {
    public static final int DEFAULT = 0;
    public static final int ALL = 1;
    public static final int NONE = 2;

    private ReserveMissingPivotItemType() {
    }
}
