package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF pattern block transfer record (META_PATBLT); it is rendered as a {@link WmfPatBlt}.
 */
public class PatBltRecord extends WmfPatBlt {
}
