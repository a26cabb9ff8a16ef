/*
 * tile cuts a source rectangle into a grid of pieces no larger than a given size. subtract returns
 * the pieces of one rectangle left after removing its overlap with another. It classifies the
 * overlap by counting corners of one rectangle that lie in the other, relying on the fixed corner
 * order from getCorners. It then emits up to four bands through RectangleCollector, which drops
 * empty pieces.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class RectangleSplitter {
	/**
	 * Walks row by row, left to right, clipping tiles at the right and bottom edges, and stops
	 * once their summed area reaches the source area; a 10x7 source with 4x3 tiles gives rows of
	 * widths 4, 4, 2 at heights 3, 3, then 1, covering 70.
	 */
	public static List<Rectangle> tile(Rectangle sourceRectangle, Rectangle rectangle) {
		List<Rectangle> tiles = new List<>();

		int copyWidth = 0;
		int copyHeight = 0;
		int sourceWidth = sourceRectangle.getWidth();
		int sourceHeight = sourceRectangle.getHeight();
		int totalArea = sourceWidth * sourceHeight;
		int areaCovered = 0;
		int x = 0;
		int y = 0;
		while (areaCovered < totalArea) {
			copyWidth = MathUtils.min(sourceRectangle.getWidth(), rectangle.getWidth());
			copyHeight = MathUtils.min(sourceRectangle.getHeight(), rectangle.getHeight());

			if (x + copyWidth > sourceWidth) {
				copyWidth = sourceWidth - x;
			}
			if (y + copyHeight > sourceHeight) {
				copyHeight = sourceHeight - y;
			}

			// x and y are offsets within the source, so its origin is added back here.
			tiles.addItem(new Rectangle(x + sourceRectangle.getX(), y + sourceRectangle.getY(), copyWidth, copyHeight));
			areaCovered += copyWidth * copyHeight;
			boolean isXOutOfRange = false;
			// When a tile reaches the right edge, the walk returns to x 0 and moves down by this
			// row's height; otherwise it steps right by the tile width.
			if (((x + copyWidth) >= sourceWidth)) {
				copyWidth = sourceWidth - x;
				x = 0;
				isXOutOfRange = true;
			} else {
				x += copyWidth;
			}

			if (isXOutOfRange) {
				if ((y + copyHeight) >= sourceHeight) {
					copyHeight = sourceHeight - y;
				}

				y += copyHeight;
			}
		}

		return tiles;
	}

	public static List<Rectangle> subtract(Rectangle rectangle0, Rectangle rectangle1) {
		RectangleCollector collector = new RectangleCollector();

		// An empty list is returned when either rectangle is empty, they do not intersect, or
		// rectangle1 contains rectangle0.
		if (rectangle0.isEmpty() || rectangle1.isEmpty() || !rectangle0.intersectsWith(rectangle1.Clone()) || rectangle1.contains(rectangle0.Clone())) {
			return collector.getRectangles();
		}
		Point[] rectangle1Vertices = getCorners(rectangle1.Clone());
		// The number of rectangle1's corners inside rectangle0 selects the shape of the overlap
		// handled below.
		int intersectionsCount = 0;
		for (Point v : rectangle1Vertices) {
			if (rectangle0.contains(v.Clone())) {
				intersectionsCount++;
			}
		}

		switch (intersectionsCount) {
			case 4:
				// rectangle1 lies inside, so the result is full-width bands above and below it
				// plus strips beside it; (0,0,10,10) minus (3,3,4,4) gives (0,0,10,3), (0,3,3,4),
				// (7,3,3,4) and (0,7,10,3), area 84.
				collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
				collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle1.getHeight()));
				collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle1.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle1.getHeight()));
				collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
				break;
			case 2:
				// Two corners inside means one side of rectangle1 lies within rectangle0 and it
				// extends past the opposite side: both top corners mean it crosses the bottom,
				// top-left with bottom-left means the right, top-right with bottom-right means the
				// left, otherwise the top.
				if (rectangle0.contains(rectangle1Vertices[0].Clone())) {
					if (rectangle0.contains(rectangle1Vertices[1].Clone())) {
						collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
						// The side strips run down to rectangle0's bottom because rectangle1
						// extends below it.
						collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle0.getBottom() - rectangle1.getTop()));
						collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle1.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle0.getBottom() - rectangle1.getTop()));
					} else {
						collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
						collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle1.getHeight()));
						collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
					}
				} else if (rectangle0.contains(rectangle1Vertices[1].Clone())) {
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle1.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle1.getHeight()));
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
				} else {
					// The side strips start at rectangle0's top because rectangle1 extends above
					// it.
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle1.getBottom() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle0.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle1.getBottom() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
				}
				break;
			case 1:
				// One corner inside means rectangle1 covers a corner region of rectangle0; each
				// branch keeps the band and strip beyond that corner's two outer edges, so a
				// top-left corner inside leaves the top band and the left strip.
				if (rectangle0.contains(rectangle1Vertices[0].Clone())) {
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle0.getBottom() - rectangle1.getTop()));
				} else if (rectangle0.contains(rectangle1Vertices[1].Clone())) {
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle1.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle0.getBottom() - rectangle1.getTop()));
				} else if (rectangle0.contains(rectangle1Vertices[2].Clone())) {
					collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle0.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle1.getBottom() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
				} else {
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle1.getBottom() - rectangle0.getTop()));
					collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
				}
				break;
			case 0:
				// No corner of rectangle1 is inside, so it either covers a whole side of
				// rectangle0 or crosses it as a band; rectangle0's corners are counted against
				// rectangle1 grown by one on the right and bottom, so corners on those edges also
				// count.
				Point[] rectangle0Vertices = getCorners(rectangle0.Clone());
				int subIntersectionsCount = 0;
				Rectangle inflatedRectangle = new Rectangle(rectangle1.getLeft(), rectangle1.getTop(), rectangle1.getWidth() + 1, rectangle1.getHeight() + 1);
				for (Point v : rectangle0Vertices) {
					if (inflatedRectangle.contains(v.Clone())) {
						subIntersectionsCount++;
					}
				}
				switch (subIntersectionsCount) {
					case 2:
						// With two corners covered, one side of rectangle0 is cut off and a single
						// piece remains: covered top corners leave the part below rectangle1, a
						// covered top-left with bottom-left leaves the part to its right, and so
						// on.
						if (rectangle1.contains(rectangle0Vertices[0].Clone())) {
							if (rectangle1.contains(rectangle0Vertices[1].Clone())) {
								collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
							} else {
								collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle0.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle0.getHeight()));
							}
						} else if (rectangle1.contains(rectangle0Vertices[1].Clone())) {
							collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle0.getHeight()));
						} else {
							collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
						}
						break;
					case 0:
						// No covered corners means rectangle1 crosses as a band; if it starts
						// right of rectangle0's left edge it is treated as vertical, leaving left
						// and right strips, otherwise as horizontal, leaving bands above and
						// below.
						if (rectangle1.getLeft() > rectangle0.getLeft()) {
							collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle1.getLeft() - rectangle0.getLeft(), rectangle0.getHeight()));
							collector.addRectangle(new Rectangle(rectangle1.getRight(), rectangle0.getTop(), rectangle0.getRight() - rectangle1.getRight(), rectangle0.getHeight()));
						} else {
							collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle0.getTop(), rectangle0.getWidth(), rectangle1.getTop() - rectangle0.getTop()));
							collector.addRectangle(new Rectangle(rectangle0.getLeft(), rectangle1.getBottom(), rectangle0.getWidth(), rectangle0.getBottom() - rectangle1.getBottom()));
						}
						break;
					// Counts other than 0 and 2 are rejected with an exception.
					default:
						throw new FrameworkException("Unexpected number of vertex.");
				}
				break;
			default:
				throw new FrameworkException("Unexpected number of vertex.");
		}

		return collector.getRectangles();
	}

	/**
	 * Corner order is top-left, top-right, bottom-right, bottom-left; the index checks in subtract
	 * depend on it.
	 */
	private static Point[] getCorners(Rectangle rectangle) {
		return new Point[] {
				new Point(rectangle.getLeft(), rectangle.getTop()),
				new Point(rectangle.getRight(), rectangle.getTop()),
				new Point(rectangle.getRight(), rectangle.getBottom()),
				new Point(rectangle.getLeft(), rectangle.getBottom()) };
	}

	private RectangleSplitter() {
	}

	private static class RectangleCollector {
		private final List<Rectangle> rectangles = new List<>();

		public final List<Rectangle> getRectangles() {
			return this.rectangles;
		}

		public final void addRectangle(Rectangle rectangle) {
			// Strips of zero or negative size arise where edges coincide, e.g. rectangle1 flush
			// with rectangle0's left edge gives a left strip of width 0, and are skipped.
			if (rectangle.getWidth() > 0 && rectangle.getHeight() > 0) {
				this.rectangles.addItem(rectangle.Clone());
			}
		}
	}
}
