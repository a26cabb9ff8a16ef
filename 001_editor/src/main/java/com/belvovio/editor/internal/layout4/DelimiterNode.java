package com.belvovio.editor.internal.layout4;

/**
 * A delimiter run of a Markdown inline (one of "!()*<>[]^_`~"), kept in the ordered list that
 * TextLineProcessor pairs openers with closers in (CommonMark's delimiter stack). The list links
 * are those of IndexedLink (isLinked() = not in a list, as ListCursor reads it); the pairing is
 * isPaired()/getLinkedNode().
 */
abstract class DelimiterNode implements IndexedLink, Cloneable {
    private final MarkdownInline inline;
    private int position;
    private int length;
    private final int maxLength;
    private int openCloseFlags;
    private IndexedLink next;
    private IndexedLink previous;
    private int index = -1;
    private long offset;
    private boolean detached = true;
    private boolean inactive;
    private DelimiterNode candidate;
    private DelimiterNode linked;
    private DelimiterNode remainder;
    private NodeVisitor startNode;

    /**
     * @param inline    the inline token whose source holds the run
     * @param index     where the run starts in the token's source
     * @param maxLength the longest run this delimiter takes (equal characters in a row)
     */
    protected DelimiterNode(MarkdownInline inline, int index, int maxLength) {
        this.inline = inline;
        this.maxLength = maxLength;
        String source = inline.getMarker();
        char c = source.charAt(index);
        int end = index + 1;
        while (end < source.length() && source.charAt(end) == c && end - index < maxLength) {
            end++;
        }
        this.position = inline.getPosition() + index;
        this.length = end - index;
        this.openCloseFlags = computeFlanking();
    }

    /** The delimiter's kind: 0 '*', 1 '_', 2 '~', 3 '`', 4 '&lt;', 5 '&gt;', 6 '[', 7 ']', 8 '(', 9 ')', 10 '!', 11 '^'. */
    abstract int getType();

    /** Pairs of a higher priority win over the pairs they overlap. */
    abstract int getPriority();

    /** Paired delimiters between this opener and its closer whose priority is below this are unpaired. */
    int getMaxPriority() {
        return Integer.MIN_VALUE;
    }

    int getMaxLength() {
        return this.maxLength;
    }

    protected int getMinLength() {
        return 1;
    }

    /** At most this many characters of each run are used by one pair. */
    protected int getGroupSize() {
        return Integer.MAX_VALUE;
    }

    /** The pairing hook: whether this opener pairs with the closer given. */
    boolean matches(DelimiterNode closer) {
        return false;
    }

    /** Whether this delimiter may close a pair. */
    protected boolean canClose() {
        return true;
    }

    /** The node that a pair opened by this delimiter produces. */
    NodeVisitor createVisitor() {
        return null;
    }

    /**
     * For a link opener ('[' or '('), the closer of the part that follows its pair directly
     * ("[text](url)", "[text][ref]"), or null.
     */
    DelimiterNode getLinkTarget() {
        if (this.linked == null) {
            return null;
        }
        DelimiterNode follower = this.linked.getNext();
        if (follower == null || follower.getPosition() != this.linked.getEnd() + 1) {
            return null;
        }
        int closeType;
        if (follower.getType() == 8) {
            closeType = 9;
        } else if (follower.getType() == 6) {
            closeType = 7;
        } else {
            return null;
        }
        for (DelimiterNode node = follower.getNext(); node != null; node = node.getNext()) {
            if (node.getType() == closeType) {
                return node;
            }
        }
        return null;
    }

    boolean isValid() {
        return this.length >= getMinLength() && this.length <= getMaxLength();
    }

    final int getLength() {
        return this.length;
    }

    final String getText() {
        return this.inline.getText();
    }

    /** Index of the run's first character in the text. */
    final int getPosition() {
        return this.position;
    }

    /** Index of the run's last character in the text. */
    final int getEnd() {
        return this.position + this.length - 1;
    }

    final boolean isEscaped() {
        return MarkdownHelper.isEscaped(getText(), this.position);
    }

    /** CommonMark flanking: 1 = may open, 2 = may close, 3 = both. */
    final int getOpenCloseFlags() {
        return this.openCloseFlags;
    }

    final boolean isInactive() {
        return this.inactive || isEscaped();
    }

    final boolean isPaired() {
        return this.linked != null;
    }

    final DelimiterNode getLinkedNode() {
        return this.linked;
    }

    /** Whether this delimiter opens its pair. */
    final boolean isStart() {
        return this.linked != null && isBefore(this.linked);
    }

    final boolean isBefore(DelimiterNode other) {
        return this.position < other.position;
    }

    /** Holds the delimiter that this one is being tried with. */
    final void attach(DelimiterNode other) {
        this.candidate = other;
    }

    final void detach() {
        this.candidate = null;
    }

    /** The delimiter right before this one with no character between them, or null. */
    final DelimiterNode findPartner() {
        DelimiterNode before = getPrevious();
        if (before == null || before.getEnd() + 1 != this.position) {
            return null;
        }
        return before;
    }

    /** The first closer after this opener that it pairs with, or null. */
    final DelimiterNode getPartner() {
        if (isPaired() || isInactive()) {
            return null;
        }
        for (DelimiterNode node = getNext(); node != null; node = node.getNext()) {
            if (!node.isPaired() && !node.isInactive() && node.canClose() && matches(node)) {
                return node;
            }
        }
        return null;
    }

    /** The nearest opener before this closer that pairs with it, or null. */
    final DelimiterNode getNeighbor() {
        for (DelimiterNode node = getPrevious(); node != null; node = node.getPrevious()) {
            if (!node.isPaired() && !node.isInactive() && node.matches(this)) {
                node.attach(this);
                return node;
            }
        }
        return null;
    }

    /**
     * Called on the closer: shortens the longer run of the pair to the characters the pair uses
     * and returns the rest as a delimiter of its own (the opener's outer part, else the closer's),
     * or null when both runs are used up.
     */
    final DelimiterNode findOverlap(DelimiterNode opener) {
        int used = Math.min(Math.min(opener.length, this.length), opener.getGroupSize());
        DelimiterNode rest = null;
        if (opener.length > used) {
            rest = opener.copy(opener.position, opener.length - used);
            opener.position += opener.length - used;
            opener.length = used;
        }
        if (this.length > used) {
            DelimiterNode tail = copy(this.position + used, this.length - used);
            this.length = used;
            if (rest == null) {
                rest = tail;
            } else {
                this.remainder = tail;
            }
        }
        return rest;
    }

    /** Pairs this opener with the closer it was last tried with. */
    final void resolveWith(ListCursor sequence) {
        DelimiterNode closer = this.candidate;
        if (closer == null) {
            return;
        }
        this.candidate = null;
        this.linked = closer;
        closer.linked = this;
        this.startNode = null;
        if (closer.remainder != null) {
            sequence.moveTo(closer);
            sequence.insertAfter(closer.remainder);
            closer.remainder = null;
        }
        // No link in a link: the link openers before this one can no longer open.
        if (getType() == 6) {
            for (DelimiterNode node = getPrevious(); node != null; node = node.getPrevious()) {
                if (node.getType() == 6 && !node.isPaired()) {
                    node.inactive = true;
                }
            }
        }
    }

    final void unpair() {
        if (this.linked != null) {
            this.linked.linked = null;
            this.linked.startNode = null;
            this.linked = null;
        }
        this.startNode = null;
    }

    /** The node the pair opened here produces (made once). */
    final NodeVisitor getStartNode() {
        if (this.startNode == null) {
            this.startNode = createVisitor();
        }
        return this.startNode;
    }

    private DelimiterNode copy(int start, int count) {
        DelimiterNode part;
        try {
            part = (DelimiterNode) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        part.position = start;
        part.length = count;
        part.next = null;
        part.previous = null;
        part.index = -1;
        part.offset = 0;
        part.detached = true;
        part.candidate = null;
        part.linked = null;
        part.remainder = null;
        part.startNode = null;
        return part;
    }

    private int computeFlanking() {
        if (isEscaped()) {
            return 0;
        }
        String text = getText();
        char before = this.position > 0 ? text.charAt(this.position - 1) : '\n';
        int after = getEnd() + 1;
        char next = after < text.length() ? text.charAt(after) : '\n';
        boolean left = !isSpace(next) && (!isPunctuation(next) || isSpace(before) || isPunctuation(before));
        boolean right = !isSpace(before) && (!isPunctuation(before) || isSpace(next) || isPunctuation(next));
        boolean open = left;
        boolean close = right;
        if (text.charAt(this.position) == '_') {
            open = left && (!right || isPunctuation(before));
            close = right && (!left || isPunctuation(next));
        }
        return (open ? 1 : 0) | (close ? 2 : 0);
    }

    private static boolean isSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    private static boolean isPunctuation(char c) {
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
            case Character.MODIFIER_SYMBOL:
            case Character.OTHER_SYMBOL:
                return true;
            default:
                return false;
        }
    }

    // IndexedLink: the place in the delimiter list.

    @Override
    public final DelimiterNode getNext() {
        return (DelimiterNode) this.next;
    }

    @Override
    public final void setNext(IndexedLink value) {
        this.next = value;
    }

    @Override
    public final DelimiterNode getPrevious() {
        return (DelimiterNode) this.previous;
    }

    @Override
    public final void setPrevious(IndexedLink value) {
        this.previous = value;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setIndex(int value) {
        this.index = value;
        this.detached = false;
    }

    @Override
    public final long getOffset() {
        return this.offset;
    }

    @Override
    public final void setOffset(long value) {
        this.offset = value;
    }

    /** True while the delimiter is in no list (ListCursor's reading). */
    @Override
    public final boolean isLinked() {
        return this.detached;
    }

    @Override
    public final void unlink() {
        this.next = null;
        this.previous = null;
        this.detached = true;
    }
}
