/*
 * Models a list node in a layout tree. canContain decides which incoming nodes the list takes, and
 * adds some of them as children. getLevel, getRootList and isFirstOfKind place the list among
 * ancestors and siblings of kind 25 or 26. The text hooks give empty strings, except readToken,
 * which can add one identifier character to the inherited token. Subclasses supply getMarkerKind
 * and set the list id and the start value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.Iterator;

abstract class AbstractListNode extends ElementBase {
    private int listId;
    private int startAt;

    @Override
    final boolean canContain(NodeVisitor src) {
        // Returning true means the node is taken here, even when nothing is added, as with kind 20
        // or a kind 16 without lines.
        switch (src.getKind()) {
        case 16:
            if (((HorizontalRule) src).getLines().size() > 0) {
                addChild(src);
            }

            return true;

        case 11:
            // Kind 11 is accepted only when the list already has content whose first child is not
            // of kind 12; a new SpanState typed 17 is added instead of src.
            if (!isEmpty() && getChild(0).getKind() != 12) {
                addChild(new SpanState()).setNodeType((byte) 17);
                return true;
            }

            return false;

        case 12:
            ListFieldVisitor listField;

            // A kind-12 node reaching an empty list whose owner is a ListFieldVisitor goes into
            // that owner's items as getNestedItem(), with depth 1; otherwise the node itself
            // becomes a child.
            if (isEmpty() && (listField = MapUtil.castTo(getOwner(), ListFieldVisitor.class)) != null) {
                listField.markVisited();
                ListUtil.add(listField.getItems(), getNestedItem());
                setDepth(1);
                return true;
            }

            addChild(src);
            return true;

        case 20:
            return true;

        default:
            if (getAction() == 3) {
                setNodeType((byte) 17);
                addChild(src);
                return true;
            }

            return false;
        }
    }

    /**
     * Counts matching ancestors one hop at a time: a list with none is level 0, and a list inside
     * two is level 2.
     */
    final int getLevel() {
        int level = 0;

        NodeVisitor current = findAncestor((byte) 25, (byte) 26);

        while (current != null) {
            level++;
            current = current.findAncestor((byte) 25, (byte) 26);
        }

        return level;
    }

    /**
     * Climbs matching ancestors until one reports isRootNode or none is left, then returns the
     * parent of the last list reached; the cast needs each such ancestor to be an
     * AbstractListNode.
     */
    final ElementBase getRootList() {
        AbstractListNode current = this;
        AbstractListNode ancestor;

        do {
            ancestor = current;

            if (current.isRootNode()) {
                break;
            }

            current = (AbstractListNode) current.findAncestor((byte) 25, (byte) 26);
        } while (current != null);

        return ancestor.getParent();
    }

    @Override
    protected final String readToken(String source, int index) {
        // Example: if the base gives "ab" at index 0 of "abc", the following 'c' is an identifier
        // part, so the result is "abc"; at most one character is added.
        String result = super.readToken(source, index);

        if (result.length() > 0) {
            int end = index + result.length();

            if (end < source.length()) {
                char c = source.charAt(end);

                if (ListUtil.isIdentifierPart(c)) {
                    result = StringFormatter.format("{0}{1}", result, Character.valueOf(c));
                }
            }
        }

        return result;
    }

    @Override
    protected final String between(String text, int offset, int length) {
        return "";
    }

    @Override
    final int getNodeKind() {
        return 3;
    }

    @Override
    protected final String extractContent(String text, int offset, int length) {
        return "";
    }

    @Override
    protected final String trailing(String text, int offset) {
        return "";
    }

    protected final void setListId(int value) {
        listId = value;
    }

    protected final void setStartAt(int value) {
        startAt = value;
    }

    abstract int getMarkerKind();

    final int getListId() {
        return listId;
    }

    final int getStartAt() {
        return startAt;
    }

    /**
     * Iterates the parent's children up to this node and answers false if an earlier sibling has
     * kind 25 or 26.
     */
    final boolean isFirstOfKind() {
        getParent();
        Iterator iterator = getParent().iterator();
        NodeVisitor current;

        while (iterator.hasNext() && (current = (NodeVisitor) iterator.next()) != this) {
            if (current.getKind() == 26 || current.getKind() == 25) {
                return false;
            }
        }

        return true;
    }
}
