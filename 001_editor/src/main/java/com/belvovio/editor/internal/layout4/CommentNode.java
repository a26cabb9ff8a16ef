/*
 * A range-marker node built from a comment id, author, initials, date and type, which reports node
 * type 13 and is visited as a start item.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

class CommentNode extends RangeMarkerNode {
    CommentNode(DocumentBase doc, int commentId, String author,
                String initials, DateValue date, int type) {
        super(doc, commentId, author, initials, date, type);
    }

    @Override
    public int getNodeType() {
        return 13;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        // The visitor's returned action is converted to the boolean result of accept.
        return visitorActionToBool(visitor.visitStartItem(this));
    }

}
