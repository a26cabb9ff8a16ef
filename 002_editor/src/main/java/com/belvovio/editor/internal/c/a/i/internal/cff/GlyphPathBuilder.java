package com.belvovio.editor.internal.c.a.i.internal.cff;

/**
 * Builds a glyph's outline. The constructor fixes units-per-em at 1000. moveTo and lineTo only
 * record the latest point in the glyph's X1/Y1 and X2/Y2. The add methods append segments to the
 * outline and tag them with the current path, and closePath files that path under the contours.
 */
class GlyphPathBuilder {

	private PathSegmentList currentPath = new PathSegmentList();

	public GlyphPathBuilder(Glyph aGlyph) {
		this.glyph = aGlyph;
		aGlyph.setUnitsPerEm(1000);
	}

	private Glyph glyph;

	public Glyph getGlyph() {
		return glyph;
	}

	public void moveTo(double x, double y) {
		glyph.setX1(x);
		glyph.setY1(y);
	}

	public void lineTo(double x, double y) {
		glyph.setX2(x);
		glyph.setY2(y);
	}

	/**
	 * The current path is added once and then set to null. Segments added afterwards carry a null
	 * path, and a second closePath adds nothing.
	 */
	public void closePath() {
		if (currentPath != null)
			glyph.getContours().add(currentPath);
		currentPath = null;
	}

	public void addLineSegment(LineSegmentData s) {
		LineSegment line = new LineSegment(s.getX(), s.getY());
		line.setPath(currentPath);
		glyph.getOutline().getSegments().add(line);
	}

	public void addPointSegment(PointSegmentData s) {
		PointSegment point = new PointSegment(s.getX(), s.getY());
		point.setPath(currentPath);
		glyph.getOutline().getSegments().add(point);
	}

	public void addCurveSegment(CurveSegmentData s) {
		CurveSegment curve = new CurveSegment(s.getX1(), s.getY1(), s.getX2(), s.getY2(), s.getX3(), s.getY3());
		curve.setPath(currentPath);
		glyph.getOutline().getSegments().add(curve);
	}

	public void addArcSegment(ArcSegmentData s) {
		ArcSegment arc = new ArcSegment(s.getX(), s.getY());
		arc.setPath(currentPath);
		glyph.getOutline().getSegments().add(arc);
	}

	void addContours(SegmentGroup contours) {
		for (PathSegment s : contours.getSegments()) {
			glyph.getOutline().getSegments().add(s);
		}
	}

	/**
	 * Each segment is translated through the result of copy(), so the source group's segments are
	 * not moved directly. An offset of (10, 0) shifts every appended segment 10 units right.
	 */
	void addOffsetContours(SegmentGroup contours, double xOffset, double yOffset) {
		for (PathSegment s : contours.getSegments()) {
			PathSegment s_new = s.copy();
			s_new.translate(xOffset, yOffset);
			glyph.getOutline().getSegments().add(s_new);
		}

	}
}
