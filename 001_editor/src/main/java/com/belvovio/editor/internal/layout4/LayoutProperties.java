/*
 * Holds per-item layout values: index, width, height, visibility, wrapping and a list of Copyable
 * items. Width and height start at -1, and separate flags record whether a setter was called, so a
 * set value of -1 can still be told apart from unset. copy gives an independent item list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

final class LayoutProperties implements Cloneable {
    private int index;
    private double height = -1.0;
    private ArrayList<Copyable> items = new ArrayList<Copyable>();
    private boolean visible = true;
    private double width = -1.0;
    private boolean widthSet = false;
    private boolean heightSet = false;
    private boolean wrapped = false;

    final void addItem(Copyable item) {
        // Null items are ignored, so every element of items can be copied with copyItem.
        if (item == null) {
            return;
        }

        ListUtil.add(items, item);
    }

    final LayoutProperties copy() {
        // The field-by-field clone would share the items list, so it is replaced by a new list of
        // per-item copies.
        LayoutProperties copy = (LayoutProperties) memberwiseClone();

        if (copy.items != null) {
            copy.items = new ArrayList<Copyable>();

            for (Copyable item : items) {
                ListUtil.add(copy.items, item.copyItem());
            }
        }

        return copy;
    }

    final ArrayList<Copyable> getItems() {
        return items;
    }

    final double getWidth() {
        return width;
    }

    final void setWidth(double value) {
        width = value;
        // The flag is set whatever the value, including -1.
        widthSet = true;
    }

    final double getHeight() {
        return height;
    }

    final void setHeight(double value) {
        height = value;
        heightSet = true;
    }

    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean value) {
        visible = value;
    }

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    final boolean hasWidth() {
        return widthSet;
    }

    final boolean hasHeight() {
        return heightSet;
    }

    final boolean isWrapped() {
        return wrapped;
    }

    final void setWrapped(boolean value) {
        wrapped = value;
    }

    private Object memberwiseClone() {
        // The class implements Cloneable, so the exception path should not be reached; it is
        // rethrown unchecked anyway.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
