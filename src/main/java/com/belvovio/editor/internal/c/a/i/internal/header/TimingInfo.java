/*
 * Mutable start and end time pair with a validity flag, all unset by default.
 */
package com.belvovio.editor.internal.c.a.i.internal.header;

public class TimingInfo {
    public long startTime;
    public long endTime;
    public boolean valid;
}
