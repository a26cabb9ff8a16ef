/*
 * Pairs a bookmark start with its end and an index. It also builds bookmark names; inside a
 * glossary document these are prefixed with a building block's hash code.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class BookmarkPair {
    private BookmarkEnd end;
    private BookmarkStart start;
    private int index;

    BookmarkPair(BookmarkStart start, BookmarkEnd end, int index) {
        this.end = end;
        this.start = start;
        this.index = index;
    }

    /**
     * Returns true only when no end has been set and the start is still attached to a parent node,
     * so a detached start is not reported as unpaired.
     */
    final boolean isUnpaired() {
        if (end != null) {
            return false;
        } else {
            return start.getParentNode() != null;
        }
    }

    static String getBookmarkName(NamedValue2 namedPoint) {
        Node node = (Node) namedPoint;
        GlossaryDocument doc = MapUtil.asInstance(node.getDocument(), GlossaryDocument.class);

        if (doc == null) {
            return namedPoint.getName();
        }

        // The nearest ancestor with type code 32 is treated as the building block. A hash code of
        // 12345 and the name Mark1 give "12345;Mark1".
        BuildingBlock block = (BuildingBlock) node.getAncestor(32);
        // With no such ancestor the key is empty, so the plain name is returned.
        String indexKey = (block != null) ? Integer.toString(block.hashCode()) : "";

        if (StringUtils.isNotEmpty(indexKey)) {
            return StringFormatter.format("{0};{1}", indexKey, namedPoint.getName());
        }

        return namedPoint.getName();
    }

    final void setEnd(BookmarkEnd value) {
        end = value;
    }

    final BookmarkStart getBookmarkStart() {
        return start;
    }

    final int getIndex() {
        return index;
    }
}
