package com.belvovio.editor.internal.layout4;

/**
 * A node of the Markdown tree: a block (line) or an inline node. A node is also the matcher of its
 * own syntax: matchText splits a line at an offset into an indent (leading), a marker
 * (readToken), a part after the marker (trailing), a closing part (between) and the content
 * (extractContent); what lies between the marker and the closing part is the node's text.
 * Containers are ElementBase.
 */
abstract class NodeVisitor {
    private ElementBase parent;
    private boolean closed;
    private int action;
    private String prefix = "";
    private String marker = "";
    private String suffix = "";
    private String trailingText = "";
    private String content = "";
    private String remainder = "";

    /**
     * The node type (0 the document, 1 text, 2 bold, 3 italic, ... 25/26 list items).
     */
    abstract byte getKind();

    /**
     * The category: 0 a line token, 1 an inline node, 2 a leaf block, 3 a container block.
     */
    abstract int getNodeKind();

    /**
     * Whether the node's syntax starts at offset of text; the parts are then set.
     */
    boolean matchesAt(String text, int offset) {
        return matchText(text, offset);
    }

    /**
     * Offers a new node to this one: true when it took it (as a child or into its own content).
     */
    boolean canContain(NodeVisitor child) {
        return false;
    }

    /**
     * Writes the node through the converter; a text node writes its text.
     */
    void writeTo(MarkdownNodeConverter converter) throws Exception {
        converter.enterNode(this);
        if (getKind() == 1 && getText().length() > 0) {
            converter.getBuilder().write(getText());
        }
        converter.exitNode(this);
    }

    /**
     * The characters of the indent before the marker.
     */
    protected boolean isTextChar(char c) {
        return c == ' ' || c == '\t';
    }

    /**
     * The characters of the marker.
     */
    protected boolean isSeparator(char c) {
        return false;
    }

    /**
     * The longest marker, in characters.
     */
    protected int getPrefixLength() {
        return Integer.MAX_VALUE;
    }

    /**
     * Whether the node takes the rest of the line (its length then counts its text).
     */
    protected boolean isTerminal() {
        return false;
    }

    protected String leading(String text, int offset) {
        int end = offset;
        while (end < text.length() && isTextChar(text.charAt(end))) {
            end++;
        }
        return text.substring(offset, end);
    }

    protected String readToken(String text, int offset) {
        int end = offset;
        int max = getPrefixLength();
        while (end < text.length() && end - offset < max && isSeparator(text.charAt(end))) {
            end++;
        }
        return text.substring(offset, end);
    }

    protected String trailing(String text, int offset) {
        return "";
    }

    protected String between(String text, int start, int end) {
        return "";
    }

    protected String extractContent(String text, int start, int end) {
        return start <= end ? text.substring(start, end + 1) : "";
    }

    /**
     * Splits text at offset into the node's parts. False only when offset lies outside the text.
     */
    final boolean matchText(String text, int offset) {
        resetBase();
        if (text == null || offset < 0 || offset > text.length()) {
            return false;
        }
        prefix = leading(text, offset);
        int position = offset + prefix.length();
        marker = readToken(text, position);
        position += marker.length();
        suffix = trailing(text, position);
        position += suffix.length();
        int last = text.length() - 1;
        trailingText = between(text, position, last);
        int textEnd = text.endsWith(trailingText) ? text.length() - trailingText.length() : text.length();
        content = extractContent(text, position, textEnd - 1);
        remainder = textEnd > position ? text.substring(position, textEnd) : "";
        return true;
    }

    /**
     * Clears the parts of the last match.
     */
    final void resetBase() {
        prefix = marker = suffix = trailingText = content = remainder = "";
    }

    /**
     * The length the match consumed: indent and marker, and the text for a node that takes the
     * rest of the line.
     */
    int getLength() {
        int length = prefix.length() + marker.length() + suffix.length();
        return isTerminal() ? length + remainder.length() + trailingText.length() : length;
    }

    /**
     * The indent in columns (a tab counts 4).
     */
    final int getIndent() {
        return MarkdownHelper.getColumnWidth(prefix);
    }

    /**
     * The width of the indent before the node's content.
     */
    int getLeadingWidth() {
        return getIndent();
    }

    final String getPrefix() {
        return prefix;
    }

    final String getMarker() {
        return marker;
    }

    final int getMarkerLength() {
        return marker.length();
    }

    final String getSuffix() {
        return suffix;
    }

    final String getTrailingText() {
        return trailingText;
    }

    final String getContent() {
        return content;
    }

    /**
     * The text of the match, between the marker and the closing part.
     */
    final String getRemainder() {
        return remainder;
    }

    String getText() {
        return remainder;
    }

    final void setText(String value) {
        remainder = value;
    }

    final int getAction() {
        return action;
    }

    final void setAction(int value) {
        action = value;
    }

    final ElementBase getParent() {
        return parent;
    }

    final void setParent(ElementBase value) {
        parent = value;
    }

    final boolean isOpen() {
        return !closed;
    }

    void close() {
        closed = true;
    }

    /**
     * Takes the node out of its parent.
     */
    final void remove() {
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    /**
     * The position among the parent's children, -1 without a parent.
     */
    final int getIndex() {
        return parent == null ? -1 : parent.indexOf(this);
    }

    final NodeVisitor getLeftSibling() {
        int index = getIndex();
        return index > 0 ? parent.getChild(index - 1) : null;
    }

    final NodeVisitor getRightSibling() {
        int index = getIndex();
        return index >= 0 && index < parent.getCount() - 1 ? parent.getChild(index + 1) : null;
    }

    final boolean isElementOf(byte... kinds) {
        byte kind = getKind();
        for (byte k : kinds) {
            if (k == kind) {
                return true;
            }
        }
        return false;
    }

    /**
     * The nearest ancestor of one of the kinds.
     */
    final ElementBase findAncestor(byte... kinds) {
        ElementBase node = parent;
        while (node != null && !node.isElementOf(kinds)) {
            node = node.getParent();
        }
        return node;
    }

    /**
     * The nearest container of the kind among this node (when includeSelf) and its ancestors.
     */
    final ElementBase findParent(byte kind, boolean includeSelf) {
        if (includeSelf && this instanceof ElementBase && getKind() == kind) {
            return (ElementBase) this;
        }
        return findAncestor(kind);
    }

    /**
     * The last child; a leaf has none.
     */
    NodeVisitor getLastChild() {
        return null;
    }

    /**
     * The first child of one of the kinds; a leaf has none.
     */
    NodeVisitor getChildOfKind(byte... kinds) {
        return null;
    }

    /**
     * The first container child of the kind (searched through the whole subtree when deep); a
     * leaf has none.
     */
    ElementBase findChild(byte kind, boolean deep) {
        return null;
    }
}
