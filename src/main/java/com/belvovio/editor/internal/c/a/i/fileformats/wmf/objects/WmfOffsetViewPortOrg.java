package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The META_OFFSETVIEWPORTORG record: the viewport origin moves by the inherited point (X and Y
 * offsets in device units).
 */
public class WmfOffsetViewPortOrg extends WmfPointObject {
}
