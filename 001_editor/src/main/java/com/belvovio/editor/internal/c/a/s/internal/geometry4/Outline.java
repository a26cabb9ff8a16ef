/*
 * Offsets a closed contour by a fixed distance. For each corner it makes an OffsetCorner pairing
 * the original point with a point moved along the corner's bisector normal, and gives each corner
 * its own SkinCluster. offsetPolygon repeatedly intersects neighbouring corners of different
 * groups, merges groups that hit and lets every cluster recompute its points, until a pass finds
 * no hit; it then drops clusters without influences.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class Outline {
	private List<OffsetCorner> segments;
	private List<SkinCluster> vertices;
	private Contour polygon;

	public Outline(Contour polygon, float offset) {
		segments = new List<OffsetCorner>();
		vertices = new List<SkinCluster>();
		this.polygon = polygon;
		// This part creates segments, based on polygon.
		long number = 0;
		for (int i = 1; i < polygon.getPointCount(); i++) {
			// Indices wrap so each distinct point is the corner once: with 5 points, i = 1..4
			// gives a = 1, 2, 3, 0, and the last pass uses point 3 before and point 1 after point
			// 0.
			int a = i % (polygon.getPointCount() - 1);
			int c = i - 1;
			int d = a + 1;
			Vector2 first = Vector2.subtract(polygon.getPoint(a).getPosition(), polygon.getPoint(c).getPosition()).normalize().copy();
			Vector2 second = Vector2.subtract(polygon.getPoint(d).getPosition(), polygon.getPoint(a).getPosition()).normalize().copy();
			Vector2 bisect = Vector2.add(first, second).normalize().copy();
			Vector2 normal = new Vector2(-bisect.getY(), bisect.getX());
			// Cosine of the angle between the two edges as seen from the corner; a straight run
			// gives -1.
			float dot = (-first.getX() * second.getX() + -first.getY() * second.getY());
			if (dot == 1) {
				// A fold-back (dot 1) would make the square root 0 and the multiplier divide by
				// zero, so it is treated as a right angle.
				dot = 0;
			}

			// Equals 1 / sin(half the corner angle), so offset edges stay offset apart: a straight
			// corner gives 1, a right angle (dot 0) about 1.414.
			float multiplier = (float) (1f / (float) MathHelper.sqrt((1f - dot) / 2));

			OffsetCorner builded = new OffsetCorner(number++, polygon.getPoint(a).getPosition().copy(), Vector2.add(polygon.getPoint(a).getPosition(), Vector2.multiply(Vector2
					.multiply(normal, offset), multiplier)).copy(), polygon.getPoint(a).getFlag());

			segments.addItem(builded);
			SkinCluster newcluster = new SkinCluster();
			vertices.addItem(newcluster);
			builded.setCluster(newcluster);
		}
		// Updating flags.
		if (segments.get_Item(segments.size() - 1).getId() == 0) {
			segments.get_Item(segments.size() - 1).setFlag(polygon.getPoint(polygon.getPointCount() - 1).getFlag());
		}
	}

	final void offsetPolygon() {
		// Inetersect offset corners.
		boolean intersected;
		do {
			intersected = false;
			int count = segments.size();
			for (int i = 0; i < count; i++) {
				OffsetCorner left = segments.get_Item(i);
				OffsetCorner right = segments.get_Item((i + 1) % count);
				if (left.getGroup() != right.getGroup()) {
					Vector2 tmpVec0 = new Vector2();
					Vector2[] wrap0 = {tmpVec0};
					boolean hit = left.intersect(right, wrap0);
					wrap0[0].copyTo(tmpVec0);
					if (hit) {
						left.getGroup().mergeFrom(right.getGroup());
						intersected = true;
					}
				}
			}
			Iterator<SkinCluster> iterator = vertices.iterator();
			try {
				while (iterator.hasNext()) {
					iterator.next().offsetPoints();
				}
			} finally {
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		} while (intersected);

		// Removing unused clusters.
		List<SkinCluster> toRemove = new List<SkinCluster>();
		Iterator<SkinCluster> iterator = vertices.iterator();
		try {
			while (iterator.hasNext()) {
				SkinCluster vertex = iterator.next();
				if (!vertex.hasInfluences()) {
					toRemove.addItem(vertex);
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		Iterator<SkinCluster> removeIterator = toRemove.iterator();
		try {
			while (removeIterator.hasNext()) {
				SkinCluster newcluster = removeIterator.next();
				vertices.removeItem(newcluster);
			}
		} finally {
			if (TypeHelper.isInstanceOf(removeIterator, IDisposable.class)) {
				((IDisposable) removeIterator).dispose();
			}
		}
	}

	public final List<OffsetCorner> getSegments() {
		return segments;
	}

	public final List<SkinCluster> getVertices() {
		return vertices;
	}

	public final Contour getPolygon() {
		return polygon;
	}

}
