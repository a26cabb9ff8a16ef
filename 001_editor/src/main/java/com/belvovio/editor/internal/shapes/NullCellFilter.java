/*
 * A CursorBounds with no content. It reports nothing inside or hidden and zero level, index and
 * count, ignores every move, fill, flush and reset call, and returns the same target from every
 * getter.
 */
package com.belvovio.editor.internal.shapes;

class NullCellFilter implements CursorBounds
{
    private final CellValue target;
    private final int rowSpan;
    private final int colSpan;

    public NullCellFilter(CellValue target, int rowSpan, int colSpan)
    {
        this.target = target;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }

    @Override
    public CursorBounds attach(CellIterator others)
    {
        return this;
    }

    @Override
    public void detach()
    {
    }

    @Override
    public boolean hasContent()
    {
        return false;
    }

    @Override
    public boolean isInside(int row, int col)
    {
        return false;
    }

    @Override
    public boolean isHidden(int row)
    {
        return false;
    }

    @Override
    public CellValue getTarget()
    {
        return target;
    }

    @Override
    public int getLevel()
    {
        return 0;
    }

    @Override
    public int getIndex()
    {
        return 0;
    }

    @Override
    public int getCount()
    {
        return 0;
    }

    /**
     * The only method yielding a CellIterator. It builds a UniformArray of target for the
     * requested height using this filter's row and column spans, and the area argument is not
     * read.
     */
    @Override
    public CellIterator createSegment(Area2 area, int height)
    {
        return new UniformArray(target, height, rowSpan, colSpan);
    }

    @Override
    public CursorBounds withRowSpan(int rowSpan)
    {
        return new NullCellFilter(target, 1, colSpan);
    }

    @Override
    public CursorBounds withColSpan(int colSpan)
    {
        return new NullCellFilter(target, rowSpan, 1);
    }

    @Override
    public void flush(Area2 output)
    {
    }

    @Override
    public void move(int step, int pos)
    {
    }

    @Override
    public void skip(int pos)
    {
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void setTarget(CellValue target)
    {
    }

    @Override
    public CellValue getTargetAt(int rowPos, int colPos)
    {
        return target;
    }

    @Override
    public CellValue getTargetFor(int modifier)
    {
        return target;
    }

    @Override
    public void fillRange(int rowPos, int colPos, CellValue modifier)
    {
    }

    @Override
    public void fillTarget(int modifier, CellValue others)
    {
    }
}
