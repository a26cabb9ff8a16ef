/*
 * Provides a cursor over a list of tokens that reads forward from a start index and can look
 * behind and ahead. It can move back toward the start index but never before it. The position
 * field is the index of the next item to read, so the current item is the one just before it.
 * Reading past the end, or looking before the start, returns caller-supplied sentinel items
 * instead of throwing.
 */
package com.belvovio.editor.htmlcss;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;

import java.util.List;

public abstract class TokenReader<TItem> {

    private final List<TItem> source;
    private final int startIndex;
    /**
     * Ranges from startIndex to source.size(): at startIndex nothing has been consumed yet, and at
     * size the reader is at end of input.
     */
    private int position;

    protected TokenReader(List<TItem> source, int initialIndex, TItem startSentinel, TItem endSentinel) {
        if (CollectionChecks.isNullOrEmpty(source)) {
            throw new ArgumentException("Source should not be NULL or empty");
        }
        this.source = source;
        // Only the upper bound is checked, so initialIndex must be below size and a reader can
        // never start at end of input.
        if (initialIndex >= source.size()) {
            throw new ArgumentOutOfRangeException("Specified initial inter-index '" + initialIndex + "' exceeds the length '" + source.size() + "' of specified source");
        }
        this.startIndex = initialIndex;
        this.position = initialIndex;
        this.startSentinel = startSentinel;
        this.endSentinel = endSentinel;
    }

    protected TokenReader(List<TItem> source, TItem startSentinel, TItem endSentinel) {
        this(source, 0, startSentinel, endSentinel);
    }

    private final TItem startSentinel;

    public final TItem getStartSentinel() {
        return startSentinel;
    }

    private final TItem endSentinel;

    public final TItem getEndSentinel() {
        return endSentinel;
    }

    public final List<TItem> getSource() {
        return source;
    }

    public final boolean isAtStart() {
        return position == startIndex;
    }

    public final boolean isEof() {
        return position == source.size();
    }

    /**
     * Index of the last item read, or -1 before anything has been read.
     */
    public final int getCurrentPosition() {
        if (isAtStart()) {
            return -1;
        } else {
            return position - 1;
        }
    }

    public final int getNextPosition() {
        if (isEof()) {
            return -1;
        } else {
            return position;
        }
    }

    public final int getConsumedCount() {
        if (isAtStart()) {
            return 0;
        } else if (isEof()) {
            return source.size() - startIndex;
        } else {
            return position - startIndex;
        }
    }

    /**
     * At end of input the end sentinel is returned without moving, so repeated reads keep
     * returning it.
     */
    public final TItem read() {
        if (isEof()) {
            return getEndSentinel();
        } else {
            TItem item = source.get(position);
            position++;
            return item;
        }
    }

    public final boolean advance(int count) {
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count");
        }

        if (isEof()) {
            return false;
        } else {
            // Reaching or passing the end leaves the reader at end of input and reports false; for
            // example, with size 5 and position 2, advance(3) gives position 5 and false.
            if (position + count >= source.size()) {
                position = source.size();
                return false;
            } else {
                position += count;
                return true;
            }
        }
    }

    public final TItem getCurrent() {
        if (isAtStart()) {
            return getStartSentinel();
        } else {
            return source.get(position - 1);
        }
    }

    /**
     * Offsets count from the current item. Starting at 0 and after three reads (current index 2,
     * consumed 3): peek(-2) gives 3-2=1, which is not below 1, so item 0 is returned; peek(-3)
     * gives 0, so the start sentinel is returned.
     */
    public final TItem peek(int offset) {
        if (offset == 0) {
            return getCurrent();
        } else if (offset < 0) {
            if (isAtStart() || getConsumedCount() + offset < 1) {
                return getStartSentinel();
            } else {
                return source.get(getCurrentPosition() + offset);
            }
        } else {
            if (isEof() || getCurrentPosition() + offset >= source.size()) {
                return getEndSentinel();
            } else {
                return source.get(getCurrentPosition() + offset);
            }
        }
    }

    public final int rewind(int stepsNumber) {
        if (stepsNumber < 0) {
            throw new ArgumentOutOfRangeException("stepsNumber");
        }

        if (stepsNumber == 0 || isAtStart()) {
            return 0;
        } else {
            int oldPosition = position;
            int newPosition = oldPosition - stepsNumber;
            // Stops at startIndex and returns the steps actually taken; for example, with start 0
            // and position 3, rewind(5) moves to 0 and returns 3.
            if (newPosition <= startIndex) {
                newPosition = startIndex;
            }
            position = newPosition;
            return oldPosition - newPosition;
        }
    }
}
