package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An ordered list of rectangles making up a region; other lists can be added or inserted whole.
 */
public class RegionList {

    private final ArrayList<RectF> items = new ArrayList<>();

    public RegionList() {
    }

    public RegionList(RectF[] rects) {
        items.addAll(Arrays.asList(rects));
    }

    public int getCount() {
        return items.size();
    }

    public void add(RectF rect) {
        items.add(rect);
    }

    /** Appends the rectangles of other. */
    public void addAll(RegionList other) {
        items.addAll(other.items);
    }

    /** Inserts the rectangles of other before position index. */
    public void insert(int index, RegionList other) {
        items.addAll(index, other.items);
    }
}
