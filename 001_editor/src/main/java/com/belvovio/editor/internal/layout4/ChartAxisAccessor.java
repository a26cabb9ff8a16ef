/*
 * Provides an axis pair for a chart model. Two integer properties of the chart's property store
 * select a chart group and an axis in the chart space, and a third property, the axis kind,
 * decides two boolean classifications.
 */
package com.belvovio.editor.internal.layout4;

final class ChartAxisAccessor extends ChartModel2 implements AxisPair
{
    @Override
    final int getChartType() { return 6; }

    private int getAxisIndex() {
        return (int)getChartProperties().getProperty(0);
    }

    private int getChartGroupIndex() {
        return (int)getChartProperties().getProperty(1);
    }

	@Override
	public final ChartAxis getPrimaryAxis() {
		return getChartSpace().findAxis(getChartGroupIndex(), getAxisIndex());
	}

	@Override
	public final ChartAxis getSecondaryAxis() {
        return getChartSpace().getAxis(getChartGroupIndex());
    }

    private int getAxisKind() {
        return (int)getChartProperties().getProperty(33);
    }

    final boolean isEnabled() {
        // Kind 2 is also listed as a category axis below, so a category axis can still report
        // itself as disabled here.
        switch (getAxisKind()) {
            case 2:
            case 3:
                return false;
            default: return true;
        }
    }

    final boolean isCategoryAxis() {
        switch (getAxisKind()) {
            case 1:
            case 2:
            case 5:
                return true;
            default: return false;
        }
    }
}
