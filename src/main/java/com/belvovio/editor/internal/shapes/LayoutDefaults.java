/*
 * Package-wide default gap and ratio values for layout code.
 */
package com.belvovio.editor.internal.shapes;

class LayoutDefaults 
{ 
    static int DEFAULT_GAP = 28;
    static float DEFAULT_RATIO = 0.5f;
}
