package com.belvovio.editor.internal.presentation;

/**
 * Formats chart displayed unit.
 */
class DisplayUnitFormatter {
    private ChartStyleApplier labelFormatter;
    private int selectedUnit;
    /**
     * True until a unit is selected.
     */
    private boolean dirty;

    /**
     * Returns a value indicating that no unit has been selected yet.
     */
    public final boolean isDirty() {
        return dirty;
    }

    /**
     * Returns or sets id of the last selected unit.
     */
    public final int getSelectedUnit() {
        return selectedUnit;
    }

    public final void setSelectedUnit(int selectedUnit) {
        this.selectedUnit = selectedUnit;
        // Selecting a unit clears dirty. Nothing shown sets it back to true after the constructor.
        dirty = false;
    }

    private final AxisRenderer2 context;

    /**
     * Initializes a new instance of the {@code DisplayUnitFormatter} class.
     */
    public DisplayUnitFormatter(AxisRenderer2 context) {
        this.context = context;
        // The style applier gets this formatter as an argument before dirty is set to true.
        labelFormatter = new ChartStyleApplier(null, context.getChartContext(), this);
        dirty = true;
    }

    /**
     * Gets the display unit name.
     */
    public final String getDisplayUnitName() {
        // Codes 3, 4, 6, 7 and any other unlisted value fall back to "None", the same as 0.
        switch (getDisplayUnit2()) {
            case 0: {
                return "None";
            }
            case 1: {
                return "Hundreds";
            }
            case 2: {
                return "Thousands";
            }
            case 5: {
                return "Millions";
            }
            case 8: {
                return "Billions";
            }
            case 9: {
                return "Trillions";
            }
            default: {
                return "None";
            }
        }
    }

    /**
     * Gets the displayed units.
     */
    private int getDisplayUnit2() {
        return context.getAxis().getDisplayUnit();
    }

    final com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont getTextFormat2() {
        // Uses the axis's selected unit, not this formatter's selectedUnit field.
        return context.getChartContext().getChart().getFont(context.getAxis().getSelectedUnit().getTextFormat());
    }

    /**
     * Builds the style for the chart elements.
     */
    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 buildChartFormat() {
        Chart chart = context.getChartContext().getChart();
        // style of this object
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 colorHolder = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();
        // Style 40 or above picks format 1. For example, style 40 gives 41 > 40, so format 1;
        // style 39 gives 40, so format 0.
        if (chart.getStyle() + 1 > 40) {
            chart.getStyleFormat((byte) 1).copyTo(colorHolder);
        } else {
            chart.getStyleFormat((byte) 0).copyTo(colorHolder);
        }

        // The text color is copied over the chosen style format, so the text color takes
        // precedence in the returned holder.
        chart.getTextColor(context.getAxis().getSelectedUnit().getTextFormat(), colorHolder.getColorData()).copyTo(colorHolder);
        return colorHolder;
    }


}
