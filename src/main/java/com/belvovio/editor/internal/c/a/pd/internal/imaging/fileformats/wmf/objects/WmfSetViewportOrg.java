package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

/**
 * Represents WMF set view port origin record.
 */
public class WmfSetViewportOrg
    extends WmfPointObject {
}
