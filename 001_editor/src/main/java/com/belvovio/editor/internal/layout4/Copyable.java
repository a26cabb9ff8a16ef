package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Path2;

/**
 * One drawing command of a DrawingML custom path (move, line, arc, Bezier, close): copied with the
 * path, played into a rendering path on a coordinate plane, and written back as DrawingML.
 */
interface Copyable
{
    Copyable copyItem();

    void writeTo(Plane plane, Path2 path);

    void writeXml(DocumentXmlWriter writer);
}
