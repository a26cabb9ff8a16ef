package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
* A wrapper to track certain properties of the text span during generation the markdown
* document.
*/
abstract class TextSpan2 implements Comparable
{
    /**
     * Level of nesting when the span was added to the document
    */
    private int containerIndex = -1;

    /**
     * Offset of the span text serialized by the {@link #getText} method.
    */
    private int offset;

    /**
     * This is an input property that is used to detect that a span of the text is covered
    * with the range (char style, in most cases) in the document.
    */
    protected boolean matched;

    /**
     * Indicates whether a span should be inserted during processing the current (or next)
    * AST node.
    */
    private int mode;

    /**
     * the StringBuilders of which to write span contents
     */
    private LevelBuilderStack container;

    /**
     * Initializes new instance of the span
    */
    protected TextSpan2(LevelBuilderStack container)
    {
        this.container = container;
    }

    boolean selected;

    @Override
    public int compareTo(Object other)
    {
        return compareLocation((TextSpan2)other);
    }

    /**
     * Does fast compare between two spans' locations. Assumes that
    * both spans are placed already, but does not verify the condition.
    */
    public final int compareLocation(TextSpan2 other)
    {
        // The same instance is always equal to itself. Otherwise spans are ordered by nesting
        // level first and then by offset within that level.
        if (!MapUtil.referenceEquals(this, other))
        {
            if (this.containerIndex < other.containerIndex)
            {
                return -1;
            }
            if (this.containerIndex > other.containerIndex)
            {
                return 1;
            }
            if (this.offset < other.offset)
            {
                return -1;
            }
            if (this.offset > other.offset)
            {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Wraps the current content with backticks when needed and places the span.
    */
    final void wrapQuotes()
    {
        // Empty content is never quoted. When quoting is required, a backtick is added at both
        // ends before the span text is appended.
        StringBuilder builder = this.container.getOrCreateCurrent();

        // add escape symbols if needed
        if (builder.length() > 0 && StringUtils.requiresQuoting(this.container.getOrCreateCurrent()))
        {
            this.container.getOrCreateCurrent().insert(0, '`');
            this.container.getOrCreateCurrent().append('`');
        }

        // The position is recorded after quoting, so the offset already includes the two added
        // backticks.
        updatePosition();
    }

    /**
     * Closes the span by inserting its terminator and resets its location.
    */
    final void close()
    {
        int level = this.container.getLevel();

        // The terminator goes right after the last content character, moving down through lower
        // levels until one has content. If none does, pos stays -1 and the terminator is inserted
        // at index 0.
        StringBuilder builder;
        int pos = StringUtils.lastContentIndex(builder = this.container.getOrCreateCurrent());
        while (pos == -1 && level > 0)
            pos = StringUtils.lastContentIndex(builder = this.container.getBuilder(--level));

        builder.insert(pos + 1, getTerminator());

        this.containerIndex = -1;
        this.mode = 0;
    }

    protected abstract String getText();

    protected abstract String getTerminator();

    protected abstract boolean matches(RunAttributeStore x);

    /**
     * Records the span's position and appends its text to the current builder.
    */
    private void updatePosition()
    {
        // The offset is the builder length before the append, so the text occupies [offset, offset
        // + text length).
        this.containerIndex = this.container.getLevel();
        this.offset = this.container.getOrCreateCurrent().length();

        MapUtil.append(this.container.getOrCreateCurrent(), this.getText());
    }

    /**
     * Updates the span state using the specified AST node.
    */
    final void updateMode(RunAttributeStore node)
    {
        boolean matched = matches(node);
        // Mode 0 means nothing changed and no insert is pending. Otherwise it is 1 when the span
        // now matches (insert) and 2 when it stopped matching (remove).
        this.mode = matched == this.matched && !isPendingInsert() ? 0 : (matched ? 1 : 2);
        this.matched = matched;
    }

    /**
     * Updates the underlying document string by swapping the local spans.
    * In order to save a link between the span object and underlying string,
    * all update operations are done for every span independently.
    */
    final boolean swapWith(TextSpan2 other)
    {
        if (other == null)
            return false;

        if (!isPlaced() || !other.isPlaced())
            return false;

        if (!isAdjacentTo(other))
            return false;

        TextSpan2 s1 = this;
        TextSpan2 s2 = other;

        {
            // After this block, s1 is the earlier span and s2 the later one.
            int nextToPrev = s1.compareLocation(s2) < 0 ? 1 : -1;
            if (nextToPrev > 0)
            {
                s2 = this;
                s1 = other;
            }
        }

        // Both spans live in one builder, because isAdjacentTo requires an equal containerIndex.
        StringBuilder builder;
        (builder = this.container.getBuilder(s1.containerIndex)).delete(s1.offset, s1.offset + s1.getText().length());
        builder.insert(s1.offset, s2.getText());
        builder.delete(s2.offset, s2.offset + s2.getText().length());
        builder.insert(s2.offset, s1.getText());

        // The offsets are swapped so each span object still points at its own text.
        int tempOff = s1.offset;
        s1.offset = s2.offset;
        s2.offset = tempOff;

        return true;
    }

    /**
     * Indicates if the span is actually a boundary span.
     */
    protected boolean isBoundary()
    {
        return false;
    }

    final boolean sharesFirstChar(TextSpan2 other)
    {
        // Both span texts must be non-empty, or charAt(0) throws.
        return this.getText().charAt(0) == other.getText().charAt(0);
    }

    /**
     * Gets the info string of the span.
    */
    final String getString()
    {
        return StringFormatter.format("{0}, {1}:{2}", new Object[]{getText(), container.getLevel(), container.getOrCreateCurrent().length()});
    }

    /**
     * Sets a new span text. Assumes that the span is placed in the document.
     */
    protected final void replaceText(String value)
    {
        // Does nothing for a span that has not been placed.
        if (!isPlaced())
            return;

        StringBuilder builder;
        (builder = this.container.getBuilder(this.containerIndex)).delete(this.offset, this.offset + value.length());
        builder.insert(this.offset, value);
    }

    /**
     * Checks whether the span's location is adjacent to another span's location.
     */
    private boolean isAdjacentTo(TextSpan2 other)
    {
        // Spans are adjacent only on the same level, when one ends exactly where the other starts.
        // For example, offset 4 with text "**" is adjacent to a span at offset 6.
        if (this.containerIndex != other.containerIndex)
            return false;

        if (this.offset < other.offset)
        {
            // this s1   | [---)
            // this s2   | [---)
            return this.offset + this.getText().length() == other.offset;
        }
        else
        {
            // this s2   | [---)
            // this s1   | [---)
            return other.offset + other.getText().length() == this.offset;
        }
    }

    /**
     * Checks whether the span belongly to the document, e.g. has beem placed already.
     */
    final boolean isPlaced()
    {
        // A containerIndex of -1 means unplaced; close() and reset() both set it.
        return this.containerIndex != -1;
    }

    /**
     * Gets whether the span must be re-created during processing the current {@code node}.
    */
    final boolean isPendingInsert()
    {
        return this.mode == 1 && !isPlaced();
    }

    /**
     * Resets the span's state. The {@code isPendingInsert} flag is used by some spans
    * to indicates that the span has just removed from the document during processing
    * the current {@code node}.
    */
    final void reset(boolean isPendingInsert)
    {
        this.containerIndex = -1;
        // Passing true leaves the span in the pending-insert state once it is placed again.
        this.mode = isPendingInsert ? 1 : 0;
    }

    /**
     * Gets the markdown state of the current node relatively the previous node. For
    * this span this means that the span is marked for removal or not.
    */
    final int getMode()
    {
        return this.mode;
    }

    /**
     * Gets the type of the boundary derived from the previous and the next chars.
    */
    protected final int getBoundaryType()
    {
        isPlaced();

        int prev = offset - 1;
        int next = offset + getText().length();

        StringBuilder builder = this.container.getBuilder(this.containerIndex);
        // (char)11 is passed in place of a missing neighbour at the start or end of the builder.
        // For offset 0, prev is -1, so 11 is used.
        return MarkdownHelper.getBoundaryType(prev < 0 ? (char)11 : builder.charAt(prev), next < builder.length() ? builder.charAt(next) : (char)11);
    }
}
