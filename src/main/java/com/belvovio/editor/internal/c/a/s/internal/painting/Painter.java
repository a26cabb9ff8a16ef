/*
 * Implemented by the painters PaintFactory returns. One call writes fill geometry and the other
 * writes stroke geometry into a PathSink, each given margin data and the end kind.
 */
package com.belvovio.editor.internal.c.a.s.internal.painting;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.geometry3.PathSink;

public interface Painter
{
    void paintFill(PathSink sink, MarginData data, Geometry.EndKind endKind);
    void paintStroke(PathSink sink, MarginData data, Geometry.EndKind endKind);

}
