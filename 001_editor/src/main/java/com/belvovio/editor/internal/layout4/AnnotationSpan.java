/*
 * Builds a GroupedValues span from a start position and a marker.
 */
package com.belvovio.editor.internal.layout4;

final class AnnotationSpan extends GroupedValues
{
    AnnotationSpan(int start, int end, ColorContext marker)
    {
        super(start, 0, marker);
    }
}
