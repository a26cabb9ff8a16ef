package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * A list of polygon paths.
 *
 */
final class PathList {
    private ArrayList<PolygonPath> items;

    /**
     * Initializes state of the object by the path.
     *
     * @param path The path.
     */
    PathList(PolygonPath path) {
        this();

        com.belvovio.editor.internal.support.internal.ListUtil.add(items, path);
    }

    /**
     * Initializes state of the object by the two paths.
     *
     * @param path1 The first path.
     * @param path2 The second path.
     */
    PathList(PolygonPath path1, PolygonPath path2) {
        this();

        com.belvovio.editor.internal.support.internal.ListUtil.add(items, path1);
        com.belvovio.editor.internal.support.internal.ListUtil.add(items, path2);
    }

    /**
     * Initializes state of the object.
     *
     * @param paths The path.
     */
    PathList(PathList paths) {
        this();

        com.belvovio.editor.internal.support.internal.ListUtil.addAll(items, paths.items);
    }

    PathList() {
        items = new ArrayList<PolygonPath>();
    }

    /**
     * Adds a path to the list.
     *
     * @param path The path to add.
     */
    final void addPath(PolygonPath path) {
        // The loop walks this snapshot, not items, because items is changed inside it.
        ArrayList<PolygonPath> list = com.belvovio.editor.internal.support.internal.ListUtil.copyOf(this.items);
        boolean flag = false;

        for (int i = 0; i < list.size(); i++) {
            PolygonPath obj1 = list.get(i);
            // Exactly one result means obj1 and path combined into a single path. Any other count
            // leaves both as they are.
            PathList paths = StyleResolver2.applyFill(obj1, path);
            if (paths.items.size() == 1) {
                flag = true;
                this.items.remove(obj1);
                // From the second merge on, path is the merged result added in an earlier pass, so
                // it is taken out before its replacement goes in. Example: items [A, B], path P. A
                // with P gives M1, so items become [B, M1]. B with M1 then gives M2, so B and M1
                // are removed and items become [M2].
                items.remove(path);

                path = paths.getItem(0);
                com.belvovio.editor.internal.support.internal.ListUtil.add(this.items, path);
            }
        }

        // With no merge the path is appended unchanged.
        if (!flag) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(items, path);
        }
    }

    /**
     * Adds items of the specified list to this one.
     *
     * @param pathList The list to get items from.
     */
    final void addAll(PathList pathList) {
        // Each path goes through addPath, so incoming paths may merge with existing ones or with
        // each other.
        for (PolygonPath path : pathList.items) {
            this.addPath(path);
        }
    }

    /**
     * Adds the specified path to this list.
     *
     * @param path The path to add.
     */
    final void add(PolygonPath path) {
        // Appends without the merging done by addPath, so overlapping paths stay separate.
        com.belvovio.editor.internal.support.internal.ListUtil.add(items, path);
    }

    /**
     * Calls {@code setClockwise(true)} on every path in the list; the argument is not used.
     *
     * @param isClose
     */
    final void setAllClosed(boolean isClose) {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setClockwise(true);
        }
    }

    /**
     * Applies transformation matrix to the each polygon of list.
     *
     * @param m The matrix to apply.
     */
    final void applyTransform(com.belvovio.editor.internal.support.internal.Matrix3 m) {
        for (PolygonPath path : items) {
            PolygonPath path1 = path;
            path1.transform(m);
        }
    }

    /**
     * Returns all paths from the list.
     *
     * @return The array of the paths.
     */
    final ArrayList<PolygonPath> getItems() {
        return com.belvovio.editor.internal.support.internal.ListUtil.copyOf(this.items);
    }

    /**
     * Reduces the list with the intersection of its items and the specified path.
     *
     * @param path The path to intersect with.
     */
    final void intersectWith(PolygonPath path) {
        ArrayList<PolygonPath> list = new ArrayList<PolygonPath>(this.items.size());
        for (int i = 0; i < this.items.size(); i++) {
            PolygonPath path1 = StyleResolver2.intersectPaths(path, getItem(i));
            // Items whose intersection has size 0 are dropped, so the list can end up empty.
            if (path1.size() != 0) {
                com.belvovio.editor.internal.support.internal.ListUtil.add(list, path1);
            }
        }

        // Clearing and refilling keeps the same list object rather than assigning a new one.
        this.items.clear();
        com.belvovio.editor.internal.support.internal.ListUtil.addAll(this.items, list);
    }

    /**
     * Returns number of paths in the list.
     */
    final int getCount() {
        return items.size();
    }

    /**
     * Returns path by the specified index.
     *
     * @param index The index of the item to return.
     * @return The path object by the specified index.
     */
    final PolygonPath getItem(int index) {
        // An out-of-range index throws IllegalArgumentException, not IndexOutOfBoundsException. On
        // an empty list, every index is out of range.
        if (index < 0 || index >= items.size()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
        return items.get(index);
    }
}
