package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * OLE objects of a worksheet. add and remove go through the shape collection, and
 * addInternal/removeInternal change only this list.
 */
public class OleObjectCollection extends CollectionBase<OleObject> {
    private ShapeCollection shapes;

    OleObjectCollection(ShapeCollection shapes) {
        this.shapes = shapes;
    }

    /**
     * Returns true for an empty collection.
     */
    boolean allLoaded() {
        for (OleObject oleObject : this) {
            if (!oleObject.isLoaded())
                return false;
        }
        return true;
    }

    /**
     * <p>Adds and embeds OLE object shape to the worksheet.</p>
     *
     * @param x    is OLE object frame shape X location.
     * @param y    is OLE object frame shape Y location.
     * @param w    is OLE object frame width.
     * @param h    is OLE object frame height.
     * @param data is OLE object data.
     * @return index of added ole object.
     */
    public int add(int x, int y, int w, int h, byte[] data) {
        // The returned index is getCount() - 1. It is correct only if addOleObject has appended
        // the new object to this list.
        shapes.addOleObject(x, 0, y, 0, w, h, data);
        return getCount() - 1;
    }

    /**
     * <p>Adds and linked OLE object shape to the worksheet.</p>
     *
     * @param x              is OLE object frame shape X location.
     * @param y              is OLE object frame shape Y location.
     * @param w              is OLE object frame width.
     * @param h              is OLE object frame height.
     * @param data           is OLE object data.
     * @param sourceFullName is a source file path name.
     * @return index of added ole object.
     */
    public int add(int x, int y, int w, int h, byte[] data, String sourceFullName) throws Exception {
        OleObject oleObject = shapes.addOleObject(x, 0, y, 0, w, h, data);
        // The object is created with the data first, then marked as linked and auto-updating with
        // the given source name.
        oleObject.setLink(true);
        oleObject.setObjectSourceFullName(sourceFullName);
        oleObject.setAutoUpdate(true);
        return getCount() - 1;
    }

    @Override
    public OleObject get(int index) {
        return InnerList.get(index);
    }

    @Override
    public void clear() {
        // Each object is removed from the shapes first. InnerList.clear runs last, so the list
        // ends empty whatever removeShape did to it.
        for (int i = 0; i < getCount(); i++) {
            shapes.removeShape(get(i));
        }
        InnerList.clear();
    }

    @Override
    public void removeAt(int index) {
        // Only shapes.remove is called here. This list is not changed directly.
        shapes.remove(get(index));
    }

    void addInternal(OleObject oleObject) {
        ListUtil.add(InnerList, oleObject);
    }

    void removeInternal(OleObject oleObject) {
        InnerList.remove(oleObject);
    }
}
