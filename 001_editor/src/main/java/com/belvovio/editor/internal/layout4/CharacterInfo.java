package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ShapeElement2;

/**
 * Base of the leaf spans of a line (text portion, hyphen, symbol, tab leader, break, control
 * character). A span's kind is its code (9217 a text portion or hyphen, codes tested by
 * CharacterClassifier); it doubles as the node type of the layout tree.
 */
abstract class CharacterInfo extends ActionContext implements IndexedLink
{
    private boolean hidden;
    private int width;
    private int height;
    private ShapeElement2 styles;
    private RunFormat runFormat;
    private int left;
    private int top;
    private int styleCode;
    private boolean handled;
    private int flags;
    private int locale;
    private boolean hyperlink;
    private DocumentStory2 story;
    private int index;
    private long offset;
    private boolean detached = true;

    /**
     * The span kind.
     */
    abstract int getCode() throws Exception;

    /**
     * Same as getCode: callers read the kind under these names too.
     */
    final int getCharCode() throws Exception {
        return this.getCode();
    }

    final int getBreakType() throws Exception {
        return this.getCode();
    }

    final int getType() throws Exception {
        return this.getCode();
    }

    @Override
    final int getTypeId() throws Exception {
        return this.getCode();
    }

    /**
     * A marker's own kind (2 a start, 1 a separator, 3 an end; 2/3/4 a note reference's note
     * kind); 0 for a span that has none.
     */
    int getKind() {
        return 0;
    }

    /**
     * True for a bookmark marker span.
     */
    boolean isMarker() {
        return false;
    }

    /**
     * True for a text portion.
     */
    boolean isText() {
        return false;
    }

    /**
     * The span paired with this one (a bookmark start's end); null for a span with no partner.
     */
    CharacterInfo getPeer() {
        return null;
    }

    /**
     * Pairs the span with its partner; a span with no partner keeps none.
     */
    void setPeer(final CharacterInfo value) {
    }

    // IndexedLink: a span's place in its story's node list (ListCursor); the list links are the
    // node chain's next/previous, which hold spans only. isLinked() = in no list, as ListCursor reads it.

    @Override
    public final CharacterInfo getNext() {
        return (CharacterInfo)super.getNext();
    }

    @Override
    public final void setNext(final IndexedLink value) {
        super.setNext((ActionContext)value);
    }

    final void setNext(final CharacterInfo value) {
        super.setNext(value);
    }

    @Override
    public final CharacterInfo getPrevious() {
        return (CharacterInfo)super.getPrevious();
    }

    @Override
    public final void setPrevious(final IndexedLink value) {
        super.setPrevious((ActionContext)value);
    }

    final void setPrevious(final CharacterInfo value) {
        super.setPrevious(value);
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setIndex(final int value) {
        this.index = value;
        this.detached = false;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final void setOffset(final long value) {
        this.offset = value;
    }

    @Override
    public final boolean isLinked() {
        return this.detached;
    }

    @Override
    public final void unlink() {
        super.setNext(null);
        super.setPrevious(null);
        this.detached = true;
    }

    /**
     * A copy stands in no list.
     */
    @Override
    ActionContext copyNode() {
        final CharacterInfo copy = (CharacterInfo)super.copyNode();
        copy.detached = true;
        return copy;
    }

    /**
     * The next linked node when it stands under the same parent, else null (as for a column section).
     */
    final ActionContext getNextSibling() {
        ActionContext next = this.getNext();
        return next != null && next.getParent() == this.getParent() ? next : null;
    }

    /**
     * The previous linked node when it stands under the same parent, else null.
     */
    final ActionContext getPrevSibling() {
        ActionContext prev = this.getPrevious();
        return prev != null && prev.getParent() == this.getParent() ? prev : null;
    }

    /**
     * The next span on the same line when it is a text portion, else null.
     */
    final CharacterInfo getNextPortion() {
        ActionContext next = this.getNextSibling();
        return next instanceof CharacterInfo && ((CharacterInfo)next).isText() ? (CharacterInfo)next : null;
    }

    /**
     * The span's sub-kind: 5121 marks a list label run (the label text and its tab, set when the
     * label is built), whose symbol code points are drawn byte-encoded; 0 otherwise.
     */
    final int getStyleCode() {
        return this.styleCode;
    }

    final void setStyleCode(final int value) {
        this.styleCode = value;
    }

    /**
     * True for a list label run, whose symbol code points are remapped when drawn.
     */
    boolean isByteEncoded() throws Exception {
        return this.styleCode == 5121;
    }

    /**
     * The tab leader kind; 0 (none) for every span but an absolute tab.
     */
    int getLeader() {
        return 0;
    }

    /**
     * Set while a visit over a line's spans has already handled this span (a nested field's range),
     * cleared again when the visit reaches it.
     */
    final boolean isHandled() {
        return this.handled;
    }

    final void setHandled(final boolean value) {
        this.handled = value;
    }

    /**
     * The paragraph node the span was laid out for (its owner), or null while it has none.
     */
    final ContainerNode5 getContainerNode() {
        ActionContext owner = this.getOwner();
        return owner instanceof ContainerNode5 ? (ContainerNode5)owner : null;
    }

    /**
     * The table nesting depth of the span's paragraph node (0 outside a table or without one).
     */
    final int countTableLevels() {
        ActionContext owner = this.getOwner();
        return owner instanceof LayoutNode3 ? ((LayoutNode3)owner).countTableLevels() : 0;
    }

    /**
     * The story the span was laid out in (the story of its paragraph node, the owner), whose node
     * list holds the span; null while the span has no owner.
     */
    ActionOwner getContainer() {
        ActionContext owner = this.getOwner();
        return owner instanceof LayoutNode3 ? ((LayoutNode3)owner).getContainer() : null;
    }

    /**
     * The span's flag word (the element flags it was built with; a text portion keeps its
     * character class in bits 10-11 and its 0x200 state bit here).
     */
    final int getFlags() {
        return this.flags;
    }

    final void setFlags(final int value) {
        this.flags = value;
    }

    final boolean hasFlag(final int flag) {
        return (this.flags & flag) != 0;
    }

    final void setFlag(final int flag, final boolean value) {
        this.flags = value ? this.flags | flag : this.flags & ~flag;
    }

    /**
     * The bits under the mask, shifted down: readBits(3072, 10) reads bits 10-11.
     */
    final int readBits(final int mask, final int shift) {
        return (this.flags & mask) >>> shift;
    }

    final void writeBits(final int mask, final int shift, final int value) {
        this.flags = (this.flags & ~mask) | ((value << shift) & mask);
    }

    /**
     * The locale id of the span's text (far east, complex script or plain, by its script).
     */
    final int getLocale() {
        return this.locale;
    }

    final void setLocale(final int value) {
        this.locale = value;
    }

    /**
     * The story this span anchors as its text frame (a note's, a text box's); null for a span that
     * anchors none. The story sets it when it builds its frame and clears it when it drops it.
     */
    DocumentStory2 getFirstChild() {
        return this.story;
    }

    void setFirstChild(final DocumentStory2 value) {
        this.story = value;
    }

    /**
     * True for a span built from text inside a hyperlink.
     */
    final boolean hasHyperlink() {
        return this.hyperlink;
    }

    final void setHyperlink(final boolean value) {
        this.hyperlink = value;
    }

    /**
     * The header/footer stories kept by a section break span; null for every other span.
     */
    StoryRangeCache getRangeCache() throws Exception {
        return null;
    }

    /**
     * The layout box (page) that holds the span, or null when the span is not laid out.
     */
    final LayoutBox2 getLayoutBox() {
        for (ActionContext current = this.getParent(); current != null; current = current.getParent()) {
            if (current instanceof LayoutBox2) {
                return (LayoutBox2)current;
            }
        }
        return null;
    }

    /**
     * The table cell box that holds the span, or null outside a table.
     */
    final TableCell getCell() {
        for (ActionContext current = this.getParent(); current != null; current = current.getParent()) {
            if (current instanceof TableCell) {
                return (TableCell)current;
            }
        }
        return null;
    }

    /**
     * The span's character format, set by whoever builds the span.
     */
    final RunFormat getRunFormat() {
        return this.runFormat;
    }

    final void setFormat(final RunFormat value) {
        this.runFormat = value;
    }

    /**
     * The span's left offset on its line; its right edge is that plus its width.
     */
    @Override
    final int getLeft() {
        return this.left;
    }

    final void setLeft(final int value) {
        this.left = value;
    }

    /**
     * The span's top edge, as whoever places the span sets it.
     */
    @Override
    final int getTop() {
        return this.top;
    }

    final void setTop(final int value) {
        this.top = value;
    }

    /**
     * The ascent and descent of the span's font (the text layout of its run format), in thousandths
     * of a point.
     */
    final int getFontAscent() {
        return MapUtil.round(this.runFormat.getTextLayout().getAscentPoints() * 1000.0);
    }

    final int getFontDescent() {
        return MapUtil.round(this.runFormat.getTextLayout().getDescentPoints() * 1000.0);
    }

    /**
     * The span's extent above and below the baseline of its line, in thousandths of a point: its
     * font's.
     */
    int getAscent() {
        return this.getFontAscent();
    }

    int getDescent() {
        return this.getFontDescent();
    }

    final int getRight() throws Exception {
        return this.left + this.getWidth();
    }

    /**
     * The positions the span takes in the text: 0 for a span that takes none (a bookmark marker, a
     * list label, which the paragraph's text does not hold); each other span says its own.
     */
    int getLength() throws Exception {
        return 0;
    }

    /**
     * The span's text; empty for a span with no text of its own (a marker, a size field, a list label).
     */
    String getText() throws Exception {
        return "";
    }

    /**
     * The character at the index of the span's text.
     */
    char getCharAt(final int index) throws Exception {
        return this.getText().charAt(index);
    }

    /**
     * The number of characters the span counts for: its length.
     */
    int getCharacterCount() throws Exception {
        return this.getLength();
    }

    /**
     * The span's character class (bits 10-11 of the flag word; 0 while not classified).
     */
    int getCharClass() {
        return this.readBits(3072, 10);
    }

    /**
     * The span's width with whatever spacing it adds (a text portion adds its spacing).
     */
    int getTotalWidth() throws Exception {
        return this.getWidth();
    }

    /**
     * The span's box on its line: its left, top, width and height.
     */
    CellRange getBox() throws Exception {
        return new CellRange(this.getLeft(), this.getTop(), this.getWidth(), this.getHeight());
    }

    /**
     * True for a span that takes extra space when its line is justified (a text portion).
     */
    boolean isExpandable() {
        return false;
    }

    /**
     * Splits the span at the index and returns the tail, linked after it; only a text portion
     * splits, any other span has no tail (null).
     */
    CharacterInfo splitAt(final int index) throws Exception {
        return null;
    }

    /**
     * Joins the next span into this one; only a text portion joins (false: nothing joined).
     */
    boolean joinNext(final boolean sameType) throws Exception {
        return false;
    }

    /**
     * True when single-byte/double-byte width balancing applies to the span (a narrow text portion).
     */
    boolean hasBalancedWidth() {
        return false;
    }

    /**
     * True when the span takes far-east spacing (a text portion).
     */
    boolean needsSpacing() throws Exception {
        return false;
    }

    /**
     * True for a list label run (sub-kind 5121).
     */
    boolean isSimpleType() throws Exception {
        return this.styleCode == 5121;
    }

    /**
     * False for an invisible span (the invisible symbol); every other span is drawn.
     */
    boolean isVisible() throws Exception {
        return true;
    }

    boolean isHalfWidthSymbol() throws Exception {
        return false;
    }

    boolean isDoubleWidthSpace() throws Exception {
        return false;
    }

    boolean isIdeographicSpace() {
        return false;
    }

    /**
     * True for a tab leader drawn at double width.
     */
    boolean isDoubleWidth() {
        return false;
    }

    /**
     * Whether a space is needed before/after the span (a hyphen's, under width balancing).
     */
    boolean isLeadingSpaceNeeded() {
        return false;
    }

    boolean isTrailingSpaceNeeded() {
        return false;
    }

    /**
     * The length of the span's text, e.g. 1 for a hyphen's "-".
     */
    int getTextLength() throws Exception {
        return this.getText().length();
    }

    abstract CharacterInfo copy() throws Exception;

    /**
     * Copies this span's own state (hidden flag, size, styles, format, sub-kind, locale, hyperlink flag; not the flags, which each copy sets) onto a copy of the same kind.
     */
    final void copyTo(final CharacterInfo target) {
        target.hidden = this.hidden;
        target.width = this.width;
        target.height = this.height;
        target.styles = this.styles;
        target.runFormat = this.runFormat;
        target.styleCode = this.styleCode;
        target.locale = this.locale;
        target.hyperlink = this.hyperlink;
    }

    @Override
    boolean isHidden() {
        return this.hidden;
    }

    @Override
    void setHidden(final boolean value) {
        this.hidden = value;
    }

    @Override
    int getWidth() throws Exception {
        return this.width;
    }

    @Override
    void setWidth(final int value) {
        this.width = value;
    }

    @Override
    int getHeight() throws Exception {
        return this.height;
    }

    @Override
    void setHeight(final int value) {
        this.height = value;
    }

    @Override
    ShapeElement2 getStyles() {
        return this.styles;
    }

    @Override
    void setStyles(final ShapeElement2 value) {
        this.styles = value;
    }

    /**
     * The same bits as a container's, for a leaf: 0x1 unhides the span, 0x2 passes the change to
     * the parent; a span has no subtree for 0x4. As for a container, a visible span has nothing to
     * do (true); otherwise its cached styles are dropped (false).
     */
    @Override
    boolean applyFlags(final int flags) throws Exception {
        if (!this.hidden) {
            return true;
        }
        this.styles = null;
        if ((flags & 0x2) != 0x0 && this.getParent() != null) {
            this.getParent().applyFlags(flags);
        }
        if ((flags & 0x1) != 0x0) {
            this.hidden = false;
        }
        return false;
    }
}
