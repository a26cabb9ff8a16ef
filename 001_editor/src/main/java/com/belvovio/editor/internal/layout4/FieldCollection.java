package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

/**
 * A collection of {@link Field} objects.
 */
public class FieldCollection implements Iterable<Field> {
    private NodeCollection nodes;

    /**
     * Creates a collection of fields in the specified node.
     *
     * @param container The node whose fields are collected.
     */
    FieldCollection(Node container) {
        // A node that is not composite shares the empty child list. Only nodes of type 22 are
        // collected, and each one is later cast to FieldStart, so every entry stands for one field
        // through its start.
        nodes = container.isComposite()
                ? ((CompositeNode) container).getChildNodes(22, true)
                : DefaultChildNodes.EMPTY_CHILD_NODES;
    }

    /**
     * Returns a number of fields in the collection.
     */
    public int getCount() {
        return nodes.getCount();
    }

    /**
     * Gets a field at specified index.
     *
     * @return The field.
     */
    public Field get(int index) {
        // A null entry gives null here, but removeAt treats the same null as an index out of
        // range.
        FieldStart fieldStart = (FieldStart) nodes.get(index);
        if (fieldStart != null) {
            return fieldStart.getField();
        } else {
            return null;
        }
    }

    /**
     * Removes the specified field.
     *
     * @param field A field that belongs to the collection and is in the same document as the collection.
     */
    public void remove(Field field) throws Exception {
        if (field == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: field");

        field.remove();
    }

    /**
     * Removes a field at specified index.
     */
    public void removeAt(int index) throws Exception {
        FieldStart fieldStart = (FieldStart) nodes.get(index);
        if (fieldStart != null)
            removeField(fieldStart);
        else
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
    }

    /**
     * Removes the nodes between the field's start and the end that FieldCodeGroup finds for it.
     */
    private static void removeField(final FieldStart fieldStart) throws Exception {
        FieldCodeGroup region = FieldCodeGroup.fromFieldChar(fieldStart);
        NodeRangeDeleter.removeBetween(fieldStart, region.getEnd());
    }

    /**
     * Removes all fields from the collection.
     */
    public void clear() throws Exception {
        FieldStart fld;
        // Always takes index 0 and stops when that gives null. This needs the list to drop each
        // removed field; if it did not, the loop would never end.
        while ((fld = (FieldStart) nodes.get(0)) != null) {
            removeField(fld);
        }
    }

    /**
     * Provides an object to enumerate fields.
     */
    @Override
    public Iterator<Field> iterator() {
        return new FieldEnumerator(nodes);
    }

    static final class FieldEnumerator implements Iterator {
        private Iterator<Node> nodeIterator;

        FieldEnumerator(NodeCollection nodes) {
            this.nodeIterator = nodes.iterator();
        }

        /**
         * Any failure is wrapped in RuntimeException, including running past the end, because
         * Iterator.next cannot throw checked exceptions.
         */
        private Field nextField() {
            try {
                FieldStart current = (FieldStart) nodeIterator.next();
                return current.getField();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public final boolean hasNext() {
            try {
                return nodeIterator.hasNext();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Removing through the iterator is not supported; use remove or removeAt on the
         * collection.
         */
        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final Object next() {
            return nextField();
        }
    }
}
