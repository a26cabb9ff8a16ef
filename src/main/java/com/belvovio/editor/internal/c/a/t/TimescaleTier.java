package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a single timescale tier in a {@link Timescale} line.
 */
public final class TimescaleTier {
    private int alignment;
    private int count;
    private DateTimeConverter dateTimeConverter;
    private int label;
    private boolean showTicks;
    private int unit;
    private boolean usesFiscalYear;

    /**
     * Initializes a new instance of the {@link TimescaleTier} class.
     */
    public TimescaleTier() {
        this(2);
    }


    /**
     * Initializes a new instance of the {@link TimescaleTier} class.
     *
     * @param unit  the timescale unit
     * @param count the timescale unit number of units
     */
    public TimescaleTier(int unit, int count) {
        this(unit);
        this.count = count;
    }

    private TimescaleTier(int unit) {
        this.count = 1;

        this.setShowTicks(true);
        this.setUnit(unit);
        this.setLabel(119);
    }

    /**
     * Gets the text alignment in the timescale.
     *
     * @return the text alignment
     */
    public final int getAlignment() {
        return this.alignment;
    }

    /**
     * Sets the text alignment in the timescale
     */
    public final void setAlignment(int value) {
        this.alignment = value;
    }

    /**
     * Gets a multiplier for the Unit property.
     *
     * @return A multiplier for the Unit property. For example, a tier with a Unit of Days and a Multiplier of 2 shows
     * labels for every two days.
     */
    public final int getCount() {
        return this.count;
    }

    /**
     * Sets a multiplier for the Unit property. Values below 1 become 1, values above 50 become 50.
     */
    public final void setCount(int value) {
        this.count = value > 0 ? value : 1;
        if (this.count > 50) {
            this.count = 50;
        }
    }

    /**
     * Gets {@link DateTimeConverter} instance using for converting between Gregorian and other calendars (such as Fiscal and
     * Hijri).
     *
     * @return {@link DateTimeConverter}
     */
    public final DateTimeConverter getDateTimeConverter() {
        return this.dateTimeConverter;
    }

    /**
     * Sets the {@link DateTimeConverter} that is used for DateTime formatting.
     * The DateTimeConverter can be <c>null</c>.
     */
    public final void setDateTimeConverter(DateTimeConverter value) {
        this.dateTimeConverter = value;
    }

    /**
     * Length of one unit of this tier in days.
     */
    float getUnitDays() {
        float days = 1;

        switch (this.getUnit()) {
            case 0:
                days = 0.000694444444f;
                break;
            case 1:
                days = 0.041666667f;
                break;
            case 2:
                days = 1;
                break;
            case 3:
                days = 7;
                break;
            case 4:
                days = 10;
                break;
            case 5:
                days = 30;
                break;
            case 6:
                days = 90;
                break;
            case 7:
                days = 182.62f;
                break;
            case 8:
                days = 365.24f;
                break;
        }

        return days;
    }

    /**
     * Gets a label representing the timescale.
     *
     * @return the timescale label
     */
    public final int getLabel() {
        return this.label;
    }

    /**
     * Sets a label representing the timescale.
     */
    public final void setLabel(int value) {
        this.label = value;
    }

    /**
     * Gets whether ticks should be displayed between time intervals in the timescale.
     *
     * @return <code>true</code> if ticks should be displayed; otherwise, <code>false</code>. The default is <code>true</code>.
     */
    public final boolean getShowTicks() {
        return this.showTicks;
    }


    /**
     * Sets whether ticks should be displayed between time intervals in the timescale.
     */
    public final void setShowTicks(boolean value) {
        this.showTicks = value;
    }

    /**
     * Length of the whole tier step (unit times count) in days.
     */
    float getSpanDays() {
        return this.getUnitDays() * this.getCount();
    }

    /**
     * Gets the primary unit of measure to use for the timescale.
     *
     * @return the timescale unit
     */
    public final int getUnit() {
        return this.unit;
    }

    /**
     * Sets the primary unit of measure to use for the timescale.
     */
    public final void setUnit(int value) {
        this.unit = value;
    }

    /**
     * Gets whether to use the fiscal year calendar.
     *
     * @return <code>true</code> if the fiscal year calendar should be used; otherwise, <code>false</code>. The default is
     * <code>false</code>.
     */
    public final boolean getUsesFiscalYear() {
        return this.usesFiscalYear;
    }

    /**
     * Sets whether to use the fiscal year calendar.
     */
    public final void setUsesFiscalYear(boolean value) {
        this.usesFiscalYear = value;
    }
}
