package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

/**
 * A paragraph spacing value (line spacing, space before, space after): either a percentage of the
 * line (PercentSpacing, DrawingML spcPct) or an absolute size in points (PointSpacing, spcPts).
 */
public abstract class Spacing {
}
