/*
 * Moves chart axis settings between an axes manager and the axis elements of a plot area, in both
 * directions. The bind methods read: they count the axes the manager holds, match plot-area
 * elements to them by axis position codes or element type, and pass each pair to a converter's
 * loadAxis. When one secondary axis shares an element, they also renumber ids and cross-link the
 * pairs. The serialize and write methods go the other way: series types are reduced to per-axis
 * data roles, axes are visited in a type-dependent order, and each is saved to the element named
 * for its role. Crossing values are then written back into the crossed elements.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AxisElementData;
import com.belvovio.editor.internal.markup.elements.AxisScaling2;
import com.belvovio.editor.internal.markup.elements.ChartAxis;
import com.belvovio.editor.internal.markup.elements.ChartAxis3;
import com.belvovio.editor.internal.markup.elements.DoubleValue2;
import com.belvovio.editor.internal.markup.elements.GapWidthElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PlotArea;
import com.belvovio.editor.internal.markup.elements.PlotArea2;
import com.belvovio.editor.internal.c.a.s.internal.elements.PlotAreaAxis;
import com.belvovio.editor.internal.markup.elements.ValueElement22;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Has only static members and no fields, so each call depends only on its arguments and the
 * objects they reach.
 */
class AxisSerializationKt {

    // Loads the existing axes of the manager from the axis elements of the plot area, matched by count and position.
    public static void bindAxesToPlotArea(IAxesManager axesManager, PlotArea plotAreaElementData, ChartSeriesHolder holder) {
        // The number of non-null axes picks the matching strategy below; counts of 0, 1 or 5 match
        // no branch and leave every axis untouched.
        int axesCount = 0;
        axesCount += (axesManager.getHorizontalAxis() != null ? 1 : 0);
        axesCount += (axesManager.getVerticalAxis() != null ? 1 : 0);
        axesCount += (axesManager.getSecondaryHorizontalAxis() != null ? 1 : 0);
        axesCount += (axesManager.getSecondaryVerticalAxis() != null ? 1 : 0);
        axesCount += (axesManager.getSeriesAxis() != null ? 1 : 0);
        // The null check comes after the counting, so the axis getters above run even when the
        // call then fails here.
        if (plotAreaElementData == null) {
            throw new Exception("plotAreaElementData must not be null.");
        }
        // With two axes, element 0 decides the mapping: if its position marks it as a category
        // axis, elements 0 and 1 go to the horizontal and vertical axes; otherwise the pair is
        // swapped, e.g. a value element at index 0 loads into the vertical axis.
        if (axesCount == 2) {
            AxisElementData firstAxisElement = null;
            AxisElementData secondAxisElement = null;
            if (isCategoryAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(0).getElement())) {
                firstAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(0).getElement();
                secondAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(1).getElement();
            } else {
                secondAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(0).getElement();
                firstAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(1).getElement();
            }
            // A third element that is a ChartAxis is added to the manager, and refresh runs before
            // getSeriesAxis is read; loading is skipped if the manager still reports no series
            // axis.
            if (plotAreaElementData.getAxes().size() > 2) {
                if (TypeHelper.isInstance2(plotAreaElementData.getAxes().get_Item(2).getElement(), ChartAxis.class)) {
                    ((AxesManager) (AxesManager) axesManager).addAxis((ChartAxis) plotAreaElementData.getAxes().get_Item(2).getElement());
                    ((AxesManager) (AxesManager) axesManager).refresh();
                    AxisElementData axisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(2).getElement();
                    if (axesManager.getSeriesAxis() != null) {
                        AxisConverter2.loadAxis(axesManager.getSeriesAxis(), axisElement, holder);
                    }
                }
            }
            if (firstAxisElement != null && secondAxisElement != null) {
                AxisConverter2.loadAxis(axesManager.getHorizontalAxis(), firstAxisElement, holder);
                AxisConverter2.loadAxis(axesManager.getVerticalAxis(), secondAxisElement, holder);
            }
        } else if (axesCount == 3) {
            AxisElementData firstAxisElement = null;
            AxisElementData secondAxisElement = null;
            AxisElementData thirdAxisElement = null;
            // With three axes, each loop takes the first of elements 0 to 2 that passes its test:
            // a category position, a value position, and a ChartAxis instance.
            for (int i = 0; i < 3; i++) {
                if (isCategoryAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement())) {
                    firstAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    break;
                }
            }
            for (int i = 0; i < 3; i++) {
                if (isValueAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement())) {
                    secondAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    break;
                }
            }
            for (int i = 0; i < 3; i++) {
                if (TypeHelper.isInstance2(plotAreaElementData.getAxes().get_Item(i).getElement(), ChartAxis.class)) {
                    thirdAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    break;
                }
            }
            // If any of the three roles found no element, the method returns before loading
            // anything, leaving all three axes as they were.
            if (firstAxisElement == null || secondAxisElement == null || thirdAxisElement == null) {
                return;
            }
            AxisConverter2.loadAxis(axesManager.getHorizontalAxis(), firstAxisElement, holder);
            AxisConverter2.loadAxis(axesManager.getVerticalAxis(), secondAxisElement, holder);
            // When the manager has no series axis, the third element is registered as a new axis
            // instead of being loaded into an existing one.
            if (axesManager.getSeriesAxis() != null) {
                AxisConverter2.loadAxis(axesManager.getSeriesAxis(), thirdAxisElement, holder);
            } else {
                ((AxesManager) (AxesManager) axesManager).addAxis((ChartAxis) thirdAxisElement);
            }
        } else if (axesCount == 4) {
            AxisElementData primaryCategoryElement = null;
            AxisElementData primaryValueElement = null;
            AxisElementData secondaryCategoryElement = null;
            AxisElementData secondaryValueElement = null;
            // With four axes, only elements 0 and 1 are searched for the primary category element;
            // when both are category elements, index 1 becomes primary and index 0 secondary.
            for (int i = 0; i < 2; i++) {
                if (isCategoryAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement())) {
                    if (i == 0 && isCategoryAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement())) {
                        primaryCategoryElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement();
                        secondaryCategoryElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    } else {
                        primaryCategoryElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    }
                    break;
                }
            }
            // The value search spans all four elements but stops at the first match, with the same
            // pair rule, e.g. value, value, category, category gives primary value element 1 and
            // secondary value element 0.
            for (int i = 0; i < 4; i++) {
                if (isValueAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement())) {
                    if (i == 0 && isValueAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement())) {
                        primaryValueElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement();
                        secondaryValueElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    } else {
                        primaryValueElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    }
                    break;
                }
            }
            int axisMaxId = 0;
            // Three elements for four axes means one secondary axis has no element of its own: the
            // third element fills one secondary slot and the other reuses the matching primary
            // element. axisMaxId tracks the largest id of the three so fresh ids can be issued
            // afterwards.
            if (plotAreaElementData.getAxes().size() == 3) {
                axisMaxId = MathHelper.max(primaryCategoryElement.getAxId().getValue(), primaryValueElement.getAxId().getValue());
                AxisElementData secondaryAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(2).getElement();
                if (isCategoryAxisElement(secondaryAxisElement)) {
                    secondaryCategoryElement = secondaryAxisElement;
                    secondaryValueElement = primaryValueElement;
                    axisMaxId = MathHelper.max(axisMaxId, secondaryCategoryElement.getAxId().getValue());
                } else if (isValueAxisElement(secondaryAxisElement)) {
                    secondaryValueElement = secondaryAxisElement;
                    secondaryCategoryElement = primaryCategoryElement;
                    axisMaxId = MathHelper.max(axisMaxId, secondaryAxisElement.getAxId().getValue());
                }
            } else {
                // With four elements, elements 2 and 3 supply the secondary pair; if both are
                // category (or both value) elements, element 3 replaces the primary chosen earlier
                // and element 2 becomes secondary, otherwise the first match becomes the secondary
                // element.
                for (int i = 2; i < 4; i++) {
                    if (isCategoryAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement())) {
                        if (i == 2 && isCategoryAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement())) {
                            primaryCategoryElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement();
                            secondaryCategoryElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                        } else {
                            secondaryCategoryElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                        }
                        break;
                    }
                }
                for (int i = 2; i < 4; i++) {
                    if (isValueAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement())) {
                        if (i == 2 && isValueAxisElement((AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement())) {
                            primaryValueElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i + 1).getElement();
                            secondaryValueElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                        } else {
                            secondaryValueElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                        }
                        break;
                    }
                }
            }
            // Any unfilled role aborts before the first load, so no axis is updated from an
            // incomplete element set.
            if (primaryCategoryElement == null || primaryValueElement == null || secondaryCategoryElement == null || secondaryValueElement == null) {
                return;
            }
            AxisConverter2.loadAxis(axesManager.getHorizontalAxis(), primaryCategoryElement, holder);
            AxisConverter2.loadAxis(axesManager.getVerticalAxis(), primaryValueElement, holder);
            AxisConverter2.loadAxis(axesManager.getSecondaryHorizontalAxis(), secondaryCategoryElement, holder);
            AxisConverter2.loadAxis(axesManager.getSecondaryVerticalAxis(), secondaryValueElement, holder);
            // Only in the three-element case: when the horizontal and secondary horizontal axes
            // report the same id after loading, the secondary horizontal axis is hidden, otherwise
            // the secondary vertical axis is.
            if (plotAreaElementData.getAxes().size() == 3) {
                if (((Axis) axesManager.getHorizontalAxis()).getSettings().getAxId() == ((Axis) axesManager.getSecondaryHorizontalAxis()).getSettings().getAxId()) {
                    axesManager.getSecondaryHorizontalAxis().setVisible(false);
                } else {
                    axesManager.getSecondaryVerticalAxis().setVisible(false);
                }
                // Pre-increment issues ids above every element id seen: with ids 10, 20 and 30 the
                // secondary horizontal axis gets 31 and the horizontal axis 32. The secondary pair
                // is linked first.
                linkAxisPair((Axis) axesManager.getSecondaryHorizontalAxis(), (Axis) axesManager.getSecondaryVerticalAxis(), plotAreaElementData, ++axisMaxId);
                linkAxisPair((Axis) axesManager.getHorizontalAxis(), (Axis) axesManager.getVerticalAxis(), plotAreaElementData, ++axisMaxId);
            }
        }
    }

    // Gives the axis a new id and makes the two axes cross each other.
    private static void linkAxisPair(Axis axis, Axis dependentAxis, PlotArea plotAreaElementData, int newId) {
        // applyCrossing runs before the axis is renumbered; the dependent's id is only read here.
        // Afterwards the two axes point at each other, e.g. newId 31 and dependent id 20 give the
        // axis crossAxId 20 and the dependent crossAxId 31.
        AxisConverter2.applyCrossing(axis, dependentAxis.getSettings().getAxId(), plotAreaElementData);
        axis.getSettings().setAxId(newId);
        axis.getSettings().setCrossAxId(dependentAxis.getSettings().getAxId());
        dependentAxis.getSettings().setCrossAxId(axis.getSettings().getAxId());
    }

    /**
     * Positions 0 and 3 count as category axes; a null element or null axPos throws when
     * dereferenced.
     */
    private static boolean isCategoryAxisElement(AxisElementData axisElement) {
        return axisElement.getAxPos().getValue() == 0 || axisElement.getAxPos().getValue() == 3;
    }

    /**
     * Positions 1 and 2 count as value axes, so each of the positions 0 to 3 is either category or
     * value, never both.
     */
    private static boolean isValueAxisElement(AxisElementData axisElement) {
        return axisElement.getAxPos().getValue() == 1 || axisElement.getAxPos().getValue() == 2;
    }

    /**
     * Collects secondary axis ids from the holder's plot area; fewer than three or more than four
     * elements yield an empty list.
     */
    static List<Integer> getAxisIds(ChartSeriesHolder holder) {
        List<Integer> result = new List<Integer>();
        PlotArea plotAreaElementData = holder.getAxisGroup();
        if (plotAreaElementData.getAxes().size() == 3) {
            // With three elements, only a ChartAxis3 in slot 2 contributes its id; a ChartAxis
            // there adds nothing.
            if (TypeHelper.isInstance2(plotAreaElementData.getAxes().get_Item(2).getElement(), ChartAxis3.class)) {
                result.addItem(((AxisElementData) plotAreaElementData.getAxes().get_Item(2).getElement()).getAxId().getValue());
            } else if (TypeHelper.isInstance2(plotAreaElementData.getAxes().get_Item(2).getElement(), ChartAxis.class)) {
                // series axis
            }
        } else if (plotAreaElementData.getAxes().size() == 4) {
            boolean isSecondCategoryAxis = false;
            boolean isSecondValueAxis = false;
            AxisElementData secondXAxisElementData = null;
            AxisElementData secondYAxisElementData = null;
            // Elements are matched by name: the first catAx and first valAx are skipped and a
            // later one of each is remembered; if a name occurs three times, the last one wins.
            Iterator iterator_plotAreaElementData_axes = plotAreaElementData.getAxes().iterator();
            try {
                while (iterator_plotAreaElementData_axes.hasNext()) {
                    NamedObject axis = (NamedObject) iterator_plotAreaElementData_axes.next();
                    if ("catAx".equals(axis.getName())) {
                        if (!isSecondCategoryAxis) {
                            isSecondCategoryAxis = true;
                            continue;
                        }

                        secondXAxisElementData = (AxisElementData) axis.getElement();
                    } else if ("valAx".equals(axis.getName())) {
                        if (!isSecondValueAxis) {
                            isSecondValueAxis = true;
                            continue;
                        }

                        secondYAxisElementData = (AxisElementData) axis.getElement();
                    }
                }
            } finally {
                // The iterator is disposed in finally when it implements IDisposable, including
                // when a cast throws mid-loop.
                if (TypeHelper.isDisposableIterator(iterator_plotAreaElementData_axes, IDisposable.class)) {
                    ((IDisposable) iterator_plotAreaElementData_axes).dispose();
                }
            }
            // The result lists the value id first, then the category id; without a second element
            // of both names, the ids of elements 2 and 3 are taken in element order instead.
            if (secondXAxisElementData != null && secondYAxisElementData != null) {
                result.addItem(secondYAxisElementData.getAxId().getValue());
                result.addItem(secondXAxisElementData.getAxId().getValue());
            } else {
                result.addItem(((AxisElementData) plotAreaElementData.getAxes().get_Item(2).getElement()).getAxId().getValue());
                result.addItem(((AxisElementData) plotAreaElementData.getAxes().get_Item(3).getElement()).getAxId().getValue());
            }
        } else if (plotAreaElementData.getAxes().size() > 4) {
        }
        return result;
    }

    public static void serializeChartAxes(IChart chart, PlotArea plotAreaElementData, DescriptionField descriptionField) {
        IChartData chartData = chart.getChartData();
        IAxesManager axesManager = chart.getAxes();
        // Each role stays null until a series sets it; a null role later means applyAxisSettings
        // writes nothing for that axis.
        String primaryAxisDataType = null;
        String secondaryAxisDataType = null;
        String priamryAxisValueType = null;
        String secondaryAxisValueType = null;
        String seqAxisDataType = null;
        // Despite their names, lastSeries and otherAxisLastSeries keep the first series found on
        // the primary and the secondary axis, since each is set only while still null.
        IChartSeries lastSeries = null;
        IChartSeries otherAxisLastSeries = null;
        if (chartData.getSeries().size() > 0) {
            Iterator iterator_chartData_series = chartData.getSeries().iterator();
            try {
                while (iterator_chartData_series.hasNext()) {
                    IChartSeries series = (IChartSeries) iterator_chartData_series.next();
                    // roles holds the horizontal, vertical and series roles for this series' type;
                    // an unknown type throws inside getChartAxisRoles.
                    String[] roles = getChartAxisRoles(series.getType());
                    if (!series.getPlotOnSecondAxis()) {
                        // primary axis
                        if (primaryAxisDataType == null) {
                            // The first primary series fixes the data role. A later cat series
                            // replaces an xVal role, so xVal and cat mix to cat in either order:
                            // xVal then cat is upgraded here, cat then xVal passes the
                            // compatibility check.
                            primaryAxisDataType = roles[0];
                        } else if ("xVal".equals(primaryAxisDataType) && "cat".equals(roles[0])) {
                            primaryAxisDataType = roles[0];
                        } else if (!areSeriesTypesCompatible(primaryAxisDataType, roles[0])) {
                            // Incompatible roles on one axis, e.g. cat followed by val, abort the
                            // whole serialization with an exception.
                            throw new Exception();
                        }
                        if (priamryAxisValueType == null) {
                            priamryAxisValueType = roles[1];
                        } else if (!areSeriesTypesCompatible(priamryAxisValueType, roles[1])) {
                            throw new Exception();
                        }
                        if (lastSeries == null) {
                            lastSeries = series;
                        }
                    } else {
                        // secondary axis
                        if (secondaryAxisDataType == null) {
                            // The secondary axis applies the same rules on its own, so its roles
                            // may differ from the primary ones.
                            secondaryAxisDataType = roles[0];
                        } else if ("xVal".equals(secondaryAxisDataType) && "cat".equals(roles[0])) {
                            secondaryAxisDataType = roles[0];
                        } else if (!areSeriesTypesCompatible(secondaryAxisDataType, roles[0])) {
                            throw new Exception();
                        }
                        if (secondaryAxisValueType == null) {
                            secondaryAxisValueType = roles[1];
                        } else if (!areSeriesTypesCompatible(secondaryAxisValueType, roles[1])) {
                            throw new Exception();
                        }
                        if (otherAxisLastSeries == null) {
                            otherAxisLastSeries = series;
                        }
                    }
                    // The series role is checked across all series regardless of axis; a null role
                    // from a later series always passes as compatible.
                    if (seqAxisDataType == null) {
                        seqAxisDataType = roles[2];
                    } else if (!areSeriesTypesCompatible(seqAxisDataType, roles[2])) {
                        throw new Exception();
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator_chartData_series, IDisposable.class)) {
                    ((IDisposable) iterator_chartData_series).dispose();
                }
            }
        } else {
            // With no series, roles come from the chart type, both secondary roles stay null and
            // no series is known, so secondary axes are not written and no linked format is read.
            String[] roles = getChartAxisRoles(chart.getType());
            primaryAxisDataType = roles[0];
            priamryAxisValueType = roles[1];
            seqAxisDataType = roles[2];
        }
        // Maps each present axis to its role; the series axis takes the series role.
        Dictionary<IAxis, String> dictionary_axesManager_Horizontal = new Dictionary<IAxis, String>();
        if (axesManager.getHorizontalAxis() != null) {
            dictionary_axesManager_Horizontal.addItem(axesManager.getHorizontalAxis(), primaryAxisDataType);
        }
        if (axesManager.getVerticalAxis() != null) {
            dictionary_axesManager_Horizontal.addItem(axesManager.getVerticalAxis(), priamryAxisValueType);
        }
        if (axesManager.getSecondaryHorizontalAxis() != null) {
            dictionary_axesManager_Horizontal.addItem(axesManager.getSecondaryHorizontalAxis(), secondaryAxisDataType);
        }
        if (axesManager.getSecondaryVerticalAxis() != null) {
            dictionary_axesManager_Horizontal.addItem(axesManager.getSecondaryVerticalAxis(), secondaryAxisValueType);
        }
        if (axesManager.getSeriesAxis() != null) {
            dictionary_axesManager_Horizontal.addItem(axesManager.getSeriesAxis(), seqAxisDataType);
        }
        // Maps axes to the series whose cells supply a linked number format; the series axis gets
        // no entry, so its lookup yields null.
        Dictionary<IAxis, IChartSeries> dictionary_axesManager_Horizontal1 = new Dictionary<IAxis, IChartSeries>();
        if (axesManager.getHorizontalAxis() != null) {
            dictionary_axesManager_Horizontal1.addItem(axesManager.getHorizontalAxis(), lastSeries);
        }
        if (axesManager.getVerticalAxis() != null) {
            dictionary_axesManager_Horizontal1.addItem(axesManager.getVerticalAxis(), lastSeries);
        }
        if (axesManager.getSecondaryHorizontalAxis() != null) {
            dictionary_axesManager_Horizontal1.addItem(axesManager.getSecondaryHorizontalAxis(), otherAxisLastSeries);
        }
        if (axesManager.getSecondaryVerticalAxis() != null) {
            dictionary_axesManager_Horizontal1.addItem(axesManager.getSecondaryVerticalAxis(), otherAxisLastSeries);
        }
        // The crossing pass below pairs the n-th non-null axis in this order with the n-th
        // plot-area element.
        IAxis[] orderedAxes = getOrderedAxes(chartData.getSeriesGroups(), axesManager);
        for (IAxis axis : orderedAxes) {
            if (axis != null) {
                applyAxisSettings((Axis) axis, dictionary_axesManager_Horizontal, dictionary_axesManager_Horizontal1, chart, plotAreaElementData, descriptionField);
            }
        }
        // Writes the crossing of each axis into the element of the axis it crosses.
        int elementIndex = 0;
        for (IAxis axis : orderedAxes) {
            if (axis != null) {
                // Running out of elements ends the whole method, so later axes get no crossing
                // written.
                if (plotAreaElementData.getAxes().size() == elementIndex) {
                    return;
                }
                AxisElementData axisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(elementIndex).getElement();
                elementIndex++;
                // Every element whose id equals this element's crossAx value is updated, not just
                // the first one found.
                for (int i = 0; i < plotAreaElementData.getAxes().size(); i++) {
                    AxisElementData dependentAxisElement = (AxisElementData) plotAreaElementData.getAxes().get_Item(i).getElement();
                    if (dependentAxisElement.getAxId().getValue() == axisElement.getCrossAx().getValue()) {
                        // Cross type 2 writes the numeric crossAt value into the crossing child
                        // or, when getCrossing is null, into a crossesAt child; other types write
                        // the cross type itself into crosses, and only for elements not marked
                        // deleted.
                        if (axis.getCrossType() == 2) {
                            DoubleValue2 crossAtElement = dependentAxisElement.getCrossing() == null ? (DoubleValue2) dependentAxisElement.getChild("crossesAt").getElement() : (DoubleValue2) dependentAxisElement.getCrossing().getElement();
                            crossAtElement.setValue(axis.getCrossAt());
                        } else if (!dependentAxisElement.getDelete().getValue()) {
                            ValueElement22 crossesElement = dependentAxisElement.getCrossing() == null ? (ValueElement22) dependentAxisElement.getChild("crosses").getElement() : (ValueElement22) dependentAxisElement.getCrossing().getElement();
                            crossesElement.setValue(axis.getCrossType());
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests whether role type2 may join an axis already holding type1; a null type2 always passes.
     * e.g. ("val","xVal") and ("cat","xVal") pass while ("cat","val") fails, and the check is not
     * symmetric: ("xVal","cat") fails.
     */
    private static boolean areSeriesTypesCompatible(String type1, String type2) {
        if (type2 == null || StringHelper.equals(type1, type2)) {
            return true;
        }
        if (("xVal".equals(type1) || "yVal".equals(type1) || "val".equals(type1)) && ("xVal".equals(type2) || "yVal".equals(type2) || "val".equals(type2))) {
            return true;
        }
        if ("cat".equals(type1) && "xVal".equals(type2)) {
            return true;
        }
        return false;
    }

    private static void applyAxisSettings(Axis axis, Dictionary<IAxis, String> axesDataTypes, Dictionary<IAxis, IChartSeries> axesLastSeries, IChart chart, PlotArea plotAreaElementData, DescriptionField descriptionField) {
        // One-element arrays serve as out parameters for tryGetValue; each slot starts as null.
        String[] tempVar = new String[1];
        axesDataTypes.tryGetValue(axis, tempVar);
        String axisDataType = tempVar[0];
        IChartSeries[] tempVar2 = new IChartSeries[1];
        axesLastSeries.tryGetValue(axis, tempVar2);
        IChartSeries lastSeries = tempVar2[0];
        // isInCellEditor is true only when the chart data options kind equals 2; number formats
        // are read from cells only in that case.
        boolean isInCellEditor = ((ChartData) chart.getChartData()).getOptions().getKind() == 2;
        // An axis with a null role, such as a secondary axis with no series on it, is skipped and
        // nothing is saved for it.
        if (axisDataType != null) {
            AxisElementData axisElement;
            if ("cat".equals(axisDataType)) {
                // A category axis of type 1 is saved into the dateAx child, any other type into
                // catAx.
                if (axis.getCategoryAxisType() == 1) {
                    axisElement = (AxisElementData) plotAreaElementData.getChild("dateAx").getElement();
                } else {
                    axisElement = (AxisElementData) plotAreaElementData.getChild("catAx").getElement();
                }
                if (axis.isNumberFormatLinkedToSource()) {
                    // The secondary categories are used only when the axis's series is on the
                    // second axis and the data uses secondary categories; otherwise, including
                    // when no series is known, the primary categories are.
                    IChartCategoryCollection chartCategories = lastSeries != null && lastSeries.getPlotOnSecondAxis() && chart.getChartData().getUseSecondaryCategories() ? chart.getChartData().getSecondaryCategories() : chart.getChartData().getCategories();
                    IChartDataCell cell = null;
                    // The first category cell supplies the format only when categories exist, are
                    // cell-backed and the editor kind matches; otherwise the axis keeps its
                    // current format.
                    if (chartCategories.size() > 0 && chartCategories.getUseCells() && isInCellEditor) {
                        cell = chartCategories.get_Item(0).getAsCell();
                    }
                    if (cell != null) {
                        axis.setNumberFormat(((ChartDataCell) cell).getFormat(false));
                    }
                }
            } else if ("val".equals(axisDataType)) {
                axisElement = (AxisElementData) plotAreaElementData.getChild("valAx").getElement();
                if (isInCellEditor) {
                    // The first data point's cell gives the format when the values have source
                    // type 0 and at least one point exists; a missing cell or a String cell value
                    // yields "General", e.g. a text first value sets General rather than copying
                    // its format.
                    if (axis.isNumberFormatLinkedToSource() && lastSeries != null && lastSeries.getDataPoints().getDataSourceTypeForValues() == 0 && lastSeries.getDataPoints().size() > 0) {
                        ChartDataCell cell = TypeHelper.asType(lastSeries.getDataPoints().get_Item(0).getValue().getAsCell(), ChartDataCell.class);
                        axis.setNumberFormat(cell == null || TypeHelper.isInstance2(cell.getValue(), String.class) ? "General" : cell.getFormat(false));
                    }
                }
            } else if ("xVal".equals(axisDataType)) {
                axisElement = (AxisElementData) plotAreaElementData.getChild("valAx").getElement();
                if (isInCellEditor) {
                    // Same rule as the val branch, but reading X values and their source type.
                    if (axis.isNumberFormatLinkedToSource() && lastSeries != null && lastSeries.getDataPoints().getDataSourceTypeForXValues() == 0 && lastSeries.getDataPoints().size() > 0) {
                        ChartDataCell cell = TypeHelper.asType(lastSeries.getDataPoints().get_Item(0).getXValue().getAsCell(), ChartDataCell.class);
                        axis.setNumberFormat(cell == null || TypeHelper.isInstance2(cell.getValue(), String.class) ? "General" : cell.getFormat(false));
                    }
                }
            } else if ("yVal".equals(axisDataType)) {
                axisElement = (AxisElementData) plotAreaElementData.getChild("valAx").getElement();
                if (isInCellEditor) {
                    // Same rule as the val branch, but reading Y values and their source type.
                    if (axis.isNumberFormatLinkedToSource() && lastSeries != null && lastSeries.getDataPoints().getDataSourceTypeForYValues() == 0 && lastSeries.getDataPoints().size() > 0) {
                        ChartDataCell cell = TypeHelper.asType(lastSeries.getDataPoints().get_Item(0).getYValue().getAsCell(), ChartDataCell.class);
                        axis.setNumberFormat(cell == null || TypeHelper.isInstance2(cell.getValue(), String.class) ? "General" : cell.getFormat(false));
                    }
                }
            } else if ("ser".equals(axisDataType)) {
                // The series role maps to the serAx child; an unrecognised non-null role throws
                // before anything is saved.
                axisElement = (AxisElementData) plotAreaElementData.getChild("serAx").getElement();
            } else {
                throw new Exception();
            }
            // Reached for every non-null role, so the element lookup above has to succeed before
            // the axis is written.
            AxisConverter2.saveAxis(axis, axisElement, descriptionField);
        }
    }

    // Returns the data roles of the horizontal, vertical and series axes for a chart type.
    private static String[] getChartAxisRoles(int type) {
        // Index 0 is the horizontal role, 1 the vertical and 2 the series role. Types 32 to 46
        // swap the first two to val and cat, 53 to 57, 68 and 69 use xVal and yVal, several types
        // return all nulls so no axis gets a role from them, and types outside 0 to 72 throw.
        switch (type) {
            case 0:
            case 1:
            case 2:
                return new String[]{"cat", "val", null};
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return new String[]{"cat", "val", "ser"};
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return new String[]{"cat", "val", null};
            case 25:
                return new String[]{"cat", "val", "ser"};
            case 26:
            case 29:
                return new String[]{null, null, null};
            case 27:
            case 30:
                return new String[]{null, null, null};
            case 28:
            case 31:
                return new String[]{null, null, null};
            case 32:
            case 34:
            case 35:
                return new String[]{"val", "cat", null};
            case 33:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                return new String[]{"val", "cat", "ser"};
            case 47:
            case 48:
            case 49:
                return new String[]{"cat", "val", null};
            case 50:
            case 51:
            case 52:
                return new String[]{"cat", "val", "ser"};
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return new String[]{"xVal", "yVal", null};
            case 58:
            case 59:
            case 60:
            case 61:
                return new String[]{"cat", "val", null};
            case 62:
            case 63:
                return new String[]{"cat", "val", "ser"};
            case 64:
            case 65:
                return new String[]{"cat", "val", "ser"};
            case 66:
            case 67:
                return new String[]{null, null, null};
            case 68:
            case 69:
                return new String[]{"xVal", "yVal", null};
            case 70:
            case 71:
            case 72:
                return new String[]{"cat", "val", null};
            default:
                throw new Exception();
        }
    }

    private static IAxis[] getOrderedAxes(IChartSeriesGroupCollection groups, IAxesManager axesManager) {
        // The scan stops at the first group whose type is 7 to 9 or 39 to 47, which sets
        // haveDeeperAxes.
        boolean haveDeeperAxes = false;
        Iterator iterator_groups = groups.iterator();
        try {
            while (iterator_groups.hasNext()) {
                IChartSeriesGroup group = (IChartSeriesGroup) iterator_groups.next();
                switch (group.getType()) {
                    case 7:
                    case 8:
                    case 9:
                        haveDeeperAxes = true;

                        break;
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                        haveDeeperAxes = true;
                        break;
                }
                if (haveDeeperAxes) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator_groups, IDisposable.class)) {
                ((IDisposable) iterator_groups).dispose();
            }
        }
        // Without such a group the order is horizontal, vertical, secondary vertical, secondary
        // horizontal, series; with one, vertical comes first and the secondary pair is horizontal
        // then vertical. Absent axes stay as null slots, which callers skip.
        if (!haveDeeperAxes) {
            return new IAxis[]
            {axesManager.getHorizontalAxis(), axesManager.getVerticalAxis(), axesManager.getSecondaryVerticalAxis(), axesManager.getSecondaryHorizontalAxis(), axesManager.getSeriesAxis()};
        }
        return new IAxis[]
        {axesManager.getVerticalAxis(), axesManager.getHorizontalAxis(), axesManager.getSecondaryHorizontalAxis(), axesManager.getSecondaryVerticalAxis(), axesManager.getSeriesAxis()};
    }

    /**
     * Element counts other than two or three load nothing outside the kind-1 path.
     */
    public static void bindAxisElements(IAxesManager axesManager, PlotArea2 plotAreaElement, ChartSeriesHolder holder) {
        // The chart type is read through the AxesManager implementation, so the manager passed in
        // has to be one for this call to succeed.
        int chartType = TypeHelper.asType(axesManager, AxesManager.class).getChart().getType();
        // For chart kind 1, except type 73, only the vertical axis is loaded, from the first
        // element whose named child is a GapWidthElement; the method returns right after it and
        // loads nothing if none matches.
        if ((chartType != 73) && ((ChartTypeCharacterizer.getChartKind(chartType)) == 1)) {
            for (int i = 0; i < plotAreaElement.getAxes().length; i++) {
                if (TypeHelper.isInstance2(plotAreaElement.getAxes()[i].getNamedChild().getElement(), GapWidthElement.class)) {
                    AxisConverter.loadAxis(axesManager.getVerticalAxis(), plotAreaElement.getAxes()[i], holder);
                    return;
                }
            }
        } else if (plotAreaElement.getAxes().length == 2) {
            // With two elements, an AxisScaling2 child marks the vertical axis and a
            // GapWidthElement child the horizontal one; any other child type throws a
            // SerializationException, which can happen after an earlier element was already
            // loaded.
            for (int i = 0; i < plotAreaElement.getAxes().length; i++) {
                if (TypeHelper.isInstance2(plotAreaElement.getAxes()[i].getNamedChild().getElement(), AxisScaling2.class)) {
                    AxisConverter.loadAxis(axesManager.getVerticalAxis(), plotAreaElement.getAxes()[i], holder);
                } else if (TypeHelper.isInstance2(plotAreaElement.getAxes()[i].getNamedChild().getElement(), GapWidthElement.class)) {
                    AxisConverter.loadAxis(axesManager.getHorizontalAxis(), plotAreaElement.getAxes()[i], holder);
                } else {
                    throw new SerializationException("Invalid element type");
                }
            }
        } else if (plotAreaElement.getAxes().length == 3) {
            // isFirstVAxis sends the first AxisScaling2 element to the vertical axis and any later
            // one to the secondary vertical axis, e.g. scaling, gap width, scaling loads vertical,
            // horizontal, secondary vertical.
            boolean isFirstVAxis = false;
            for (int i = 0; i < plotAreaElement.getAxes().length; i++) {
                if (TypeHelper.isInstance2(plotAreaElement.getAxes()[i].getNamedChild().getElement(), AxisScaling2.class)) {
                    if (isFirstVAxis) {
                        AxisConverter.loadAxis(axesManager.getSecondaryVerticalAxis(), plotAreaElement.getAxes()[i], holder);
                    } else {
                        AxisConverter.loadAxis(axesManager.getVerticalAxis(), plotAreaElement.getAxes()[i], holder);
                        isFirstVAxis = true;
                    }
                } else if (TypeHelper.isInstance2(plotAreaElement.getAxes()[i].getNamedChild().getElement(), GapWidthElement.class)) {
                    AxisConverter.loadAxis(axesManager.getHorizontalAxis(), plotAreaElement.getAxes()[i], holder);
                } else {
                    throw new SerializationException("Invalid element type");
                }
            }
        }
    }

    public static void writeAxisScalings(IChart chart, PlotArea2 plotAreaElement, DescriptionField descriptionField) {
        // The counter hands out ids 0, 1, 2 in the order the first two cases add elements.
        long axIdCounter = 0;
        // Only the first series' type selects the layout; a type outside 76 to 80 adds no
        // elements.
        switch (chart.getChartData().getSeries().get_Item(0).getType()) {
            case 76:
            case 77:
                // catSettings is declared here but shares the switch block's scope, so the later
                // cases reuse it by assignment.
                PlotAreaAxis catSettings = plotAreaElement.addAxis();
                catSettings.setName("catScaling");
                AxisConverter.saveAxis(chart.getAxes().getHorizontalAxis(), catSettings, descriptionField, axIdCounter++);
                PlotAreaAxis valSettings1 = plotAreaElement.addAxis();
                valSettings1.setName("valScaling");
                AxisConverter.saveAxis(chart.getAxes().getVerticalAxis(), valSettings1, descriptionField, axIdCounter++);
                // A secondary vertical axis, when present, adds a second valScaling element with
                // id 2.
                if (chart.getAxes().getSecondaryVerticalAxis() != null) {
                    PlotAreaAxis valAxSec = plotAreaElement.addAxis();
                    valAxSec.setName("valScaling");
                    AxisConverter.saveAxis(chart.getAxes().getSecondaryVerticalAxis(), valAxSec, descriptionField, axIdCounter++);
                }
                break;
            case 78:
            case 79:
                // Types 78 and 79 write the value element first with id 0 and the category element
                // second with id 1.
                PlotAreaAxis valAx = plotAreaElement.addAxis();
                valAx.setName("valScaling");
                AxisConverter.saveAxis(chart.getAxes().getVerticalAxis(), valAx, descriptionField, axIdCounter++);
                catSettings = plotAreaElement.addAxis();
                catSettings.setName("catScaling");
                AxisConverter.saveAxis(chart.getAxes().getHorizontalAxis(), catSettings, descriptionField, axIdCounter++);
                break;
            case 80:
                // Type 80 writes a single catScaling element from the vertical axis with the fixed
                // id 1 instead of the counter.
                catSettings = plotAreaElement.addAxis();
                catSettings.setName("catScaling");
                AxisConverter.saveAxis(chart.getAxes().getVerticalAxis(), catSettings, descriptionField, 1L);
                break;
        }
    }
}
