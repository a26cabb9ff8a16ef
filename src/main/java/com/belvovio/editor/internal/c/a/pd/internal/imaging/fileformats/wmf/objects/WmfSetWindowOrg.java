package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF set window origin record.
 */
public class WmfSetWindowOrg
    extends WmfPointObject {
}
