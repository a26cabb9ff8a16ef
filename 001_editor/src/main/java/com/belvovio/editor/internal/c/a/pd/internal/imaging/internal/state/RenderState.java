package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;
import com.belvovio.editor.internal.cdr.model.CdrBounds;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Mutable render state. Apart from matrix, every reference field starts null and is stored and
 * returned by reference, so editing a returned IndexedArray or list edits this state too. Entries
 * of the IndexedArray fields are addressed from index 1.
 */
public class RenderState
{
    /**
     * The name.
     */
    private String name;
    /**
     * The description.
     */
    private String description;
    /**
     * The width.
     */
    private int width;
    /**
     * The height.
     */
    private int height;
    /**
     * The matrix.
     */
    private RectangleF2 matrix = new RectangleF2();
    /**
     * The text styles.
     */
    private IndexedArray<ImageSettings> textStyles;
    /**
     * The strokes.
     */
    private IndexedArray<CdrModelValue> strokes;
    /**
     * The indices.
     */
    private IndexedArray<int[]> indices;
    /**
     * The transforms.
     */
    private IndexedArray<Transform> transforms;
    /**
     * The line cap joins.
     */
    private IndexedArray<LineStyle> lineCapJoins;
    /**
     * The line styles.
     */
    private IndexedArray<StyleIds> lineStyles;
    /**
     * The sizes.
     */
    private IndexedArray<Size2> sizes;
    /**
     * The shapes.
     */
    private IndexedArray<StrokedPath> shapes;
    /**
     * The paths.
     */
    private IndexedArray<ObjectList<FrameInfo>> paths;
    /**
     * The clip paths.
     */
    private IndexedArray<ObjectList<FrameInfo>> clipPaths;
    /**
     * The point lists.
     */
    private IndexedArray<Path2> pointLists;
    /**
     * The segments.
     */
    private ObjectList<FrameInfo> segments;
    /**
     * The point.
     */
    private CdrBounds point;
    /**
     * The container.
     */
    private Container2 container;
    /**
     * The image settings.
     */
    private ImageSettings imageSettings;

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param value The name.
     */
    public final void setName(String value)
    {
        name = value;
    }

    /**
     * Gets the description.
     *
     * @return The description.
     */
    public final String getDescription()
    {
        return description;
    }

    /**
     * Sets the description.
     *
     * @param value The description.
     */
    public final void setDescription(String value)
    {
        description = value;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public final int getWidth()
    {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value The width.
     */
    public final void setWidth(int value)
    {
        // Width and height take any int without a range check, and nothing here ties them to sizes
        // or matrix.
        width = value;
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    public final int getHeight()
    {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param value The height.
     */
    public final void setHeight(int value)
    {
        height = value;
    }

    /**
     * Gets the matrix.
     *
     * @return The matrix.
     */
    public final RectangleF2 getMatrix()
    {
        // Returns a copy, so changing the result leaves the stored matrix untouched. Call
        // setMatrix to apply a change.
        return matrix.Clone();
    }

    /**
     * Sets the matrix.
     *
     * @param value The matrix.
     */
    public final void setMatrix(RectangleF2 value)
    {
        // Stores a copy, so later edits to the caller's object do not leak in. A null argument
        // throws NullPointerException here, which keeps matrix non-null.
        matrix = value.Clone();
    }

    /**
     * Gets the text styles.
     *
     * @return The text styles.
     */
    public final IndexedArray<ImageSettings> getTextStyles()
    {
        // The same IndexedArray that was set, not a copy. It is null until setTextStyles is
        // called.
        return textStyles;
    }

    /**
     * Sets the text styles.
     *
     * @param value The text styles.
     */
    public final void setTextStyles(IndexedArray<ImageSettings> value)
    {
        this.textStyles = value;
    }

    /**
     * Gets the strokes.
     *
     * @return The strokes.
     */
    public final IndexedArray<CdrModelValue> getStrokes()
    {
        return strokes;
    }

    /**
     * Sets the strokes.
     *
     * @param value The strokes.
     */
    public final void setStrokes(IndexedArray<CdrModelValue> value)
    {
        strokes = value;
    }

    /**
     * Gets the indices.
     *
     * @return The indices.
     */
    public final IndexedArray<int[]> getIndices()
    {
        // Each entry is an int array held by reference. Elements changed through it are seen by
        // every holder of that array.
        return indices;
    }

    /**
     * Sets the indices.
     *
     * @param value The indices.
     */
    public final void setIndices(IndexedArray<int[]> value)
    {
        indices = value;
    }

    /**
     * Gets the transforms.
     *
     * @return The transforms.
     */
    public final IndexedArray<Transform> getTransforms()
    {
        return transforms;
    }

    /**
     * Sets the transforms.
     *
     * @param value The transforms.
     */
    public final void setTransforms(IndexedArray<Transform> value)
    {
        transforms = value;
    }

    /**
     * Gets the line cap joins.
     *
     * @return The line cap joins.
     */
    public final IndexedArray<LineStyle> getLineCapJoins()
    {
        return lineCapJoins;
    }

    /**
     * Sets the line cap joins.
     *
     * @param value The line cap joins.
     */
    public final void setLineCapJoins(IndexedArray<LineStyle> value)
    {
        lineCapJoins = value;
    }

    /**
     * Gets the line styles.
     *
     * @return The line styles.
     */
    public final IndexedArray<StyleIds> getLineStyles()
    {
        return lineStyles;
    }

    /**
     * Sets the line styles.
     *
     * @param value The line styles.
     */
    public final void setLineStyles(IndexedArray<StyleIds> value)
    {
        lineStyles = value;
    }

    /**
     * Gets the sizes.
     *
     * @return The sizes.
     */
    public final IndexedArray<Size2> getSizes()
    {
        return sizes;
    }

    /**
     * Sets the sizes.
     *
     * @param value The sizes.
     */
    public final void setSizes(IndexedArray<Size2> value)
    {
        sizes = value;
    }

    /**
     * Gets the shapes.
     *
     * @return The shapes.
     */
    public final IndexedArray<StrokedPath> getShapes()
    {
        return shapes;
    }

    /**
     * Sets the shapes.
     *
     * @param value The shapes.
     */
    public final void setShapes(IndexedArray<StrokedPath> value)
    {
        shapes = value;
    }

    /**
     * Gets the paths.
     *
     * @return The paths.
     */
    public final IndexedArray<ObjectList<FrameInfo>> getPaths()
    {
        // Paths and clip paths have the same type, so the compiler cannot catch a value passed to
        // the wrong one of these setters.
        return paths;
    }

    /**
     * Sets the paths.
     *
     * @param value The paths.
     */
    public final void setPaths(IndexedArray<ObjectList<FrameInfo>> value)
    {
        paths = value;
    }

    /**
     * Gets the clip paths.
     *
     * @return The clip paths.
     */
    public final IndexedArray<ObjectList<FrameInfo>> getClipPaths()
    {
        return clipPaths;
    }

    /**
     * Sets the clip paths.
     *
     * @param value The clip paths.
     */
    public final void setClipPaths(IndexedArray<ObjectList<FrameInfo>> value)
    {
        clipPaths = value;
    }

    /**
     * Gets the point lists.
     *
     * @return The point lists.
     */
    public final IndexedArray<Path2> getPointLists()
    {
        return pointLists;
    }

    /**
     * Sets the point lists.
     *
     * @param value The point lists.
     */
    public final void setPointLists(IndexedArray<Path2> value)
    {
        pointLists = value;
    }

    /**
     * Gets the segments.
     *
     * @return The segments.
     */
    public final ObjectList<FrameInfo> getSegments()
    {
        // Unlike the IndexedArray fields, this is a single list. It is shared by reference and
        // null until set.
        return segments;
    }

    /**
     * Sets the segments.
     *
     * @param value The segments.
     */
    public final void setSegments(ObjectList<FrameInfo> value)
    {
        segments = value;
    }

    /**
     * Gets the point.
     *
     * @return The point.
     */
    public final CdrBounds getPoint()
    {
        // Stored and returned as the same object. Unlike matrix, no copy is made in either
        // direction.
        return point;
    }

    /**
     * Sets the point.
     *
     * @param value The point.
     */
    public final void setPoint(CdrBounds value)
    {
        point = value;
    }

    /**
     * Gets the container.
     *
     * @return The container.
     */
    public final Container2 getContainer()
    {
        return container;
    }

    /**
     * Sets the container.
     *
     * @param value The container.
     */
    public final void setContainer(Container2 value)
    {
        // Container and image settings are likewise kept by reference with no null check.
        container = value;
    }

    /**
     * Gets the image settings.
     *
     * @return The image settings.
     */
    public final ImageSettings getImageSettings()
    {
        return imageSettings;
    }

    /**
     * Sets the image settings.
     *
     * @param value The image settings.
     */
    public final void setImageSettings(ImageSettings value)
    {
        imageSettings = value;
    }
}
