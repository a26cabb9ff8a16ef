/*
 * Walks a document range node by node and collects its visible text into one string. The static
 * overloads only wrap their arguments into a DocumentRange and BoolPair2 options, and each call
 * builds a fresh instance, so the buffer and field depth never carry over between calls. During
 * the walk, field start nodes raise lockDepth and separators or ends lower it, and text is dropped
 * while the depth is above zero, which leaves field code out. Composite nodes add their own text
 * directly when they have no children, and otherwise through the onNavigate callback.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.cmap.ObjectHelper;

final class TextExtractor extends DocumentNodeIterator {

    private StringBuilder buffer = new StringBuilder();
    /**
     * isSelected turns on field tracking for every field character, not just supported types;
     * isEnabled keeps the text of deleted or hidden inlines.
     */
    private BoolPair2 options;
    /**
     * Count of open fields whose content is being skipped; it never goes below zero.
     */
    private int lockDepth;

    private TextExtractor(DocumentRange fromTo, BoolPair2 selection) {
        super(fromTo);
        options = selection;
    }

    static String extractText(DocumentRange targetRange) {
        return extractText(targetRange, new BoolPair2());
    }

    static String extractText(DocumentRange targetRange, boolean raw) {
        BoolPair2 options;

        options = new BoolPair2();
        options.setSelected(true);
        return extractText(targetRange, options);
    }

    static String extractText(Node start, boolean startBefore, Node end, boolean endBefore, boolean raw) {
        BoolPair2 options;

        options = new BoolPair2();
        options.setSelected(raw);
        return extractText(start, startBefore, end, endBefore, options);
    }

    static String extractText(Node start, boolean startBefore, Node end, boolean endBefore, BoolPair2 options) {
        return extractText(new DocumentRange(start, startBefore, end, endBefore), options);
    }

    static String extractText(DocumentRange targetRange, BoolPair2 options) {
        TextExtractor task;

        task = new TextExtractor(targetRange, options);
        return task.getText();
    }

    private String getText() {
        while (moveNextOrSkip(!(getCurrentNode() instanceof Comment))) {
            // Runs before the checks below so that a field start is already counted, and a
            // separator or end already uncounted, by the time isLocked looks at the node.
            updateFieldState();
            if (getCurrentNode() instanceof Comment) {
                // Skip comments regardless of the lock state
            } else if (isLocked()) {
                // Field characters and field code produce no text
            } else if (getCurrentNode().isComposite()) {
                CompositeNode container;

                container = (CompositeNode) getCurrentNode();
                // Containers with children are not emitted here; their text comes from onNavigate
                // when the iterator reports event 4.
                if (!container.hasChildNodes()) {
                    if (!isSectionBreak(container)) {
                        ObjectHelper.append(buffer, container.getText());
                    }
                }
            } else {
                Inline inline;

                inline = ObjectHelper.tryCast(getCurrentNode(), Inline.class);
                // Inline text is kept unless it is deleted or hidden, and isEnabled keeps even
                // that; any other leaf node always contributes its text.
                if (options.isEnabled() || inline == null || !inline.isDeletedOrHidden()) {
                    ObjectHelper.append(buffer, getCurrentNode().getText());
                }
            }
        }

        return buffer.toString();
    }

    private boolean isSectionBreak(Node node) {
        Node cursor;

        // Returns true only when the node is a paragraph, the range ends on a container-type node
        // directly inside it, and the paragraph ends a cell, row, table, story, section or
        // header/footer; that paragraph's own text is then left out.
        cursor = getNavigator().getEnd().getNode();
        // 8 is the paragraph node type
        if (node.getNodeType() == 8) {
            if (NodeTypeUtil.isContainerType(cursor.getNodeType())) {
                if (cursor.getEnclosingNode() == node) {
                    Paragraph p;

                    p = (Paragraph) node;
                    if (p.isEndOfCell() || p.isEndOfRow() || p.isEndOfTable() || p.isEndOfStory() || p.isEndOfSection() || p.isEndOfHeaderFooter()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected final void onNavigate(int direction) {
        // On event 4 the composite node's own text is emitted unless it is a terminal paragraph
        if (direction == 4) {
            if (!isSectionBreak(getCurrentNode())) {
                ObjectHelper.append(buffer, ((CompositeNode) getCurrentNode()).getText());
            }
        }
    }

    private void updateFieldState() {
        int nodeType;

        // Without isSelected, only field characters of a supported type change the depth.
        if (!options.isSelected() && !isFieldChar()) {
            return;
        }
        nodeType = getCurrentNode().getNodeType();
        switch (nodeType) {
            case 22: // field start
                enterField();
                break;
            case 23: // field separator
                // A displayed separator keeps the field locked; otherwise the depth drops here, so
                // the field result that follows is collected.
                if (FieldTypes.isDisplayed((FieldSeparator) getCurrentNode())) {
                    break;
                }

                exitField();
                break;
            case 24: // field end
                // Exits unless the field has a separator and is not displayed, because in that
                // case the separator already exited: start gives depth 1, the non-displayed
                // separator 0, and the end leaves it at 0.
                if (!(((FieldEnd) getCurrentNode()).hasSeparator() && !FieldTypes.isDisplayed((FieldEnd) getCurrentNode()))) {
                    exitField();
                }
                break;
            default: break;
        }
    }

    private void enterField() {
        lockDepth++;
    }

    private void exitField() {
        if (lockDepth > 0) {
            lockDepth--;
        } else {
            // An exit with no open field discards all text collected so far instead of letting the
            // depth go negative.
            buffer.setLength(0);
        }
    }

    private boolean isLocked() {
        if (lockDepth > 0) {
            return true;
        }

        switch (getCurrentNode().getNodeType()) {
            case 22: // field start
            case 23: // field separator
            case 24: // field end
                // The field characters themselves produce no text even at depth zero, under the
                // same condition that lets them change the depth.
                return options.isSelected() || isFieldChar();

            default:
                return false;
        }
    }

    private boolean isFieldChar() {
        FieldChar field;

        field = ObjectHelper.tryCast(getCurrentNode(), FieldChar.class);
        // Nodes that are not a FieldChar give false.
        return field != null && FieldTypes.isSupportedType(field.getFieldType());
    }

}
