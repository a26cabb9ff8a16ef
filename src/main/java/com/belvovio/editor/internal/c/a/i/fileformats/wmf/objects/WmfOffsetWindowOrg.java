package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The META_OFFSETWINDOWORG record: the window origin moves by the inherited point (X and Y
 * offsets in logical units).
 */
public class WmfOffsetWindowOrg extends WmfPointObject {
}
