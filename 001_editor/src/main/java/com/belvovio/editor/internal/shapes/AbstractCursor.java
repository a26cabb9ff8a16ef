/*
 * Cursor base over a CellIterator that keeps its own index and mark, passes reset on to the
 * inherited delegate, and reports no seek, timeout or peek support.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractCursor extends DelegatingFormat {
    protected int index;
    protected boolean started;
    protected boolean finished;
    protected int mark;

    public AbstractCursor(CellIterator iterator) {
        super(iterator);
    }

    @Override
    public void reset() {
        // The delegate is reset first, so the cursor's own counters restart only after it;
        // afterwards getIndex returns 0 and getMark returns -1.
        delegate.reset();
        index = 0;
        mark = -1;
        started = true;
        finished = true;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getMark() {
        return mark;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canTimeout() {
        return false;
    }

    @Override
    public boolean canPeek() {
        return false;
    }
}
