/*
 * Feeds outline data into a GlyphOutline. Point and curve calls wrap their input in a new object
 * owned by the current path and append it to the target's path state; closePath hands that path to
 * the target's hints.
 */
package com.belvovio.editor.internal.opentype;

class PathDrawer {
  private GlyphOutline target;
  private ItemCollection path = new ItemCollection();

  public PathDrawer(GlyphOutline target) {
    this.target = target;
    // Stamps the target with glyph index 1000 at construction.
    this.target.setGlyphIndex(1000);
  }

  public final void moveTo(double dx, double dy) {
    target.setOffsetX(dx);
    target.setOffsetY(dy);
  }

  /**
   * After the first call path is null, so a later closePath adds nothing and later points get a
   * null owner.
   */
  public final void closePath() {
    if (path != null) {
      target.getHints().add(path);
    }
    path = null;
  }

  public final void addPoint(PointD4 point) {
    PointD3 p = new PointD3(point.getX(), point.getY());
    p.setOwner(path);
    target.getPaths().getState().addTransform(p);
  }

  public final void addPoint(Point2 point) {
    Point2D2 p = new Point2D2(point.getX(), point.getY());
    p.setParent(path);
    target.getPaths().getState().addTransform(p);
  }

  public final void addCurve(BezierCurve curve) {
    AffineMatrix t = new AffineMatrix(curve.getX0(), curve.getY0(), curve.getX1(), curve.getY1(), curve.getX2(), curve.getY2());
    t.setOwner(path);
    target.getPaths().getState().addTransform(t);
  }

  public final void addPoint(PointD2 point) {
    Point2D3 p = new Point2D3(point.getX(), point.getY());
    p.setParent(path);
    target.getPaths().getState().addTransform(p);
  }

  final void addPoints(GlyphStateHolder matrix) {
    for (MutablePoint p : (Iterable<MutablePoint>) matrix.getState()) {
      target.getPaths().getState().addTransform(p);
    }
  }

  /**
   * Each point is copied before it is translated, so the source matrix's points keep their
   * positions; the overload above appends the same objects unchanged.
   */
  final void addPoints(GlyphStateHolder matrix, double dx, double dy) {
    for (MutablePoint p : (Iterable<MutablePoint>) matrix.getState()) {
      p = p.copy();
      p.translate(dx, dy);
      target.getPaths().getState().addTransform(p);
    }
  }
}
