/*
 * Pairs a ShapeContext, returned as the fill settings, with a BrushStyle, returned as the format.
 * Both are built from one ChartModel and coloured from indices 40 and 55 of its colour source.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.FinalizerUtil;

class RenderContext4 implements FillFormatProvider
{
    private BrushStyle store;
    private ShapeContext options;
    private boolean disposed = false;

    RenderContext4(ChartModel model)
    {
        options = new ShapeContext(model);
        store = new BrushStyle(model);
        store.setColor(model.getColorSource(false).getColor(55));
        options.setColor(model.getColorSource(false).getColor(40));
    }

    ShapeContext getOptions()
    {
        return options;
    }

    @Override
    public FillSettings getFillSettings()
    {
        return options;
    }

    BrushStyle getStore()
    {
        return store;
    }

    @Override
    public ChartElementFormat getFormat()
    {
        return store;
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
        FinalizerUtil.suppressFinalize(this);
    }

    protected void release(boolean disposing)
    {
        // The disposed flag makes release run once. Only the dispose path disposes the store;
        // finalization just sets the flag.
        if (!disposed)
        {
            if (disposing)
            {
                if (store != null)
                    store.dispose();
            }
            disposed = true;
        }
    }
}
