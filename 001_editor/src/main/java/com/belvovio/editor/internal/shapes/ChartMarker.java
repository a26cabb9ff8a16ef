package com.belvovio.editor.internal.shapes;

/**
 * @hide The series marker symbol and size
 */
class ChartMarker implements ShadowFormat {
    /**
     * Reference to the chart object
     */
    private ChartRenderer chart;

    /**
     * Style of the marker symbol
     */
    private com.belvovio.editor.internal.shapes.ShapeFill style;

    /**
     * Drawing settings for vector part of symbol
     */
    private com.belvovio.editor.internal.shapes.ShapeFormat2 path;

    /**
     * Size of symbol
     */
    private int size;

    /**
     * Type of symbol
     */
    private int symbol = 0;

    /**
     * Symbols set for current series
     */
    private int symbolSet = 1;

    /**
     * Reference to the source object
     */
    private Object source;

    /**
     * The flag indicates that objects is disposed
     */
    private boolean disposed = false;

    /**
     * Initializes an instance of ChartMarker class.
     *
     * @param chart  Reference to the chart object.
     * @param source Reference to the source object.
     */
    ChartMarker(com.belvovio.editor.internal.shapes.ChartRenderer chart, Object source) {
        // Both references are kept before initialize() runs, because initialize() reads the chart
        // to build the fill and line settings and to pick the DPI.
        this.chart = chart;
        this.source = source;
        initialize();
    }

    /**
     * Initialize fields.
     */
    private void initialize() {
        style = new com.belvovio.editor.internal.shapes.ShapeFill(this.chart, source, 5);
        path = new com.belvovio.editor.internal.shapes.ShapeFormat2(this.chart, 7);
        com.belvovio.editor.internal.shapes.DrawingCanvas c = this.chart.getAutoScaleX();

        // Without a canvas the size is computed for 96 DPI.
        float dpi = (c == null) ? 96.0F : c.getDpi();
        // The default marker is 7 points converted to pixels, e.g. 7 * 96 / 72 = 9.33, which
        // rounds to 9.
        size = com.belvovio.editor.internal.shapes.MathUtil.round(7.0f * dpi / 72f);
    }

    /**
     * Gets the style of the marker symbol
     *
     * @return The style of the marker symbol
     */
    com.belvovio.editor.internal.shapes.ShapeFill getStyle() {
        return style;
    }

    /**
     * Gets the fill formatting of the symbol.
     *
     * @return The fill formatting of the symbol.
     */
    @Override
    public com.belvovio.editor.internal.shapes.ChartElementFormat getFillFormat() {
        return style;
    }

    /**
     * Gets the drawing settings for vector part of symbol.
     *
     * @return The drawing settings for vector part of symbol.
     */
    com.belvovio.editor.internal.shapes.ShapeFormat2 getPath() {
        return path;
    }

    /**
     * Gets the formatting of the lines in the object.
     *
     * @return The formatting of the lines in the object.
     */
    @Override
    public com.belvovio.editor.internal.shapes.FillSettings getPathFormat() {
        return path;
    }

    /**
     * Gets the size of symbol.
     *
     * @return The size of symbol.
     */
    @Override
    public int getSize() {
        return size;
    }

    /**
     * Sets the size of symbol.
     *
     * @param value The size of symbol.
     */
    @Override
    public void setSize(int value) {
        size = value;
    }

    /**
     * Gets the type of symbol.
     *
     * @return The type of symbol.
     */
    @Override
    public int getSymbol() {
        // When symbolSet is 0, the marker reports symbol 1 (no marker) whatever symbol is stored.
        if (symbolSet == 0) {
            return 1;
        }
        return symbol;
    }

    /**
     * Sets the type of symbol.
     *
     * @param value The type of symbol.
     */
    @Override
    public void setSymbol(int value) {
        symbol = value;
    }

    /**
     * Indicates whether the series has markers.
     *
     * @return true if series has symbol; otherwise, false
     */
    boolean hasSymbol() {
        // Symbol 1 means the series draws no marker.
        if (getSymbol() == 1)
            return false;
        return true;
    }

    /**
     * Compare two markers.
     */
    boolean sameAs(com.belvovio.editor.internal.shapes.ChartMarker compareItem) {
        if (hasSymbol() != compareItem.hasSymbol() || hasSymbol() == false)
            return true;
        if (getSymbol() != compareItem.getSymbol()) return false;

        // Fill, line and size are compared only when both markers have a symbol.
        if (getStyle().sameFillAs(compareItem.getStyle()) == false) return false;
        if (getPath().isEqualTo(compareItem.getPath()) == false) return false;
        if (getSymbol() != compareItem.getSymbol()) return false;
        if (getSize() != compareItem.getSize()) return false;
        return true;
    }

    /**
     * Sets the marker symbol if current marker has type 0.
     */
    void setSymbolIfNone(int symbol) {
        // Symbol 0 counts as "not set", so a symbol that was already chosen is never overwritten.
        if (getSymbol() == 0) setSymbol(symbol);
    }

    /**
     * Sets the marker size in points if current marker has type 0.
     */
    void setSizeFromPoints(int sizeInPoints) {
        // The size is replaced only while the symbol is still 0.
        if (getSymbol() == 0) {
            com.belvovio.editor.internal.shapes.DrawingCanvas c = chart.getAutoScaleX();
            float dpi = (c == null) ? 96.0F : c.getDpi();
            // Points are converted to pixels as in initialize(), e.g. 5 pt at 96 DPI gives
            // round(6.67) = 7.
            this.size = com.belvovio.editor.internal.shapes.MathUtil.round(sizeInPoints * dpi / 72f);
        }
    }

    /**
     * Draw symbol at specified position.
     */
    void drawAt(float x, float y) throws Exception {
        // This tests the stored field, not getSymbol(), so the symbolSet override does not apply
        // here.
        if (symbol == 11) {
            // Symbol 11 is drawn only when the preset fill has a source shape with a gradient;
            // otherwise nothing is drawn.
            if (getStyle().hasPresetFill() && getStyle().getFillData().getSourceShape() != null &&
                    getStyle().getFillData().getSourceShape().getGradient() != null) {
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 size = getStyle().getFillData().getSizeHolder().getSize();
                com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath region = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
                // The fill's own size is centred on (x, y), e.g. a 10 x 6 size at (50, 50) starts
                // at (45, 47).
                float ax = x - size.getWidth() / 2.0F;
                float ay = y - size.getHeight() / 2.0F;
                region.setRect(new com.belvovio.editor.internal.graphics.RectF(ax, ay, size.getWidth(), size.getHeight()));
                getStyle().render(region);
                path.drawPath(region);
            }
        } else {
            // Every other symbol is drawn at the current marker size.
            drawSymbol(x, y, getSize());
        }
    }

    /**
     * Draws symbol using at specified position.
     */
    void drawSymbol(float x, float y, float size) throws Exception {
        // Symbol 1 draws nothing.
        if (getSymbol() == 1) return;

        com.belvovio.editor.internal.graphics.RectF r = new com.belvovio.editor.internal.graphics.RectF(x - size / 2f, y - size / 2f, size, size);
        float fsize = size;
        // Most shapes span 2 * isize rather than size, so after rounding they can differ from size
        // by a pixel.
        int isize = com.belvovio.editor.internal.shapes.MathUtil.round(fsize / 2f);
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath region = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
        com.belvovio.editor.internal.graphics.RectF.empty();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points;
        float px, py;
        switch (getSymbol()) {
            case 3:
            case 11:
                // Square marker, shared by symbols 3 and 11.
                region.setRect(new com.belvovio.editor.internal.graphics.RectF(x - isize, y - isize, 2 * isize, 2 * isize));
                getStyle().render(region);
                path.drawPath(region);
                break;
            case 2:
                // Diamond marker with its four vertices isize away from the centre.
                points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[4];
                com.belvovio.editor.internal.shapes.MathUtil.initializeElements(points);
                points[0].setX(x - isize);
                points[0].setY(y);
                points[1].setX(x);
                points[1].setY(y - isize);
                points[2].setX(x + isize);
                points[2].setY(y);
                points[3].setX(x);
                points[3].setY(y + isize);
                region.setPoints(points);
                getStyle().render(region);
                path.drawPath(region);
                break;
            case 4:
                // Triangle marker: the base lies at y + isize and the apex at y - isize.
                points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[3];
                com.belvovio.editor.internal.shapes.MathUtil.initializeElements(points);
                points[0].setX(x - isize);
                points[0].setY(y + isize);
                points[1].setX(x);
                points[1].setY(y - isize);
                points[2].setX(x + isize);
                points[2].setY(y + isize);
                region.setPoints(points);
                getStyle().render(region);
                path.drawPath(region);
                break;
            case 5:
            case 6:
                // X-shaped marker; symbol 6 adds a vertical stroke.
                r = new com.belvovio.editor.internal.graphics.RectF(x - isize, y - isize, isize * 2, isize * 2);
                getStyle().render(r);
                // Thick or scheme-styled lines move the box up-left by half the line width times
                // sin 45, e.g. width 2 gives about 0.71.
                if (this.getStyle().getSchemeIndex() != 0 || this.path.getLineWidth() > 1) {
                    float d = (float) (this.path.getLineWidth() / 2.0 * Math.sin(Math.PI / 4));
                    r.offset(-d, -d);
                }
                path.drawLine(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
                path.drawLine(r.getLeft(), r.getBottom(), r.getRight(), r.getTop());
                if (getSymbol() == 6) {
                    path.drawLine(r.getLeft() + r.getWidth() / 2, r.getTop(),
                            r.getLeft() + r.getWidth() / 2, r.getBottom());
                }
                break;
            case 7:
                // Circle marker inscribed in the 2 * isize square.
                region.addEllipse(x - isize, y - isize, isize * 2, isize * 2);
                getStyle().render(region);
                path.drawPath(region);
                break;
            case 8:
                // Plus-shaped marker drawn from the mid-lines of the box.
                r = new com.belvovio.editor.internal.graphics.RectF(x - isize, y - isize, isize * 2, isize * 2);
                getStyle().render(r);
                if (this.getStyle().getSchemeIndex() != 0 || this.path.getLineWidth() > 1) {
                    float d = (float) (this.path.getLineWidth() / 2.0 * Math.sin(Math.PI / 4));
                    r.offset(-d, -d);
                }
                path.drawLine(r.getLeft() + r.getWidth() / 2, r.getTop(), r.getLeft() + r.getWidth() / 2, r.getBottom());
                path.drawLine(r.getLeft(), r.getTop() + r.getHeight() / 2, r.getRight(), r.getTop() + r.getHeight() / 2);
                break;
            case 9:
                // The bar is half the size wide and a quarter high, e.g. size 12 gives 6 x 3 with
                // py = y - 2.
                isize = com.belvovio.editor.internal.shapes.MathUtil.round(fsize / 2f);
                int dsize = com.belvovio.editor.internal.shapes.MathUtil.round(fsize / 4f);
                // Below a height of 2 the whole coordinate is rounded; otherwise only the
                // half-height offset is rounded and y keeps its fraction.
                if (dsize < 2) py = (int) (y - dsize / 2.0f + 0.5);
                else py = y - (int) (dsize / 2.0f + 0.5);
                getStyle().render(new com.belvovio.editor.internal.graphics.RectF(x, py, isize, dsize));
                path.drawRectangle(new com.belvovio.editor.internal.graphics.RectF(x, py, isize, dsize));
                break;
            case 10:
                // The bar is the full size wide and a quarter high, centred on (x, y), e.g. size
                // 12 gives 12 x 3 at (x - 6, y - 1.5).
                isize = com.belvovio.editor.internal.shapes.MathUtil.round(fsize);
                int lsize = com.belvovio.editor.internal.shapes.MathUtil.round(fsize / 4f);
                px = x - isize / 2.0f;
                py = y - lsize / 2.0f;
                getStyle().render(new com.belvovio.editor.internal.graphics.RectF(px, py, isize, lsize));
                path.drawRectangle(new com.belvovio.editor.internal.graphics.RectF(px, py, isize, lsize));
                break;
            default:
                break;
        }
    }

    /**
     * Releases resources associated with the ChartMarker instance
     */
    @Override
    protected void finalize() throws Exception {
        // Finalization passes false, so the fill style is disposed only through dispose().
        release(false);
    }

    /**
     * Releases resources associated with the marker.
     */
    @Override
    public void dispose() {
        release(true);
        // After an explicit dispose the finalizer has nothing left to do.
        com.belvovio.editor.internal.system.FinalizeHelper.suppressFinalize(this);
    }

    /**
     * Disposes the object
     */
    protected void release(boolean disposing) {
        // The disposed flag makes repeated calls no-ops.
        if (!disposed) {
            if (disposing && style != null) {
                style.dispose();
            }
            disposed = true;
        }
    }
}
