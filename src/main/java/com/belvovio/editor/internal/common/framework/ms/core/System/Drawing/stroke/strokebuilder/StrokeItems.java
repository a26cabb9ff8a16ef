/*
 * An ordered list of stroke items that can grow at either end and be walked in both directions. A
 * side can thus be built from both ends and painted forward or reversed.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import java.util.Iterator;

public interface StrokeItems {

    void addFirst(StrokeItem item);

    void addLast(StrokeItem item);

    StrokeItems getCopy();

    Iterator<StrokeItem> forwardIterator();

    Iterator<StrokeItem> backwardIterator();

    int size();

    void clear();

}
