package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * An outline (bookmark tree) item: its title, its nesting level and the point on the page it
 * leads to.
 */
public class RenderNode extends ApsNode {
    private final PointF2 position;
    private final int level;
    private final String title;

    public RenderNode(PointF2 position, int level, String title) {
        this.position = position;
        this.level = level;
        this.title = title;
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitOutlineItem(this);
    }

    /**
     * The target point; the stored instance, not a copy.
     */
    public PointF2 getPosition() {
        return position;
    }

    public PointF2 getLocation() {
        return position;
    }

    /**
     * The nesting level (0 for a top item).
     */
    public int getLevel() {
        return level;
    }

    public String getText() {
        return title;
    }

    public String getName() {
        return title;
    }
}
