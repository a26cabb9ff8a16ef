package com.belvovio.editor.internal.c.a.i.brushes;

/**
 * Brush marker.
 */
interface BrushMarker {
}
