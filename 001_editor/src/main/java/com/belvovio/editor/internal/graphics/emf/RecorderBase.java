package com.belvovio.editor.internal.graphics.emf;

import com.belvovio.editor.internal.bmp.ResourceKey;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LineStyle;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LogFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

/**
 * <p>
 * Base class for recording renderers.
 * </p><p>
 * Objects are registered with {@link #registerObject(Object)}, which returns the
 * existing index if the object is already in the table, or records it under a new
 * index. The record positions where each object is registered and released (see
 * {@link #stampIndex(int)}) are tracked, and {@link #finish()} uses them to remap the
 * object indices and insert the needed records.
 * </p>
 */
public abstract class RecorderBase {
    public static final int MODE_NONE = 0;

    public static final int MODE_SIMPLE = 1;

    /**
     * Registered object entries.
     */
    ArrayList records = new ArrayList();

    /**
     * Hashtable of object indices.
     */
    private Hashtable objectIndices = new Hashtable();

    /**
     * Index of the recorded brush, if known or -1.
     */
    int brushIndex = -1;

    /**
     * Index of the recorded bitmap, if known or -1.
     */
    int bitmapIndex = -1;

    /**
     * Index of the recorded pen, if known or -1.
     */
    int penIndex = -1;

    /**
     * Current X value.
     */
    private int currentX = 0;

    /**
     * Current Y value.
     */
    private int currentY = 0;

    /**
     * Default constructor.
     */
    protected RecorderBase() {
    }

    /**
     * Saves a clip shape for recording.
     *
     * @param shape Clip outline
     */
    public abstract void setClip(Shape shape);

    /**
     * Records the rectangle's location with {@link #moveTo(int, int)} and its size
     * with {@link #lineTo(int, int)}.
     *
     * @param offset Rectangle to record
     */
    void moveToRect(Rectangle offset) {
        moveTo(offset.x, offset.y);
        lineTo(offset.width, offset.height);
    }

    /**
     * Records the rectangle's location with {@link #quadTo(int, int)} and its size
     * with {@link #cubicTo(int, int)}.
     *
     * @param offset Rectangle to record
     */
    void quadToRect(Rectangle offset) {
        quadTo(offset.x, offset.y);
        cubicTo(offset.width, offset.height);
    }

    /**
     * Moves current rendering position to a given point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public abstract void moveTo(int x, int y);

    /**
     * Draws a line from the current position to the given point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public abstract void lineTo(int x, int y);

    /**
     * Draws a quadratic curve to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public abstract void quadTo(int x, int y);

    /**
     * Draws a cubic curve to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public abstract void cubicTo(int x, int y);

    /**
     * Draws an arc to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public abstract void arcTo(int x, int y);

    /**
     * Draws an ellipse to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public abstract void ellipseTo(int x, int y);

    /**
     * Draws a line connecting the given points.
     *
     * @param pts Line coordinates
     */
    public abstract void polyline(Point[] pts);

    /**
     * Draws a line connecting the given points and closes it with an
     * implicit line connecting to the first point.
     *
     * @param pts Line coordinates
     */
    public abstract void polygon(Point[] pts);

    /**
     * Draws a set of polygon using the given points.
     *
     * @param pts Coordinates for all polygons
     */
    public abstract void polylines(Point[][] pts);

    /**
     * Draws a line connecting the given points.
     *
     * @param pts Line coordinates
     */
    public abstract void openPolyline(Point[] pts);

    /**
     * Draws a set of polygons using the given points.
     *
     * @param pts Coordinates for all polygons
     */
    public abstract void polygons(Point[][] pts);

    /**
     * Draws a line from the current position through the given points.
     *
     * @param pts Line coordinates
     */
    public abstract void polylineFromCurrent(Point[] pts);

    /**
     * Starts recording the shape.
     */
    public abstract void beginShape();

    /**
     * Registers the given region and records it with the given offset.
     *
     * @param shape  Region
     * @param offset Offset position
     */
    public abstract void drawRegion(RectRegion shape, int offset);

    /**
     * Writes out the recorded path.
     */
    public abstract void closeShape();

    /**
     * Places the given clipping rectangle, using the given handle.
     *
     * @param clip   Clip rectangle
     * @param handle Save handle
     */
    public abstract void saveClipRect(Rectangle clip, int handle);

    /**
     * Clips the area to the given rectangle.
     *
     * @param clip Clip rectangle
     */
    public abstract void clipRect(Rectangle clip);

    /**
     * Adds a rectangle to the clip set.
     *
     * @param clip Rectangle to add
     */
    public abstract void addRect(Rectangle clip);

    /**
     * Draws an array of strings.
     *
     * @param str    Strings to draw
     * @param vo     Draw origins
     * @param frcNat Font rendering context
     */
    public abstract void drawStrings(String[] str, Point[] vo, FontRenderContext frcNat);

    /**
     * Draws a string of text.
     *
     * @param string String to draw
     * @param vo     Draw origin
     * @param frcNat Font rendering context
     */
    public abstract void drawString(String string, Point vo, FontRenderContext frcNat);

    /**
     * Draws the given bitmap image.
     *
     * @param bitmap Bitmap to draw
     * @param dest   Rectangle specifying destination
     * @param source Rectangle specifying area to copy
     */
    public abstract void drawImage(BufferedImage bitmap, Rectangle dest, Rectangle source);

    /**
     * Draws a series of triangles, typically with color gradients.
     *
     * @param triangles Coordinates of triangles
     * @param colors    Colors for the triangles
     * @param style     Style for drawing
     */
    public abstract void drawGouraudTriangles(Point[] triangles, Color[] colors, int[] style);

    /**
     * Fills the region.
     *
     * @param rectRegion Description of bits to draw
     */
    public abstract void fillRegion(RectRegion rectRegion);

    /**
     * Saves the current object stack and attributes.
     */
    public abstract void saveState();

    /**
     * Restores the current object stack and attributes.
     */
    public abstract void restoreState();

    /**
     * Makes the registered object with the given index current.
     *
     * @param index Index of the object
     */
    public abstract void setRecordIndex(int index);

    /**
     * Transfers a style settings to the destination.
     *
     * @param style Style settings
     */
    public abstract void setStyle(int style);

    /**
     * Transfers a pen width to the destination.
     *
     * @param penWidth Pen width to transfer
     */
    public abstract void setPenWidth(int penWidth);

    /**
     * Sets the viewport offset.
     *
     * @param offsetX X offset
     * @param offsetY Y offset
     */
    public abstract void setViewport(int offsetX, int offsetY);

    /**
     * Transfers a color to the destination.
     *
     * @param color Color to transfer
     */
    public abstract void setColor(Color color);

    /**
     * Sets the text alignment.
     *
     * @param halign Horizontal alignment
     */
    public abstract void setTextAlign(int halign);

    /**
     * Applies the given transform before any other records.
     *
     * @param worldToPage Transform to apply
     */
    public abstract void applyTransform(AffineTransform worldToPage);

    /**
     * Records a brush under the given index.
     *
     * @param brush    Brush to set
     * @param newIndex Index of the object
     */
    public abstract void setBrush(Border2 brush, int newIndex);

    /**
     * Records the given resource under the given index.
     *
     * @param key      Resource to draw
     * @param newIndex Index of the object
     */
    public abstract void drawText(ResourceKey key, int newIndex);

    /**
     * Records the given resource under the given index.
     *
     * @param key      Resource to draw
     * @param newIndex Index of the object
     */
    public abstract void drawBitmap(LineStyle key, int newIndex);

    /**
     * Records the given resource under the given index.
     *
     * @param key      Resource to draw
     * @param newIndex Index of the object
     */
    public abstract void setPen(LogFont key, int newIndex);

    /**
     * Returns true to indicate that support for records of the given type should
     * be emulated.
     *
     * @param objectType Object type
     * @return {@code true} if support for records of the given type should be emulated;
     * {@code false} otherwise
     */
    public boolean supportsRecord(int objectType) {
        return false;
    }

    /**
     * Converts quadratic curve points, given as pairs of control point and end point,
     * into cubic curve points and records them with {@link #polylineFromCurrent(Point[])}.
     *
     * @param pts Coordinates to convert
     */
    void convertCurves(Point[] pts) {
        Point[] line = new Point[3 * (pts.length / 2)];
        int j = 0;
        int x = getCurrentX();
        int y = getCurrentY();
        for (int i = 0; i < pts.length; i++) {
            Point controlPoint = pts[i++];
            line[j++] = new Point(
                    x + 2 * (controlPoint.x - x) / 3,
                    y + 2 * (controlPoint.y - y) / 3
            );
            x = pts[i].x;
            y = pts[i].y;
            line[j++] = new Point(
                    x + 2 * (controlPoint.x - x) / 3,
                    y + 2 * (controlPoint.y - y) / 3
            );
            line[j++] = pts[i];
        }
        polylineFromCurrent(line);
    }

    /**
     * Returns the x-coordinate of the current position.
     *
     * @return the x-coordinate of the current position
     */
    int getCurrentX() {
        return this.currentX;
    }

    /**
     * Returns the y-coordinate of the current position.
     *
     * @return the y-coordinate of the current position
     */
    int getCurrentY() {
        return this.currentY;
    }

    /**
     * Sets the current position.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    void setCurrent(int x, int y) {
        this.currentX = x;
        this.currentY = y;
    }

    /**
     * Convenience method to set the current position.
     *
     * @param pt Position to set
     */
    void setCurrentPoint(Point pt) {
        this.currentX = pt.x;
        this.currentY = pt.y;
    }

    //
    // Object mapping
    //

    /**
     * Call this method to write out changes, once the drawing is complete.
     */
    public void finish() {
        replayInto(computeSortOrder());
    }

    /**
     * Computes the mapping from registered object indices to table slots, inserting
     * records where objects are released.
     *
     * @return Set of remapped indices in record order
     */
    private int[] computeSortOrder() {
        int[] sortedObjects = new int[records.size() + 1];
        int indexChange = 0;    // number of items moved
        int nextObject = 1;
        ArrayList sortedByEnd = new ArrayList(records);
        Collections.sort(sortedByEnd, Entry.byEnd);
        int nextUnsorted = 0;
        Entry[] stack = new Entry[records.size() + 1];

        // fill the stack
        while (nextObject < records.size() + 1 && nextUnsorted < sortedByEnd.size()) {
            Entry obj = getEntry(nextObject);
            Entry nextUns = (Entry) sortedByEnd.get(nextUnsorted);
            if (obj.startStamp < nextUns.endStamp) {
                // can't remove this object
                nextObject++;

                // find the free slot
                for (int i = 1; ; i++)
                    if (stack[i] == null) {
                        stack[i] = obj;
                        sortedObjects[obj.index] = i;
                        break;
                    }
            } else {
                // find the entry in the map
                for (int i = 1; ; i++)
                    if (stack[i] == nextUns) {
                        // remove the entry
                        insertRecord(nextUns.endStamp + indexChange++, nextUns.index);
                        stack[i] = null;
                        nextUnsorted++;
                        break;
                    }
            }
        }

        // fill the remaining slots
        while (nextObject < records.size()) {
            Entry obj = getEntry(nextObject);
            for (int i = 0; ; i++)
                if (stack[i] == null) {
                    // free entry in the stack
                    stack[i] = obj;
                    sortedObjects[obj.index] = i + 1;   // adjust for null
                    nextObject++;
                    break;
                }
        }

        // follow remaining removals
        while (nextUnsorted < records.size()) {
            Entry nextUns = (Entry) sortedByEnd.get(nextUnsorted);
            for (int i = 0; ; i++)
                if (stack[i] == nextUns) {
                    // remove the entry
                    insertRecord(nextUns.endStamp + indexChange++, nextUns.index);
                    stack[i] = null;
                    nextUnsorted++;
                    break;
                }
        }

        return sortedObjects;
    }

    /**
     * Adds an object to the internal table if it was not already there. If the
     * object was already registered, its index is returned.
     *
     * @param obj Object to register
     * @return Index at which the object was recorded
     */
    public int registerObject(Object obj) {
        Object idx = objectIndices.get(obj);
        if (idx != null) return (Integer) idx;

        // default to the next free slot
        int newIndex = records.size() + 1;
        Entry entry = new Entry(obj, newIndex);
        entry.startStamp = getRecordCount();
        records.add(entry);
        objectIndices.put(obj, newIndex);
        recordObject(obj, newIndex);
        return newIndex;
    }

    /**
     * Records the given object into the file.
     *
     * @param obj        Object to record
     * @param entryIndex Object index into which it was checked out
     */
    void recordObject(Object obj, int entryIndex) {
        if (obj instanceof Border2)
            setBrush((Border2) obj, entryIndex);
        else if (obj instanceof ResourceKey)
            drawText((ResourceKey) obj, entryIndex);
        else if (obj instanceof LineStyle)
            drawBitmap((LineStyle) obj, entryIndex);
        else if (obj instanceof LogFont)
            setPen((LogFont) obj, entryIndex);
    }

    /**
     * Stamps the object.
     *
     * @param obj Object to stamp
     */
    void stampObject(Object obj) {
        Integer idx = (Integer) objectIndices.get(obj);
        Entry entry = getEntry(idx.intValue());
        entry.endStamp = getRecordCount();
    }

    /**
     * Stamps the object with the current record count.
     *
     * @param index Index of object to stamp
     */
    public void stampIndex(int index) {
        Entry entry = getEntry(index);
        entry.endStamp = getRecordCount();
    }

    /**
     * Remaps the object indices of all records with the given mapping.
     *
     * @param indices New mapping for indices
     */
    public abstract void replayInto(int[] indices);

    /**
     * Inserts a record with the given value at the given position.
     *
     * @param atIndex Location at which to insert
     * @param value   Value for the int
     */
    public abstract void insertRecord(int atIndex, int value);

    /**
     * Returns the current record count.
     *
     * @return the current record count
     */
    public abstract int getRecordCount();

    /**
     * Returns an entry.
     *
     * @param index Index of object to obtain
     * @return Entry at that index
     */
    Entry getEntry(int index) {
        return (Entry) records.get(index - 1);
    }

    /**
     * This is information stored about each object in the table.
     */
    static class Entry {
        /**
         * Registered object
         */
        Object object;

        /**
         * Index of object in the table
         */
        int index;

        /**
         * Record count when the object was registered
         */
        int startStamp;

        /**
         * Record count when the object was last released
         */
        int endStamp;

        /**
         * Scratchpad for indicating that a record has been visited.
         */
        boolean visited = false;

        /**
         * Constructor.
         *
         * @param object Object to store
         * @param index  Index of object
         */
        Entry(Object object, int index) {
            this.object = object;
            this.index = index;
        }

        public static final Comparator byStart =
                new Comparator() {
                    @Override
                    public int compare(Object a1, Object a2) {
                        Entry e1 = (Entry) a1;
                        Entry e2 = (Entry) a2;
                        return e1.startStamp < e2.startStamp ? -1 : (e1.startStamp == e2.startStamp ? 0 : 1);
                    }
                };

        public static final Comparator byEnd =
                new Comparator() {
                    @Override
                    public int compare(Object a1, Object a2) {
                        Entry e1 = (Entry) a1;
                        Entry e2 = (Entry) a2;
                        return e1.endStamp < e2.endStamp ? -1 : (e1.endStamp == e2.endStamp ? 0 : 1);
                    }
                };
    }
}
