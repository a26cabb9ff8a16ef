package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

/**
 * The result of Plcf.findEntryAtOrAfter: the table, the index of the first boundary at or after the
 * character position, and that boundary (both Integer.MAX_VALUE when there is none).
 */
public class PlcfCursor {
    public final Plcf plcf;
    public final int index;
    public final int position;

    public PlcfCursor(Plcf plcf, int index, int position) {
        this.plcf = plcf;
        this.index = index;
        this.position = position;
    }
}
