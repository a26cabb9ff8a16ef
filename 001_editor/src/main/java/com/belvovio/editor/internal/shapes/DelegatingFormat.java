/*
 * An abstract CellRegion that passes alignment, wrapping, bold, italic, lock and shrink queries
 * and setters, along with border and fill application, through to a wrapped CellIterator.
 * Subclasses override only the behaviour they change.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Delegates to a hosted CellIterator.
 */
abstract class DelegatingFormat extends CellRegion
{
    /**
     * setParent reassigns this field, so subclasses should read it each time rather than keep a
     * copy.
     */
    protected CellIterator delegate;

    public DelegatingFormat(CellIterator delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public int getAlignment()
    {
        return delegate.getAlignment();
    }

    @Override
    public boolean isWrapped()
    {
        return delegate.isWrapped();
    }

    /**
     * The delegate is replaced by whatever its own setParent returns. This wrapper is returned
     * instead of that result, so callers keep the forwarding layer.
     */
    @Override
    public CellIterator setParent(Area2 parent)
    {
        delegate = delegate.setParent(parent);
        return this;
    }

    @Override
    public boolean isBold()
    {
        return delegate.isBold();
    }

    @Override
    public boolean isItalic()
    {
        return delegate.isItalic();
    }

    @Override
    public boolean applyBorders(Area2 source, int[] options)
    {
        return delegate.applyBorders(source, options);
    }

    @Override
    public boolean applyFills(Area2 source, int[] options)
    {
        return delegate.applyFills(source, options);
    }

    @Override
    public boolean isLocked()
    {
        return delegate.isLocked();
    }

    @Override
    public void setItalic(boolean value)
    {
        delegate.setItalic(value);
    }

    @Override
    public boolean isShrink()
    {
        return delegate.isShrink();
    }

    @Override
    public void setBold(boolean value)
    {
        delegate.setBold(value);
    }

    @Override
    public void setFormat(Area2 format)
    {
        delegate.setFormat(format);
    }

}
