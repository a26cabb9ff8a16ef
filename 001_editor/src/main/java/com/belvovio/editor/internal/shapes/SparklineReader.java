/*
 * Imports ODS sparkline markup into a Worksheet's sparkline groups, using an XmlReader2 positioned
 * on the container element. readSparklineGroups walks the container's children, and
 * readSparklineGroup creates and appends one group per non-empty sparkline-group element, filling
 * it from attributes. readSparklines then descends into the sparklines child, and readSparkline
 * adds one sparkline per sparkline element. Unrecognised elements are skipped at every level, and
 * both attribute names and enumerated attribute values are resolved through the shared
 * attributeNames table.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class SparklineReader
{
    private OdsImportContext context;
    private Worksheet worksheet;
    private XmlReader2 reader;
    /**
     * Index order matters here. Entries 0 to 8 are attribute values used by the parse methods, and
     * entries 9 to 34 are attribute names used by the switch statements, so inserting or
     * reordering entries shifts the meaning of every case label.
     */
    private static final StringIndexMap attributeNames = new StringIndexMap(
            "column",
            "stacked",
            "line",
            "gap",
            "zero",
            "span",
            "group",
            "custom",
            "individual",
            "manual-max",
            "manual-min",
            "type",
            "line-width",
            "display-empty-cells-as",
            "markers",
            "high",
            "low",
            "first",
            "last",
            "negative",
            "display-x-axis",
            "display-hidden",
            "min-axis-type",
            "max-axis-type",
            "right-to-left",
            "color-series",
            "color-negative",
            "color-axis",
            "color-markers",
            "color-first",
            "color-last",
            "color-high",
            "color-low",
            "cell-address",
            "data-range");

    SparklineReader(OdsImportContext context, Worksheet worksheet, XmlReader2 reader)
    {
        this.context = context;
        this.worksheet = worksheet;
        this.reader = reader;
    }

    void readSparklineGroups() throws Exception
    {
        // An empty container has no children, so it is skipped whole.
        if (this.reader.isEmptyElement())
        {

            this.reader.skip();

        }
        else
        {
            // readStartElement moves inside the container before its child elements are visited.
            this.reader.readStartElement();

            while (XmlHelper.moveToNextElement(this.reader))
            {
                if ("sparkline-group".equals(this.reader.getLocalName()))
                    this.readSparklineGroup();
                else
                    this.reader.skip();
            }
        }
    }

    /**
     * Maps "column" to 1 and "stacked" to 2, and any other value, "line" included, gives 0. For
     * example, "stacked" has index 1 and returns 2.
     */
    static int parseGroupType(String val)
    {
        switch (attributeNames.indexOf(val))
        {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Maps "gap", "zero" and "span" to 0, 1 and 2; an unmatched value falls back to 1, the same
     * result as "zero".
     */
    static int parseEmptyCellsType(String val)
    {
        switch (attributeNames.indexOf(val))
        {
            case 3:
                return 0;
            case 4:
                return 1;
            case 5:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Maps "group" to 1 and "custom" to 2; other values, "individual" included, give 0.
     */
    static int parseAxisValueType(String val)
    {
        switch (attributeNames.indexOf(val))
        {
            case 6:
                return 1;
            case 7:
                return 2;
            default:
                return 0;
        }
    }

    private void readSparklineGroup() throws Exception
    {
        // An empty sparkline-group is skipped before any group is created, so its attributes are
        // not read and no group is added.
        if (this.reader.isEmptyElement())
        {

            this.reader.skip();

        }
        else
        {
            // The group is built against the worksheet's collection and appended at once. It is
            // then given type 0 and empty-cells mode 1, which hold unless attributes override
            // them.
            SparklineGroup group = new SparklineGroup(this.worksheet.getSparklineGroups());
            this.worksheet.getSparklineGroups().append(group);
            group.setType(0);
            group.setPlotEmptyCellsType(1);
            if (this.reader.moveToFirstAttribute())
            {
                // Attributes reached by moveToNextAttribute are matched by local name against
                // attributeNames, and a name with no case is ignored.
                while (this.reader.moveToNextAttribute())
                {
                    switch (attributeNames.indexOf(this.reader.getLocalName()))
                    {
                        case 9:
                            group.manualMaxValue = this.reader.readDouble(0.0);
                            break;
                        case 10:
                            group.manualMinValue = this.reader.readDouble(0.0);
                            break;
                        case 11:
                            // type is parsed from the normalized value, whereas
                            // display-empty-cells-as in case 13 passes the raw value.
                            group.setType(parseGroupType(this.reader.getNormalizedValue()));
                            break;
                        case 12:
                            // line-width is converted to points using the DPI from CellsHelper.
                            group.setLineWeight(CellAddressFormatter.toPoints(CellsHelper.getDPI(), this.reader.getValue()));
                            break;
                        case 13:
                            group.setPlotEmptyCellsType(parseEmptyCellsType(this.reader.getValue()));
                            break;
                        case 14:
                            group.setShowMarkers(this.reader.readBoolean(false));
                            break;
                        case 15:
                            group.setShowHighPoint(this.reader.readBoolean(false));
                            break;
                        case 16:
                            group.setShowLowPoint(this.reader.readBoolean(false));
                            break;
                        case 17:
                            group.setShowFirstPoint(this.reader.readBoolean(false));
                            break;
                        case 18:
                            group.setShowLastPoint(this.reader.readBoolean(false));
                            break;
                        case 19:
                            group.setShowNegativePoints(this.reader.readBoolean(false));
                            break;
                        case 20:
                            group.setShowHorizontalAxis(this.reader.readBoolean(false));
                            break;
                        case 21:
                            group.setDisplayHidden(this.reader.readBoolean(false));
                            break;
                        case 22:
                            group.setVerticalAxisMinValueType(parseAxisValueType(this.reader.getNormalizedValue()));
                            break;
                        case 23:
                            group.setVerticalAxisMaxValueType(parseAxisValueType(this.reader.getNormalizedValue()));
                            break;
                        case 24:
                            group.setPlotRightToLeft(this.reader.readBoolean(false));
                            break;
                        case 25:
                            // Every color attribute is handled the same way: parsed to ARGB, then
                            // wrapped in a ColorValue2 and a CellsColor bound to the import
                            // context's workbook.
                            group.setSeriesColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 26:
                            group.setNegativePointsColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 27:
                            group.setHorizontalAxisColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 28:
                            group.setMarkersColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 29:
                            group.setFirstPointColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 30:
                            group.setLastPointColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 31:
                            group.setHighPointColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                            break;
                        case 32:
                            group.setLowPointColor(new CellsColor(this.context.workbook, new ColorValue2(false, 2, CellAddressFormatter.parseColor(this.reader.getValue()).toArgb())));
                    }
                }

                // moveToElement returns the reader from the attributes to the element, so
                // readStartElement below starts from the element itself.
                this.reader.moveToElement();
            }

            this.reader.readStartElement();

            while (XmlHelper.moveToNextElement(this.reader))
            {
                if ("sparklines".equals(this.reader.getLocalName()))
                    this.readSparklines(group);
                else
                    this.reader.skip();
            }
        }
    }

    private void readSparklines(SparklineGroup group) throws Exception
    {
        if (this.reader.isEmptyElement())
        {

            this.reader.skip();

        }
        else
        {
            this.reader.readStartElement();

            while (XmlHelper.moveToNextElement(this.reader))
            {
                // group.getSparklines() is passed in, so each sparkline read here is added to this
                // group.
                if ("sparkline".equals(this.reader.getLocalName()))
                    this.readSparkline(group.getSparklines());
                else
                    this.reader.skip();
            }
        }
    }

    private void readSparkline(SparklineCollection sparklines) throws Exception
    {
        // Both strings stay null when their attribute is absent, and they are passed to
        // parseRanges as they are.
        String locationStr = null;
        String dataRangeStr = null;
        if (this.reader.moveToFirstAttribute())
        {
            while (this.reader.moveToNextAttribute())
            {
                switch (attributeNames.indexOf(this.reader.getLocalName()))
                {
                    case 33:
                        locationStr = this.reader.getValue();
                        break;
                    case 34:
                        dataRangeStr = this.reader.getValue();
                }
            }

            this.reader.moveToElement();
        }

        // skip moves past the whole sparkline element once its attributes have been read.
        this.reader.skip();
        Range[] locationRanges = CellAddressFormatter.parseRanges(locationStr, this.context, null, null);
        Range[] dataRanges = CellAddressFormatter.parseRanges(dataRangeStr, this.context, null, null);
        // A sparkline is added only when both ranges parse to non-null arrays, and only the first
        // range of each is used. The data reference is the worksheet name in single quotes, then
        // "!", then the first data range's address. It is placed at the first row and column of
        // the first location range.
        if (locationRanges != null && dataRanges != null)
            sparklines.add("\'" + this.worksheet.getName() + "\'!" + dataRanges[0].getAddress(), locationRanges[0].getFirstRow(), locationRanges[0].getFirstColumn());
    }
}
