package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.graphics.RectF;

/**
 * A hyperlink of the render tree: the area it covers (page units), its target (a URI, or the name
 * of a bookmark of the document), a second string (the target frame, or the description of a
 * field's link), the screen tip, and the number an output gives it so that the link and its tip
 * share one id.
 */
public final class HyperlinkItem
{
    private final RectF bounds;
    private final String target;
    private final String targetFrame;
    private final String screenTip;
    private int id;

    public HyperlinkItem(RectF bounds, String target, String targetFrame, String screenTip)
    {
        this.bounds = bounds;
        this.target = target;
        this.targetFrame = targetFrame;
        this.screenTip = screenTip;
    }

    public RectF getBounds()
    {
        return bounds;
    }

    public String getTarget()
    {
        return target;
    }

    public String getTargetFrame()
    {
        return targetFrame;
    }

    public String getScreenTip()
    {
        return screenTip;
    }

    /** 0 until an output numbers the link. */
    public int getId()
    {
        return id;
    }

    public void setId(int value)
    {
        id = value;
    }

    /** The number the link's screen tip takes: the link's own id. */
    public int getValue()
    {
        return id;
    }

    /**
     * True when the target is a bookmark of the document rather than a URI or a file: a bookmark
     * name holds only letters, digits and underscores, so any other character (":", "/", ".", "#",
     * ...) makes the target external.
     */
    public boolean isLocal()
    {
        if (target == null || target.isEmpty())
            return false;
        for (int i = 0; i < target.length(); i++)
        {
            char c = target.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_')
                return false;
        }
        return true;
    }
}
