package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

/**
 * Holds a chart's position, size, axis chart references, data items and its series, which are kept
 * in three lists selected by axis 0, 1 or 2.
 */
final class ChartGroup extends ChartBase {
    /**
     * Position and size start as NaN until set. Every comparison with NaN is false, so test for
     * unset with Double.isNaN.
     */
    private double height = Double.NaN;
    private double width = Double.NaN;
    private double x = Double.NaN;
    private double y = Double.NaN;
    private String xRef;
    private String yRef;
    private String zRef;

    /// <summary>
    /// Fügt eine Datenreihe hinzu.
    /// </summary>
    /// <param name="s">Die hinzuzufügende Datenreihe.</param>
    final void addSeries(ChartDataSource s) {
        // The series' own index picks the list; an index other than 0, 1 or 2 throws
        // IllegalArgumentException.
        getSeriesByAxis(s.getIndex()).add(s);
    }

    /**
     * On axis 1 a labelled run is matched by series name, and the result is null when no name
     * matches. On other axes the label only gives a position: that of the same-named series on
     * axis 1, or 0 when none matches. Without a label the first series is taken. strict is passed
     * on as allowWrap.
     */
    final ChartDataSource findSeries(RunProperties2 props, int axis, boolean strict) {
        if (axis == 1) {
            return StringUtils.isNotEmpty(props.getLabel()) ? findSeriesByName(axis, props.getLabel()) : findSeriesAt(axis, 0, strict);
        }

        if (!StringUtils.isNotEmpty(props.getLabel())) {
            return findSeriesAt(axis, 0, strict);
        }

        // Position der gleichnamigen Reihe auf Achse 1, sonst die erste Reihe.
        int index = indexOfSeriesByName(1, props.getLabel());
        if (index < 0) {
            index = 0;
        }

        return findSeriesAt(axis, index, strict);
    }

    /**
     * Returns null for an empty list. An index past the end wraps to 0 only with allowWrap: with
     * three series, index 5 gives the first series with wrap and null without it.
     */
    private ChartDataSource findSeriesAt(int axis, int index, boolean allowWrap) {
        java.util.ArrayList<ChartDataSource> seriesList = getSeriesByAxis(axis);

        if (seriesList.size() == 0) {
            return null;
        }

        if ((index >= seriesList.size()) && allowWrap) {
            index = 0;
        }

        if (index >= seriesList.size()) {
            return null;
        }

        return seriesList.get(index);
    }

    /**
     * The first series whose name equals name wins; null when none matches.
     */
    private ChartDataSource findSeriesByName(int axis, String name) {
        for (ChartDataSource series : getSeriesByAxis(axis)) {
            if (StringFormatter.areEqual(series.getName(), name)) {
                return series;
            }
        }

        return null;
    }

    private int indexOfSeriesByName(int axis, String name) {
        java.util.ArrayList<ChartDataSource> seriesList = getSeriesByAxis(1);

        for (ChartDataSource series : seriesList) {
            if (StringFormatter.areEqual(series.getName(), name)) {
                return seriesList.indexOf(series);
            }
        }

        return -1;
    }

    final void addItem(RunProperties2 run) {
        ListUtil.add(items, run);
    }

    /**
     * 0, 1 and 2 map to the primary, secondary and tertiary lists; any other value throws.
     */
    private ArrayList<ChartDataSource> getSeriesByAxis(int axis) {
        switch (axis) {
            case 0:
                return primarySeries;
            case 1:
                return secondarySeries;
            case 2:
                return tertiarySeries;
            default:
                throw new IllegalArgumentException("Unexpected axis type.");
        }
    }


    private ShapePropertyAccessor layout;
    private ArrayList<RunProperties2> items = new ArrayList<RunProperties2>();
    private ArrayList<ChartDataSource> primarySeries = new ArrayList<ChartDataSource>();
    private ArrayList<ChartDataSource> secondarySeries = new ArrayList<ChartDataSource>();
    private ArrayList<ChartDataSource> tertiarySeries = new ArrayList<ChartDataSource>();

    public ChartGroup(StyleCache styleSheet) {
        super(styleSheet);
    }

    /// <summary>
    /// Ruft eine type{RunProperties2}-Collection der Unterelemente ab, die die Daten repräsentieren.
    /// </summary>
    /// <returns>
    /// Eine type{RunProperties2}-Collection der Unterelemente, die die Daten repräsentieren.
    /// </returns>
    public final ArrayList<RunProperties2> getItems() {
        // The live list is returned, so changes made by callers affect this group.
        return items;
    }

    /// <summary>
    /// Ruft die Höhe des Diagramms ab.
    /// </summary>
    /// <returns>
    /// Die Höhe des Diagramms.
    /// </returns>
    public final double getHeight() {
        return height;
    }

    /// <summary>
    /// Setzt die Höhe des Diagramms
    /// </summary>
    /// <value>
    /// Die Diagrammhöhe.
    /// </value>
    public final void setHeight(double value) {
        height = value;
    }

    /// <summary>
    /// Ruft die Breite des Diagramms ab.
    /// </summary>
    /// <returns>
    /// Die Breite des Diagramms.
    /// </returns>
    public final double getWidth() {
        return width;
    }

    /// <summary>
    /// Setzt die Breite des Diagramms.
    /// </summary>
    /// <value>
    /// Die Diagrammbreite.
    /// </value>
    public final void setWidth(double value) {
        width = value;
    }

    /// <summary>
    /// Ruft die X-Position des Diagramms ab.
    /// </summary>
    /// <returns> Die X-Position des Diagramms. </returns>
    public final double getX() {
        return x;
    }

    /// <summary>
    /// Setzt die X-Position des Diagramms.
    /// </summary>
    /// <value> Die X-Diagrammposition. </value>
    public final void setX(double value) {
        x = value;
    }

    /// <summary>
    /// Ruft die Y-Position des Diagramms ab.
    /// </summary>
    /// <returns> Die Y-Position des Diagramms. </returns>
    public final double getY() {
        return y;
    }

    /// <summary>
    /// Setzt die Y-Position des Diagramms.
    /// </summary>
    /// <value> Die Y-Diagrammposition. </value>
    public final void setY(double value) {
        y = value;
    }

    /// <summary>
    /// Ruft den Verweis auf das Diagramm für die X-Achse ab.
    /// </summary>
    /// <returns> Der Verweis auf das Diagramm für die X-Achse. </returns>
    public final String getXRef() {
        return xRef;
    }

    public final void setXRef(String value) {
        xRef = value;
    }

    /// <summary>
    /// Ruft den Verweis auf das Diagramm für die Y-Achse ab.
    /// </summary>
    /// <returns> Der Verweis auf das Diagramm für die Y-Achse. </returns>
    public final String getYRef() {
        return yRef;
    }

    public final void setYRef(String value) {
        yRef = value;
    }

    /// <summary>
    /// Ruft den Verweis auf das Diagramm für die Z-Achse ab.
    /// </summary>
    /// <returns> Der Verweis auf das Diagramm für die Z-Achse. </returns>
    public final String getZRef() {
        return zRef;
    }

    public final void setZRef(String value) {
        zRef = value;
    }

    /// <summary>
    /// Ruft das Diagramm für die X-Achse ab.
    /// </summary>
    /// <returns> Das Diagramm für die X-Achse. </returns>
    public final ChartObject getXChart() {
        // The cast throws ClassCastException if the entry found under the reference is not a
        // ChartObject.
        return (ChartObject) styleCache.lookup(getXRef(), "chart");
    }

    /// <summary>
    /// Ruft das Diagramm für die Y-Achse ab.
    /// </summary>
    /// <returns> Das Diagramm für die Y-Achse. </returns>
    public final ChartObject getYChart() {
        return (ChartObject) styleCache.lookup(getYRef(), "chart");
    }

    /// <summary>
    /// Ruft das Diagramm für die Z-Achse ab.
    /// </summary>
    /// <returns> Das Diagramm für die Z-Achse.</returns>
    public final ChartObject getZChart() {
        return (ChartObject) styleCache.lookup(getZRef(), "chart");
    }

    /// <summary>
    /// Ruft den Eigenschaftsaccessor ab; er wird beim ersten Aufruf angelegt.
    /// </summary>
    /// <returns> Der Eigenschaftsaccessor.</returns>
    public final ShapePropertyAccessor getLayout() {
        if (layout == null) {
            // Built from the owner's property source, so the owner must be set by the first call.
            // Later calls keep this accessor even if the owner changes.
            layout = new ShapePropertyAccessor(getOwner().getPropertySource());
        }

        return layout;
    }
}
