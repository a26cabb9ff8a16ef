/*
 * Reads a FontMetrics2 as an int size followed by a font parsed by PathReader from the bytes that
 * come next.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.FontMetrics2;
import com.belvovio.editor.internal.io2.BinaryReader2;

class SegmentInfoReader
{
    public static FontMetrics2 readSegmentInfo(BinaryReader2 source)
    {
        FontMetrics2 layerInfo = new FontMetrics2();
        layerInfo.setSize(source.readInt());
        layerInfo.setFont(PathReader.read(source));
        return layerInfo;
    }
}
