/*
 * Holds ElementInfo items in a last-in, first-out stack backed by ObjectStack. Index access maps
 * through toArray. copyFrom rebuilds this stack from another NodeStack by calling get and push in
 * order. popAll hands back a copy and empties this one. The readOnly and dirty flags are plain
 * fields that none of the stack operations check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

public class ItemStack implements NodeStack {

    public ItemStack() {
        this.items = new ObjectStack<ElementInfo>();
    }

    public ItemStack(NodeStack nodeStack) {
        this();
        this.copyFrom(nodeStack);
    }

    @Override
    public void push(ElementInfo item) {
        this.items.push(item);
    }

    @Override
    public ElementInfo pop() {
        return this.items.pop();
    }

    @Override
    public ElementInfo get(int index) {
        // Each call builds a fresh array, so cost grows with size. The index is reversed against
        // the order that toArray returns, and an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        ElementInfo[] tmp = (ElementInfo[]) this.items.toArray(new ElementInfo[0]);
        return tmp[this.size() - 1 - index];
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public NodeStack popAll() {
        // The copy is taken before clearing, so the returned stack keeps the items this one loses.
        NodeStack retVal = new ItemStack(this);
        this.items.clear();

        return retVal;
    }

    @Override
    public void copyFrom(NodeStack other) {
        // Any existing items are discarded before copying.
        this.clear();
        for (int index = 0; index < other.size(); ++index) {
            this.push(other.get(index));
        }
    }

    private boolean readOnly;

    @Override
    public boolean isReadOnly()
    {
        return this.readOnly;
    }

    @Override
    public void setReadOnly(boolean value)
    {
        this.readOnly = value;
    }

    private boolean dirty;

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public void setDirty(boolean value) {
        this.dirty = value;
    }

    private ObjectStack<ElementInfo> items;
}
