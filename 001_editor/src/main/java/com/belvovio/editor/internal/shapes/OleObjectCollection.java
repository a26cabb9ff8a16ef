/*
 * Presents the OLE objects held by a ShapeCollection. Both add methods create the object through
 * the shape collection and return getCount() minus one, so the index is right only if the new
 * object reached this list through addObject during that call. clear detaches every object from
 * the shapes before emptying the list, and removeAt hands the object to the shape collection's
 * remove.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Represents a collection of OLE objects.
 */
public class OleObjectCollection extends CollectionBase<OleObject> {

    private ShapeCollection shapes;

    OleObjectCollection(ShapeCollection shapes) {
        this.shapes = shapes;
    }

    /**
     * Stops at the first invalid object; an empty collection yields true.
     */
    boolean allObjectsValid() {
        for (OleObject oleObject : this) {
            if (!oleObject.isValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Adds an embedded OLE object.
     */
    public int add(int upperLeftRow, int upperLeftColumn, int width, int height, byte[] data) {
        // Both inner-cell offsets are zero, so the object starts exactly at the top-left corner of
        // the given cell.
        this.shapes.addOleObject(upperLeftRow, 0, upperLeftColumn, 0, width, height, data);

        return this.getCount() - 1;
    }

    /**
     * Adds a linked OLE object.
     */
    public int add(int upperLeftRow, int upperLeftColumn, int width, int height, byte[] data, String sourceFullName) throws Exception {
        OleObject oleObject = this.shapes.addOleObject(upperLeftRow, 0, upperLeftColumn, 0, width, height, data);
        oleObject.setLink(true);
        // The object is marked as a link to sourceFullName and set to update automatically.
        oleObject.setObjectSourceFullName(sourceFullName);
        oleObject.setAutoUpdate(true);

        return this.getCount() - 1;
    }

    /**
     * Gets an element at the specified index.
     */
    @Override
    public OleObject get(int index) {
        return this.InnerList.get(index);
    }

    /**
     * Clears all shapes.
     */
    @Override
    public void clear() {
        for (int i = 0; i < this.getCount(); i++) {
            this.shapes.detachShape(this.get(i));
        }

        // The list is emptied in one step after all detaches.
        this.InnerList.clear();
    }

    /**
     * Removes an element from the list.
     */
    @Override
    public void removeAt(int index) {
        this.shapes.remove(this.get(index));
    }

    void addObject(OleObject obj) {
        ListUtil.add(this.InnerList, obj);
    }

    void removeObject(OleObject obj) {
        this.InnerList.remove(obj);
    }
}
