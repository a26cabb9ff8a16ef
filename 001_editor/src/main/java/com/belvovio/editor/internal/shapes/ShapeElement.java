/*
 * A text element whose format, color and font fall back to its parent: a ShapeLayoutState's
 * content, a ShapeState, or otherwise the owner's page bounds and background color. Setters
 * override the fallback. effects collects copies of text runs styled with this element's current
 * format, color and fill settings.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeElement extends ShapeElementBase {

    ShapeElement(ChartRenderer owner, Object parent, int entityType) {
        this.owner = owner;
        this.parent = parent;
        this.entityType = entityType;
        modified = false;
        useDefaultColor = true;
        this.textStyle = new TextStyle();
    }

    @Override
    public Border2 getFormat() {
        // The fallback format is cached in format on first use, so later changes to the parent's
        // format are not picked up.
        if (format == null) {
            if (parent instanceof ShapeLayoutState) {
                format = ((ShapeLayoutState) parent).getContent().getFormat();
            } else if (parent instanceof ShapeState) {
                format = ((ShapeState) parent).getFormat2();
            } else {
                format = MathUtil.toFormat(owner.getPageBounds());
            }
        }

        // superscript and subscript text is drawn at a reduced size
        if (getFillSettings().isSuperscript() || getFillSettings().isSubscript()) {
            // Each call returns a new, reduced Border2 while the cached format keeps its size,
            // e.g. size 10 becomes 7 here.
            return new Border2(format.getName(), format.getSize() * 0.7f, format.getStyle());
        }

        return format;
    }

    @Override
    public void setFormat(Border2 value) {
        format = value;
    }

    /**
     * Resolves and caches the same fallback as getFormat but never applies the superscript or
     * subscript reduction.
     */
    public Border2 getBaseFormat() {
        if (format == null) {
            if (parent instanceof ShapeLayoutState) {
                format = ((ShapeLayoutState) parent).getContent().getFormat();
            } else if (parent instanceof ShapeState) {
                format = ((ShapeState) parent).getFormat2();
            } else {
                format = MathUtil.toFormat(owner.getPageBounds());
            }
        }
        return format;
    }

    @Override
    public Color getColor() {
        // Unlike the format, the inherited color is not cached, so it follows the parent until
        // setColor is called.
        if (useDefaultColor) {
            if (parent instanceof ShapeLayoutState) {
                return ((ShapeLayoutState) parent).getContent().getColor();
            } else if (parent instanceof ShapeState) {
                return ((ShapeState) parent).getColor();
            }

            return owner.getBackgroundColor();
        }

        return color;
    }

    @Override
    public void setColor(Color value) {
        useDefaultColor = false;
        color = value;
    }

    public RunList getEffects() {
        return effects;
    }

    public void addEffects(RunList runs) {
        // Only the text is taken from each run; format, color and fill settings come from this
        // element at the time of the call.
        for (int i = 0; i < runs.getCount(); i++) {
            TextRun2 run = runs.get(i);
            effects.addRun(run.getText(), getFormat(), getColor(), getFillSettings(), 2);
        }
    }

    public boolean isActive() {
        return MathUtil.isSet(state);
    }

    boolean hasEffects() {
        return effects.getCount() > 0;
    }

    ChartView getBorder() {
        return border;
    }

    void setBorder(ChartView value) {
        border = value;
    }

    ShadowSettings getShadowSettings() {
        return shadowSettings;
    }

    void setShadowSettings(ShadowSettings value) {
        shadowSettings = value;
    }

    @Override
    public Font getFont() {
        // Only a ShapeLayoutState parent supplies a font; with another parent this returns null
        // until setFont is called.
        if (font == null) {
            if (parent instanceof ShapeLayoutState) {
                font = ((ShapeLayoutState) parent).getContent().getFont();
            }
        }
        return font;
    }

    @Override
    public void setFont(Font value) {
        font = value;
    }

    void reset() throws Exception {
        // The stored color field is replaced by its grayscale form without clearing
        // useDefaultColor, so while the default is in use getColor still returns the parent's
        // color.
        color = ConnectorRouteUtils.toGrayscale(color);
        effects.resetRuns();
        if (border != null) {
            border.getLine().resetColors();
            border.getArea().resetFill();
        }
    }

    @Override
    protected void finalize() throws Exception {
        disposeResources(false);
    }

    private ChartRenderer owner;
    private ChartView border;
    private ShadowSettings shadowSettings;
    private Font font;
    private boolean useDefaultColor = true;
    private TextRunCollection effects = new TextRunCollection();
    private boolean dirty = false;

}
