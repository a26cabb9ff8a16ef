/*
 * Maps a chart axis between its markup element data and the editable axis model in both
 * directions. loadAxis runs loadAxisCommon first, then copies scaling, visibility, formatting,
 * tick and unit settings onto the axis, and applyCrossing finds the crossed axis's crossing rule
 * in the plot area. saveAxis writes the axis back into freshly created child elements and ends
 * with saveAxisCommon. Values without a matching axis property are parked on the axis's
 * ShapeFormatSettings2 object during load and read back from the same fields on save, so the two
 * directions must stay paired field by field.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AxisElementData;
import com.belvovio.editor.internal.markup.elements.ChartAxis;
import com.belvovio.editor.internal.markup.elements.ChartAxis2;
import com.belvovio.editor.internal.markup.elements.ChartAxis3;
import com.belvovio.editor.internal.markup.elements.ChartAxis4;
import com.belvovio.editor.internal.markup.elements.ContentProvider3;
import com.belvovio.editor.internal.markup.elements.DataLabelProperties;
import com.belvovio.editor.internal.markup.elements.DoubleValue2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumFmtElement;
import com.belvovio.editor.internal.markup.elements.PlotArea;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.ValueElement16;
import com.belvovio.editor.internal.markup.elements.ValueElement22;
import com.belvovio.editor.internal.markup.elements.ValuePairProvider;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class AxisConverter2 {
    /**
     * One lookup table serves two switches: indices 0 and 1 are crossing names, and 2 and 3 are
     * display-unit names. A crossing element named "custUnit" yields index 2, hits the default
     * branch and throws.
     */
    private static final NameIndex axisElementNames = new NameIndex("crosses", "crossesAt", "custUnit", "builtInUnit");

    /**
     * A null data argument leaves the axis untouched. getScaling(), getAxisPosition() and
     * getCrossAxis() are dereferenced without null checks, so they must be present.
     */
    public static void loadAxis(IAxis axis, AxisElementData data, ChartSeriesHolder seriesHolder) {
        if (data == null)
            return;

        PresentationContext3 context = seriesHolder.getChartData().getContext();

        // This must run first because it sets the category axis type, which the base-unit and
        // major-unit branches below read.
        loadAxisCommon(axis, data, context);

        // Each explicit bound turns off the automatic flag before storing the value. applyCrossing
        // later relies on that flag for the minimum.
        if (data.getScaling().getMax() != null) {
            axis.setAutomaticMaxValue(false);
            axis.setMaxValue(data.getScaling().getMax().getValue());
        }

        if (data.getScaling().getMin() != null) {
            axis.setAutomaticMinValue(false);
            axis.setMinValue(data.getScaling().getMin().getValue());
        }

        if (data.getScaling().getLogBase() != null) {
            axis.setLogarithmic(true);
            axis.setLogBase(data.getScaling().getLogBase().getValue());
        }

        // An orientation value of 1 marks reversed plot order, and saveAxis writes 1 for reversed
        // and 2 otherwise.
        if (data.getScaling().getOrientation() != null)
            axis.setPlotOrderReversed(data.getScaling().getOrientation().getValue() == 1);

        // A missing delete element is read differently in the two modes. In legacy mode an absent
        // delete means visible; otherwise an absent delete means hidden, and only an explicit
        // false shows the axis.
        if (((DocumentProperties) context.getPresentation().getDocumentProperties()).isLegacyVisibility())
            axis.setVisible(data.getDelete() == null || !data.getDelete().getValue());
        else
            axis.setVisible(data.getDelete() != null && !data.getDelete().getValue());

        axis.setPosition(data.getAxisPosition().getValue());

        GridLinesFormatConverter.applyLine(axis.getMajorGridLinesFormat(), data.getMajorGridlines(), context);

        GridLinesFormatConverter.applyLine(axis.getMinorGridLinesFormat(), data.getMinorGridlines(), context);

        ChartTitleConverter.applyTitle(axis.getTitle(), data.getTitle(), context);
        // The title flag follows whether a title element existed, set after the title content has
        // been applied.
        axis.setTitle(data.getTitle() != null);

        // The number format code is normalized before storing, and a sourceLinked value other than
        // 0 counts as linked.
        if (data.getNumFormat() != null) {
            axis.setNumberFormatLinkedToSource(data.getNumFormat().getSourceLinked() != 0);
            axis.setNumberFormat(NumberFormatHelper.normalizeFormatCode(data.getNumFormat().getFormatCode()));
        }

        if (data.getMajorTickMark() != null)
            axis.setMajorTickMark(data.getMajorTickMark().getValue());

        if (data.getMinorTickMark() != null)
            axis.setMinorTickMark(data.getMinorTickMark().getValue());

        if (data.getTickLabelPosition() != null)
            axis.setTickLabelPosition(data.getTickLabelPosition().getValue());

        if (data.getLabelOffset() != null)
            axis.setLabelOffset(data.getLabelOffset().getValue());

        AxisFormatMapper.applyAxisFormat(axis.getFormat(), data.getShapeProperties(), context);

        ChartTextConverter.applyTextBody(axis.getTextFormat(), data.getTextProperties(), context);

        // The crossAx value is kept on the settings so saveAxisCommon can write it back. It is
        // also the id of the axis whose crossing rule is applied to this one.
        PlotArea plotArea = seriesHolder.getAxisGroup();
        ((Axis) axis).getSettings().setOrder(data.getCrossAxis().getValue());
        applyCrossing(axis, data.getCrossAxis().getValue(), plotArea);

        // An explicit base time unit wins. If there is none and the axis type is 1, the base unit
        // scale is forced to 1 with automatic off.
        if (data.getBaseTimeUnit() != null) {
            axis.setBaseUnitScale(data.getBaseTimeUnit().getValue());
            ((Axis) axis).setAutomaticBaseUnit(false);
        } else if (axis.getCategoryAxisType() == 1) {
            axis.setBaseUnitScale(1);
            ((Axis) axis).setAutomaticBaseUnit(false);
        }

        // On a ChartAxis4 whose category type is 0, majorUnit feeds tick label spacing instead of
        // the major unit. In both branches a value of 0.0 switches the automatic flag on while
        // still storing the 0.
        if (data.getMajorUnit() != null) {
            if (TypeHelper.isInstance2(data, ChartAxis4.class) && axis.getCategoryAxisType() == 0) {
                axis.setAutomaticTickLabelSpacing(data.getMajorUnit().getValue() == 0.0);
                axis.setTickLabelSpacing(TypeHelper.toUnsignedLong(data.getMajorUnit().getValue(), 14));
            } else {
                axis.setAutomaticMajorUnit(data.getMajorUnit().getValue() == 0.0);
                axis.setMajorUnit(data.getMajorUnit().getValue());
            }
        }

        if (data.getMajorTimeUnit() != null)
            axis.setMajorUnitScale(data.getMajorTimeUnit().getValue());

        // As with the major unit, a minor unit of 0.0 marks it automatic. For example, 0.5 turns
        // automatic off and stores 0.5.
        if (data.getMinorUnit() != null) {
            axis.setAutomaticMinorUnit(data.getMinorUnit().getValue() == 0.0);
            axis.setMinorUnit(data.getMinorUnit().getValue());
        }

        if (data.getMinorTimeUnit() != null)
            axis.setMinorUnitScale(data.getMinorTimeUnit().getValue());

        // Only the low 16 bits are kept, so a stored -1 becomes 65535. Setting the skip also
        // disables automatic spacing, and it overrides any spacing set from majorUnit above.
        if (data.getTickLabelSkip() != null) {
            axis.setTickLabelSpacing(data.getTickLabelSkip().getValue() & 0xffff);
            axis.setAutomaticTickLabelSpacing(false);
        }

        // Masked to 16 bits like the label skip, and an explicit skip turns automatic tick mark
        // spacing off.
        if (data.getTickMarkSkip() != null) {
            axis.setTickMarksSpacing(data.getTickMarkSkip().getValue() & 0xffff);
            axis.setAutomaticTickMarksSpacing(false);
        }

        // A minor unit larger than the major unit on the same scale: raise the major unit scale
        if (!axis.isAutomaticMinorUnit() && !axis.isAutomaticMajorUnit() && TypeHelper.isInstance2(data, ChartAxis4.class) && axis.getMinorUnit() > axis.getMajorUnit() && axis.getMajorUnitScale() == axis.getMinorUnitScale())
            axis.setMajorUnitScale(axis.getMinorUnitScale() != 1 && axis.getMinorUnitScale() != 0 ? 3 : 2);
    }

    /**
     * Scans every axis in the plot area whose id equals targetAxisId and has a crossing child. If
     * several match, each applies its crossing in turn, so the last one wins.
     */
    static void applyCrossing(IAxis axis, int targetAxisId, PlotArea plotArea) {
        Iterator<NamedObject> iterator = plotArea.getAxes().iterator();
        try {
            while (iterator.hasNext()) {
                AxisElementData data = (AxisElementData) iterator.next().getElement();
                // Axes with another id, or with no crossing element, are skipped.
                if (data.getAxisId().getValue() != targetAxisId || data.getCrossing() == null)
                    continue;
                // A crossing named "crosses" copies its enumerated value directly. "crossesAt"
                // forces cross type 2 with an explicit position, and any other name throws.
                switch (axisElementNames.indexOf(data.getCrossing().getName())) {
                    case 0:
                        axis.setCrossType(((ValueElement22) data.getCrossing().getElement()).getValue());
                        // For cross type 2 with a fixed, non-NaN minimum, the crossing point is
                        // pinned to that minimum as a float. An automatic minimum leaves crossAt
                        // unchanged.
                        if (axis.getCrossType() == 2 && !axis.isAutomaticMinValue() && !DoubleUtils.isNaN(axis.getMinValue()))
                            axis.setCrossAt((float) axis.getMinValue());
                        break;
                    case 1:
                        DoubleValue2 value = (DoubleValue2) data.getCrossing().getElement();
                        axis.setCrossType(2);
                        axis.setCrossAt((float) value.getValue());
                        break;
                    default:
                        throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", data.getCrossing().getName(), "\""}));
                }
            }
        } finally {
            // The finally block disposes the iterator even when an unknown crossing name throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();

        }
    }

    /**
     * Handles the parts shared by all axis kinds, storing most of them in the settings fields that
     * saveAxisCommon writes back.
     */
    private static void loadAxisCommon(IAxis axis, AxisElementData data, PresentationContext3 context) {
        ShapeFormatSettings2 settings = ((Axis) axis).getSettings();

        // The display-unit branch runs only when a unit child exists. "custUnit" sets display unit
        // 10 and keeps the custom number in the settings thickness, "builtInUnit" stores its value
        // directly, and any other name throws.
        if (data.getDispUnits() != null && data.getDispUnits().getUnit() != null) {
            switch (axisElementNames.indexOf(data.getDispUnits().getUnit().getName())) {
                case 2: {
                    DoubleValue2 value = (DoubleValue2) data.getDispUnits().getUnit().getElement();
                    axis.setDisplayUnit(10);
                    settings.setThickness(value.getValue());
                    break;
                }
                case 3: {
                    axis.setDisplayUnit(((ValueElement16) data.getDispUnits().getUnit().getElement()).getValue());
                    break;
                }
                default: {
                    throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", data.getDispUnits().getUnit().getName(), "\""}));
                }
            }

            // The unit label and units index are taken only within this branch, so an axis without
            // a display unit keeps its previous settings for them.
            DisplayUnitsHelper.applyDisplayUnitsLabel(((Axis) axis).getInnerFormat(),
                    data.getDispUnits().getUnitsLabel(), context);
            settings.setMidColor(data.getDispUnits().getUnitsIndex());
        }

        settings.setEndColor(data.getScaling().getLimit());

        if (data.getAuto() != null)
            settings.setVisible(data.getAuto().getValue());

        // ChartAxis2 data gives category type 0. ChartAxis4 data gives type 1 and then calls
        // setCategoryAxisTypeAutomatically; other kinds keep their current type.
        if (TypeHelper.isInstance2(data, ChartAxis2.class)) {
            axis.setCategoryAxisType(0);
        } else if (TypeHelper.isInstance2(data, ChartAxis4.class)) {
            axis.setCategoryAxisType(1);
            axis.setCategoryAxisTypeAutomatically();
        }

        if (data.getLabelAlignment() != null)
            settings.setIndex(data.getLabelAlignment().getValue());

        if (data.getNoMultiLevelLabels() != null)
            settings.setEnabled(data.getNoMultiLevelLabels().getValue());

        if (data.getCrossBetween() != null)
            settings.setLimit(data.getCrossBetween().getValue());

        // The axis id is held as the settings seed and written back as the axis id on save.
        settings.setSeed(data.getAxisId().getValue());

        settings.setStartColor(data.getExtensionList());
    }

    /**
     * A null axis writes nothing, so the data keeps whatever it already had.
     */
    public static void saveAxis(IAxis axis, AxisElementData data, PptxMediaContext mediaContext) {
        if (axis == null)
            return;

        // Orientation and delete are always written, unlike the optional elements below, so
        // reloading yields the same order and visibility.
        data.getScaling().createOrientation().setValue(axis.isPlotOrderReversed() ? 1 : 2);
        if (!axis.isAutomaticMaxValue())
            data.getScaling().createMax().setValue(axis.getMaxValue());

        if (!axis.isAutomaticMinValue())
            data.getScaling().createMin().setValue(axis.getMinValue());

        if (axis.isLogarithmic())
            data.getScaling().createLogBase().setValue(axis.getLogBase());

        data.createDelete().setValue(!axis.isVisible());

        data.getAxisPosition().setValue(axis.getPosition());

        if (axis.getShowMajorGridLines())
            GridLinesFormatConverter.applyLineWithEffects(axis.getMajorGridLinesFormat(), data.createMajorGridlines(), mediaContext);

        if (axis.getShowMinorGridLines())
            GridLinesFormatConverter.applyLineWithEffects(axis.getMinorGridLinesFormat(), data.createMinorGridlines(), mediaContext);

        if (axis.hasTitle())
            ChartTitleConverter.applyTitleDeferred(axis.getTitle(), data.createTitle(), mediaContext);

        // A null or empty number format writes no numFmt element. A linked format is stored as
        // byte 1.
        if (!"".equals(StringHelper.nullToEmpty(axis.getNumberFormat()))) {
            NumFmtElement numFormat = data.createNumFormat();
            numFormat.setSourceLinked(axis.isNumberFormatLinkedToSource() ? (byte) 1 : (byte) 0);
            numFormat.setFormatCode(axis.getNumberFormat());
        }

        // Tick marks equal to 0 and a tick label position equal to 2 are not written.
        if (axis.getMajorTickMark() != 0)
            data.createMajorTickMark().setValue(axis.getMajorTickMark());

        if (axis.getMinorTickMark() != 0)
            data.createMinorTickMark().setValue(axis.getMinorTickMark());

        if (axis.getTickLabelPosition() != 2)
            data.createTickLabelPosition().setValue(axis.getTickLabelPosition());

        // Spacing is written only for ValuePairProvider data with manual spacing, masked to 16
        // bits to mirror the load side.
        if (TypeHelper.isInstance2(data, ValuePairProvider.class) && !axis.isAutomaticTickLabelSpacing())
            TypeHelper.asType(data, ValuePairProvider.class).getFirstColor().setValue((int) (axis.getTickLabelSpacing() & 0xFFFFL));

        if (TypeHelper.isInstance2(data, ValuePairProvider.class) && !axis.isAutomaticTickMarksSpacing())
            TypeHelper.asType(data, ValuePairProvider.class).getSecondColor().setValue((int) (axis.getTickMarksSpacing() & 0xFFFFL));

        // The shape-properties element is handed over as a delegate rather than created here, so
        // whether it gets created is left to exportAxisFormat. The id joins this data object's
        // identity hash with a fixed method-path string, so each data object gets its own id.
        AxisFormatMapper.exportAxisFormat(axis.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseAxisElementData.AddSpPr()";
            }

            public ShapeProperties6 getShapeProperties() {
                return data.createShapeProperties();
            }

            @Override
            public Object invoke() {
                return getShapeProperties();
            }
        }, mediaContext);
        // The text properties follow the same delegate pattern as the shape properties, with a
        // separate id suffix.
        ChartTextConverter.applyTextSupplier(axis.getTextFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseAxisElementData.AddTxPr()";
            }

            public TextBody getTextProperties() {
                return data.createTextProperties();
            }

            @Override
            public Object invoke() {
                return getTextProperties();
            }
        }, mediaContext);

        // ChartAxis4 writes a time unit only when its scale is non-zero, and each unit value only
        // when that unit is manual. Its label offset is always written.
        if (TypeHelper.isInstance2(data, ChartAxis4.class)) {
            ChartAxis4 d = (ChartAxis4) data;
            if (!axis.isAutomaticMajorUnit()) {
                if (axis.getMajorUnitScale() != 0)
                    d.addMajorTimeUnit().setValue(axis.getMajorUnitScale());

                d.addMajorUnit().setValue(axis.getMajorUnit());
            }

            if (!axis.isAutomaticMinorUnit()) {
                if (axis.getMinorUnitScale() != 0)
                    d.addMinorTimeUnit().setValue(axis.getMinorUnitScale());

                d.addMinorUnit().setValue(axis.getMinorUnit());
            }

            if (axis.getBaseUnitScale() != 0)
                d.addBaseTimeUnit().setValue(axis.getBaseUnitScale());

            d.addLblOffset().setValue(axis.getLabelOffset());
        }

        // ChartAxis2 data also always gets a label offset.
        if (TypeHelper.isInstance2(data, ChartAxis2.class))
            ((ChartAxis2) data).createLabelOffset().setValue(axis.getLabelOffset());

        // ChartAxis3 writes manual major and minor units without time-unit scales.
        if (TypeHelper.isInstance2(data, ChartAxis3.class)) {
            ChartAxis3 d = (ChartAxis3) data;

            if (!axis.isAutomaticMajorUnit())
                d.createMajorUnit().setValue(axis.getMajorUnit());

            if (!axis.isAutomaticMinorUnit())
                d.createMinorUnit().setValue(axis.getMinorUnit());
        }

        // The common fields are written last, after the type-specific elements.
        saveAxisCommon(axis, data, mediaContext);
    }

    private static void saveAxisCommon(IAxis axis, AxisElementData data, PptxMediaContext mediaContext) {
        ShapeFormatSettings2 settings = ((Axis) axis).getSettings();

        // This writes back the crossAx value that loadAxis stored as the settings order.
        data.getCrossAxis().setValue(settings.getOrder());

        if (TypeHelper.isInstance2(data, ChartAxis3.class)) {
            ChartAxis3 elem = (ChartAxis3) data;

            // A display unit of 0 writes no dispUnits element. Unit 10 writes the custom value
            // from the settings thickness into custUnit, and any other value goes into
            // builtInUnit.
            if (axis.getDisplayUnit() != 0) {
                elem.createDispUnits();

                if (axis.getDisplayUnit() == 10)
                    ((DoubleValue2) (elem.getDispUnits().getChild("custUnit").getElement())).setValue(settings.getThickness());
                else
                    ((ValueElement16) (elem.getDispUnits().getChild("builtInUnit").getElement())).setValue(axis.getDisplayUnit());

                DisplayUnitsHelper.saveDisplayUnitsLabel(((Axis) axis).getInnerFormat(), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(elem.getDispUnits()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsElementData.AddDispUnitsLbl()";
                    }

                    public DataLabelProperties getDataLabelProperties() {
                        return elem.getDispUnits().getLabelProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getDataLabelProperties();
                    }
                }, mediaContext);
                elem.getDispUnits().setUnitsIndex(settings.getMidColor());
            }

            // A settings value of -1 in limit or index leaves out crossBetween or labelAlignment.
            if (settings.getLimit() != -1)
                elem.createCrossBetween().setValue(settings.getLimit());
        } else if (TypeHelper.isInstance2(data, ChartAxis2.class)) {
            ChartAxis2 elem = (ChartAxis2) data;

            if (settings.getIndex() != -1)
                elem.createLabelAlignment().setValue(settings.getIndex());

            elem.createNoMultiLevelLabels().setValue(settings.isEnabled());
        } else if (TypeHelper.isInstance2(data, ChartAxis4.class) || TypeHelper.isInstance2(data, ChartAxis.class)) {

        }

        // For ContentProvider3 data, the settings visible flag goes into the content element and
        // auto is then forced to false.
        if (TypeHelper.isInstance2(data, ContentProvider3.class)) {
            TypeHelper.asType(data, ContentProvider3.class).getContent().setValue(settings.isVisible());
            data.getAuto().setValue(false);
        }

        // The axis id, scaling and extension list are restored from the same settings fields that
        // loadAxisCommon filled.
        data.getAxisId().setValue(settings.getSeed());

        data.getScaling().setValue(settings.getEndColor());

        data.setExtensionList(settings.getStartColor());
    }
}
