/*
 * Integer range built from a start and end index through IntRange2.
 */
package com.belvovio.editor.internal.layout4;

final class RangeMarker extends IntRange2
{
    RangeMarker(int startIndex, int endIndex, ChunkHeader patternNode)
    {
        super(startIndex, endIndex);
    }
}
