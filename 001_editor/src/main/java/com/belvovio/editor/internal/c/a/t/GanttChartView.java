/*
 * Holds the settings of a Gantt chart view: three timescale tiers, bar size and rounding,
 * gridlines, text styles, bar styles, filters and the colour for non-working time. Both
 * constructors create the three tiers before calling initDefaults, which sets the tier units and
 * labels, the screen, the view name and empty gridline and text-style lists. The bar style lists,
 * the table text styles and the auto filters are created only on first access. Gridlines and text
 * styles can be replaced as a whole through setters that convert from plain Java lists. The two
 * find methods scan those lists for the first entry of a given type.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.formats.project.tasks.private_.lang.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.awt.Color;
import java.util.Iterator;

public class GanttChartView extends View implements TimescaleView {
    private boolean barRounding;
    private int barSize;
    private TimescaleTier bottomTimescaleTier;
    private List<Gridlines> gridlines;
    private boolean hideRollupBarsWhenSummaryExpanded;
    private com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue nonWorkingTimeColorData = new com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue();
    private ProgressLines progressLines;
    private boolean rollUpGanttBars;
    private boolean showBarSplits;
    private boolean showDrawings;
    private List<TextStyle> textStyles;
    private int timescaleSizePercentage;
    private TimescaleTier topTimescaleTier;
    private FilterCollection autoFilters;
    private List<GanttBarStyle> barStyles;
    private TimescaleTier middleTimescaleTier;
    private List<GanttBarStyle> customBarStyles;
    private List<TableTextStyle> tableTextStyles;

    public GanttChartView() {
        setTopTimescaleTier(new TimescaleTier());
        setMiddleTimescaleTier(new TimescaleTier());
        setBottomTimescaleTier(new TimescaleTier());
        // Bar rounding is on by default, while the other boolean settings keep their false
        // default.
        setBarRounding(true);
        // This call must come after the three tiers are set, because initDefaults calls methods on
        // each tier and would fail on a null one.
        initDefaults();
    }

    GanttChartView(int screen) {
        super(screen);
        setMiddleTimescaleTier(new TimescaleTier());
        setBottomTimescaleTier(new TimescaleTier());
        setTopTimescaleTier(new TimescaleTier());
        setBarRounding(true);
        initDefaults();
    }

    public final FilterCollection getAutoFilters() {
        if (autoFilters == null) {
            // The collection is created on the first call and bound to whatever getParentProject
            // returns at that moment, so the parent project should be in place before this is
            // first called. Later calls return the same collection.
            autoFilters = new FilterCollection(getParentProject());
        }
        return autoFilters;
    }

    public final boolean getBarRounding() {
        return barRounding;
    }

    public final void setBarRounding(boolean value) {
        barRounding = value;
    }

    public final int getBarSize() {
        return barSize;
    }

    public final void setBarSize(int value) {
        barSize = value;
    }

    public final java.util.List<GanttBarStyle> getBarStyles() {
        // ensureBarStyles creates the internal list if it is still null, so the Java list is never
        // built from null.
        return List.toJavaList(ensureBarStyles());
    }

    final void setPlacementList(List<GanttBarStyle> value) {
        // Replaces the bar style list directly. A null value is accepted, and ensureBarStyles then
        // creates a fresh empty list on its next call.
        barStyles = value;
    }

    List<GanttBarStyle> ensureBarStyles() {
        if (barStyles == null) {
            barStyles = new List<GanttBarStyle>();
        }
        return barStyles;
    }

    @Override
    public final TimescaleTier getBottomTimescaleTier() {
        return bottomTimescaleTier;
    }

    @Override
    public final void setBottomTimescaleTier(TimescaleTier value) {
        bottomTimescaleTier = value;
    }

    public final java.util.List<GanttBarStyle> getCustomBarStyles() {
        return List.toJavaList(ensureCustomBarStyles());
    }

    final void setCustomBarStyles(List<GanttBarStyle> value) {
        customBarStyles = value;
    }

    List<GanttBarStyle> ensureCustomBarStyles() {
        if (customBarStyles == null) {
            customBarStyles = new List<GanttBarStyle>();
        }
        return customBarStyles;
    }

    public final java.util.List<Gridlines> getGridlines() {
        return List.toJavaList(getGridlinesInternal());
    }

    public final void setGridlines(java.util.List<Gridlines> value) {
        // The given Java list is converted to the internal List type before it is stored.
        setGridlinesInternal(List.fromJavaList(value));
    }

    /**
     * Walks the gridlines in order and returns the first whose type equals gridLineType, or null
     * when none matches or the list is empty. The finally block disposes the iterator when it
     * implements Disposable, on both the found and the not-found path. The gridline list must be
     * non-null, as initDefaults leaves it.
     */
    final Gridlines findGridlinesByType(int gridLineType) {
        Iterator<Gridlines> tempVar = getGridlinesInternal().iterator();
        try {
            Gridlines gridLine;
            do {
                if (!(tempVar.hasNext())) {
                    return null;
                }
                gridLine = tempVar.next();
            } while (gridLine.getType() != gridLineType);
            return gridLine;
        } finally {
            if (TypeResolver.is(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    List<Gridlines> getGridlinesInternal() {
        return gridlines;
    }

    void setGridlinesInternal(List<Gridlines> value) {
        gridlines = value;
    }

    public final boolean getHideRollupBarsWhenSummaryExpanded() {
        return hideRollupBarsWhenSummaryExpanded;
    }

    public final void setHideRollupBarsWhenSummaryExpanded(boolean value) {
        hideRollupBarsWhenSummaryExpanded = value;
    }

    @Override
    public final TimescaleTier getMiddleTimescaleTier() {
        return middleTimescaleTier;
    }

    @Override
    public final void setMiddleTimescaleTier(TimescaleTier value) {
        middleTimescaleTier = value;
    }

    public final Color getNonWorkingTimeColor() {
        return com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.toColor(getNonWorkingTimeColorData());
    }

    public final void setNonWorkingTimeColor(Color value) {
        setNonWorkingTimeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue.fromColor(value));
    }

    com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue getNonWorkingTimeColorData() {
        // Returns a copy, so callers cannot change the stored colour. The setter likewise stores a
        // copy and needs a non-null value.
        return nonWorkingTimeColorData.copy();
    }

    void setNonWorkingTimeColorData(com.belvovio.editor.internal.formats.project.tasks.private_.drawing.ColorValue value) {
        nonWorkingTimeColorData = value.copy();
    }

    public final ProgressLines getProgressLines() {
        return progressLines;
    }

    public final void setProgressLines(ProgressLines value) {
        progressLines = value;
    }

    public final boolean getRollUpGanttBars() {
        return rollUpGanttBars;
    }

    public final void setRollUpGanttBars(boolean value) {
        rollUpGanttBars = value;
    }

    public final boolean getShowBarSplits() {
        return showBarSplits;
    }

    public final void setShowBarSplits(boolean value) {
        showBarSplits = value;
    }

    public final boolean getShowDrawings() {
        return showDrawings;
    }

    public final void setShowDrawings(boolean value) {
        showDrawings = value;
    }

    public final java.util.List<TableTextStyle> getTableTextStyles() {
        return List.toJavaList(ensureTableTextStyles());
    }

    List<TableTextStyle> ensureTableTextStyles() {
        if (tableTextStyles == null) {
            tableTextStyles = new List<TableTextStyle>();
        }
        return tableTextStyles;
    }

    /**
     * Same scan as findGridlinesByType, but matching on getItemType. Returns the first text style
     * of that type, or null.
     */
    final TextStyle findTextStyleByType(int textStyleType) {
        Iterator<TextStyle> tempVar = getTextStylesInternal().iterator();
        try {
            TextStyle textStyle;
            do {
                if (!(tempVar.hasNext())) {
                    return null;
                }
                textStyle = tempVar.next();
            } while (textStyle.getItemType() != textStyleType);
            return textStyle;
        } finally {
            if (TypeResolver.is(tempVar, Disposable.class)) {
                ((Disposable) tempVar).dispose();
            }
        }
    }

    public final java.util.List<TextStyle> getTextStyles() {
        return List.toJavaList(getTextStylesInternal());
    }

    public final void setTextStyles(java.util.List<TextStyle> value) {
        setTextStylesInternal(List.fromJavaList(value));
    }

    List<TextStyle> getTextStylesInternal() {
        return textStyles;
    }

    void setTextStylesInternal(List<TextStyle> value) {
        textStyles = value;
    }

    @Override
    public final int getTimescaleSizePercentage() {
        return timescaleSizePercentage;
    }

    @Override
    public final void setTimescaleSizePercentage(int value) {
        timescaleSizePercentage = value;
    }

    @Override
    public final TimescaleTier getTopTimescaleTier() {
        return topTimescaleTier;
    }

    @Override
    public final void setTopTimescaleTier(TimescaleTier value) {
        topTimescaleTier = value;
    }

    private void initDefaults() {
        setScreen(1);
        // The capacities 16 and 20 are only initial sizes; both lists start empty.
        setGridlinesInternal(new List<Gridlines>(16));
        setTextStylesInternal(new List<TextStyle>(20));
        // These calls rely on the tiers created by the constructors. The top tier gets only a unit
        // and keeps the label it was constructed with.
        getBottomTimescaleTier().setLabel(20);
        getBottomTimescaleTier().setUnit(2);
        getMiddleTimescaleTier().setLabel(13);
        getMiddleTimescaleTier().setUnit(3);
        getTopTimescaleTier().setUnit(-1);
        // The view starts with the standard Gantt chart name from ViewNames.
        setName(ViewNames.DEFAULT_GANTT_CHART_NAME);
    }
}
