/*
 * Single-method contract through which one edge of a curve path is routed, with reverse selecting
 * which end markers count as allowed.
 */
package com.belvovio.editor.internal.c.a.s.internal.routing;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurvePath;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public interface Router {
	void route(CurvePath path, PathBuildContext edge, PointF2 startPoint, BoundingBox m, boolean reverse);
}
