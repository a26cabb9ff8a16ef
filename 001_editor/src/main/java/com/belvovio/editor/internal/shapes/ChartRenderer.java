package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.runtime.FinalizeHelper;
import java.util.Iterator;
import java.util.List;
import com.belvovio.editor.internal.c.a.c.Color;

class ChartRenderer implements CollectionItem {

    private AxisModel axisX;
    private AxisModel axisXSecondary;
    private AxisModel axisTop;
    private AxisModel axisBottom;

    private FrameElement frame;
    private int chartType;
    private SeriesCollection series;
    private ChartLabel mainArea;
    private ChartLabel secondaryArea;
    private ShapeState legend;
    private boolean hidden;
    private boolean showAxes;
    private boolean showGrid;
    private ShapeLayoutState titleBlock;
    private AxisModel axisRight;
    private int chartWidth;
    private int gapWidth;
    private int seriesGap;
    private int margin;

    private int labelGap;
    private TickSet primaryTicks;

    private int scale;

    private TickSet secondaryTicks;
    private TickSet tertiaryTicks;
    private ShapeFormatHolder plotArea;
    private boolean enabled;
    private boolean interactive;
    private boolean autoFit;
    private boolean reversed;
    private AdjustValueCollection adjustValues;
    private String title;
    private int layoutMode;
    private DrawingContext renderer;
    boolean initialized = false;
    DisposableWrapper drawing = null;
    SeriesCollection seriesList;
    BinnedDistribution pageSetup = null;
    Color[] palette = null;
    private String category = "Other";

    private ShapeCollection3 trendlines;
    private int seriesIndex = 0;
    private int categoryIndex = 0;
    private int valueIndex = 0;
    private RectF bounds;
    private float barWidth = 0;
    boolean scaled = false;
    AxisModel axisZ;
    double rawWidth;
    double rawHeight;
    int rectLeft;
    int rectTop;
    int rectRight;
    int rectBottom;

    private boolean autoSized = true;
    Bounds defaultRect = Bounds.empty();
    private int zoom;
    private int rotation;
    boolean layoutDone = false;
    private boolean rendering = false;
    private ImageOrPrintOptions printOptions = new ImageOrPrintOptions();
    private boolean needsLayout = false;
    private boolean busyFlag = false;
    private int customWidth = 0;
    private int customHeight = 0;
    boolean hasCustomWidth = false;
    boolean hasCustomHeight = false;
    private int pageIndex = 0;
    private boolean autoScaleX = false;
    private boolean visible = true;
    private boolean dirty = false;
    private Chart chart;
    private boolean suspended = false;
    private boolean disposed = false;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private char separator = ',';
    private DrawingCanvas canvas;
    private FormatSettings2 chartLayout;

    /// <summary>
    /// Creates chart renderer with specified graphical settings
    /// </summary>
    /// <param name="lineBoder">Border of an area</param>
    /// <param name="fillColor">Filling color of an area</param>
    public ChartRenderer(Border2 lineBoder, Color fillColor) {
        initialize(lineBoder, fillColor);
    }

    /// <summary>
    /// Creates chart renderer
    /// </summary>
    public ChartRenderer() {
        initialize(null, Color.getEmpty());
    }

    private void initialize(Border2 lineBoder, Color fillColor) {
        layoutMode = 2;
        renderer = new DrawingContext(this);

        // The main area starts at 480x288. A null border is passed through as is.
        mainArea = new ChartLabel(this, this, 0, 0);

        mainArea.setWidth(480);
        mainArea.setHeight(288);
        mainArea.getOutline().getFormat().setWeight(1.0);
        mainArea.getFillColor();

        mainArea.setBorder(lineBoder);

        // An empty fill colour keeps the fill the main area starts with.
        if (!fillColor.isEmpty()) {
            mainArea.setFillColor(fillColor);
        }

        axisX = new AxisModel(this, 0);
        // Only the primary and top axes start visible. The secondary, bottom and right axes start
        // hidden.
        axisXSecondary = new AxisModel(this, 2);

        axisXSecondary.setVisible(false);

        axisTop = new AxisModel(this, 1);
        axisBottom = new AxisModel(this, 3);
        axisBottom.setVisible(false);

        axisRight = new AxisModel(this, 4);
        axisRight.setVisible(false);
        legend = new ShapeState(this);

        hidden = false;
        showAxes = true;
        showGrid = true;

        titleBlock = new ShapeLayoutState(this, this, 10);
        series = new SeriesCollection(this);
        secondaryArea = new ChartLabel(this, this, 1, 1);

        frame = new FrameElement(this, this, 8, 10);

        // The chart type decides which layout path is used. See usesLabelLayout.
        chartType = 14;


        chartWidth = 100;
        gapWidth = 150;
        seriesGap = 150;
        scale = 100;

        margin = 15;
        labelGap = 20;

        primaryTicks = new TickSet(this);

        secondaryTicks = new TickSet(this);
        tertiaryTicks = new TickSet(this);
        plotArea = new ShapeFormatHolder(this);
        trendlines = new ShapeCollection3((this));

        enabled = false;
        interactive = true;
        autoFit = true;
        reversed = false;
        adjustValues = new AdjustValueCollection();
        chartLayout = new FormatSettings2();
    }

    /// <summary>
    /// Gets the width of an output area, at least 1
    /// </summary>
    int pageWidth() throws Exception {
        // Only a width of exactly 0 is replaced by 1, so that divisions by the width cannot divide
        // by zero. A negative width is returned unchanged.
        if (mainArea.getWidth() == 0)
            return 1;
        return mainArea.getWidth();
    }

    /// <summary>
    /// Gets the height of an output area, at least 1
    /// </summary>
    int pageHeight() throws Exception {
        // Only a height of exactly 0 is replaced by 1, for the same reason as the width. A
        // negative height is returned unchanged.
        if (mainArea.getHeight() == 0)
            return 1;
        return mainArea.getHeight();
    }

    /// <summary>
    /// Gets the width of an output area
    /// </summary>
    @Override
    public int getWidth() throws Exception {
        return pageWidth();
    }

    /// <summary>
    /// Gets the height of an output area
    /// </summary>
    @Override
    public int getHeight() throws Exception {
        return pageHeight();
    }

    /// <summary>
    /// Gets zoom setting
    /// </summary>
    public int getZoom() {
        return zoom;
    }

    /// <summary>
    /// Sets zoom setting
    /// </summary>
    @Override
    public void setZoom(int value) {
        zoom = value;
    }

    /// <summary>
    /// Gets rotation setting
    /// </summary>
    public int getRotation() {
        return rotation;
    }

    /// <summary>
    /// Sets rotation setting
    /// </summary>
    @Override
    public void setRotation(int value) {
        rotation = value;
    }

    /// <summary>
    /// Gets primary horizontal axis
    /// </summary>
    AxisModel getAxisXModel() {
        return axisX;
    }

    @Override
    public AxisHost getAxisX() {
        return axisX;
    }

    /// <summary>
    /// Gets secondary horizontal axis
    /// </summary>
    AxisModel getAxisXSecondaryModel() {
        return axisXSecondary;
    }

    @Override
    public AxisHost getAxisXSecondary() {
        return axisXSecondary;
    }

    /// <summary>
    /// Gets primary plot area
    /// </summary>
    ChartLabel getMainAreaModel() {
        return mainArea;
    }

    @Override
    public EditorElement getMainArea() {
        return mainArea;
    }

    /// <summary>
    /// Gets legend element
    /// </summary>
    ShapeState getLegendModel() {
        return legend;
    }

    @Override
    public CellBorderFormat getLegend() {
        return legend;
    }

    /// <summary>
    /// Gets width of the chart
    /// </summary>
    public int getChartWidth() {
        return chartWidth;
    }

    /// <summary>
    /// Sets width of the chart; values outside 20..2000 are ignored
    /// </summary>
    @Override
    public void setChartWidth(int value) {
        if (value >= 20 && value <= 2000) {
            chartWidth = value;
        }
    }

    /// <summary>
    /// Gets gap width between data point groups
    /// </summary>
    public int getGapWidth() {
        return gapWidth;
    }

    /// <summary>
    /// Sets gap width between data point groups; values outside 0..500 are ignored
    /// </summary>
    /// <param name="value">Gap width</param>
    @Override
    public void setGapWidth(int value) {
        if (value >= 0 && value <= 500) {
            gapWidth = value;
        }
    }

    /// <summary>
    /// Gets gap width between series data points
    /// </summary>
    public int getSeriesGap() {
        return seriesGap;
    }

    /// <summary>
    /// Sets gap width between series data points and passes it to every series;
    /// values outside 0..500 are ignored
    /// </summary>
    /// <param name="value">Gap</param>
    @Override
    public void setSeriesGap(int value) {
        // Out-of-range values leave both the chart and its series unchanged. An accepted value is
        // pushed to every series currently in the collection. Series added later are not updated
        // by this call.
        if (value >= 0 && value <= 500) {
            seriesGap = value;
            Iterator<ChartSeries2> iterator = series.iterator();
            while (iterator.hasNext()) {
                iterator.next().setSeriesGap(value);
            }
        }
    }

    /// <summary>
    /// Gets chart margin
    /// </summary>
    public int getMargin() {
        return margin;
    }

    /// <summary>
    /// Sets chart margin
    /// </summary>
    @Override
    public void setMargin(int value) {
        margin = value;
    }

    /// <summary>
    /// Gets scale
    /// </summary>
    public int getScale() {
        return scale;
    }

    /// <summary>
    /// Sets scale
    /// </summary>
    @Override
    public void setScale(int value) {
        scale = value;
    }

    /// <summary>
    /// Gets whether chart can be automatically resized
    /// </summary>
    public boolean isAutoFit() {
        return autoFit;
    }

    /// <summary>
    /// Sets whether chart can be automatically resized
    /// </summary>
    @Override
    public void setAutoFit(boolean value) {
        autoFit = value;
    }

    /// <summary>
    /// Sets whether the chart is interactive
    /// </summary>
    @Override
    public void setInteractive(boolean value) {
        interactive = value;
    }

    /// <summary>
    /// Gets formatting for plot area
    /// </summary>
    ShapeFormatHolder getPlotAreaModel() {
        return plotArea;
    }

    @Override
    public FormatHost getPlotArea() {
        return plotArea;
    }

    /// <summary>
    /// Gets whether chart is hidden
    /// </summary>
    public boolean isHidden() {
        return hidden;
    }

    /// <summary>
    /// Sets whether chart is hidden
    /// </summary>
    @Override
    public void setHidden(boolean value) {
        hidden = value;
    }

    /// <summary>
    /// Gets whether axes of chart are visible
    /// </summary>
    public boolean isShowAxes() {
        return showAxes;
    }

    /// <summary>
    /// Sets whether axes of chart are visible
    /// </summary>
    @Override
    public void setShowAxes(boolean value) {
        showAxes = value;
    }

    /// <summary>
    /// Gets whether plot area of chart is visible
    /// </summary>
    public boolean isShowGrid() {
        return showGrid;
    }

    /// <summary>
    /// Sets whether plot area of chart is visible
    /// </summary>
    @Override
    public void setShowGrid(boolean value) {
        showGrid = value;
    }

    /// <summary>
    /// Gets title block element
    /// </summary>
    ShapeLayoutState getTitleBlockModel() {
        return titleBlock;
    }

    @Override
    public ChartElement getTitleBlock() {
        return titleBlock;
    }

    /// <summary>
    /// Gets series collection
    /// </summary>
    SeriesCollection getSeriesModel() {
        return series;
    }

    @Override
    public SeriesHost getSeries() {
        return series;
    }

    /// <summary>
    /// Gets secondary plot area
    /// </summary>
    ChartLabel getSecondaryAreaModel() {
        return secondaryArea;
    }

    @Override
    public EditorElement getSecondaryArea() {
        return secondaryArea;
    }

    /// <summary>
    /// Gets whether the items in an axis are displayed in reversed order
    /// </summary>
    public boolean isReversed() {
        return reversed;
    }

    /// <summary>
    /// Sets whether the items in an axis are displayed in reversed order
    /// </summary>
    @Override
    public void setReversed(boolean value) {
        reversed = value;
    }

    /// <summary>
    /// Gets space between axis and values
    /// </summary>
    public int getLabelGap() {
        return labelGap;
    }

    /// <summary>
    /// Sets space between axis and values
    /// </summary>
    @Override
    public void setLabelGap(int value) {
        labelGap = value;
    }

    /// <summary>
    /// Gets top horizontal axis
    /// </summary>
    AxisModel getAxisTopModel() {
        return axisTop;
    }

    @Override
    public AxisHost getAxisTop() {
        return axisTop;
    }

    /// <summary>
    /// Gets bottom horizontal axis
    /// </summary>
    AxisModel getAxisBottomModel() {
        return axisBottom;
    }

    @Override
    public AxisHost getAxisBottom() {
        return axisBottom;
    }

    /// <summary>
    /// Gets right vertical axis
    /// </summary>
    AxisModel getAxisRightModel() {
        return axisRight;
    }

    @Override
    public AxisHost getAxisRight() {
        return axisRight;
    }

    /// <summary>
    /// Gets chart frame
    /// </summary>
    FrameElement getFrameModel() {
        return frame;
    }

    @Override
    public FrameHost getFrame() {
        return frame;
    }

    /// <summary>
    /// Gets type of chart
    /// </summary>
    @Override
    public int getChartType() {
        return chartType;
    }

    /// <summary>
    /// Sets type of chart
    /// </summary>
    @Override
    public void setChartType(int value) {
        chartType = value;
    }

    /// <summary>
    /// Gets major tick properties
    /// </summary>
    TickSet getPrimaryTicksModel() {
        return primaryTicks;
    }

    @Override
    public PropertyHost getPrimaryTicks() {
        return primaryTicks;
    }

    /// <summary>
    /// Gets minor tick properties
    /// </summary>
    TickSet getSecondaryTicksModel() {
        return secondaryTicks;
    }

    @Override
    public PropertyHost getSecondaryTicks() {
        return secondaryTicks;
    }

    /// <summary>
    /// Gets major gridline properties
    /// </summary>
    TickSet getTertiaryTicksModel() {
        return tertiaryTicks;
    }

    @Override
    public PropertyHost getTertiaryTicks() {
        return tertiaryTicks;
    }

    /// <summary>
    /// Gets whether annotations will be added to chart
    /// </summary>
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /// <summary>
    /// Sets whether annotations will be added to chart
    /// </summary>
    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /// <summary>
    /// Gets a title displayed in header of chart
    /// </summary>
    public String getTitle() {
        return title;
    }

    /// <summary>
    /// Sets a title displayed in header of chart
    /// </summary>
    @Override
    public void setTitle(String value) {
        title = value;
    }

    /// <summary>
    /// Gets collection of nested charts drawn after this one
    /// </summary>
    @Override
    public ItemVisitor getAdjustValues() {
        return adjustValues;
    }

    /// <summary>
    /// Gets layout mode of the element
    /// </summary>
    @Override
    public int getLayoutMode() {
        return layoutMode;
    }

    /// <summary>
    /// Sets layout mode of the element
    /// </summary>
    @Override
    public void setLayoutMode(int value) {
        layoutMode = value;
    }

    /// <summary>
    /// Gets the drawing context
    /// </summary>
    DrawingContext getRenderer() {
        return renderer;
    }

    /// <summary>
    /// Passes colors, output size and color list to the drawing context's delegate
    /// </summary>
    /// <param name="points">Colors</param>
    /// <param name="width">Width of output</param>
    /// <param name="height">Height of output</param>
    /// <param name="cols">Color list</param>
    @Override
    public void mapColors(Color[] points, int width, int height, List cols) {
        renderer.getDelegate().mapColors(points, width, height, cols);
    }

    /// <summary>
    /// Gets name of header for category
    /// </summary>
    public String getCategory() {
        return category;
    }

    /// <summary>
    /// Sets name of header for category
    /// </summary>
    @Override
    public void setCategory(String value) {
        category = value;
    }

    /// <summary>
    /// Gets whether the chart type is laid out and drawn by LabelLayout
    /// </summary>
    boolean usesLabelLayout() {
        // These chart types are laid out and drawn by LabelLayout, and every other type goes to
        // LayoutFactory. place(), draw() and resetState() all branch on this. Adding a type here
        // moves it to LabelLayout in all three places.
        switch (getChartType()) {
            case 3:
            case 4:
            case 5:

            case 9:
            case 10:
            case 11:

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

            case 43:
            case 45:
            case 48:

            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:

            case 69:
            case 70:
            case 71:
            case 72:
                return true;
        }
        return false;
    }

    /// <summary>
    /// Gets the trendline collection
    /// </summary>
    ShapeCollection3 getTrendlines() {
        return trendlines;
    }

    /// <summary>
    /// Gets border of chart
    /// </summary>
    public Border2 getBorder() {
        return mainArea.getBorder();
    }

    /// <summary>
    /// Gets fill color of chart
    /// </summary>
    Color getFillColor() {
        return mainArea.getFillColor();
    }

    /// <summary>
    /// Gets index of current series
    /// </summary>
    int getSeriesIndex() {
        return seriesIndex;
    }

    /// <summary>
    /// Sets index of current series
    /// </summary>
    void setSeriesIndex(int value) {
        seriesIndex = value;
    }

    /// <summary>
    /// Gets index of category
    /// </summary>
    int getCategoryIndex() {
        return categoryIndex;
    }

    /// <summary>
    /// Sets index of category
    /// </summary>
    void setCategoryIndex(int value) {
        categoryIndex = value;
    }

    /// <summary>
    /// Gets index of value
    /// </summary>
    int getValueIndex() {
        return valueIndex;
    }

    /// <summary>
    /// Sets index of value
    /// </summary>
    void setValueIndex(int value) {
        valueIndex = value;
    }

    /// <summary>
    /// Sets bounds of chart
    /// </summary>
    void setBounds(RectF value) {
        bounds = value;
    }

    /// <summary>
    /// Gets width of bar for vertical series
    /// </summary>
    float getBarWidth() {
        return barWidth;
    }

    /// <summary>
    /// Sets width of bar for vertical series
    /// </summary>
    void setBarWidth(float value) {
        barWidth = value;
    }

    /// <summary>
    /// Gets the stored rectangle scaled to 4000 units per output width and height
    /// </summary>
    Bounds getRelativeBounds() throws Exception {
        Bounds result = null;
        getWidth();
        // Each edge is scaled to 4000 units over the output size and rounded to the nearest unit
        // for non-negative values. Example: with a width of 480, rectLeft 120 gives 120 * 4000 /
        // 480 = 1000. Width and height are never 0 here, because pageWidth and pageHeight return
        // at least 1.
        result = new Bounds((int) ((rectLeft * 4000f / getWidth()) + 0.5),
                (int) ((rectTop * 4000f / getHeight()) + 0.5),
                (int) ((rectRight * 4000f / getWidth()) + 0.5),
                (int) ((rectBottom * 4000f / getHeight()) + 0.5));

        return result;
    }

    void setRect(int l, int t, int r, int b) {
        rectLeft = l;
        rectTop = t;
        rectRight = r;
        rectBottom = b;
    }
    /// <summary>
    /// Gets whether size can be changed automatically to fit content
    /// </summary>
    public boolean isAutoSized() {
        return autoSized;
    }

    /// <summary>
    /// Sets whether size can be changed automatically to fit content
    /// </summary>
    @Override
    public void setAutoSized(boolean value) {
        autoSized = value;
    }

    /// <summary>
    /// Gets the output size, enlarged by the outline width when the outline is visible
    /// </summary>
    @Override
    public Size2 getOutputSize() throws Exception {
        mainArea.getOutline().prepare();
        if (mainArea.getOutline().isVisible()) {
            double val = mainArea.getOutline().getWidth();
            int dtlDiff = 0;
            // An outline thinner than one unit still adds one unit. Example: width 0.5 turns
            // 480x288 into 481x289. Other widths add MathUtils.roundUp of the width.
            if (val > 0 && val < 1)
                dtlDiff = 1;
            else
                dtlDiff = MathUtils.roundUp(val);
            return new Size2(getWidth() + dtlDiff, getHeight() + dtlDiff);
        } else
            return new Size2(getWidth(), getHeight());
    }

    /// <summary>
    /// Gets a rectangle of chart inset by half the outline width
    /// </summary>
    Bounds getInnerBounds() throws Exception {
        mainArea.getOutline().prepare();
        // The cast applies before the division, so the outline width is truncated and then halved
        // in integer arithmetic. Width 3.0 gives an inset of 1, and width 1.5 gives 0.
        int dtlDiff = (int)mainArea.getOutline().getWidth() / 2;
        return new Bounds(dtlDiff, dtlDiff, pageWidth(), pageHeight());
    }

    /**
     * A one-element array lets clampRect update the rectangle in place. The float result is
     * rounded back onto the caller's Bounds.
     */
    void clampBounds(Bounds[] rect) throws Exception {
        RectF dtlRect = new RectF(rect[0].getX(), rect[0].getY(), rect[0].getWidth(), rect[0].getHeight());
        RectF[] dtlRects = new RectF[] { dtlRect };
        clampRect(dtlRects);
        RectF dtlRectF = dtlRects[0];
        rect[0].setX(MathUtils.round(dtlRectF.getX()));
        rect[0].setY(MathUtils.round(dtlRectF.getY()));
        rect[0].setWidth(MathUtils.round(dtlRectF.getWidth()));
        rect[0].setHeight(MathUtils.round(dtlRectF.getHeight()));
    }

    /**
     * Only the position is changed, never the size. The left and top edges are clamped to 0 first.
     * The right and bottom checks then run and can move the rectangle back. Example: output width
     * 480 with x = 400 and width 100 gives right 500, so x becomes 380. A rectangle wider than the
     * output ends with a negative x.
     */
    void clampRect(RectF[] rect) throws Exception {
        if (rect[0].getX() < 0)
            rect[0].setX(0);
        if (rect[0].getY() < 0)
            rect[0].setY(0);
        if (rect[0].getRight() > getWidth())
            rect[0].setX(getWidth() - rect[0].getWidth());
        if (rect[0].getBottom() > getHeight())
            rect[0].setY(getHeight() - rect[0].getHeight());
    }

    /**
     * Touching an edge counts as outside. A rectangle whose right edge is at 0, or whose x equals
     * the output width, is reported as outside.
     */
    boolean isOutside(RectF rect) throws Exception {
        if (rect.getBottom() <= 0 || rect.getRight() <= 0) {
            return true;
        }
        if (rect.getX() >= getWidth() || rect.getY() >= getHeight()) {
            return true;
        }
        return false;
    }

    /// <summary>
    /// Gets layout settings
    /// </summary>
    @Override
    public FormatSettings2 getLayoutSettings() {
        return chartLayout;
    }

    /// <summary>
    /// Sets layout settings
    /// </summary>
    @Override
    public void setLayoutSettings(FormatSettings2 value) {
        chartLayout = value;
    }

    /// <summary>
    /// Places an asset on image
    /// </summary>
    public void place() throws Exception {
        initDrawing();
        if (!layoutDone) {
            if (this.usesLabelLayout()) {
                LabelLayout.layoutAnnotations(this);
            } else {
                LayoutFactory.layout(this);
            }
        }

        // The outline and fill are prepared before rendering so that the renderers see current
        // values.
        mainArea.getOutline().prepare();
        mainArea.getFill().update();

        // The flag is set only while rendering, so isRendering() reports true only while this call
        // is drawing. Layout runs before it and is skipped once layoutDone is set.
        rendering = true;
        if (this.usesLabelLayout()) {
            LabelLayout.renderAnnotations(this);
        } else {
            LayoutFactory.render(this);
        }
        rendering = false;
    }

    boolean isRendering() {
        return rendering;
    }

    @Override
    public DrawingCanvas getCanvas() {
        return canvas;
    }

    @Override
    public void setCanvas(DrawingCanvas value) {
        canvas = value;
    }

    @Override
    public ImageOrPrintOptions getPrintOptions() {
        return printOptions;
    }

    @Override
    public void setPrintOptions(ImageOrPrintOptions value) {
        printOptions = value;
    }

    @Override
    public boolean isLayoutNeeded() {
        return needsLayout;
    }

    @Override
    public void setLayoutNeeded(boolean value) {
        needsLayout = value;
    }

    @Override
    public void setBusy(boolean value) {
        busyFlag = value;
    }

    /**
     * Until setCustomWidth is called, this returns the current width. Once set, the custom value
     * is kept and no shown method clears it.
     */
    public int getCustomWidth() throws Exception {
        if (this.hasCustomWidth)
            return customWidth;
        else
            return getWidth();
    }

    @Override
    public void setCustomWidth(int value) throws Exception {
        customWidth = value;
        hasCustomWidth = true;
    }

    /**
     * Until setCustomHeight is called, this returns the current height. Once set, the custom value
     * is kept and no shown method clears it.
     */
    public int getCustomHeight() throws Exception {
        if (this.hasCustomHeight)
            return customHeight;
        else
            return getHeight();
    }

    @Override
    public void setCustomHeight(int value) throws Exception {
        customHeight = value;
        hasCustomHeight = true;
    }

    /**
     * This is 0 while no custom width is set.
     */
    int getWidthDelta() throws Exception {
        return getWidth() - getCustomWidth();
    }

    int getHeightDelta() throws Exception {
        return getHeight() - getCustomHeight();
    }

    /**
     * The ratio is the current width over the custom width. With a width of 480 and a custom width
     * of 240 it is 2.0. Without a custom width it is always 1.
     */
    float getWidthRatio() throws Exception {
        if (this.hasCustomWidth)
            return (float)getWidth() / (float)getCustomWidth();
        else
            return 1.0f;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageIndex(int value) {
        pageIndex = value;
    }

    @Override
    public void setAutoScaleX(boolean value) {
        autoScaleX = value;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public boolean isSuspended() {
        return suspended;
    }

    @Override
    public void setSuspended(boolean value) {
        suspended = value;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void setDirty(boolean value) {
        dirty = value;
    }

    public Chart getChart() {
        return chart;
    }

    @Override
    public void setChart(Chart value) {
        chart = value;
    }

    boolean isType73To79() {
        switch (this.chartType) {
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
                return true;
        }
        return false;
    }

    boolean isType69To72() {
        switch (this.chartType) {
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
        }
        return false;
    }

    @Override
    public void draw() throws Exception {
        // A new drawing wrapper is created from the current inner bounds and chart type on every
        // draw, so changes made since the last draw are picked up.
        initDrawing();
        if (!layoutDone) {
            if (this.usesLabelLayout()) {
                LabelLayout.layoutAnnotations(this);
            } else {
                LayoutFactory.layout(this);
            }
        }

        // The order here sets the paint order. The model is reset only when dirty. The background
        // fill is painted before the content so the content covers it. The outline (layoutLegend)
        // is drawn after the content so it stays on top. Trendlines, nested charts and the title
        // follow, and the title overlays everything.
        resetState();
        layoutTitle();
        if (this.usesLabelLayout()) {
            LabelLayout.renderAnnotations(this);
        } else {
            LayoutFactory.render(this);
        }

        layoutLegend();
        // Trendlines are drawn after the outline, so they appear over the plot frame.
        getTrendlines().draw(getCanvas());
        renderSeries();
        // The title is drawn last so it overlays the chart and any nested charts.
        drawTitleText(150);
    }

    private void layoutTitle() throws Exception {
        mainArea.getOutline().prepare();
        mainArea.getFill().update();
        RectF dtlRect = MathUtils.getPlotRect(this, getOutputSize(), (float)mainArea.getOutline().getWidth(), mainArea.getOutline().isVisible());

        RectF plotRectNormal = dtlRect;

        // When showGrid is true the plot area is filled as a plain rectangle. When it is false it
        // is filled with rounded corners of size 13.
        if (isShowGrid())
            mainArea.getFill().fillRect(dtlRect);
        else
            drawRoundedRect(plotRectNormal.getX(), plotRectNormal
                    .getY(), plotRectNormal.getWidth(), plotRectNormal
                    .getHeight(), 13.0f);
    }

    private void layoutLegend() throws Exception {
        mainArea.getOutline().prepare();
        mainArea.getFill().update();
        RectF dtlRect = MathUtils.getPlotRect(this, getOutputSize(), (float) mainArea.getOutline().getWidth(), mainArea.getOutline().isVisible());

        RectF plotRectNormal = dtlRect;

        // When showGrid is true the outline is drawn as a plain rectangle. When it is false it is
        // drawn with the same rounded corners as the background fill.
        if (isShowGrid())
            mainArea.getOutline().drawRect(dtlRect);
        else
            drawRoundedFrame(plotRectNormal.getX(), plotRectNormal
                    .getY(), plotRectNormal.getWidth(), plotRectNormal
                    .getHeight(), 13.0f);
    }

    private void drawRoundedRect(float x,
                                 float y,
                                 float width,
                                 float height,
                                 float minSize) throws Exception {
        // The canvas state is saved so that the smoothing mode set for the curved corners does not
        // leak into later drawing.
        GraphicsState currentState = this.getCanvas().saveState();
        this.getCanvas().setSmoothingMode(4, true);
        GeometryPath gp = new GeometryPath();

        // The path runs clockwise from the top edge, with one arc per corner. Each arc spans 90
        // degrees in a box of twice minSize: for minSize 13, each box is 26x26.
        gp.addLine(x + minSize, y, x + width - minSize * 2, y);
        gp.addArc(x + width - minSize * 2, y, minSize * 2, minSize * 2, 270, 90);

        gp.addLine(x + width, y + minSize, x + width, y + height - minSize * 2);
        gp.addArc(x + width - minSize * 2,
                y + height - minSize * 2, minSize * 2, minSize * 2, 0, 90);

        gp.addLine(x + width - minSize * 2, y + height, x + minSize, y + height);
        gp.addArc(x, y + height - minSize * 2, minSize * 2, minSize * 2, 90, 90);

        gp.addLine(x, y + height - minSize * 2, x, y + minSize);
        gp.addArc(x, y, minSize * 2, minSize * 2, 180, 90);

        gp.closeFigure();

        mainArea.getFill().fillPath(gp);

        this.getCanvas().restoreState(currentState);
    }

    private void drawRoundedFrame(float x,
                                  float y,
                                  float width,
                                  float height,
                                  float minSize) {
        // The canvas state is saved so that the smoothing mode set for the curved corners does not
        // leak into later drawing.
        GraphicsState currentState = this.getCanvas().saveState();
        this.getCanvas().setSmoothingMode(4, true);
        GeometryPath gp = new GeometryPath();

        // This traces the same rounded path as drawRoundedRect, so the outline matches the filled
        // shape.
        gp.addLine(x + minSize, y, x + width - minSize * 2, y);
        gp.addArc(x + width - minSize * 2, y, minSize * 2, minSize * 2, 270, 90);

        gp.addLine(x + width, y + minSize, x + width, y + height - minSize * 2);
        gp.addArc(x + width - minSize * 2,
                y + height - minSize * 2, minSize * 2, minSize * 2, 0, 90);

        gp.addLine(x + width - minSize * 2, y + height, x + minSize, y + height);
        gp.addArc(x, y + height - minSize * 2, minSize * 2, minSize * 2, 90, 90);

        gp.addLine(x, y + height - minSize * 2, x, y + minSize);
        gp.addArc(x, y, minSize * 2, minSize * 2, 180, 90);

        gp.closeFigure();

        mainArea.getOutline().drawPath(gp);

        this.getCanvas().restoreState(currentState);
    }

    private void drawTitleText(int alpha) throws Exception {
        String text = getTitle();
        // A null or empty title draws nothing and allocates no font or brush.
        if (text == null || "".equals(text)) {
            return;
        }

        Bounds bounds = this.getInnerBounds();

        // The search starts at size 10 and moves one step per pass.
        int i = 10;
        // set once the font size has been increased / decreased
        int upper = 0;
        int lower = 0;

        String facename = "Arail";
        Border2 font = null;

        SizeF2 selSize = null;
        // The title is red, and alpha comes from the caller (draw passes 150 of 255), so the chart
        // stays visible underneath.
        SolidBrush2 brush = new SolidBrush2(
                Color.fromArgb(alpha, 0xFF, 0, 0));
        try {
            // adjust the font size until the text takes 55%..80% of the width
            do {
                // Each pass builds a new font, so the previous one is closed first. Only the font
                // from the final pass survives the loop.
                if (font != null)
                    font.close();
                font = MathUtils.createFont(facename, i, 0);
                selSize = canvas.measureString(text, font);
                if (selSize.getWidth() < bounds.getWidth() * 0.55) {
                    i++;
                    lower = 1;
                } else if (selSize.getWidth() > bounds.getWidth() * 0.8) {
                    i--;
                    upper = 1;
                } else {
                    break;
                }
            }
            while (i > 1 && (lower == 0 || upper == 0));

            // The text is centred in the inner bounds. With an inner width of 480 and a text width
            // of 300, x = left + 90.
            float x = bounds.getLeft()
                    + (bounds.getWidth() - selSize.getWidth()) / 2;
            float y = bounds.getTop()
                    + (bounds.getHeight() - selSize.getHeight()) / 2;

            RectF rect = new RectF(x, y, selSize.getWidth(), selSize.getHeight());
            GraphicsState brs = null;
            boolean bs = false;
            // The state is saved and text mode 4 is set only when the fill is enabled and the
            // canvas is not already in that mode. bs records whether a restore is owed.
            if (mainArea.getFill().isEnabled())
                if (canvas.getTextMode() != 4) {
                    brs = canvas.saveState();
                    bs = true;
                    this.canvas.setTextMode(4, false);
                }
            canvas.drawString(text, font, brush, rect);
            if (bs)
                this.canvas.restoreState(brs);
            if (font != null)
                font.close();
        }
        finally {
            // The brush is released even when measuring or drawing throws.
            if (brush != null)
                brush.close();
        }
    }

    private void renderSeries() throws Exception {
        for (int c = 0; c < getAdjustValues().getCount(); c++) {
            // getItemRaw gives the concrete ChartRenderer, so its zoom, rotation and canvas can be
            // used directly.
            ChartRenderer adjval = adjustValues.getItemRaw(c);

            // The canvas state is saved and restored around every nested chart, so the
            // translations do not add up from one chart to the next.
            GraphicsState brs = this.getCanvas().saveState();

            // Each nested chart is shifted by its own zoom (x) and rotation (y) values used as a
            // translation, not as a scale or an angle.
            Matrix2 matrix = new Matrix2();

            matrix.translate(adjval.getZoom(), adjval.getRotation());

            this.getCanvas().transform(matrix);

            // A nested chart draws on this chart's canvas. Its draw() runs the full sequence
            // again, including its own nested charts.
            adjval.setCanvas(this.getCanvas());

            adjval.draw();

            this.getCanvas().restoreState(brs);
        }
    }

    private void resetState() throws Exception {
        // Nothing is reset unless the chart is marked dirty. This method does not clear the flag,
        // so every draw resets again until setDirty(false) is called.
        if(!isDirty())
            return;

        getFrameModel().reset();
        getMainAreaModel().reset();
        getSecondaryAreaModel().reset();
        getAxisXModel().reset();
        getAxisTopModel().reset();
        getAxisXSecondaryModel().reset();
        getAxisXSecondaryModel().reset();
        getTitleBlockModel().reset();
        getLegendModel().reset();
        getSeriesModel().reset();
        // The tick, plot-area and right-axis formats are reset only for chart types drawn by
        // LabelLayout.
        if (usesLabelLayout()) {
            getTertiaryTicksModel().getLineFormat().reset();
            getTertiaryTicksModel().getTextFormat().clear();
            getPlotAreaModel().getLineFormat().reset();
            getPlotAreaModel().getTextFormat().clear();
            getSecondaryTicksModel().getLineFormat().reset();
            getSecondaryTicksModel().getTextFormat().clear();
            getAxisRightModel().reset();
        }
    }

    private void initDrawing() throws Exception {
        // The wrapper uses the inner bounds, which are inset by half the outline width.
        drawing = new DisposableWrapper(getInnerBounds(), chartType);
    }

    @Override
    protected void finalize() throws Exception {
        release(false);
    }

    @Override
    public void dispose() {
        // Finalization is suppressed only after the owned objects have been released.
        release(true);

        FinalizeHelper.suppressFinalize(this);
    }

    /**
     * Calls after the first do nothing. Owned elements, series and nested charts are disposed only
     * when disposing is true. The finalizer path only marks the object as disposed.
     */
    protected void release(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                if (frame != null) {
                    frame.dispose();
                }
                if (this.secondaryArea != null) {
                    this.secondaryArea.dispose();
                }
                if (this.mainArea != null) {
                    this.mainArea.dispose();
                }
                if (this.titleBlock != null) {
                    this.titleBlock.dispose();
                }
                if (this.legend != null) {
                    this.legend.dispose();
                }

                if (this.primaryTicks != null) {
                    this.primaryTicks.dispose();
                }
                if (this.secondaryTicks != null) {
                    this.secondaryTicks.dispose();
                }
                if (this.tertiaryTicks != null) {
                    this.tertiaryTicks.dispose();
                }
                if (this.plotArea != null) {
                    this.plotArea.dispose();
                }
                if (this.axisX != null) {
                    this.axisX.dispose();
                }
                if (this.axisXSecondary != null) {
                    this.axisXSecondary.dispose();
                }
                if (this.axisTop != null) {
                    this.axisTop.dispose();
                }
                if (this.axisBottom != null) {
                    this.axisBottom.dispose();
                }
                if (this.axisRight != null) {
                    this.axisRight.dispose();
                }
                if (this.series != null) {
                    for (int i = 0; i < this.series.getCount(); i++) {
                        ChartSeries2 value = this.series.get(i);
                        // Null entries in the series collection are skipped.
                        if (value != null) {
                            value.dispose();
                        }
                    }
                }

                if (this.adjustValues != null) {
                    for (int i = 0; i < this.adjustValues.getCount(); i++) {
                        ChartRenderer obj = this.adjustValues
                                .getItemRaw(i);
                        // Nested charts are disposed along with this one, because this chart owns
                        // them.
                        if (obj != null) {
                            obj.dispose();
                        }
                    }
                }
            }
            disposed = true;
        }

    }

    public float getScaleX() {
        return scaleX;
    }

    @Override
    public void setScaleX(float value) {
        scaleX = value;
    }

    @Override
    public void setScaleY(float value) {
        scaleY = value;
    }

    public char getSeparator() {
        return separator;
    }

    @Override
    public void setSeparator(char value) {
        separator = value;
    }
}
