/*
 * Holds public, mutable drawing settings with starting values: a transparent colour, enabled, an
 * empty dash array, and full alpha and opacity
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.c.Color;

class GraphicsDefaults {
    public Color unit = Color.getTransparent();
    public boolean enabled = true;
    public int index = -1;
    public int count = -1;
    public float[] dashArray = new float[0];
    public float dashPhase = -1;
    public float alpha = 1f;
    public float offsetX = 0;
    public float scaleY = 1f;
    public float opacity = 1f;
}
