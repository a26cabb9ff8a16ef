/*
 * Holds two formatting objects for a chart element, both created with type 1 and an empty colour.
 * It exposes them through the ShapeFormatProvider interface. Field names do not match their
 * contents: lineFormat holds the ShapeFormat2 returned as fill settings, and getLineFormat holds
 * the ShapeFill returned as both the text box and the element format. Disposal follows the
 * dispose/finalize pattern and releases only the ShapeFill.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.shapes.runtime.system.DisposeHelper;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeFormatHolder implements ShapeFormatProvider
{

    private ShapeFill getLineFormat;
    private ShapeFormat2 lineFormat;
    private boolean disposed = false;

    ShapeFormatHolder(ChartRenderer renderer)
    {
        this.lineFormat = new ShapeFormat2(renderer, 5);
        // The ShapeFill is given this holder as its owner, so it is created after lineFormat.
        this.getLineFormat = new ShapeFill(renderer, this, 3);
        this.getLineFormat.setType(1);
        this.getLineFormat.setColor(Color.getEmpty());
        this.lineFormat.setType(1);
        this.lineFormat.setColor(Color.getEmpty());
    }

    ShapeFormat2 getFormat()
    {
        return this.lineFormat;
    }

    @Override
    public FillSettings getFillSettings()
    {
        return lineFormat;
    }

    ShapeFill getTextBox()
    {
        return this.getLineFormat;
    }

    @Override
    public ChartElementFormat getElementFormat()
    {
        return this.getLineFormat;
    }

    @Override
    protected void finalize() throws Exception
    {
        release(false);
    }

    @Override
    public void dispose()
    {
        release(true);
        // After an explicit dispose the finalizer is suppressed, so release runs only once through
        // this path.
        DisposeHelper.suppressFinalize(this);
    }

    /**
     * The disposed flag makes repeated calls do nothing; child objects are disposed only when
     * disposing is true, so the finalizer path just marks the holder as released.
     */
    protected void release(boolean disposing)
    {
        if (!this.disposed)
        {
            if (disposing)
            {
                if (this.getLineFormat != null) this.getLineFormat.dispose();
            }
            this.disposed = true;
        }
    }
}
