/*
 * Moves manual layout values between a chart layout element and a ChartLayoutAdapter, in both
 * directions. applyShapeFormat copies positions, sizes, mode factors and extension lists into the
 * adapter, but only after hasValidRatios accepts the factors. For ByteSource adapters it also sets
 * NaN for a missing x or y mode and applies the layout target. saveShapeFormat writes back only
 * when hasPlacement finds a position or size that is not NaN, and it gets the layout element
 * through the supplied delegate. In the adapter, NaN marks a position or size as unset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartLayout;
import com.belvovio.editor.internal.markup.elements.ChartLayout2;
import com.belvovio.editor.internal.markup.elements.FactorElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Reads and writes manual layout settings of chart elements.
 */
class MeasureShape {

    /**
     * Applies the manual layout of the given layout element to the adapter.
     */
    public static void applyShapeFormat(ChartLayoutAdapter adapter, ChartLayout2 chartLayout) {

        // A null layout element leaves the adapter unchanged.
        if (chartLayout == null) {
            return;
        }

        ChartLayout manualLayout = chartLayout.getManualLayout();
        // If any ratio is out of range the whole manual layout is skipped, and no adapter property
        // changes.
        if (manualLayout != null &&
                hasValidRatios(manualLayout)) {

            // For ByteSource adapters a missing x mode sets x to NaN even when a position exists;
            // in every other case x changes only when a position is present.
            if (TypeHelper.isInstance(adapter, ByteSource.class) &&
                    manualLayout.getXMode() == null) {
                adapter.setX(Float.NaN);
            } else if (manualLayout.getXPos() != null) {
                adapter.setX((float) manualLayout.getXPos().getFactor());
            }

            if (TypeHelper.isInstance(adapter, ByteSource.class) &&
                    manualLayout.getYMode() == null) {
                adapter.setY(Float.NaN);
            } else if (manualLayout.getYPos() != null) {
                adapter.setY((float) manualLayout.getYPos().getFactor());
            }

            // With a width mode factor of 1 the adapter gets x plus width, e.g. x 0.2 and width
            // 0.5 give 0.7; any other mode, or none, uses the width as stored.
            if (manualLayout.getWidth() != null) {
                if (manualLayout.getWMode() != null &&
                        manualLayout.getWMode().getFactor() == 1) {
                    if (manualLayout.getXPos() != null) {
                        adapter.setWidth((float) (manualLayout.getXPos().getFactor() + manualLayout.getWidth().getFactor()));
                    } else {
                        throw new NotImplementedException();
                    }
                } else {
                    adapter.setWidth((float) manualLayout.getWidth().getFactor());
                }
            }

            // Height follows the same rule as width, with y in place of x, when the height mode
            // factor is 1.
            if (manualLayout.getHeight() != null) {
                if (manualLayout.getHMode() != null &&
                        manualLayout.getHMode().getFactor() == 1) {
                    if (manualLayout.getYPos() != null) {
                        adapter.setHeight((float) (manualLayout.getYPos().getFactor() + manualLayout.getHeight().getFactor()));
                    } else {
                        throw new NotImplementedException();
                    }
                } else {
                    adapter.setHeight((float) manualLayout.getHeight().getFactor());
                }
            }

            // Each mode from the layout replaces the matching adapter margin when present: x mode
            // to left, y to top, height mode to bottom, width mode to right. A missing mode keeps
            // the adapter's value.
            adapter.setMarginLeft(pickOverrideLayout(adapter.getMarginLeft(), manualLayout.getXMode()));
            adapter.setMarginTop(pickOverrideLayout(adapter.getMarginTop(), manualLayout.getYMode()));
            adapter.setMarginBottom(pickOverrideLayout(adapter.getMarginBottom(), manualLayout.getHMode()));
            adapter.setMarginRight(pickOverrideLayout(adapter.getMarginRight(), manualLayout.getWMode()));

            // A layout target value of 2 becomes plot area target type 1, and any other value
            // becomes 0; saveShapeFormat maps type 0 back to 1 and any other type to 2.
            if (TypeHelper.isInstance(adapter, ByteSource.class) &&
                    manualLayout.getLayoutTarget() != null) {
                adapter.getChart().getPlotArea().setLayoutTargetType(
                        manualLayout.getLayoutTarget().getValue() == 2 ? 1 : 0);
            }

            // The outline takes the outer layout's extension list and the shadow takes the manual
            // layout's, each only when that list is present.
            adapter.setOutline(pickOverrideSpacing(adapter.getOutline(), chartLayout.getExtLst()));
            adapter.setShadow(pickOverrideSpacing(adapter.getShadow(), manualLayout.getExtLst()));
        }
    }

    /**
     * Returns mode when it is non-null, otherwise ratio.
     */
    private static FactorElement pickOverrideLayout(FactorElement ratio, FactorElement mode) {
        if (mode != null) {
            return mode;
        }

        return ratio;
    }

    private static ItemGroup pickOverrideSpacing(ItemGroup ratio, ItemGroup mode) {
        if (mode != null) {
            return mode;
        }

        return ratio;
    }

    public static void saveShapeFormat(final ChartLayoutAdapter adapter, NoArgDelegate<ChartLayout2> ensureLayoutDelegate) {
        // Returns before calling the delegate, so no layout element is obtained when x, y, width
        // and height are all NaN.
        if (!hasPlacement(adapter)) {
            return; // nothing to do
        }

        ChartLayout2 chartLayout = ensureLayoutDelegate.invoke();
        // A new manual layout is created on every save, and each value below is added only when it
        // is set.
        ChartLayout manualLayout = chartLayout.createManualLayout();

        if (!SingleUtils.isNaN(adapter.getX())) {
            manualLayout.addXPos().setValue(adapter.getX());
        }

        if (!SingleUtils.isNaN(adapter.getY())) {
            manualLayout.addYPos().setValue(adapter.getY());
        }

        // save dimension
        if (!TypeHelper.isInstance(adapter, ChartLayoutSettings.class)) {
            if (!SingleUtils.isNaN(adapter.getWidth())) {
                manualLayout.addWidth().setValue(adapter.getWidth());
            }

            if (!SingleUtils.isNaN(adapter.getHeight())) {
                manualLayout.addHeight().setValue(adapter.getHeight());
            }

            // A missing left or top margin is saved as a factor-1 mode, so for these adapters the
            // saved x and y modes are never null. Factor 1 makes hasValidRatios reject x or y
            // outside 0..1 when the layout is read back.
            FactorElement xl = adapter.getMarginLeft();
            if (xl == null) {
                xl = new FactorElement();
                xl.setFactor(1);
            }
            manualLayout.setXMode(xl);

            FactorElement yl = adapter.getMarginTop();
            if (yl == null) {
                yl = new FactorElement();
                yl.setFactor(1);
            }
            manualLayout.setYMode(yl);
        }

        // Bottom and right modes are copied as they are, null included, for every adapter type.
        manualLayout.setHMode(adapter.getMarginBottom());
        manualLayout.setWMode(adapter.getMarginRight());

        // save layout target
        if (TypeHelper.isInstance(adapter, ByteSource.class)) {
            manualLayout.addLayoutTarget().setValue(
                    adapter.getChart().getPlotArea().getLayoutTargetType() == 0 ? 1 : 2);
        }

        // The extension lists go back to the same two places applyShapeFormat reads them from.
        chartLayout.setExtLst(adapter.getOutline());
        manualLayout.setExtLst(adapter.getShadow());
    }

    /**
     * True when any of the four values is a number; for example, setting only y to 0.3 is enough
     * for a save.
     */
    static boolean hasPlacement(ChartLayoutAdapter adapter) {
        return !SingleUtils.isNaN(adapter.getX())
                || !SingleUtils.isNaN(adapter.getY())
                || !SingleUtils.isNaN(adapter.getWidth())
                || !SingleUtils.isNaN(adapter.getHeight());
    }

    // positions outside 0..1 are rejected only in mode 1; sizes must always be within 0..1
    static boolean hasValidRatios(ChartLayout manualLayout) {
        // For example, x 1.2 with x mode 1 fails, x 1.2 with x mode 0 or no mode passes, and width
        // 1.2 fails whatever its mode.
        return !(manualLayout.getXPos() != null &&
                (manualLayout.getXPos().getFactor() < 0 ||
                manualLayout.getXPos().getFactor() > 1) &&
                (manualLayout.getXMode() != null &&
                manualLayout.getXMode().getFactor() == 1)) &&
                !(manualLayout.getYPos() != null &&
                (manualLayout.getYPos().getFactor() < 0 ||
                manualLayout.getYPos().getFactor() > 1) &&
                (manualLayout.getYMode() != null &&
                manualLayout.getYMode().getFactor() == 1)) &&
                !(manualLayout.getHeight() != null &&
                (manualLayout.getHeight().getFactor() < 0 ||
                manualLayout.getHeight().getFactor() > 1)) &&
                !(manualLayout.getWidth() != null &&
                (manualLayout.getWidth().getFactor() < 0 ||
                manualLayout.getWidth().getFactor() > 1));
    }
}
