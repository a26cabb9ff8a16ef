package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF ellipse record (META_ELLIPSE); it is rendered as a {@link WmfArc}.
 */
public class EllipseRecord extends WmfArc {
}
