/*
 * Abstract holder pairing an IndexMapping settings object with a PointD2 target; both start null
 * and are plain get/set fields with no validation or change notification.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;

public abstract class RenderContext2
{
    private IndexMapping settings;
    private PointD2 target;

    protected RenderContext2()
    {
    }

    public IndexMapping getSettings()
    {
        return settings;
    }

    public void setSettings(IndexMapping value)
    {
        settings = value;
    }

    public PointD2 getTarget()
    {
        return target;
    }

    public void setTarget(PointD2 value)
    {
        target = value;
    }
}
