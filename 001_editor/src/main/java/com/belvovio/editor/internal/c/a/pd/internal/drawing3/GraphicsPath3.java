package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Represents a series of connected lines and curves. A <strong>GraphicsPath3</strong> object is commonly referred to
 * as a path. Paths are used to draw outlines and fill the interiors of shapes. A single path object can be made up
 * of several subpaths. Subpaths are made up of connected series of lines and curves.
 */
@Attribute2
public final class GraphicsPath3 extends GraphicsObject {

    /**
     * The order of figures matters. reverse() flips it, and addPath(connect) merges into the last
     * figure.
     */
    private final ObjectList<GraphicsPath2> figures = new ObjectList<GraphicsPath2>();
    /**
     * Plain int fill mode. 0 is the value set by the figure-array constructor, the default
     * constructor and reset().
     */
    private int fillMode;

    /**
     * Starts with no figures and fill mode 0.
     */
    public GraphicsPath3() {
    }

    /**
     * Initializes a new instance of the <strong>GraphicsPath3</strong> class with the specified shape.
     * @param figures Graphical shapes
     */
    public GraphicsPath3(GraphicsPath2[] figures) {
        // Uses fill mode 0, the same value reset() restores.
        this(figures, 0);
    }

    /**
     * Initializes a new instance of the <strong>GraphicsPath3</strong> class with the specified shape and
     * <strong>FillMode</strong> enumeration.
     * @param figures Graphical shapes
     * @param fillMode <strong>FillMode</strong> that determines how the interior of this <strong>GraphicsPath3</strong> is filled.
     */
    public GraphicsPath3(GraphicsPath2[] figures, int fillMode) {
        // A null array is rejected, but an empty array is allowed and gives an empty path.
        if (figures == null) {
            throw new ArgumentNullException("figures");
        }

        // Unlike addFigure, no per-element null check is made here.
        this.figures.addRange(ArrayUtils.toList(figures));
        this.fillMode = fillMode;
    }

    /**
     * Initializes a new instance of the <strong>GraphicsPath3</strong> class with the specified <strong>FillMode</strong> enumeration.
     * @param fillMode Value from the <strong>FillMode</strong> enumeration that determines how the interior of this <strong>GraphicsPath3</strong> is filled.
     */
    public GraphicsPath3(int fillMode) {
        // Starts with no figures. Only the fill mode is set.
        this.fillMode = fillMode;
    }

    /**
     * Gets a <strong>FillMode</strong> enumeration that determines how the interior of this <strong>GraphicsPath3</strong> is filled.
     * @return Fill mode
     */
    public int getFillMode() {
        return this.fillMode;
    }

    /**
     * Sets a <strong>FillMode</strong> enumeration that determines how the interior of this <strong>GraphicsPath3</strong> is filled.
     * @param fillMode Fill mode
     */
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    /**
     * Gets a value indicating the vector shapes.
     *
     * <p>All the vector shapes of this path.</p>
     *
     * @return All the vector shapes.
     */
    public GraphicsPath2[] getFigures() {
        return this.figures.toArray(new GraphicsPath2[0]);
    }

    /**
     * Gets a <strong>RectangleF2</strong> structure that represents a bounding rectangle for this <strong>GraphicsPath3</strong>.
     * @return <strong>RectangleF2</strong> structure that represents the bounding rectangle for this path.
     */
    @Override
    public RectangleF2 getBounds() {

        // Builds one rectangle per figure. With no figures the array is empty, and the result is
        // whatever GeometryUtils.unionAll returns for an empty input.
        RectangleF2[] results = new RectangleF2[figures.size()];

        for (int i = 0; i < results.length; i++) {
            results[i] = figures.get_Item(i).getBounds();
        }

        return GeometryUtils.unionAll(results);
    }

    /**
     * Removes all the figures and resets the fill mode.
     */
    public void reset() {
        this.figures.clear();
        // Restores the constructor default fill mode of 0 as well as emptying the figure list.
        this.fillMode = 0;
    }

    /**
     * Reverses the order of points in the <strong>GraphicsPath3</strong> object's
     * <strong>PathPoint</strong> array.
     */
    public void reverse() {
        // Each figure reverses its own points first, and then the figure order is reversed, so the
        // path's last point becomes its first. For example, figures A(p1,p2), B(p3,p4) become
        // B(p4,p3), A(p2,p1).
        Iterator<GraphicsPath2> iterator = this.figures.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().reverse();
            }
        } finally {
            // Runs even if a figure's reverse throws. In that case some figures are already
            // reversed and the figure order is left unchanged.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.figures.reverse();
    }

    /**
     * Indicates whether the specified point is contained within this <strong>GraphicsPath3</strong> object.
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(float x, float y) {
        // Float coordinates are wrapped in a PointF2 and answered by the PointF2 overload.
        return this.isVisible(new PointF2(x, y));
    }

    /**
     * Indicates whether the specified <strong>PointF2</strong> object is contained within this <strong>GraphicsPath3</strong> object.
     * @param point <strong>PointF2</strong> object to test.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(PointF2 point) {

        throw new NotImplementedException();
    }

    /**
     * Indicates whether the specified point is contained within this <strong>GraphicsPath3</strong> object.
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(int x, int y) {
        // Int coordinates are widened to float. Values above 2^24 in magnitude can lose precision.
        return this.isVisible(new PointF2(x, y));
    }

    /**
     * Indicates whether the specified <strong>Point2</strong> object is contained within this <strong>GraphicsPath3</strong> object.
     * @param point <strong>Point2</strong> object to test.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(Point2 point) {
        // Point2 is converted through Point2.to_PointF, and the PointF2 overload answers.
        return this.isVisible(Point2.to_PointF(point));
    }

    /**
     * Indicates whether the specified point is contained within this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(float x, float y, Graphics2 graphics) {
        // Graphics-aware overloads all funnel into isVisible(PointF2, Graphics2).
        return this.isVisible(new PointF2(x, y), graphics);
    }

    /**
     * Indicates whether the specified point is contained within this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param point <strong>PointF2</strong> object to test.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(PointF2 point, Graphics2 graphics) {
        throw new NotImplementedException();
    }

    /**
     * Indicates whether the specified point is contained within this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(int x, int y, Graphics2 graphics) {

        return this.isVisible(new PointF2(x, y), graphics);
    }

    /**
     * Indicates whether the specified point is contained within this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param point <strong>Point2</strong> object to test.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isVisible(Point2 point, Graphics2 graphics) {

        return this.isVisible(Point2.to_PointF(point), graphics);
    }

    /**
     * Indicates whether the specified <strong>PointF2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object.
     * @param x x coordinate
     * @param y y coordinate
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object using the specified pen; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(float x, float y, Pen2 pen) {

        // Outline checks without a Graphics2 all funnel into isOutlineVisible(PointF2, Pen2).
        return this.isOutlineVisible(new PointF2(x, y), pen);
    }

    /**
     * Indicates whether the specified <strong>PointF2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object.
     * @param point <strong>PointF2</strong> object to test.
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object using the specified pen; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(PointF2 point, Pen2 pen) {
        throw new NotImplementedException();
    }

    /**
     * Indicates whether the specified <strong>PointF2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(float x, float y, Pen2 pen, Graphics2 graphics) {

        // Outline checks with a Graphics2 all funnel into isOutlineVisible(PointF2, Pen2,
        // Graphics2).
        return this.isOutlineVisible(new PointF2(x, y), pen, graphics);
    }

    /**
     * Indicates whether the specified <strong>PointF2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param point <strong>PointF2</strong> object to test.
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(PointF2 point, Pen2 pen, Graphics2 graphics) {

        throw new NotImplementedException();
    }

    /**
     * Indicates whether the specified <strong>Point2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object.
     * @param x x coordinate
     * @param y y coordinate
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object using the specified pen; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(int x, int y, Pen2 pen) {

        // Int coordinates are widened to float before delegating.
        return this.isOutlineVisible(new PointF2(x, y), pen);
    }

    /**
     * Indicates whether the specified <strong>Point2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object.
     * @param point <strong>Point2</strong> object to test.
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object using the specified pen; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(Point2 point, Pen2 pen) {

        return this.isOutlineVisible(Point2.to_PointF(point), pen);
    }

    /**
     * Indicates whether the specified <strong>Point2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param x The x-coordinate of the point to test.
     * @param y The y-coordinate of the point to test.
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(int x, int y, Pen2 pen, Graphics2 graphics) {

        return this.isOutlineVisible(new PointF2(x, y), pen, graphics);
    }

    /**
     * Indicates whether the specified <strong>Point2</strong> object is contained within the outline of this <strong>GraphicsPath3</strong> object when drawn using the specified <strong>Graphics</strong> object.
     * @param point <strong>Point2</strong> object to test.
     * @param pen <strong>Pen2</strong> object that determines the width of the outline.
     * @param graphics <strong>Graphics</strong> object that would be used to draw this <strong>GraphicsPath3</strong> object.
     * @return This method returns <strong>true</strong> if the point is contained within the outline of this <strong>GraphicsPath3</strong> object; otherwise, <strong>false</strong>.
     */
    public boolean isOutlineVisible(Point2 point, Pen2 pen, Graphics2 graphics) {

        return this.isOutlineVisible(Point2.to_PointF(point), pen, graphics);
    }

    /**
     * Converts each curve in this <strong>GraphicsPath3</strong> to a sequence of connected line segments.
     */
    public void flatten() {
        throw new NotImplementedException();
    }

    /**
     * Converts each curve in this <strong>GraphicsPath3</strong> object to a sequence of connected line segments and
     * applies the specified transformation.
     * @param matrix Matrix that specifies a geometric transform to apply to this <strong>GraphicsPath3</strong> object.
     */
    public void flatten(Matrix2 matrix) {
        throw new NotImplementedException();
    }

    /**
     * Applies the specified transformation to this <strong>GraphicsPath3</strong> object and flattens each curve in it.
     * @param matrix Matrix that specifies a geometric transform to apply to this <strong>GraphicsPath3</strong> object.
     * @param flatness Maximum error between the path and its flattened approximation.
     */
    public void flatten(Matrix2 matrix, float flatness) {
        throw new NotImplementedException();
    }

    /**
     * Replaces this <strong>GraphicsPath3</strong> object with a widened version of its current contents.
     * @param pen Pen object that determines the width to be used to widen this path.
     */
    public void widen(Pen2 pen) {
        throw new NotImplementedException();
    }

    /**
     * Replaces this <strong>GraphicsPath3</strong> object with a widened version of its current contents.
     * @param pen <strong>Pen2</strong> object that determines the width to be used to widen this path.
     * @param matrix <strong>Matrix2</strong> object that specifies a geometric transform to apply to this <strong>GraphicsPath3</strong> object.
     */
    public void widen(Pen2 pen, Matrix2 matrix) {
        throw new NotImplementedException();
    }

    /**
     * Replaces this <strong>GraphicsPath3</strong> object with a widened version of its current contents.
     * @param pen <strong>Pen2</strong> object that determines the width to be used to widen this path.
     * @param matrix <strong>Matrix2</strong> object that specifies a geometric transform to apply to this <strong>GraphicsPath3</strong> object.
     * @param flatness Maximum error between the path and its flattened approximation.
     */
    public void widen(Pen2 pen, Matrix2 matrix, float flatness) {
        throw new NotImplementedException();
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to this <strong>GraphicsPath3</strong> object.
     * @param destPoints Array of three points, which define a parallelogram. The first point is the upper-left corner of the parallelogram, and the second point is the upper-right corner. The third point is the lower-left corner.
     * @param srcRect <strong>RectangleF2</strong> object that represents the source rectangle. The points <strong>(x, y)</strong> and <strong>(srcRect.Right, srcRect.Top)</strong> determine the upper-left and upper-right corners, respectively, of the source rectangle.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect) {
        throw new NotImplementedException();
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to this <strong>GraphicsPath3</strong> object.
     * @param destPoints Array of three points, which define a parallelogram. The first point is the upper-left corner of the parallelogram, and the second point is the upper-right corner. The third point is the lower-left corner.
     * @param srcRect <strong>RectangleF2</strong> object that represents the source rectangle. The points <strong>(x, y)</strong> and <strong>(srcRect.Right, srcRect.Top)</strong> determine the upper-left and upper-right corners, respectively, of the source rectangle.
     * @param matrix Matrix that specifies a geometric transform to apply to the path.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix) {
        throw new NotImplementedException();
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to this <strong>GraphicsPath3</strong> object.
     * @param destPoints Array of three points, which define a parallelogram. The first point is the upper-left corner of the parallelogram, and the second point is the upper-right corner. The third point is the lower-left corner.
     * @param srcRect <strong>RectangleF2</strong> object that represents the source rectangle. The points <strong>(x, y)</strong> and <strong>(srcRect.Right, srcRect.Top)</strong> determine the upper-left and upper-right corners, respectively, of the source rectangle.
     * @param matrix Matrix that specifies a geometric transform to apply to the path.
     * @param warpMode <strong>WarpMode</strong> object that specifies whether the warp is bilinear or perspective.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix, int warpMode) {
        throw new NotImplementedException();
    }

    /**
     * Applies a warp transform, defined by a rectangle and a parallelogram, to this <strong>GraphicsPath3</strong> object.
     * @param destPoints Array of three points, which define a parallelogram. The first point is the upper-left corner of the parallelogram, and the second point is the upper-right corner. The third point is the lower-left corner.
     * @param srcRect <strong>RectangleF2</strong> object that represents the source rectangle. The points <strong>(x, y)</strong> and <strong>(srcRect.Right, srcRect.Top)</strong> determine the upper-left and upper-right corners, respectively, of the source rectangle.
     * @param matrix Matrix that specifies a geometric transform to apply to the path.
     * @param warpMode <strong>WarpMode</strong> object that specifies whether the warp is bilinear or perspective.
     * @param flatness Maximum error between the path and its flattened approximation.
     */
    public void warp(PointF2[] destPoints, RectangleF2 srcRect, Matrix2 matrix, int warpMode, float flatness) {
        throw new NotImplementedException();
    }

    /**
     * Adds a shape.
     * @param figure The new shape.
     */
    public void addFigure(GraphicsPath2 figure) {
        // Null is rejected so that getBounds and transform can call into every stored figure
        // without a null check.
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }

        // The figure is appended last, after any existing figures.
        this.figures.addItem(figure);
    }

    /**
     * Adds a number of shapes.
     * @param figures New shapes.
     */
    public void addFigures(GraphicsPath2[] figures) {
        // A null array is rejected, but null elements inside it are passed on as they are.
        if (figures == null) {
            throw new ArgumentNullException("figures");
        }

        this.figures.addRange(ArrayUtils.toList(figures));
    }

    /**
     * Remove a shape from this path
     * @param figure Removing shape
     */
    public void removeFigure(GraphicsPath2 figure) {
        // Null is rejected before the list is searched.
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }

        this.figures.removeItem(figure);
    }

    /**
     * Remove an array of shapes from this shape
     * @param figures Array of removing shapes
     */
    public void removeFigures(GraphicsPath2[] figures) {
        if (figures == null) {
            throw new ArgumentNullException("figures");
        }

        // Each element is removed by its own removeItem call. Elements here skip the null check
        // that removeFigure applies.
        for (GraphicsPath2 gp : figures) {
            this.figures.removeItem(gp);
        }
    }

    /**
     *
     * Combine another <strong>GraphicsPath3</strong> onto this shape
     * @param addingPath The <strong>GraphicsPath3</strong> that will be added.
     */
    public void addPath(GraphicsPath3 addingPath) {

        // Defaults to not connecting, so every figure of addingPath stays a separate figure.
        this.addPath(addingPath, false);
    }

    /**
     * Combine another <strong>GraphicsPath3</strong> onto this shape
     * @param addingPath The <strong>GraphicsPath3</strong> that will be added.
     * @param connect Indicate whether the start point of new <strong>GraphicsPath3</strong> will be connected to the last point of this <strong>GraphicsPath3</strong>.
     */
    public void addPath(GraphicsPath3 addingPath, boolean connect) {
        // A null path is rejected. An empty one is accepted and does nothing.
        if (addingPath == null) {
            throw new ArgumentNullException("addingPath");
        }

        // An empty source path is a no-op, even when connect is true.
        if (!addingPath.figures.isEmpty()) {
            Iterator<GraphicsPath2> iter = addingPath.figures.iterator();

            if (connect) {
                // With connect set but this path empty, there is nothing to join, so every source
                // figure is appended as it is.
                if (!this.figures.isEmpty()) {

                    GraphicsPath2 addingFirstFigure = addingPath.figures.get_Item(0);

                    // The shapes of the first source figure are appended to this path's last
                    // figure. For example, this [A, B] plus [C, D] with connect gives [A, B+C, D].
                    this.figures.get_Item(this.figures.size() - 1).addShapes(addingFirstFigure.getShapes());

                    // Skips the first source figure, since its shapes were merged above. Without
                    // this step it would also be added as a separate figure.
                    if (iter.hasNext()) {
                        iter.next();
                    }
                }
            }

            while (iter.hasNext()) {
                // Source figures are appended in their original order.
                this.figures.addItem((GraphicsPath2) iter.next());
            }
        }
    }

    /**
     * Gets the bounding rectangle of this fillable graphicsPath object.
     *
     * @param matrix Transform matrix of the content.
     * @return Bounds of the vector object.
     */
    @Override
    public RectangleF2 getBounds(Matrix2 matrix) {
        // Like getBounds(), but each figure measures itself under matrix, and the results are
        // joined by unionAll.
        RectangleF2[] results = new RectangleF2[this.figures.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = figures.get_Item(i).getBounds(matrix);
        }

        return GeometryUtils.unionAll(results);
    }

    /**
     * Gets the bounding rectangle of this stroke-able graphicsPath object.
     *
     * @param matrix Transform matrix of the content.
     * @param pen Border pen of the drawn object.
     * @return Bounds of the vector object.
     */
    @Override
    public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen) {
        // The pen is passed to every figure, so each figure's stroke-widened bounds go into the
        // union.
        RectangleF2[] results = new RectangleF2[this.figures.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = figures.get_Item(i).getBounds(matrix, pen);
        }

        return GeometryUtils.unionAll(results);
    }

    /**
     * Clones the current object into its full deep copy.
     *
     * @return Full deep copy of an object.
     */
    public GraphicsPath3 deepClone() {
        // The cast relies on ObjectCloner.deepClone returning an object of the same class as this.
        return (GraphicsPath3) ObjectCloner.cloneObject(this);
    }

    /**
     * Applies a coordinate transform to the path using a matrix.
     * @param matrix Matrix to be used to transform the curve.
     */
    @Override
    public void transform(Matrix2 matrix) {
        // Transforms figures in place, in list order. If one throws, the earlier figures stay
        // transformed and the later ones do not.
        Iterator<GraphicsPath2> iterator = this.figures.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().transform(matrix);
            }
        } finally {
            // The iterator is disposed only when it implements Disposable.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
