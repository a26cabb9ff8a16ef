package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The hint zones of one outline path: the AlignmentZone (y) and Bar (x) zones, and the
 * DoubleRangeMap built from them, that its segments are snapped against.
 */
class ElementList extends GenericList<Bounded> {
}
