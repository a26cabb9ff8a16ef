/*
 * Keeps an ordered list of filter items, along with the region the filter covers: position, size
 * and a unit type for each of them. Items are found by result name through findByResult, which
 * TwoInputPrimitive.resolveInput uses to link a primitive to another item. containsInput then
 * tells whether any two-input item in the list points at a given item by reference.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.core.graphics.imaging.internal.effects.FilterItem;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class FilterEffect implements FilterRegion {

    /**
     * Starts as an empty list, so both searches return null or false until items are added;
     * setInputs stores the given list itself rather than a copy.
     */
    private List<FilterItem> inputs = new List<FilterItem>();

    private float x;

    private float y;

    private float width;

    private float height;

    private UnitType2 xUnitType;

    private UnitType2 yUnitType;

    private UnitType2 widthUnitType;

    private UnitType2 heightUnitType;

    public final List<FilterItem> getInputs() {
        return inputs;
    }

    public final void setInputs(List<FilterItem> value) {
        inputs = value;
    }

    /**
     * Scans inputs in list order and returns the first item whose result passes the isNullOrEmpty
     * check and equals the requested name once both pass through StringFormatter.normalize. With
     * two items both named "blur", the earlier one wins; with no match or an empty list, the
     * result is null.
     */
    public final FilterItem findByResult(String result) {
        Iterator<FilterItem> iterator = inputs.iterator();
        try {
            while (iterator.hasNext()) {
                FilterItem item = iterator.next();
                if (!StringFormatter.isNullOrEmpty(item.getResult())
                        && StringFormatter.areEqual(StringFormatter.normalize(item.getResult()), StringFormatter.normalize(result))) {
                    return item;
                }
            }
        } finally {
            // Runs on the early return as well as after a full scan, so an iterator that
            // implements IDisposable is released either way.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return null;
    }

    /**
     * Only TwoInputPrimitive items are checked, and they match only when their resolved filter
     * input is the very same object as the argument. An equal but distinct object does not count,
     * and neither does the argument sitting directly in the list.
     */
    public final boolean containsInput(FilterItem input) {
        Iterator<FilterItem> iterator = inputs.iterator();
        try {
            while (iterator.hasNext()) {
                FilterItem item = iterator.next();
                if (item instanceof TwoInputPrimitive) {
                    TwoInputPrimitive twoInputPrimitive = (TwoInputPrimitive) item;
                    if (twoInputPrimitive.getFilterInput() == input) {
                        return true;
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return false;
    }

    @Override
    @FilterAttribute(name = "X")
    public final float getX() {
        return x;
    }

    @Override
    @FilterAttribute(name = "X")
    public final void setX(float value) {
        x = value;
    }

    @Override
    @FilterAttribute(name = "Y")
    public final float getY() {
        return y;
    }

    @Override
    @FilterAttribute(name = "Y")
    public final void setY(float value) {
        y = value;
    }

    @Override
    public final float getWidth() {
        return width;
    }

    @Override
    public final void setWidth(float value) {
        width = value;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @Override
    public final void setHeight(float value) {
        height = value;
    }

    @Override
    public final UnitType2 getXUnitType() {
        return xUnitType;
    }

    @Override
    public final void setXUnitType(UnitType2 value) {
        xUnitType = value;
    }

    @Override
    public final UnitType2 getYUnitType() {
        return yUnitType;
    }

    @Override
    public final void setYUnitType(UnitType2 value) {
        yUnitType = value;
    }

    @Override
    public final UnitType2 getWidthUnitType() {
        return widthUnitType;
    }

    @Override
    public final void setWidthUnitType(UnitType2 value) {
        widthUnitType = value;
    }

    @Override
    public final UnitType2 getHeightUnitType() {
        return heightUnitType;
    }

    @Override
    public final void setHeightUnitType(UnitType2 value) {
        heightUnitType = value;
    }
}
