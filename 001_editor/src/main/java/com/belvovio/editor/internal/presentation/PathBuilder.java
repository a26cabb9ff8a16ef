/*
 * Fills a new PathGeometry, installed as the path of frames[0], from parallel arrays of points and
 * command codes. Consecutive points sharing a code form one segment, which appendSegment adds as
 * lines when the low bits are 1 and as Béziers when they are 3; other codes add nothing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PathGeometry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

class PathBuilder {
	/**
	 * commands is indexed with each point's index, so it needs at least as many entries as points.
	 */
	static void build(FrameElement[] frames, PointF2[] points, int[] commands, boolean closed) {
		PathGeometry path = new PathGeometry();
		frames[0].setPath(path);
		if (closed) {
			path.setClosed(closed);
			PointF2[] newPoints = (PointF2[]) ((PointF2[]) ArrayHelper2.unboxArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class), commands.length + 1)));
			int[] newCommands = new int[commands.length + 1];
			ArrayHelper2.boxArray((Object) points).copyTo(ArrayHelper2.boxArray((Object) newPoints), 0);
			points[0].copyTo(newPoints[commands.length]);
			ArrayHelper2.boxArray(commands).copyTo(ArrayHelper2.boxArray(newCommands), 0);
			newCommands[commands.length] = commands[commands.length - 1];
			commands[commands.length - 1] &= 7;
		}
		List segment = null;
		int lastFlag = 0;
		// Trace for codes {0,1,1,3,3} and points p0 to p4: p0 starts a segment, the switch to 3 at
		// p3 adds lines p0, p1, p2, and at the last point Béziers p2, p3, p4 are added.
		for (int index = 0; index < points.length; index++) {
			if (commands[index] == 0) {
				segment = new List();
			}
			// A change of segment type closes the current segment; the next one starts at the previous point
			if (lastFlag != 0 && lastFlag != commands[index]) {
				appendSegment(path, segment, lastFlag);
				segment = new List();
				if (index > 0) {
					segment.addItem(points[index - 1].copy());
				}
			}
			if (segment != null) {
				segment.addItem(points[index].copy());
			}
			lastFlag = commands[index];
			if (index == points.length - 1 && segment != null) {
				appendSegment(path, segment, lastFlag);
			}
		}
	}

	private static void appendSegment(PathGeometry path, List<PointF2> segment, int flag) {
		// Only the low three bits choose the segment kind, so code 9 also adds lines, even though
		// build treats 9 and 1 as different codes.
		switch (flag & 7) {
			case 1:
				path.addLines(segment.toArray(new PointF2[0]));
				break;
			case 3:
				path.addBeziers(segment.toArray(new PointF2[0]));
				break;
		}

	}
}
