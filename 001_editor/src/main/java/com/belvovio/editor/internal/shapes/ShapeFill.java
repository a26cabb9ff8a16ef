/*
 * Holds the fill and line colors of one chart element, fills in missing defaults from the
 * renderer's theme, and paints geometry paths with those colors. Painting goes from render or
 * renderBox into renderWithMask, which asks createPaint for a brush, fills the path on the
 * renderer's canvas, then releases the brush through applyPaint. createPaint calls
 * initDefaultColors first, so the theme defaults are resolved lazily at the first paint. The
 * FillFormat is created on first access and shared by both of its getters; dispose releases it,
 * while finalization only marks the object released.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.runtime.GcHelper;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeFill extends ChartElementFormat {

    /**
     * Supplies the theme, chart type, style index and canvas used by every color lookup and paint.
     */
    private ChartRenderer shape;
    /**
     * Read only as a CategoryItem, and only when schemeIndex is 7.
     */
    private Object owner;
    /**
     * Selects the branch of initDefaultColors that picks the default line color; the value 7 also
     * enables the auto-color check.
     */
    private int schemeIndex;
    /**
     * Stays true until initDefaultColors has run for a solid fill, so theme defaults are applied
     * once and later colors are not overwritten.
     */
    private boolean defaultsPending;
    private boolean disposed;

    /**
     * Fill type 1 is the solid kind tested by isSolidFill; both colors start empty until
     * initDefaultColors or a setter fills them.
     */
    ShapeFill(ChartRenderer chartRenderer, Object obj, int i) {
        this.defaultsPending = true;
        this.disposed = false;
        this.shape = chartRenderer;
        this.owner = obj;
        this.schemeIndex = i;
        this.lineColor = Color.getEmpty();
        this.fillColor = Color.getEmpty();
        this.fillType = 1;
    }

    ChartRenderer getShape() {
        return this.shape;
    }

    int getSchemeIndex() {
        return this.schemeIndex;
    }

    FillFormat getFillData() {
        if (this.fillFormat == null) {
            this.fillFormat = new FillFormat(this);
        }
        return this.fillFormat;
    }

    @Override
    public FillStyle getFillStyle() {
        // Uses the same lazy creation as getFillData, so both getters return one shared instance.
        if (this.fillFormat == null) {
            this.fillFormat = new FillFormat(this);
        }
        return this.fillFormat;
    }

    public boolean sameFillAs(ShapeFill shapeFill) {
        // A preset fill matches only another preset fill with equal fill data; type and colors are
        // then not compared.
        if (isPresetFill() || shapeFill.isPresetFill()) {
            if (isPresetFill() != shapeFill.isPresetFill()) {
                return false;
            }
            if (!getFillData().isSameFill(shapeFill.getFillData())) {
                return false;
            }
            return true;
        }
        // For two non-preset fills, type, fill color and line color must all be equal, so two
        // solid fills that differ only in line color do not match.
        if (getFillType() != shapeFill.getFillType()) {
            return false;
        }
        if (!getFillColor().equals(shapeFill.getFillColor())) {
            return false;
        }
        if (!getLineColor().equals(shapeFill.getLineColor())) {
            return false;
        }
        return true;
    }

    void applyFillColor(Color color) {
        // For a solid fill, the given color simply becomes the line color; other kinds recolor
        // only their theme-linked parts, and only when isShadowVisible is false.
        if (this.fillType == 1) {
            setLineColor(color);
        } else if (!isShadowVisible()) {
            applyColorModifiers(color);
        }
    }

    boolean isSolidFill() {
        return this.fillType == 1;
    }

    private void applyColorModifiers(Color color) {
        // Kind 2 takes the color as its line color only when its glow format refers to a theme
        // color.
        if (this.fillType == 2 && getGlowFormat() != null && getGlowFormat().isThemeColor()) {
            setLineColor(color);
        } else if (this.fillType == 5) {
            Color foregroundColor = getFillData().getGradient().getForegroundColor();
            boolean changed = false;
            if (getFillData().getForeground() != null && getFillData().getForeground().isThemeColor()) {
                foregroundColor = ConnectorRouteUtils.resolveChartColor(getShape().getChart(), color, getFillData().getForeground());
                changed = true;
            }
            Color backgroundColor = getFillData().getGradient().getBackgroundColor();
            if (getFillData().getBackground() != null && getFillData().getBackground().isThemeColor()) {
                backgroundColor = ConnectorRouteUtils.resolveChartColor(getShape().getChart(), color, getFillData().getBackground());
                changed = true;
            }
            // The gradient is rebuilt only when an end changed, and it keeps its style;
            // setGradient takes the background before the foreground.
            if (changed) {
                getFillData().setGradient(backgroundColor, foregroundColor, getFillData().getGradient().getStyle());
            }
        } else if (this.fillType == 3) {
            GradientStopCollection2 stops = getFillData().getTextureFill().getStops();
            for (int i = 0; i < stops.getCount(); i++) {
                GradientStop2 stopAt = stops.getStopAt(i);
                if (stopAt.getColorRef() != null && stopAt.getColorRef().isThemeColor()) {
                    stopAt.setColor(ConnectorRouteUtils.resolveChartColor(getShape().getChart(), color, stopAt.getColorRef()));
                }
            }
        }
    }

    // Picks the default line color from the chart style and theme, once, for solid fills.
    void initDefaultColors() {
        // Only solid fills get defaults; other kinds keep whatever colors they were given.
        if (this.fillType == 1) {
            if (!this.defaultsPending) {
                return;
            }
            boolean z = false;
            Color darkColor = this.shape.getRenderer().getTheme().getColor("dk1");
            // Each color chosen below is made fully opaque; a scheme index that matches no case
            // leaves the line color as it was but still clears the pending flag.
            switch (this.schemeIndex) {
                case 0:
                    // Style indexes up to 32 use bg1, 33–40 use lt1, and anything higher uses dk1;
                    // for example, style 36 gives lt1.
                    if (this.shape.getStyleIndex() <= 32) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("bg1");
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 40) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("lt1");
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else {
                        this.lineColor = darkColor;
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    }
                    break;
                case 1:
                    if (this.shape.getChartType() == 44 || this.shape.getChartType() == 45 || this.shape.getChartType() == 48 || this.shape.getChartType() == 49 || this.shape.getChartType() == 47 || this.shape.getChartType() == 46 || this.shape.getChartType() == 35 || this.shape.getChartType() == 36) {
                        z = true;
                    }
                    // Stacked charts and the eight listed types get no line color and instead
                    // switch the fill type to 0.
                    if (this.shape.isStackedType() || z) {
                        this.fillType = 0;
                    } else {
                        applyDefaultColor(true);
                    }
                    break;
                case 3:
                case 4:
                    applyDefaultColor(false);
                    break;
                case 14:
                    // Style indexes 1, 9, 17, 25 and 41 tint dk1 by 0.25, and 2, 10, 18 and 26
                    // tint it by 0.05; these exact matches are tested before the range checks
                    // below.
                    if (this.shape.getStyleIndex() == 1 || this.shape.getStyleIndex() == 9 || this.shape.getStyleIndex() == 17 || this.shape.getStyleIndex() == 25 || this.shape.getStyleIndex() == 41) {
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(darkColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() == 2 || this.shape.getStyleIndex() == 10 || this.shape.getStyleIndex() == 18 || this.shape.getStyleIndex() == 26) {
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(darkColor, 0.05d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 8) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 2));
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 16) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 10));
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 24) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 18));
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 32) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 26));
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 40 || this.shape.getStyleIndex() == 42) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("lt1");
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 48) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 42));
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    }
                    break;
                case 15:
                    // Follows the same layout as case 14, except that 33 joins the first dark
                    // group, 34 joins the second, and accents are shaded by 0.25 rather than
                    // tinted.
                    if (this.shape.getStyleIndex() == 1 || this.shape.getStyleIndex() == 9 || this.shape.getStyleIndex() == 17 || this.shape.getStyleIndex() == 25 || this.shape.getStyleIndex() == 33 || this.shape.getStyleIndex() == 41) {
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(darkColor, 0.85d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() == 2 || this.shape.getStyleIndex() == 10 || this.shape.getStyleIndex() == 18 || this.shape.getStyleIndex() == 26 || this.shape.getStyleIndex() == 34) {
                        this.lineColor = this.shape.getRenderer().getTheme().applyTint(darkColor, 0.95d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 8) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 2));
                        this.lineColor = this.shape.getRenderer().getTheme().applyShade(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 16) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 10));
                        this.lineColor = this.shape.getRenderer().getTheme().applyShade(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 24) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 18));
                        this.lineColor = this.shape.getRenderer().getTheme().applyShade(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 32) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 26));
                        this.lineColor = this.shape.getRenderer().getTheme().applyShade(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 40) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 34));
                        this.lineColor = this.shape.getRenderer().getTheme().applyShade(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() == 42) {
                        this.lineColor = darkColor;
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    } else if (this.shape.getStyleIndex() <= 48) {
                        this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 42));
                        this.lineColor = this.shape.getRenderer().getTheme().applyShade(this.lineColor, 0.25d);
                        this.lineColor = Color.fromArgb(255, this.lineColor);
                    }
                    break;
            }
            this.defaultsPending = false;
        }
    }

    /**
     * z is true from scheme 1 and false from schemes 3 and 4; for styles up to 32, only scheme 1
     * sets bg1 and the others keep the current line color. Above 32, styles 33–34 tint dk1 by 0.2,
     * styles 35–40 tint the accent numbered style minus 34 by 0.2 (so 37 gives accent3), and
     * anything higher tints dk1 by 0.95.
     */
    private void applyDefaultColor(boolean z) {
        if (this.shape.getStyleIndex() <= 32) {
            if (z) {
                this.lineColor = this.shape.getRenderer().getTheme().getColor("bg1");
                this.lineColor = Color.fromArgb(255, this.lineColor);
                return;
            }
            return;
        }
        if (this.shape.getStyleIndex() <= 34) {
            this.lineColor = this.shape.getRenderer().getTheme().getColor("dk1");
            this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.2d);
            this.lineColor = Color.fromArgb(255, this.lineColor);
        } else if (this.shape.getStyleIndex() <= 40) {
            this.lineColor = this.shape.getRenderer().getTheme().getColor("accent" + (this.shape.getStyleIndex() - 34));
            this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.2d);
            this.lineColor = Color.fromArgb(255, this.lineColor);
        } else {
            this.lineColor = this.shape.getRenderer().getTheme().getColor("dk1");
            this.lineColor = this.shape.getRenderer().getTheme().applyTint(this.lineColor, 0.95d);
            this.lineColor = Color.fromArgb(255, this.lineColor);
        }
    }

    /**
     * The source's fill format is copied into this object's own instance, which is created if
     * needed, while glow and shadow formats are shared by reference. If the source has no fill
     * format, this object's own is left as it was, and the disposed flag is not copied.
     */
    void copyFrom(ShapeFill shapeFill) {
        this.shape = shapeFill.shape;
        this.schemeIndex = shapeFill.schemeIndex;
        this.fillColor = shapeFill.fillColor;
        if (shapeFill.fillFormat != null) {
            getFillData().copyFrom(shapeFill.fillFormat);
        }
        this.lineColor = shapeFill.lineColor;
        this.fillType = shapeFill.fillType;
        this.visible = shapeFill.visible;
        this.automatic = shapeFill.automatic;
        this.owner = shapeFill.owner;
        this.glowFormat = shapeFill.glowFormat;
        this.shadowFormat = shapeFill.shadowFormat;
        this.defaultsPending = shapeFill.defaultsPending;
    }

    void renderRect(Bounds bounds) throws Exception {
        renderBox(new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
    }

    void renderBox(RectF rectF) throws Exception {
        GeometryPath path = new GeometryPath();
        path.addRectangle(rectF);
        render(path, 1.0f);
    }

    void render(GeometryPath path) throws Exception {
        render(path, 1.0f);
    }

    void render(GeometryPath path, float f) throws Exception {
        renderWithMask(path, f, path);
    }

    /**
     * path is the area that gets filled and brushPath lays out the brush, so a brush built for one
     * region can fill another. A fill type of 0 or a null path draws nothing, and the brush is
     * released right after the fill.
     */
    void renderWithMask(GeometryPath path, float f, GeometryPath brushPath) throws Exception {
        if (getFillType() != 0 && path != null && brushPath != null) {
            Brush2 createPaint = createPaint(brushPath, f);
            this.shape.getCanvas().fillPath(createPaint, path);
            applyPaint(createPaint);
        }
    }

    Brush2 createPaint(GeometryPath path) throws Exception {
        return createPaint(path, 1.0f);
    }

    /**
     * For a preset fill, f is passed on to the fill format; the way the brush is made here decides
     * how applyPaint must release it.
     */
    Brush2 createPaint(GeometryPath path, float f) throws Exception {
        Brush2 brush;
        // Defaults must be resolved before the line color is read; otherwise the first paint of a
        // solid fill would use the empty starting color.
        initDefaultColors();
        boolean isAutoColorActive = isAutoColorActive();
        if (isPresetFill()) {
            brush = this.fillFormat.render(path, isAutoColorActive, f);
        } else {
            // When auto color is active, the fill color replaces the line color. For example, f =
            // 0.5 turns ARGB (255, 200, 100, 40) into (255, 100, 50, 20); the 0xff masks read each
            // channel as 0–255, and the int cast truncates.
            Color color = this.lineColor;
            if (isAutoColorActive) {
                color = this.fillColor;
            }
            // the color channels are scaled by f, alpha is kept
            brush = new SolidBrush2(Color.fromArgb(color.getA() & 0xff, (int) ((color.getR() & 0xff) * f), (int) ((color.getG() & 0xff) * f), (int) ((color.getB() & 0xff) * f)));
        }
        return brush;
    }

    /**
     * Preset brushes go back to the fill format that produced them, while solid brushes were built
     * in createPaint and are disposed here.
     */
    private void applyPaint(Brush2 brush2) {
        if (isPresetFill()) {
            this.fillFormat.releasePaint(brush2);
        } else {
            brush2.dispose();
        }
    }

    /**
     * Only scheme 7 can use the auto color, and the owner must then be a CategoryItem or the cast
     * fails. An automatic element also needs the chart settings enabled, and a non-automatic one
     * needs to be visible; both need a supported chart type and the item's auto-color flag.
     */
    boolean isAutoColorActive() {
        boolean z = false;
        if (this.schemeIndex == 7) {
            CategoryItem item = (CategoryItem) this.owner;
            if (this.automatic) {
                if (supportsAutoColor(item.getSeries().getChart().getType()) && item.getSeries().getChart().getSettings().isEnabled() && item.isAutoColor()) {
                    z = true;
                }
            } else if (supportsAutoColor(item.getSeries().getChart().getType()) && isVisible() && item.isAutoColor()) {
                z = true;
            }
        }
        return z;
    }

    // Chart types for which the automatic fill color applies.
    private boolean supportsAutoColor(int i) {
        // For example, types 11 and 14 return true, while 12, 13, 35 and 49 return false.
        switch (i) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void finalize() throws Exception {
        releaseResources(false);
    }

    @Override
    public void dispose() {
        // Releases the fill format first, then stops finalization so the release is not repeated.
        releaseResources(true);
        GcHelper.suppressFinalize(this);
    }

    protected void releaseResources(boolean z) {
        // A second call, from either dispose or finalize, does nothing.
        if (this.disposed) {
            return;
        }
        if (z && this.fillFormat != null) {
            this.fillFormat.dispose();
        }
        this.disposed = true;
    }
}
