/*
 * Router whose route call does nothing, leaving the path and edge context untouched.
 */
package com.belvovio.editor.internal.c.a.s.internal.routing;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurvePath;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.PathBuildContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

public class NoOpRouter implements Router {

	@Override
	public void route(CurvePath path, PathBuildContext edge, PointF2 startPoint, BoundingBox m, boolean reverse) {
	}

}
