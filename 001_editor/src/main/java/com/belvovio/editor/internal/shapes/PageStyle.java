/*
 * Holds a format and a layout object, both built from the parent chart model, plus a line width,
 * an alignment and a display mode, and compares two such styles. The line width starts at 5 points
 * converted to pixels at the parent's resolution. Alignment 1 means disabled, and a display mode
 * of 0 forces that value. Disposal releases the format object once and stops the finalizer from
 * repeating the work.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.system.GarbageCollector;
import com.belvovio.editor.internal.c.a.c.Color;

class PageStyle implements ShadowFormat 
{
    private BrushStyle format;
    private ShapeContext layout;
    private Color fillColor = Color.getEmpty();
    private Color lineColor = Color.getEmpty();
    private int lineWidth;
    private int alignment = 0;
    private int displayMode = 1;
    private Object owner;
    private boolean disposed = false;

    PageStyle(ChartModel parent, Object owner)
    {
        this.owner = owner;

        // Without render settings on the parent, the resolution falls back to 96 dpi.
        float dpi = 96f;
        if (parent.getRenderSettings() == null)
        {
            dpi = 96f;
        }
        else
            dpi = parent.getRenderSettings().getResolution();

        // Converts 5 points to pixels and rounds half up, since the cast truncates. At 96 dpi this
        // gives 5*96/72 = 6.67, plus 0.5 is 7.17, so 7. At 72 dpi it gives exactly 5.
        lineWidth = (int) ((5.0f * dpi)/72f + 0.5f);//default

        //create format object
        this.format = new BrushStyle(parent);

        //create layout object
        this.layout = new ShapeContext(parent);

    }

    BrushStyle getFormat()
    {
        return format;
    }

    @Override
    public ChartElementFormat getElementFormat()
    {
        return format;
    }

    ShapeContext getLayout()
    {
        return layout;
    }

    @Override
    public FillSettings getFillSettings()
    {
        return layout;
    }

    @Override
    public int getLineWidth()
    {
        return lineWidth;
    }

    @Override
    public void setLineWidth(int value)
    {
        lineWidth = value;
    }

    @Override
    public int getAlignment()
    {
        // A display mode of 0 overrides the stored alignment. isEnabled then sees 1 and reports
        // the style as disabled.
        if (displayMode == 0)
            return 1;

        return alignment;
    }

    @Override
    public void setAlignment(int value)
    {
        this.alignment = value;
    }

    public boolean isEnabled()
    {
        if (getAlignment() == 1)
            return false;

        return true;
    }

    /**
     * Alignment, format, layout and line width are compared only when both styles are enabled. Any
     * other combination returns true without comparing them.
     */
    public boolean sameAs(PageStyle that)
    {
        //check format exsit
        if (this.isEnabled() == that.isEnabled() && this.isEnabled())
        {
            //check alignment
            if (this.getAlignment() != that.getAlignment())
                return false;

            //check format
            if (!this.format.sameAs(that.getFormat()))
                return false;

            //check layout
            if (!this.layout.sameAs(that.getLayout()))
                return false;

            //check alignment type
            if (this.getAlignment() != that.getAlignment())
                return false;

            //check line width
            if (this.getLineWidth() != that.getLineWidth())
                return false;
        }

        return true;
    }

    @Override
    protected void finalize() throws Exception
    {
        this.release(false);
    }

    @Override
    public void dispose()
    {
        this.release(true);
        // Once the format has been released here, suppressing finalization keeps finalize from
        // calling release again later.
        GarbageCollector.suppressFinalize(this);
    }

    protected void release(boolean disposing)
    {
        // The disposed flag makes release act once. The finalizer path passes false, so it only
        // sets the flag and leaves the format undisposed.
        if (!this.disposed)
        {
            if (disposing && format != null)
            {
                format.dispose();
            }

            this.disposed = true;
        }
    }
}
