/*
 * Pairs a float size with a list of segment lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import java.util.List;

class Group2 {
    private float size;
    private List<SegmentList> parts;
}
