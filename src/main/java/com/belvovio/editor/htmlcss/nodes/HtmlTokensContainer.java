package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents a container for holding HTML tokens taken from the HTML source
 */
public final class HtmlTokensContainer implements IGenericEnumerable<HtmlTokenBase> {

    /**
     * head is null only when the container is empty, and isEmpty tests head alone.
     */
    private HtmlTokenBase head;

    private HtmlTokenBase tail;

    /**
     * Kept in step with every link change. The consistency checks in remove and removeRange rely
     * on it.
     */
    private int _count;

    /**
     * Initializes an empty HTML tokens container instance
     */
    public HtmlTokensContainer() {
        _count = 0;
    }

    /**
     * Initializes a new HTML tokens container
     *
     * @param origin First HTML token in the collection
     */
    public HtmlTokensContainer(HtmlTokenBase origin) {
        if (origin == null) {
            throw new NullPointerException(
                    "origin");
        }

        // The origin's existing links are dropped so it starts a fresh single-node list.
        origin.setNext((HtmlTokenBase) null);
        origin.setPrevious((HtmlTokenBase) null);

        head = origin;
        tail = origin;
        _count = 1;
        origin.setContainer(this);
    }

    /**
     * Adds an HTML token to the end of this collection
     *
     * @param newToken HTML token instance
     */
    public final void append(HtmlTokenBase newToken) {
        if (newToken == null) {
            throw new NullPointerException(
                    "newToken");
        }

        // An empty container accepts any token. Every later token must share the same source
        // string.
        if (isEmpty()) {
            this.head = newToken;
            this.tail = newToken;
            newToken.setNext((HtmlTokenBase) null);
            newToken.setPrevious((HtmlTokenBase) null);
        } else {
            HtmlTokenBase last = getTail();
            // Base strings are compared by reference, so a token taken from an equal but separate
            // copy of the source text is still rejected.
            if (!ObjectExtensions.referenceEquals(
                    last.getPosition().getBaseString(), newToken.getPosition().getBaseString())) {
                throw new ArgumentException(
                        "Specified HTML token doesn't belong to this container",
                        "newToken");
            }

            last.setNext(newToken);
            newToken.setPrevious(last);
            newToken.setNext((HtmlTokenBase) null);
            this.tail = newToken;
        }

        // Ownership is set only after linking succeeds. A rejected token is left untouched.
        newToken.setContainer(this);
        _count++;
    }

    /**
     * Adds an HTML token before the existing one
     *
     * @param newToken      New HTML token to insert into the container
     * @param existingToken An exising element of this container before which the new element should be inserted
     */
    public final void insertBefore(HtmlTokenBase newToken, HtmlTokenBase existingToken) {
        if (newToken == null) {
            throw new NullPointerException(
                    "newToken");
        }

        if (existingToken == null) {
            throw new NullPointerException(
                    "existingToken");
        }

        // existingToken must already be in this container and newToken must not be, otherwise the
        // links would be corrupted.
        if (!ObjectExtensions.referenceEquals(existingToken.getContainer(), this)) {
            throw new ArgumentException(
                    "Specified 'existingElement' doesn't belong to this HtmlTokensContainer instance",
                    "existingToken");
        }

        if (ObjectExtensions.referenceEquals(newToken.getContainer(), this)) {
            throw new ArgumentException(
                    "Specified 'newElement' already belongs to this HtmlTokensContainer instance",
                    "newToken");
        }

        // Reachable only if the count and the links disagree, since existingToken already claims
        // membership.
        if (isEmpty()) {
            throw new InvalidOperationException(
                    "Internal error - Invalid state of HtmlTokensContainer: it is empty, but 'existingElement' simultaneously belongs to it");
        }

        // Inserting before head makes newToken the head. Otherwise newToken is spliced after
        // existingToken's predecessor, which is non-null because only the head lacks one.
        if (ObjectExtensions.referenceEquals(head, existingToken)) {
            HtmlTokenBase oldHead = head;
            head = newToken;

            oldHead.setPrevious(newToken);

            newToken.setNext(oldHead);
            newToken.setPrevious((HtmlTokenBase) null);
        } else {
            HtmlTokenBase insertPrev = existingToken.getPrevious();
            insertPrev.setNext(newToken);
            existingToken.setPrevious(newToken);

            newToken.setPrevious(insertPrev);
            newToken.setNext(existingToken);
        }

        newToken.setContainer(this);
        _count++;
    }

    /**
     * Removes a single HTML token
     *
     * @param element HTML token instance
     */
    public final void remove(HtmlTokenBase element) {
        if (ObjectExtensions.referenceEquals(element, (HtmlTokenBase) null)) {
            throw new NullPointerException(
                    "element");
        }

        if (!ObjectExtensions.referenceEquals(element.getContainer(), this)) {
            throw new ArgumentException(
                    StringExtensions.format(
                            "Internal error - Specified HtmlTokenBase instance with position '{0}' cannot be excluded from the container, because it is not present in it",
                            element.getPosition().toString()),
                    "element");
        }

        if (isEmpty()) {
            throw new InvalidOperationException(
                    "Internal error - This HtmlTokensContainer is empty, but specified HtmlTokenBase instance has a reference to it");
        }

        // The neighbours are captured before the token's own links are cleared below.
        final HtmlTokenBase oldPrevious = element.getPrevious();
        final HtmlTokenBase oldNext = element.getNext();

        element.setContainer((HtmlTokensContainer) null);
        element.setNext((HtmlTokenBase) null);
        element.setPrevious((HtmlTokenBase) null);

        // Four cases are handled: the only node, the head, the tail and an interior node. A head
        // or tail whose links contradict its position throws.
        if (getCount() == 1 &&
                ObjectExtensions.referenceEquals(head, element) &&
                ObjectExtensions.referenceEquals(tail, element) &&
                oldPrevious == null &&
                oldNext == null) {
            tail = null;
            head = null;
        } else if (ObjectExtensions.referenceEquals(head, element) &&
                oldNext != null &&
                oldPrevious == null) {
            head = oldNext;
            oldNext.setPrevious((HtmlTokenBase) null);
        } else if (ObjectExtensions.referenceEquals(tail, element) &&
                oldPrevious != null &&
                oldNext == null) {
            tail = oldPrevious;
            oldPrevious.setNext((HtmlTokenBase) null);
        } else if (ObjectExtensions.referenceEquals(head, element) ||
                ObjectExtensions.referenceEquals(tail, element) ||
                oldNext == null ||
                oldPrevious == null) {
            throw new InvalidOperationException(
                    StringExtensions.format(
                            StringExtensions.concat(new String[]{
                                    "Internal error - Inconsistent state of HtmlTokensContainer while excluding element. ",
                                    "Old previous is{0} NULL, old next is{1} NULL, the excluding element is{2} head and is{3} tail. Current count of elements is {4}"}),
                            oldPrevious != null ? " not" : StringExtensions.Empty,
                            oldNext != null ? " not" : StringExtensions.Empty,
                            ObjectExtensions.referenceEquals(head, element) ? StringExtensions.Empty : " not",
                            ObjectExtensions.referenceEquals(tail, element) ? StringExtensions.Empty : " not",
                            getCount()));
        } else {
            // Interior node: both neighbours exist, so they are joined directly.
            oldPrevious.setNext(oldNext);
            oldNext.setPrevious(oldPrevious);
        }

        _count--;
    }

    /**
     * Removes group of HTML tokens from this container
     *
     * @param from        First item in the group
     * @param to          Last item in the group
     * @param includeFrom Whether or not to remove the 'from' token from the container
     * @param includeTo   Whether or not to remove the 'to' token from the container
     * @return Returns count of elements being excluded
     */
    public final int removeRange(HtmlTokenBase from, HtmlTokenBase to, boolean includeFrom, boolean includeTo) {
        if (from == null) {
            throw new NullPointerException(
                    "from");
        }

        if (to == null) {
            throw new NullPointerException(
                    "from");
        }

        if (!ObjectExtensions.referenceEquals(from.getContainer(), this)) {
            throw new ArgumentException(
                    StringExtensions.format(
                            "Internal error - Specified HTML token instance 'from' with position '{0}' cannot be excluded from the container, because it is not present in it",
                            from.getPosition().toString()),
                    "from");
        }

        if (!ObjectExtensions.referenceEquals(to.getContainer(), this)) {
            throw new ArgumentException(
                    StringExtensions.format(
                            "Internal error - Specified HTML token instance 'to' with position '{0}' cannot be excluded from the container, because it is not present in it",
                            to.getPosition().toString()),
                    "from");
        }

        // The same token at both ends is rejected rather than treated as a one-token range.
        if (ObjectExtensions.referenceEquals(from, to)) {
            throw new ArgumentException(
                    "Specified 'from' and 'to' HTML tokens are the same");
        }

        if (getCount() < 2) {
            throw new InvalidOperationException(
                    "Internal error - This HtmlTokensContainer is empty or contains only one HTML token, but specified HtmlTokenBase instances have the references to it and are different");
        }

        int removedCount = 0;
        // The successor is read before 'from' may be removed, because remove() clears its links.
        HtmlTokenBase current = from.getNext();

        if (includeFrom) {
            remove(from);
            removedCount++;
        }

        // Walks forward from 'from' to 'to'. Example: in A B C D with from=A, to=D and both flags
        // false, B and C are removed and 2 is returned. With both flags true, 4 is returned.
        while (current != null) {
            if (!ObjectExtensions.referenceEquals(current, to)) {
                // Must store the next value here, because after calling remove() method
                // next and previous references of the current node will be reset to null.
                HtmlTokenBase next = current.getNext();

                remove(current);

                removedCount++;
                current = next;
            } else {
                if (includeTo) {
                    remove(to);
                    removedCount++;
                }
                break;
            }
        }

        return removedCount;
    }

    /**
     * Gets a value that indicates whether this HTML tokens container is empty
     *
     * @return True if this container contains no items; otherwise, false
     */
    public final boolean isEmpty() {
        return head == null;
    }

    /**
     * Gets a value that indicates how many HTML tokens this container holds
     *
     * @return Count of items in this container
     */
    public final int getCount() {
        return _count;
    }

    /**
     * Gets an HTML token instance from the beginning of this collection
     *
     * @return First HTML token
     */
    public final HtmlTokenBase getHead() {
        // Throws rather than returning null when the container is empty.
        if (head == null) {
            throw new InvalidOperationException("This container is empty");
        }

        return head;
    }

    /**
     * Gets an HTML token instance from the end of this collection
     *
     * @return Last HTML token from the collection
     */
    public final HtmlTokenBase getTail() {
        // Falls back to head if tail is unset.
        if (head == null) {
            throw new InvalidOperationException("This container is empty");
        }

        if (tail == null) {
            return head;
        }

        return tail;
    }

    /**
     * Removes group of HTML tokens from this container
     *
     * @param target        Last item in the group
     * @param includeTarget Whether or not to remove the 'target' token from the container
     * @return Returns count of elements being excluded
     */
    public final int removeUpTo(HtmlTokenBase target, boolean includeTarget) {
        if (ObjectExtensions.referenceEquals(target, (HtmlTokenBase) null)) {
            throw new NullPointerException(
                    "target");
        }

        if (!ObjectExtensions.referenceEquals(target.getContainer(), this)) {
            throw new ArgumentException(
                    StringExtensions.format(
                            "Internal error - Specified HtmlTokenBase instance with position '{0}' cannot be excluded from the container, because it is not present in it",
                            target.getPosition().toString()),
                    "target");
        }

        if (isEmpty()) {
            throw new InvalidOperationException(
                    "Internal error - This HtmlTokensContainer is empty, but specified HtmlTokenBase instance has a reference to it");
        }

        int removedCount = 0;

        // Removes from the tail backwards until target becomes the tail. Example: in A B C D with
        // target B, D then C are removed, returning 2, or 3 with includeTarget.
        while (!ObjectExtensions.referenceEquals(getTail(), target)) {
            removedCount++;
            remove(getTail());
        }

        if (includeTarget) {
            remove(target);
            return removedCount + 1;
        }

        return removedCount;
    }

    /**
     * Writes all HTML tokens from this container to the specified text writer
     *
     * @param output Text writer
     */
    public final void writeTo(TextWriter output) {
        if (output == null) {
            throw new NullPointerException(
                    "output");
        }

        // Tokens are written in list order through toString. An empty container writes nothing.
        if (isEmpty()) {
            return;
        }

        HtmlTokenBase next = getHead();

        while (next != null) {
            output.write(next.toString());
            next = next.getNext();
        }
    }

    @Override
    public final IGenericEnumerator<HtmlTokenBase> iterator() {
        return new TokensEnumerator(this);
    }

    /**
     * hasNext does the advancing and next() only returns the current token, so each next() must
     * follow exactly one hasNext(). Once exhausted, iteration stays finished until reset().
     */
    private static final class TokensEnumerator implements IGenericEnumerator<HtmlTokenBase> {
        private final HtmlTokensContainer owner;
        private HtmlTokenBase current;
        private boolean finished = false;

        TokensEnumerator(HtmlTokensContainer tokens) {
            this.owner = tokens;
            // A null current means iteration has not started, so the first hasNext moves to head.
            this.current = (HtmlTokenBase) Operators.defaultValue(HtmlTokenBase.class);
        }

        @Override
        public final boolean hasNext() {
            if (this.finished) {
                return false;
            }

            if (this.current == null) {
                if (owner.isEmpty()) {
                    finished = true;
                    return false;
                }

                current = owner.getHead();

                return true;
            }

            if (this.current.getNext() != null) {
                current = current.getNext();

                return true;
            }

            // finished is checked before current, so clearing current here does not restart
            // iteration from head.
            finished = true;
            this.current = null;
            return false;
        }

        @Override
        public final void dispose() {

        }

        @Override
        public final void reset() {
            this.current = (HtmlTokenBase) Operators.defaultValue(HtmlTokenBase.class);
            this.finished = false;
        }

        public final HtmlTokenBase getCurrent() {
            return current;
        }

        /**
         * Removal through the iterator is not supported. The container's own remove methods must
         * be used.
         */
        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public HtmlTokenBase next() {
            return getCurrent();
        }
    }
}
