/*
 * Lays out the children of a block box in two passes. The first pass drains the given enumerator.
 * It records the first and last formatters that have a non-negative index, and it keeps
 * layout-context targets and sorter markers in a list. The second pass walks that list with a new
 * enumerator and hands each box a shared constraints object, filled in for that box's place in the
 * sequence. The box's range between those two formatters is marked before the second pass and
 * unmarked after it, and the last indexed formatter becomes the box's end formatter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout14;

import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents layout helper class.
 */
public class LayoutHelper {

    /**
     * Initializes a new instance of the LayoutHelper class.
     * Prevents a default instance of the LayoutHelper class from being created.
     */
    private LayoutHelper() {
    }

    /**
     * Performs layout on children.
     *
     * @param box   Block box to use.
     * @param enumerator Enumerator for children.
     * @param constraints    Current constraints.
     */
    public static <T> void layoutChildren(BlockBox box, NodeEnumerator<T> enumerator, LayoutConstraints constraints) {
        // One constraints object is reused for every child, so each field that depends on the
        // child is set again on every iteration.
        LayoutConstraints child = new LayoutConstraints(0, constraints);
        Box first = null;
        Box last = null;

        BlockFormatter f1 = null, f2 = null;

        if (box != null) {
            box.resetLayout();
        }

        GenericList<BlockFormatter> children = new GenericList<BlockFormatter>();

        // Entries of any kind other than layout contexts or sorter markers are counted for the
        // indexed range but are not laid out.
        while (enumerator.moveNext()) {
            BlockFormatter f = enumerator.nextItem();
            if (f == null) {
                continue;
            }

            if (f.getIndex() >= 0) {
                if (f1 == null) {
                    f1 = f;
                }
                f2 = f;
            }

            if (TypeHelper.isInstanceOf(f, LayoutContext.class)) {
                children.addItem(f.getTarget());
                // Only layout-context targets set first and last, so a marker at either end of the
                // list never gets the first or last flag.
                last = f.getTarget().getBox();

                if (first == null) {
                    first = last;
                }
            } else if (TypeHelper.isInstanceOf(f, LayoutSorter.Marker.class)) {
                children.addItem(f);
            }

        }

        // With no indexed formatter the method returns here, after the box was already reset but
        // before any range marking.
        if (f1 == null) {
            return;
        }
        if (box != null) {
            box.markRange(true, box.startOf(f1), box.endOf(f2));
        }

        NodeEnumerator<BlockFormatter> e = new NodeEnumerator<>(new ListCursor<>(children));
        Box l;
        // The same enumerator is passed into each child, so each nextBox call continues from
        // wherever the previous child left it.
        while ((l = e.nextBox()) != null) {

            // Flag 32 holds only for the first collected box and flag 128 only for the last one.
            // Both are overwritten on each pass.
            child.setFlag(32, (l == first));
            child.setFlag(128, (l == last));

            child.setOrigin(constraints.getOrigin());

            // Only the first box receives the incoming space before; every later box gets 0.
            child.setSpaceBefore(l == first ? constraints.getSpaceBefore() : 0);
            child.setMaxHeight(constraints.getMaxHeight());
            child.setPageInfo(constraints.getPageInfo());

            if (box != null) {
                // Without a box the width is left as it was.
                child.setWidth(box.getContentWidth());
            }

            l.layoutChildren(e, child);
        }



        if (box != null) {
            // Unmarks the same start and end range that was marked before the layout loop.
            box.markRange(false, box.startOf(f1), box.endOf(f2));
            box.setEndFormatter(f2);
        }
    }
}
