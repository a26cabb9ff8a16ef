/*
 * Walks and edits a doubly linked list of IndexedLink entries whose first and last entries are the
 * primary and secondary of a ReferencePair. The cursor keeps current and previous: both null means
 * before the start, and current null with previous set means after the end. Entries that report
 * isLinked() are treated as outside the list: navigation skips them and moveTo refuses them, while
 * the insert methods accept only such entries. Inserts give each entry an index, and when needed
 * an offset, so compareOrder can rank two entries without walking the list.
 */
package com.belvovio.editor.internal.layout4;

final class ListCursor {
    private ReferencePair list;
    private IndexedLink current;
    private IndexedLink previous;

    ListCursor() {
        this.list = new ReferencePair();
    }

    /**
     * Used by copy: the new cursor shares the same list object but moves independently of this
     * one.
     */
    private ListCursor(ListCursor source) {
        this.list = source.list;
        this.current = source.current;
        this.previous = source.previous;
    }

    /**
     * Puts the cursor before the start, so the next moveNext goes to the first entry.
     */
    final void reset() {
        this.previous = null;
        this.current = null;
    }

    /**
     * If the current entry reports isLinked, this advances past every such entry and re-reads
     * previous from the entry it reaches, or clears previous if none is left.
     */
    final IndexedLink getCurrent() {
        if (this.current == null) {
            return null;
        }
        if (this.current.isLinked()) {
            while (this.current != null && this.current.isLinked()) {
                this.current = this.current.getNext();
            }
            this.previous = (this.current == null ? null : this.current.getPrevious());
        }
        return this.current;
    }

    final IndexedLink peekNext() {
        if (this.current == null) {
            return null;
        }
        return this.current.getNext();
    }

    /**
     * From before the start this moves to the first entry; from after the end it stays there and
     * returns false.
     */
    final boolean moveNext() {
        if (this.isEmpty()) {
            return false;
        }
        if (this.current == null) {
            if (this.previous == null) {
                return this.moveFirst();
            }
            return false;
        } else {
            this.previous = this.current;
            this.current = this.current.getNext();
            // Skips entries that report isLinked, so the cursor does not stop on one.
            while (this.current != null && this.current.isLinked()) {
                this.current = this.current.getNext();
            }
            if (this.current != null) {
                this.previous = this.current.getPrevious();
            }
            if (this.current != null) {
                return true;
            }
            return false;
        }
    }

    final boolean movePrevious() {
        if (this.isEmpty()) {
            return false;
        }
        // Re-reads previous from current, so inserts or removals just before current since the
        // last move are taken into account.
        if (this.current != null && this.current.getPrevious() != this.previous) {
            this.previous = this.current.getPrevious();
        }
        // At the first entry, stepping back moves the cursor before the start and returns false;
        // from before the start nothing changes.
        if (this.previous == null) {
            if (this.current == null) {
                return false;
            }
            this.reset();
            return false;
        } else {
            this.current = this.previous;
            this.previous = this.previous.getPrevious();
            return true;
        }
    }

    final boolean moveFirst() {
        if (this.isEmpty()) {
            return false;
        }
        this.current = this.list.getPrimary();
        this.previous = null;
        return true;
    }

    final boolean moveLast() {
        if (this.isEmpty()) {
            return false;
        }
        // secondary is the last entry; previous is taken from its back link.
        this.current = this.list.getSecondary();
        this.previous = this.current.getPrevious();
        return true;
    }

    /**
     * Throws when moveTo refuses x.
     */
    final void requireMember(IndexedLink x) {
        if (!this.moveTo(x)) {
            throw new IllegalStateException("Object is not in the list.");
        }
    }

    /**
     * Returns false for an entry that reports isLinked; otherwise moves to x without checking that
     * x belongs to this cursor's list.
     */
    final boolean moveTo(IndexedLink x) {
        if (x.isLinked()) {
            return false;
        }
        this.current = x;
        this.previous = this.current.getPrevious();
        return true;
    }

    /**
     * isFirst and isLast throw when the cursor is before the start or after the end.
     */
    final boolean isFirst() {
        if (this.current == null) {
            throw new IllegalStateException("There is no current object.");
        }
        if (this.current == this.list.getPrimary()) {
            return true;
        }
        return false;
    }

    final boolean isLast() {
        if (this.current == null) {
            throw new IllegalStateException("There is no current object.");
        }
        if (this.current == this.list.getSecondary()) {
            return true;
        }
        return false;
    }

    final boolean isOffStart() {
        if (this.current == null) {
            return true;
        }
        return false;
    }

    final boolean isEmpty() {
        if (this.list.getPrimary() == null) {
            return true;
        }
        return false;
    }

    /**
     * E.g. moveNext from the last entry leaves current null and previous on the last entry.
     */
    final boolean isAfterEnd() {
        if (this.current == null && this.previous != null) {
            return true;
        }
        return false;
    }

    final boolean hasMultiple() {
        if (!this.isEmpty() && this.list.getPrimary().getNext() != null) {
            return true;
        }
        return false;
    }

    // Returns true when x comes before y, ordering by index first and then by offset.
    static boolean compareOrder(IndexedLink x, IndexedLink y) {
        if (x == y) {
            return false;
        }
        if (x.getIndex() != y.getIndex()) {
            if (x.getIndex() < y.getIndex()) {
                return true;
            }
            return false;
        }
        if (x.getOffset() != y.getOffset()) {
            if (x.getOffset() < y.getOffset()) {
                return true;
            }
            return false;
        }
        // Two distinct entries with the same index and offset cannot be ordered, so this throws.
        throw new IllegalStateException("Linked list is in invalid state.");
    }

    /**
     * Starts the list with one entry that is both first and last; while current is null, setting
     * previous leaves the cursor after the end.
     */
    private void addFirst(IndexedLink entry) {
        entry.setIndex(this.list.nextId());
        this.list.setPrimary(entry);
        this.list.setSecondary(entry);
        this.previous = entry;
    }

    /**
     * The new entry goes before current, and the cursor stays on current with previous set to the
     * new entry.
     */
    final void insertBefore(IndexedLink entry) {
        if (!entry.isLinked()) {
            throw new IllegalStateException("An object already included into list.");
        }
        if (this.isEmpty()) {
            this.addFirst(entry);
            return;
        }
        if (this.current == null) {
            throw new IllegalStateException("There is no current object.");
        }
        entry.setPrevious(this.current.getPrevious());
        this.current.setPrevious(entry);
        entry.setNext(this.current);
        if (entry.getPrevious() == null) {
            this.list.getPrimary();
            // A new first entry takes one less than the old first entry's index; e.g. before index
            // 4 it gets 3.
            entry.setIndex((entry.getNext()).getIndex() - 1);
            this.list.setPrimary(entry);
        } else {
            (entry.getPrevious()).setNext(entry);
            // Example: between indexes 5 and 9 the entry gets 6; between 5 and 6 there is no gap,
            // so it shares index 5 and renumber sets its offset.
            if ((entry.getNext()).getIndex() > (entry.getPrevious()).getIndex() + 1) {
                entry.setIndex((entry.getPrevious()).getIndex() + 1);
            } else {
                entry.setIndex((entry.getPrevious()).getIndex());
                renumber(entry);
            }
        }
        this.previous = (this.current.getPrevious());
    }

    /**
     * The new entry goes after current and the cursor does not move; from before the start it goes
     * through addFirst. Returns true unless it throws.
     */
    final boolean insertAfter(IndexedLink entry) {
        if (!entry.isLinked()) {
            throw new IllegalStateException("An object already included into list.");
        }
        if (this.current == null) {
            this.isEmpty();
            this.addFirst(entry);
        } else {
            IndexedLink next = this.current.getNext();
            this.current.setNext(entry);
            entry.setPrevious(this.current);
            entry.setNext(next);
            if (next == null) {
                this.list.getSecondary();
                this.list.setSecondary(entry);
                // A new last entry takes a fresh index from nextId, not current's index plus one.
                entry.setIndex(this.list.nextId());
            } else {
                next.setPrevious(entry);
                if (next.getIndex() > this.current.getIndex() + 1) {
                    entry.setIndex(this.current.getIndex() + 1);
                } else {
                    entry.setIndex(this.current.getIndex());
                    renumber(entry);
                }
            }
        }
        return true;
    }

    /**
     * Unlinks current and moves to the entry that followed it, so repeated calls remove a run of
     * entries. Removing the last entry leaves the cursor after the end; removing the only entry
     * leaves it before the start.
     */
    final void removeCurrent() {
        if (this.current == null) {
            return;
        }
        IndexedLink previous = this.current.getPrevious();
        IndexedLink next = this.current.getNext();
        if (previous == null) {
            this.list.setPrimary(next);
        } else {
            previous.setNext(next);
        }
        if (next == null) {
            this.list.setSecondary(previous);
        } else {
            next.setPrevious(previous);
        }
        this.current.unlink();
        this.current = next;
        this.previous = previous;
    }

    final ListCursor copy() {
        ListCursor copy;
        return copy = new ListCursor(this);
    }

    // Gives the entry an offset that orders it among entries sharing its index,
    // shifting following entries when there is no room left.
    private static void renumber(IndexedLink entry) {
        // If the next entry has a different index, this entry is the last one with its index and
        // gets previous's offset plus 1000000000.
        if ((entry.getNext()).getIndex() != entry.getIndex()) {
            entry.setOffset((entry.getPrevious()).getOffset() + 1000000000L);
            return;
        }
        long offset;
        // Example: a previous offset of 0 and a next offset of 10 give 1.
        if ((offset = (entry.getPrevious()).getOffset() + 1L) < (entry.getNext()).getOffset()) {
            entry.setOffset(offset);
            return;
        }
        // No room left: e.g. previous 0 and next 1 give 100000, and the loop then sets next to
        // 200000. It keeps shifting following entries with the same index in steps of 100000 until
        // it reaches one that already lies beyond the new offset.
        offset = (entry.getPrevious()).getOffset() + 100000L;
        entry.setOffset(offset);
        for (IndexedLink current = entry.getNext(); current != null && current.getIndex() == entry.getIndex() && current.getOffset() <= offset; offset += 100000L, current.setOffset(offset), current = current.getNext()) {
        }
    }
}
