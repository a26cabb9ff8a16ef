/*
 * Splits a stream of nodes into segments for subclasses. Each run is read one character at a time
 * and classed as word (1), whitespace (2) or other (3), while paragraph nodes count as state 4 and
 * table nodes as state 5. moveNext returns true when a segment ends, with previousState holding
 * the kind of the segment just finished. Nodes inside fields, and nodes for which
 * zzYsF(currentTable) holds, are skipped. Subclasses follow the walk through the protected hooks
 * and read its position through the getters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IteratorEnumerator;
import com.belvovio.editor.internal.support.internal.ListUtil;

abstract class TextRunIterator2 {
    private Node currentNode;
    private IteratorEnumerator<Node> nodeEnumerator;
    private Paragraph currentParagraph;
    private Paragraph lastParagraph;
    private Table currentTable;
    private int charIndex;
    private int state;
    private int previousState = 0;
    private int fieldDepth;
    private boolean finished;
    private boolean lastWasDigit;

    protected TextRunIterator2(Iterable<Node> content, Paragraph initial) {
        this.nodeEnumerator = new IteratorEnumerator(content.iterator());
        this.currentParagraph = initial;
    }

    /**
     * A segment grows while characters keep the class of previousState; the first differing
     * character is passed to onCharEmitted and ends it. Example "ab c": 'a' and 'b' go to onChar,
     * ' ' (class 2 after class 1) ends the word segment, and on the next call previousState is 2.
     */
    boolean moveNext() throws Exception {
        if (this.finished) {
            return false;
        } else {
            // Runs at the start of every call after the first; it moves paragraph tracking past
            // the node that ended the last segment and opens a new segment with that node's state.
            if (this.hasCurrentNode()) {
                if (this.isParagraph()) {
                    this.lastParagraph = this.currentParagraph;
                    this.currentParagraph = (Paragraph) this.currentNode;
                }

                if (this.isTable()) {
                    this.lastParagraph = this.currentParagraph;
                    this.currentParagraph = null;
                }

                this.previousState = this.state;
                this.onStart();
            }

            while (true) {
                while (true) {
                    while (this.advanceNode()) {
                        this.onNodeStart();
                        switch (this.currentNode.getNodeType()) {
                            case 5:
                                this.state = 5;
                                this.currentTable = (Table) this.currentNode;
                                // When no segment is open yet, a leading table or paragraph would
                                // end an empty segment, so the method calls itself; that call
                                // makes this node's state the open segment and keeps scanning.
                                if (!this.hasState() && !this.moveNext()) {
                                    return false;
                                }

                                return true;
                            case 8:
                                this.state = 4;
                                this.lastWasDigit = false;
                                if (!this.hasState() && !this.moveNext()) {
                                    return false;
                                }

                                return true;
                            case 21:
                                String text = ((Run) this.currentNode).getText();
                                char ch = text.charAt(this.charIndex);
                                // charIndex already points at an unread character here, because
                                // acceptsCurrent only accepts a run while charIndex is below its
                                // text length.
                                this.state = this.classifyChar(ch);
                                if (this.state != 1) {
                                    this.lastWasDigit = false;
                                } else if (Character.isDigit(ch)) {
                                    this.lastWasDigit = true;
                                }

                                if (this.isStateChange()) {
                                    this.onCharEmitted(ch);
                                    return true;
                                }

                                this.previousState = this.state;
                                this.onChar(ch);
                        }
                    }

                    // At the end of the input, an open segment is still reported once with true;
                    // the next call sees finished and returns false.
                    return this.hasState();
                }
            }
        }
    }

    /**
     * Inside a run the index is increased first; when it reaches the text length, acceptsCurrent
     * rejects the run and the next pass fetches a new node. Field depth is updated before
     * acceptsCurrent, so the node that closes a field is judged with the new depth.
     */
    private boolean advanceNode() throws Exception {
        do {
            if (this.hasCurrentNode() && this.isRun() && this.charIndex < ((Run) this.currentNode).getText().length()) {
                ++this.charIndex;
            } else {
                if (!this.nodeEnumerator.moveNext()) {
                    this.finished = true;
                    return false;
                }

                this.currentNode = (Node) this.nodeEnumerator.getCurrent();
                this.charIndex = 0;
                this.trackField(this.currentNode);
            }
        } while (!this.acceptsCurrent());

        return true;
    }

    // 1 = word character, 2 = character matched by ListUtil.isWhitespace, 3 = any other character.
    private int classifyChar(char ch) {
        switch (ch) {
            case '\u001e':
            case '\'':
            case '-':
            case '\u00a0':
                return 1;
            case ',':
            case '.':
                // lastWasDigit stays true across later class-1 characters, so in "3.5" and in
                // "3a," the punctuation counts as part of the word, while in "a," the comma is
                // class 3.
                return this.lastWasDigit ? 1 : 3;
            default:
                if (Character.isLetterOrDigit(ch)) {
                    return 1;
                } else {
                    return ListUtil.isWhitespace(ch) ? 2 : 3;
                }
        }
    }

    /**
     * With previousState 0 no character ends a segment, so the first character read only opens
     * one. Boundary and other-character segments (3, 4, 5) end on the next item of any class.
     */
    private boolean isStateChange() {
        switch (this.previousState) {
            case 1:
                return this.state != 1;
            case 2:
                return this.state != 2;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return false;
        }
    }

    // Nodes are skipped while fieldDepth > 0.
    private void trackField(Node node) throws Exception {
        // Type 22 raises the depth without calling onFieldEnd. Type 23 always lowers it, and a
        // FieldEnd lowers it only when it has no separator; both then call onFieldEnd.
        switch (node.getNodeType()) {
            case 22:
                ++this.fieldDepth;
                return;
            case 23:
                --this.fieldDepth;
                break;
            case 24:
                if (!((FieldEnd) node).hasSeparator()) {
                    --this.fieldDepth;
                }
                break;
            default:
                return;
        }

        this.onFieldEnd();
    }

    private boolean acceptsCurrent() {
        if (this.isLocked()) {
            return false;
        } else if (this.currentTable != null && this.currentNode.zzYsF(this.currentTable)) {
            return false;
        } else {
            switch (this.currentNode.getNodeType()) {
                case 5:
                    return true;
                case 8:
                // Type 28 nodes are accepted, but moveNext has no case for them, so they only
                // trigger onNodeStart and scanning goes on.
                case 28:
                    return true;
                case 21:
                    return this.charIndex < this.currentNode.getText().length();
                default:
                    return false;
            }
        }
    }

    protected void onNodeStart() {
    }

    protected void onFieldEnd() throws Exception {
    }

    protected void onChar(char ch) throws Exception {
    }

    protected void onCharEmitted(char ch) {
    }

    protected void onStart() throws Exception {
    }

    private boolean isLocked() {
        return this.fieldDepth > 0;
    }

    /**
     * True only when the segment just reported was a paragraph boundary (state 4).
     */
    final boolean isSeparator() {
        switch (this.previousState) {
            case 1:
            case 2:
            case 3:
            case 5:
                return false;
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when the segment just reported was a table (state 5).
     */
    final boolean isInTable() {
        switch (this.previousState) {
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            case 5:
                return true;
            default:
                return false;
        }
    }

    private boolean hasState() {
        return this.previousState != 0;
    }

    protected final int getCharIndex() {
        return this.charIndex;
    }

    /**
     * Valid only while the current node is a run; otherwise the cast throws ClassCastException.
     */
    protected final Run getCurrentRun() {
        return (Run) this.currentNode;
    }

    final boolean hasCurrentNode() {
        return this.currentNode != null;
    }

    final Paragraph getCurrentParagraph() {
        return this.currentParagraph;
    }

    final Paragraph getLastParagraph() {
        return this.lastParagraph;
    }

    protected final boolean isRun() {
        return this.currentNode.getNodeType() == 21;
    }

    protected final boolean isParagraph() {
        return this.currentNode.getNodeType() == 8;
    }

    protected final boolean isTable() {
        return this.currentNode.getNodeType() == 5;
    }

    final Table getTable() {
        return this.currentTable;
    }

    /**
     * Left to subclasses, which decide whether the walk matches.
     */
    abstract boolean matches();
}
