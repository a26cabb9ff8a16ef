/*
 * Mutable set of stroke settings with their starting values: enabled, width 1, unit scale,
 * transparent paint, zero opacity, no dashes, and -1 in both indexes and the dash phase.
 */
package com.belvovio.editor.internal.css2;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;

public class StrokeDefaults {

    public Color2 paintMode = Color2.Transparent;
    public boolean enabled = true;
    public int startIndex = -1;
    public int endIndex = -1;
    public float[] dashArray = new float[0];
    public float dashPhase = -1f;
    public float opacity = 0;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float strokeWidth = 1f;
}
