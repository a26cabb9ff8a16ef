/*
 * Shared base for chart axis elements. It keeps the ChartAxis, the tick labels, the cross labels
 * and a link to the crossing axis, and derives an integer alignment code from the tick label
 * position and the crossing axis's cross type and plot order. Text is measured by adding a
 * temporary TextItem, measuring it in a 500 by 500 box and removing it. Subclasses supply tick
 * layout, arranging, measuring, tick values and value conversion. setCrossingAxis must be called
 * before the alignment and bounds methods that dereference the crossing axis.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

abstract class AxisElementBase extends ChartElement {
    private ChartAxis axis;

    /**
     * Alignment code from 0 to 3, written only by updateAlignment and the two crossing updates and
     * read through getAlignment; it starts at 0.
     */
    private int alignment;

    /**
     * The other axis writes this directly through getCrossingAxis().crossValue in its crossing
     * updates.
     */
    protected double crossValue;

    List<TextItem> labels;

    /**
     * updateCrossingAtMinimum and getOffsetLabelBounds read item 0, so this list must not be empty
     * once a crossing axis is linked.
     */
    List<CrossLabel> crossLabels;

    float majorOffset;

    float minorOffset;

    /**
     * May be null; updateCrossingAtMinimum, getOffsetLabelBounds and case 2 of updateAlignment
     * check for that, but other callers expect it set.
     */
    private AxisElementBase crossingAxis;

    private Dictionary<String, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF> labelCache;

    protected AxisElementBase(ChartAxis axis) {
        this.crossValue = 0.0;
        this.majorOffset = 0;
        this.minorOffset = 0;
        this.labelCache = new Dictionary<String, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF>();
        this.labels = new List<TextItem>();
        this.crossLabels = new List<CrossLabel>();
        this.axis = axis;
        // Tick label position 3, or hidden tick labels, mark the labels as not visible from the
        // start. The axis is assigned just above because getAxis is needed here.
        if ((getAxis().getTickLabels().getTickLabelPosition() == 3)
                || !getAxis().getTickLabels().isVisible()) {
            setLabelsVisible(false);
        }
    }

    final ChartAxis getAxis() {
        return axis;
    }

    protected final TextItem addLabel(Object labelValue) {
        final TextItem label = new TextItem(labelValue, this);
        labels.addItem(label);
        attachLabel(label);
        return label;
    }

    protected final void removeLabel(TextItem label) {
        labels.removeItem(label);
        detachLabel(label);
    }

    /**
     * Zero width or height fails at once. Otherwise the size of the text "0" is what the bounds
     * must hold, with width and height swapped for any nonzero rotation; a 6 by 10 glyph at
     * rotation 90 needs bounds at least 10 wide and 6 high.
     */
    protected final boolean isWithinBounds(SizeF2 totalBounds) {
        if ((totalBounds.getWidth() == 0) || (totalBounds.getHeight() == 0)) {
            return false;
        }
        final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF measured = measureText("0").copy();
        float bWidth = (getAxis().getRotation() == 0) ? measured.getWidth() : measured.getHeight();
        float bHeight = (getAxis().getRotation() == 0) ? measured.getHeight() : measured.getWidth();

        return !((totalBounds.getHeight() < bHeight) || (totalBounds.getWidth() < bWidth));
    }

    @Override
    protected void onLayout(SizeF2 totalBounds) {
    }

    /**
     * Sums the unit-length shares of the major and minor ticks: unit length 10 with 4 major, 6
     * minor and 20 total ticks gives 2 + 3 = 5. The division is done in float, so zero total ticks
     * yields infinity or NaN rather than an exception.
     */
    protected final float getTickSpan() {
        final int totalTicks = getAxis().getScaling().getRange().getTotalTicks(0);
        final int majorTicks = getAxis().getScaling().getRange().getMajorTicks(0);
        float tickSpan = getAxis().getScaling().getUnitLength() * majorTicks / totalTicks
                + getAxis().getScaling().getUnitLength() * (getAxis().getScaling().getRange()
                        .getMinorTicks(0)) / totalTicks;
        return tickSpan;
    }

    final int getAxisPosition() {
        return this.axis.getTickLabels().getPosition();
    }

    /**
     * True for the date, category, text and series axis subclasses; in updateAlignment such axes
     * use codes 1 and 2 where other axes use 0 and 3.
     */
    final boolean isTextAxis() {
        return com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, DateAxis.class) || com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, CategoryAxis.class)
                || com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, TextAxis.class) || com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, SeriesAxis.class);
    }

    String getNumberFormat2() {
        return getAxis().getTickLabels().getNumberFormat();
    }

    protected final void updateAlignment() {

        // Cases 0 and 1 read the crossing axis without a null check, so it must be linked first. A
        // reversed plot order on the crossing axis swaps the pair: a non-text axis in case 0 gets
        // 3, or 0 when reversed. Positions outside 0..3 leave the alignment unchanged.
        switch (getAxis().getTickLabels().getTickLabelPosition()) {
            case 0:
                alignment = isTextAxis() ? 2 : 3;
                if (getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                    alignment = isTextAxis() ? 1 : 0;
                }
                break;

            case 1:
                alignment = isTextAxis() ? 1 : 0;
                if (getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                    alignment = isTextAxis() ? 2 : 3;
                }
                break;

            // Only this case calls layoutTicks, after the alignment is set. With no crossing axis
            // the code is 1, cross type 1 picks the code by plot order, and other cross types give
            // the low code.
            case 2:
                if (getCrossingAxis() == null) {
                    alignment = 1;
                } else {
                    if (getCrossingAxis().getAxis().getTickLabels().getCrossType() == 1) {
                        if (!getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                            alignment = isTextAxis() ? 2 : 3;
                        } else {
                            alignment = isTextAxis() ? 1 : 0;
                        }
                    } else {
                        alignment = isTextAxis() ? 1 : 0;
                    }
                }
                layoutTicks();
                break;

            case 3:
                alignment = isTextAxis() ? 1 : 0;
                break;

            default:
                break;
        }
    }

    protected abstract void layoutTicks();

    protected final void updateCrossingAtMinimum() {
        if (getCrossingAxis() == null) {
            return;
        }

        // A first cross label of type 77 forces alignment 2 and skips the cross type handling.
        if (crossLabels.get_Item(0).getLabelValue().getType() == 77) {
            alignment = 2;
            return;
        }

        boolean updateCrossing = false;

        // Cross type 0 only resets the crossing axis's crossValue to 0 and leaves the alignment.
        // Cross type 2 sets alignment 1, or 2 under reversed plot order, when that crossValue is
        // at or below the crossing axis minimum.
        if (getCrossingAxis().getAxis().getTickLabels().getCrossType() == 0) {
            getCrossingAxis().crossValue = 0;
        } else if ((getCrossingAxis().getAxis().getTickLabels().getCrossType() == 2)
                || updateCrossing) {
            final double offset = getCrossingAxis().getAxis().getMinimum();
            if (getCrossingAxis().crossValue <= offset) {
                if (!getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                    alignment = 1;
                } else {
                    alignment = 2;
                }
            }
        }
    }

    protected final void updateCrossingAtMaximum() {
        boolean updateCrossing = false;

        // Cross type 0 first resets the crossing axis's crossValue, to 0 for value axes or to that
        // axis's minimum otherwise, and then is handled like cross type 2. The crossing axis is
        // not null-checked here.
        if (getCrossingAxis().getAxis().getTickLabels().getCrossType() == 0) {
            if (com.belvovio.editor.internal.c.a.ms.lang.Operators.is(getCrossingAxis(), ValueAxisBase.class)) {
                getCrossingAxis().crossValue = 0;
            } else {
                getCrossingAxis().crossValue = getCrossingAxis().getAxis().getMinimum();
            }
            updateCrossing = true;
        }

        if ((getCrossingAxis().getAxis().getTickLabels().getCrossType() == 2)
                || updateCrossing) {
            // The count is the cross label series count, plus one when the crossing axis sits
            // between categories or its chart has a data table, and never below 2.
            int count = SeriesCounter.count(crossLabels);
            if (getCrossingAxis().getAxis().isBetweenCategories()
                    || getCrossingAxis().getAxis().getChart().getPlotContext().hasDataTable()) {
                count += 1;
            }
            if (count > 1) {
            } else {
                count = 2;
            }

            // The value is copied, so the clamping below does not write back to the crossing axis;
            // cross type 1 uses the count itself.
            double crossValue = getCrossingAxis().crossValue;

            if (getCrossingAxis().getAxis().getTickLabels().getCrossType() == 1) {
                crossValue = count;
            }

            // The value is clamped to 1..count. With 3 labels plus 1 for between categories the
            // count is 4: 0.5 becomes 1 and sets alignment 0, or 3 when reversed, while 7 becomes
            // 4 and leaves the alignment unchanged.
            if (crossValue > count) {
                crossValue = count;
            } else if (crossValue < 1) {
                crossValue = 1;
            }

            if (!getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                if (crossValue == 1) {
                    alignment = 0;
                }
            } else {
                if (crossValue == 1) {
                    alignment = 3;
                }
            }
        }
    }

    /**
     * Half the plot area size is scaled by rotation over 90 and made non-negative: size 200 at
     * rotation -45 gives |-0.5 * 100| = 50.
     */
    protected final float getRotatedHeight() {
        final float desiredWidth = getAxis().getPlotArea().getSize() / 2;
        return com.belvovio.editor.internal.c.a.s.ms.System.MathExtensions.abs((getAxis().getRotation() / 90f) *
                desiredWidth);
    }

    final AxisElementBase getCrossingAxis() {
        return crossingAxis;
    }

    final void setCrossingAxis(AxisElementBase value) {
        crossingAxis = value;
    }

    protected abstract void arrange(SizeF2 absoluteSize);

    public abstract float getLabelExtent();

    public abstract double getCrossValue();

    public abstract com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF getBounds();

    /**
     * Hidden labels keep their width and report height 0. For tick label position 2, several
     * branches count only the part of the label that overflows the crossing axis's extent, and
     * never a negative value; the remaining cases return the full label size.
     */
    protected final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF getLabelBounds() {
        if (!isLabelVisible()) {
            return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(getLabelWidth(),
                    0);
        }

        if (getAxis().getTickLabels().getTickLabelPosition() == 2) {
            final float crossingAxisSize = getCrossingAxis().getLabelHeight();
            final float crossingAxisOffset = getCrossingAxis().getLabelExtent();
            if (!getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                if (getAxis().getTickLabels().getPosition() == 0) {
                    // Extent plus own label height, minus the crossing axis label height: 30 + 12
                    // - 20 gives 22, and a result at or below 0 gives 0.
                    final float height = crossingAxisOffset + getLabelHeight() - crossingAxisSize;
                    if (height > 0) {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(getLabelWidth(),
                                height);
                    } else {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                                getLabelWidth(),
                                0);
                    }
                } else {
                    // Only overflow past the extent counts: extent 5 with label height 12 gives 7,
                    // while extent 15 gives 0.
                    final float height = crossingAxisOffset - getLabelHeight();
                    if (height < 0) {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                                getLabelWidth(),
                                height * -1);
                    } else {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                                getLabelWidth(),
                                0);
                    }
                }
            } else {
                if (getAxis().getTickLabels().getPosition() == 3) {
                    final float height = crossingAxisOffset - getLabelHeight();
                    if (height < 0) {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                                getLabelWidth(),
                                -1 * height);
                    } else {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                                getLabelWidth(),
                                0);
                    }
                }
            }
        }
        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(getLabelWidth(),
                getLabelHeight());
    }

    /**
     * Hidden labels give width 0 and keep their height. No crossing axis, or a first cross label
     * of type 77, returns the full size. For tick label position 2, with matching plot order and
     * label position, the width becomes only the overflow, never negative.
     */
    protected final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF getOffsetLabelBounds() {
        if (!isLabelVisible()) {
            return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(0,
                    getLabelHeight());
        }

        if (getCrossingAxis() == null) {
            return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                    getLabelWidth(),
                    getLabelHeight());
        }

        if (crossLabels.get_Item(0).getLabelValue().getType() == 77) {
            return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                    getLabelWidth(),
                    getLabelHeight());
        }

        if (getAxis().getTickLabels().getTickLabelPosition() == 2) {
            float crossingAxisSize = getCrossingAxis().getLabelWidth();
            float crossingAxisOffset = getCrossingAxis().getLabelExtent();

            if (getCrossingAxis().getAxis().getTickLabels().isPlotOrderReversed()) {
                if (getAxis().getTickLabels().getPosition() == 2) {
                    // Extent plus own width is set against the crossing axis label width: 10 + 15
                    // against 20 gives width 5, and 10 + 8 gives 0.
                    float width = crossingAxisOffset + getLabelWidth();
                    if (width <= crossingAxisSize) {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(0,
                                getLabelHeight());
                    } else {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(
                                width - crossingAxisSize,
                                getLabelHeight());
                    }
                }
            } else {
                if (getAxis().getTickLabels().getPosition() == 1) {
                    float width = crossingAxisOffset - getLabelWidth();
                    if (width >= 0) {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(0,
                                getLabelHeight());
                    } else {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(-1 * width,
                                getLabelHeight());
                    }
                } else {
                    float width = crossingAxisSize - crossingAxisOffset;
                    if (width - getLabelWidth() < 0) {
                        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(getLabelWidth(),
                                getLabelHeight());
                    }
                }
            }
        }
        return new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF(getLabelWidth(),
                getLabelHeight());
    }

    final float getLabelOffset2() {
        if (!isLabelVisible()) {
            return 0;
        }

        // The base is the plot area size over 2.8 for text axes, or over 4 otherwise; a text axis
        // with size 280 gets 100, and a label offset of 100, masked to its low 16 bits, doubles it
        // to 200.
        float share = isTextAxis() ? 2.8f : 4f;
        float portion = getAxis().getPlotArea().getSize() / share;

        // the label offset is a percentage of the base distance
        portion += ((float) ((getAxis().getTickLabels().getLabelOffset() & 0xFFFF) / 100.0)) * portion;

        return portion;
    }

    /**
     * Only every interval-th label from index 0 is sized, so the interval must be at least 1 for
     * the loop to advance, and skipped labels keep their size. Rotations that are multiples of 90
     * use the given size, except that a LimitedLabelAxis label of at most two characters gets 1000
     * by 1000, as every other rotation does.
     */
    protected final void layoutLabels(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF size) {
        for (int i = 0; i < labels.size(); i += getAxis().getTickLabelInterval()) {
            if ((getAxis().getRotation() == 0) || (getAxis().getRotation() % 90 == 0)) {
                if ((com.belvovio.editor.internal.c.a.ms.lang.Operators.is(this, LimitedLabelAxis.class)
                        && (labels.get_Item(i).getText().length() <= 2))) {
                    labels.get_Item(i).setSize(new SizeF2(1000, 1000));
                } else {
                    labels.get_Item(i).setSize(new SizeF2(size.getWidth(), size.getHeight()));
                }
            } else {
                labels.get_Item(i).setSize(new SizeF2(1000, 1000));
            }
        }
    }

    protected abstract com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF measureLabel(
            SizeF2 absoluteSize);

    public final int getAlignment() {
        return alignment;
    }

    /**
     * On a miss, a temporary label is added, measured in a 500 by 500 box, removed, and a copy is
     * cached, so later calls with the same text create no label. Entries are keyed by text alone
     * and never removed here.
     */
    protected final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF measureText(String value) {
        com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF size;
        if (labelCache.containsKey(value)) {
            size = labelCache.get_Item(value);
        } else {
            final TextItem label = addLabel(value);
            size = label.measure(new SizeF2(500, 500)).copy();
            removeLabel(label);
            labelCache.addItem(value, size.copy());
        }
        return size;
    }

    /**
     * Unlike measureText, this is not cached, and the temporary label is removed before the
     * rotation is put back.
     */
    final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF measureChar(char value) {
        // measure without rotation, then restore the axis rotation
        final int rotation = getAxis().getRotation();
        getAxis().setRotation(0);
        final TextItem label = addLabel(value);
        final com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF size = label.measure(new SizeF2(500, 500)).copy();
        removeLabel(label);
        getAxis().setRotation(rotation);
        return size;
    }

    public abstract List<Float> getTickValues();

    public abstract List<Float> getMinorTickValues();

    abstract float convertValue(double value);

    /**
     * The static initializer registers each name with the same number as its int constant, so the
     * constants and the registered values must be changed together.
     */
    public static final class TickLabelsPositionEnum extends com.belvovio.editor.internal.c.a.e.system.Enum {
        public static final int None = 0;
        public static final int Left = 1;
        public static final int Right = 2;
        public static final int Bottom = 3;
        public static final int Top = 4;
        public static final int NextTo = 5;

        static {
            com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.Definition(TickLabelsPositionEnum.class, Integer.class) {
                {
                    addConstant("None", 0L);
                    addConstant("Left", 1L);
                    addConstant("Right", 2L);
                    addConstant("Bottom", 3L);
                    addConstant("Top", 4L);
                    addConstant("NextTo", 5L);
                }
            });
        }

        private TickLabelsPositionEnum() {
        }
    }
}
