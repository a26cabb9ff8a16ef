/*
 * Abstract recorder that keeps the current drawing position and a registry of BaseRecord objects,
 * leaving every drawing primitive to subclasses. addObject registers each distinct record once and
 * stamps its slot with getStateKey() as a start; selectObject or releaseObject later stamp the
 * same slot with an end. applyMapping must run after those calls. It sweeps the slots as intervals
 * and gives each one a numbered position that is reused once its interval closes. It reports each
 * close through emitSelect and passes the finished positions to writeMapping.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.ObjectDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

import java.util.Comparator;

public abstract class RecordingGraphics {
    /**
     * Slots in insertion order; a slot's position in this list equals its id, so ids double as
     * list indexes.
     */
    private ObjectList<ObjectSlot> objects;
    /**
     * Maps each registered record to its id so addObject can detect a record that was already
     * added.
     */
    private ObjectDictionary<BaseRecord> objectIndex;
    private int currentX;

    public int getCurrentX() {
        return currentX;
    }

    public int getCurrentY() {
        return currentY;
    }

    private int currentY;
    /**
     * Counts distinct records added through addObject; a repeated record does not increase it.
     */
    private int objectCount = 0;

    public int getObjectCount() {
        return objectCount;
    }

    protected RecordingGraphics() {
        this.objects = new ObjectList<ObjectSlot>();
        this.objectIndex = new ObjectDictionary<BaseRecord>();
    }

    /**
     * Drops all registered slots and returns the position to 0,0, so ids restart at 0 with the
     * next addObject.
     */
    public void reset() {
        this.objects = new ObjectList<ObjectSlot>();
        this.objectIndex = new ObjectDictionary<BaseRecord>();
        this.currentX = 0;
        this.currentY = 0;
    }

    public void setBounds(Rectangle2 bounds) {
        moveTo(bounds.getX(), bounds.getY());
        setSize(bounds.getWidth(), bounds.getHeight());
    }

    public void setBoundsOffset(Rectangle2 bounds) {
        translate(bounds.getX(), bounds.getY());
        setExtent(bounds.getWidth(), bounds.getHeight());
    }

    public abstract void moveTo(int x, int y);

    public abstract void setSize(int width, int height);

    public abstract void translate(int x, int y);

    public abstract void setExtent(int width, int height);

    public abstract void lineTo(int x, int y);

    public abstract void lineToRelative(int x, int y);

    public void lineToFloat(float x, float y) {
        int xi = TypeHelper.round(x);
        int yi = TypeHelper.round(y);
        lineTo(xi, yi);
    }

    public void lineToRelativeFloat(float x, float y) {
        int xi = TypeHelper.round(x);
        int yi = TypeHelper.round(y);
        lineToRelative(xi, yi);
    }

    public abstract void drawImageAt(Rectangle2 destination, float bitmapWidth, float bitmapHeight);

    public abstract void drawImageScaled(Rectangle2 destination, float bitmapWidth, float bitmapHeight);

    public abstract void drawImage(Rectangle2 bounds);

    public abstract void drawImageClipped(Rectangle2 destination, float bitmapWidth, float bitmapHeight);

    public abstract void fillPolygon(Point2[] points, Rectangle2 bounds);

    public abstract void drawPolygon(Point2[] points, Rectangle2 bounds);

    public abstract void fillPolyPolygon(Point2[][] points, Rectangle2 bounds);

    public abstract void drawBezier(Point2[] points);

    public abstract void drawLines(Point2[] points);

    public abstract void beginPath();

    public abstract void endPath();

    public abstract void saveState();

    public abstract void restoreState();

    public abstract void beginGroup();

    public abstract void endGroup();

    public abstract void fillRectangle(Rectangle2 rect);

    public abstract void drawTextLines(String[] text, Point2[] startPoints);

    public abstract void drawString(String text, Point2 startPoint, float emHeight);

    public abstract void drawBitmap(StreamPayload stream, Rectangle2 bounds, Rectangle2 sourceBounds);

    public abstract boolean drawEmbeddedImage(byte[] data, Rectangle2 rectangle);

    public abstract void setClip(Region2 clip);

    public abstract void selectHandle(int handle);

    public abstract void deleteHandle(int offset);

    public abstract void setTextColor(int color);

    public abstract void setBkColor(int color);

    public abstract void setPolyFillMode(int fillMode);

    public abstract void setBkMode(int bkMode);

    public abstract void setTransform(Matrix2 matrix);

    public abstract void modifyTransform(Matrix2 matrix, int flags);

    public abstract void setColor(GraphicsPath3 path);

    protected void setPosition(int x, int y) {
        this.currentX = x;
        this.currentY = y;
    }

    protected void setPointPosition(Point2 point) {
        this.currentX = point.getX();
        this.currentY = point.getY();
    }

    protected BaseRecord getObject(int id) {
        // The id is used directly as a list index, which works because addObject assigns ids equal
        // to list positions.
        return objects.get_Item(id).getObject();
    }

    private ObjectSlot getSlot(int id) {
        return objects.get_Item(id);
    }

    /**
     * One registered record with its id and a start and end state key, both -1 until stamped.
     */
    private static class ObjectSlot {
        private BaseRecord object;
        private int id;
        private int start;
        private int end;
        private boolean emitted;

        public ObjectSlot(BaseRecord object, int id) {
            this.object = object;
            this.id = id;
            this.start = -1;
            this.end = -1;
            this.emitted = false;
        }

        public BaseRecord getObject() {
            return object;
        }

        public void setObject(BaseRecord object) {
            this.object = object;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public boolean isEmitted() {
            return emitted;
        }

        public void setEmitted(boolean emitted) {
            this.emitted = emitted;
        }
    }

    /**
     * Interval sweep: slots are walked in id order while a copy sorted by end is walked in
     * parallel. A slot whose start is below the current smallest open end takes the lowest free
     * stack position from 1 upward, and that position is recorded in mapping at the slot's id.
     * Otherwise the ending slot frees its position and emitSelect receives its end plus the number
     * of earlier releases. Example: with A(start 0, end 1) and B(start 2, end 4), A gets 1. B's
     * start 2 is not below 1, so A is released with emitSelect(1,0). B then reuses position 1 and
     * is later released with emitSelect(5,1), giving mapping [1,1,0].
     */
    private int[] computeMapping() {
        int[] mapping = new int[objects.size() + 1];
        int end = 0;

        ObjectList sortedSlots = new ObjectList();
        sortedSlots.addAll(objects);
        sortedSlots.sort(new EndComparator());

        int index = 0;
        int endIndex = 0;
        ObjectSlot[] stack = new ObjectSlot[objects.size() + 1];

        while (index < objects.size() && endIndex < sortedSlots.size()) {
            ObjectSlot slot = getSlot(index);
            ObjectSlot endSlot = (ObjectSlot) sortedSlots.get_Item(endIndex);
            // Strict comparison: when a start equals the smallest open end, the ending slot is
            // released first, so the new slot can take its freed position.
            if (slot.getStart() < endSlot.getEnd()) {
                index++;
                for (int i = 1; i < stack.length; i++) {
                    if (stack[i] == null) {
                        stack[i] = slot;
                        mapping[slot.getId()] = i;
                        break;
                    }
                }
            } else {
                for (int i = 1; i < stack.length; i++) {
                    if (stack[i] == endSlot) {
                        // The first argument is the slot's end key plus the count of releases
                        // already emitted; because ends are visited in ascending order, the
                        // emitted values rise strictly even when end keys tie.
                        emitSelect(end++ + endSlot.getEnd(), endSlot.getId());
                        stack[i] = null;
                        break;
                    }
                }
                endIndex++;
            }
        }
        // Slots not yet placed once every end has been consumed still get positions, with no
        // release.
        while (index < objects.size()) {
            ObjectSlot slot = getSlot(index);
            for (int i = 0; i < stack.length; i++) {
                if (stack[i] == null) {
                    stack[i] = slot;
                    mapping[slot.getId()] = i;
                    break;
                }
            }
            index++;
        }
        // Releases, in end order, every slot still open after all slots were placed.
        while (endIndex < objects.size()) {
            ObjectSlot endSlot = (ObjectSlot) sortedSlots.get_Item(endIndex);
            for (int i = 0; i < stack.length; i++) {
                if (stack[i] == endSlot) {
                    emitSelect(end++ + endSlot.getEnd(), endSlot.getId());
                    stack[i] = null;
                    break;
                }
            }
            endIndex++;
        }

        return mapping;
    }

    protected abstract void writeMapping(int[] mapping);

    protected abstract void emitSelect(int end, int id);

    public void applyMapping() {
        int[] mapping = computeMapping();
        writeMapping(mapping);
    }

    public abstract int getStateKey();

    /**
     * Orders slots by ascending end key; slots never selected or released keep end -1 and
     * therefore sort first.
     */
    private static class EndComparator implements Comparator {
        public int compareEnd(ObjectSlot x, ObjectSlot y) {
            return x.getEnd() < y.getEnd() ? -1 : x.getEnd() == y.getEnd() ? 0 : 1;
        }

        @Override
        public int compare(Object x, Object y) {
            return compareEnd((ObjectSlot) x, (ObjectSlot) y);
        }
    }

    /**
     * tryGetValue fills the one-element array as an out parameter; on a hit the existing id is
     * returned, and the slot, its start key and objectCount stay unchanged.
     */
    public int addObject(BaseRecord object) {
        int index;
        int[] indexPtr = new int[]{0};
        boolean exists = objectIndex.tryGetValue(object, indexPtr);
        index = indexPtr[0];
        if (!exists) {
            index = objects.size();
            ObjectSlot slot = new ObjectSlot(object, index);
            slot.setStart(getStateKey());
            objects.addItem(slot);
            objectIndex.add(object, index);
            // Subclass hook, reached only for a record not yet registered, after it has been
            // indexed.
            recordObject(object, index);

            objectCount++;
        }

        return index;
    }

    public abstract void recordObject(Object object, int index);

    /**
     * The record must have been added first, since its id comes from objectIndex; each call
     * overwrites the end key, so the latest select or release wins.
     */
    public void selectObject(BaseRecord object) {
        ObjectSlot slot = getSlot(objectIndex.get(object));
        slot.setEnd(getStateKey());
    }

    /**
     * Stamps the end key like selectObject but addresses the slot by id, which must be below the
     * number of registered slots.
     */
    public void releaseObject(int index) {
        ObjectSlot slot = getSlot(index);
        slot.setEnd(getStateKey());
    }
}
