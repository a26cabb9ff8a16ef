/*
 * Base node of a byte-pattern parse tree. A node scans its data from a start index, tries each
 * active child's start patterns at every position, parses a matching child and resumes where that
 * child ended, and stops on one of its own end patterns or at the end of the data. Nodes that also
 * implement ParseCounter count loop passes and accept an end pattern only once the count reaches a
 * limit taken from a NumberStackProvider parent. Setting children makes this node their listener,
 * and each node notifies its listener when its parse completes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class ParseNode implements ParseCallback {
    /**
     * Not assigned here; subclasses must set both pattern arrays before parse, because matching
     * reads their length directly.
     */
    protected byte[][] startPatterns;
    protected byte[][] endPatterns;
    private ParseNode[] children;
    protected byte[] data;
    /**
     * Inactive children are skipped during start matching.
     */
    private boolean active;
    /**
     * When true, the end pattern is not consumed: the reported end is its first byte, and the
     * parent resumes there instead of one past it.
     */
    private boolean inclusive;
    private ParseNode parent;
    /**
     * When set, parse skips scanning only if an end pattern matches right at the start index.
     */
    private boolean finished;
    /**
     * When set, matchEndPattern ends at the current position whatever the bytes are; parse clears
     * it before and after scanning.
     */
    private boolean terminated;
    private ParseCallback listener;
    private ParseStartHandler startHandler;
    /**
     * Start index of the most recent parse.
     */
    protected int offset;

    public ParseNode(ParseNode parent, byte[] data) {
        this.data = data;
        this.children = new ParseNode[0];
        this.active = true;
        this.terminated = false;
        this.inclusive = false;
        this.finished = false;
        this.parent = parent;
    }

    public ParseNode getParent() {
        return this.parent;
    }

    public byte[][] getStartPatterns() {
        return this.startPatterns;
    }

    public byte[][] getEndPatterns() {
        return this.endPatterns;
    }

    public ParseNode[] getChildren() {
        return this.children;
    }

    /**
     * The new array must be non-null, because attachChildListeners walks it directly.
     */
    public void setChildren(ParseNode[] children) {
        this.detachChildListeners();
        this.children = children;
        this.attachChildListeners();
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    protected boolean isTerminated() {
        return this.terminated;
    }

    protected void setTerminated(boolean terminated) {
        this.terminated = terminated;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    protected boolean isInclusive() {
        return this.inclusive;
    }

    protected void setInclusive(boolean inclusive) {
        this.inclusive = inclusive;
    }

    public ParseCallback getListener() {
        return this.listener;
    }

    public void setListener(ParseCallback listener) {
        this.listener = listener;
    }

    public ParseStartHandler getStartHandler() {
        return this.startHandler;
    }

    public void setStartHandler(ParseStartHandler startHandler) {
        this.startHandler = startHandler;
    }

    public void parse(int start, int[] end) {
        // Clears termination and resets any counter to 0 with the minimum limit before
        // prepareParse may raise the limit.
        this.resetState();
        this.prepareParse();
        this.offset = start;
        int position = start;
        int childStart = 0;
        int childEnd = 0;
        byte[] matchedPattern = null;

        // Unless the node is finished and an end pattern sits at start, the do-while runs at least
        // once, so the start byte is stepped past before end matching begins.
        if (!this.isFinished() || this.matchEndPattern(start, end) == null) {
            do {
                // Counts one pass for ParseCounter nodes; matchEndPattern compares this count with
                // the limit.
                this.enterNode(position);
                ParseNode matchedChild = null;
                ParseNode[] children = this.getChildren();
                int count = children.length;

                for (int index = 0; index < count; ++index) {
                    ParseNode child = children[index];
                    // single-element arrays serve as out parameters
                    int[] startHolder = new int[]{childStart};
                    byte[][] patternHolder = new byte[][]{matchedPattern};
                    // The first active child whose start pattern matches wins; it parses from just
                    // past that pattern, and the end it reports becomes this node's position.
                    boolean matched = child.isActive() && child.matchStartPattern(position, patternHolder, startHolder);
                    matchedPattern = patternHolder[0];
                    childStart = startHolder[0];
                    if (matched) {
                        matchedChild = child;
                        int[] endHolder = new int[]{childEnd};
                        child.parse(childStart, endHolder);
                        childEnd = endHolder[0];
                        position = childEnd;
                        break;
                    }
                }

                // A non-inclusive child ends on the last byte of its end pattern, and an unmatched
                // position must also move on, so the position steps by one; an inclusive child
                // leaves it on its end pattern.
                if (!(matchedChild != null ? matchedChild.isInclusive() : false)) {
                    ++position;
                }
            } while (this.matchEndPattern(position, end) == null && position < this.data.length - 1);
        }

        // If the data ran out without an end match, end becomes the position reached; for 10 bytes
        // that is at least 9.
        if (end[0] == -1 && position >= this.data.length - 1) {
            end[0] = position;
        }

        // The listener is told even when no end pattern matched; the reset that follows stops
        // counts carrying over to the next parse.
        this.notifyListener();
        this.resetState();
    }

    /**
     * A limit of Integer.MIN_VALUE lets any count pass counter >= limit, so without a number from
     * the parent the first end match is accepted.
     */
    public void resetState() {
        this.setTerminated(false);
        ParseCounter counter = TypeHelper.castAs(this, ParseCounter.class);
        if (counter != null) {
            counter.setCounter(0);
            counter.setLimit(Integer.MIN_VALUE);
        }

    }

    /**
     * Tries patterns in array order and takes the first match; next receives the index just past
     * it, so a 2-byte pattern at 5 gives 7. With no match, pattern is null and next is -1.
     */
    protected boolean matchStartPattern(int position, byte[][] pattern, int[] next) {
        pattern[0] = null;
        next[0] = -1;
        byte[][] patterns = this.getStartPatterns();
        int count = patterns.length;

        for (int index = 0; index < count; ++index) {
            byte[] candidate = patterns[index];
            if (ByteArrays.matchesAt(this.data, position, candidate)) {
                next[0] = position + candidate.length;
                pattern[0] = candidate;
                return true;
            }
        }

        return false;
    }

    /**
     * Tries patterns in order; a match is accepted only if the node is not a ParseCounter or its
     * count has reached the limit, otherwise later patterns are still tried. A non-inclusive
     * 3-byte match at 10 gives end 12, an inclusive one 10, and no accepted match gives -1.
     */
    protected byte[] matchEndPattern(int position, int[] end) {
        byte[][] patterns = this.getEndPatterns();
        int count = patterns.length;

        ParseCounter counter;
        for (int index = 0; index < count; ++index) {
            byte[] candidate = patterns[index];
            // Checked inside the loop, so it applies only when at least one end pattern exists; an
            // empty array, not null, signals the end.
            if (this.isTerminated()) {
                end[0] = position;
                return new byte[0];
            }

            if (ByteArrays.matchesAt(this.data, position, candidate)) {
                counter = TypeHelper.castAs(this, ParseCounter.class);
                if (counter == null || counter.getCounter() >= counter.getLimit()) {
                    if (!this.isInclusive()) {
                        end[0] = position + candidate.length - 1;
                    } else {
                        end[0] = position;
                    }

                    return candidate;
                }
            }
        }

        end[0] = -1;
        return null;
    }

    /**
     * Reads the top of a NumberStackProvider parent's stack with peek and, if it is a Double,
     * truncates it into the limit: 3.7 gives 3. The start handler runs after that.
     */
    protected void prepareParse() {
        ParseCounter counter = TypeHelper.castAs(this, ParseCounter.class);
        if (counter != null) {
            NumberStackProvider sectionParser = TypeHelper.castAs(this.getParent(), NumberStackProvider.class);
            if (sectionParser != null && sectionParser.getNumbers().size() > 0) {
                Object value = sectionParser.getNumbers().peek();
                if (value instanceof Double) {
                    counter.setLimit((int) ((Double) value).doubleValue());
                }
            }
        }

        if (this.getStartHandler() != null) {
            this.getStartHandler().onStart(this);
        }

    }

    protected void notifyListener() {
        if (this.getListener() != null) {
            this.getListener().accept(this);
        }

    }

    protected void enterNode(int position) {
        ParseCounter counter = TypeHelper.castAs(this, ParseCounter.class);
        if (counter != null) {
            counter.setCounter(counter.getCounter() + 1);
        }

    }

    /**
     * Called by each child through notifyListener when it finishes parsing; the base version
     * ignores it.
     */
    @Override
    public void accept(Object child) {
    }

    private void attachChildListeners() {
        ParseNode[] children = this.children;

        for (ParseNode child : children) {
            child.setListener(this);
        }

    }

    /**
     * The old array may be null or empty, and only a non-empty one is walked.
     */
    private void detachChildListeners() {
        if (this.children != null && this.children.length > 0) {
            ParseNode[] children = this.children;

            for (ParseNode child : children) {
                child.setListener((ParseCallback) null);
            }
        }

    }
}
