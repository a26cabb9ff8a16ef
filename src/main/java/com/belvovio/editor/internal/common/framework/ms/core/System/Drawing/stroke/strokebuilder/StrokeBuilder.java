/*
 * Receives a stroke outline as front items, back items that are written in reverse, sub-path
 * breaks through addClose, and a final pathEnd that adds the caps and writes everything out.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

public interface StrokeBuilder {

    void addFrontFirstMoveTo(float x, float y);

    void addBackFirstLineTo(float x, float y);

    void addFrontMoveTo(float x, float y);

    void addFrontLineTo(float x, float y);

    void addFrontQuadTo(float cx, float cy, float px, float py, float zx, float zy);

    void addFrontCubicTo(float cx1, float cy1, float cx2, float cy2, float px, float py, float zx, float zy);

    void addBackLineTo(float x, float y);

    void addBackQuadTo(float cx, float cy, float px, float py, float zx, float zy);

    void addBackCubicTo(float cx1, float cy1, float cx2, float cy2, float px, float py, float zx, float zy);

    void addClose();

    /**
     * Ends the outline. In AbstractStrokeBuilder the six points go unchanged to both cap painters.
     */
    void pathEnd(PointF startP0, PointF startP1, PointF startM, PointF endP1, PointF endP0, PointF endM);

    SubPath firstSubPath();

    SubPath lastSubPath();

}
