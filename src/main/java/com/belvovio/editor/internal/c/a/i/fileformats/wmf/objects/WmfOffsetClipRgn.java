package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfPointObject;

/**
 * The META_OFFSETCLIPRGN record: the clip region moves by the inherited point, X and Y being the
 * offsets in logical units.
 */
public class WmfOffsetClipRgn extends WmfPointObject {

}
