package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.ArrayList;

/**
 * An ordered list of markdown syntax nodes: the children of a node (see {@link MarkdownSyntaxNode#getChildren()}),
 * its leading or trailing trivia, or the leading trivia of each line of a container block. Writing the list writes
 * each node in order.
 *
 * @param <T> the kind of node held
 */
public class ChildNodeList<T extends MarkdownSyntaxNode> implements IGenericEnumerable<T> {
    private final ArrayList<T> items = new ArrayList<T>();

    public ChildNodeList() {
    }

    public final int getCount() {
        return items.size();
    }

    public final T get(int index) {
        return items.get(index);
    }

    /** Appends a node at the end of the list. */
    public final void add(T node) {
        insert(items.size(), node);
    }

    /** Inserts a node at the index (0 puts it first). */
    public final void insert(int index, T node) {
        onInserting(index, node);
        // the node may have left this same list in onInserting
        index = Math.min(index, items.size());
        items.add(index, node);
        onInserted(index, node);
    }

    /** Removes the node from the list; returns false if it was not in it. */
    public final boolean remove(T node) {
        int index = items.indexOf(node);
        if (index < 0) {
            return false;
        }
        items.remove(index);
        onRemoved(index, node);
        return true;
    }

    public final int indexOf(T node) {
        return items.indexOf(node);
    }

    /** Called before a node is inserted; may refuse it by throwing. */
    protected void onInserting(int index, T node) {
    }

    protected void onInserted(int index, T node) {
    }

    protected void onRemoved(int index, T node) {
    }

    /** Writes each node, with its trivia, in order. */
    public final void writeTo(MarkdownWriter writer) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).writeTo(writer);
        }
    }

    public final void writeComponentsTo(MarkdownWriter writer) {
        writeTo(writer);
    }

    @Override
    public Enumerator<T> iterator() {
        return new Enumerator<T>() {
            private int index = -1;

            @Override
            public boolean hasNext() {
                return index + 1 < items.size();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return items.get(++index);
            }

            @Override
            public void reset() {
                index = -1;
            }

            @Override
            public void dispose() {
            }
        };
    }
}
