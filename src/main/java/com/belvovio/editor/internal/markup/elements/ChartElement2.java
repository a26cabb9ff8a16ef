/*
 * Models a chart element. Its attributes give position, size, style, data range and a 3D view, and
 * its children are lights, axes, series and an optional stock gain marker, loss marker, range
 * line, wall and floor. The reading constructor sets defaults, stores each known attribute (most
 * as raw strings, some parsed to ints, a long or a boolean), then builds child objects by element
 * name. writeElement writes only the attributes that differ from their unset marker, then the
 * children in a fixed order: all lights, all axes, all series, then whichever of the five single
 * children are present. The markers set in initDefaults are the values writeElement tests against,
 * so the two must stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ChartElement2 extends TextElementBase {
    /**
     * x coordinate
     */
    private String svgX;

    /**
     * y coordinate
     */
    private String svgY;

    /**
     * object width
     */
    private String svgWidth;

    /**
     * object height
     */
    private String svgHeight;

    /**
     * style name
     */
    private String styleName;

    /**
     * cell range address
     */
    private String cellRangeAddress;

    /**
     * whether the cell range address has labels
     */
    private int dataSourceHasLabels;

    /**
     * view reference point
     */
    private String viewReferencePoint;

    /**
     * view plane normal
     */
    private String viewPlaneNormal;

    /**
     * view up
     */
    private String viewUp;

    /**
     * projection
     */
    private int projection;

    /**
     * distance
     */
    private String distance;

    /**
     * focal length
     */
    private String focalLength;

    /**
     * shadow slant
     */
    private long shadowSlant;

    /**
     * shade mode
     */
    private int shadeMode;

    /**
     * ambient color
     */
    private String ambientColor;

    /**
     * lighting mode
     */
    private boolean lightingMode;

    /**
     * transform
     */
    private String transform;

    /**
     * lights
     */
    private List<Light3dElement> lights;

    /**
     * axes
     */
    private List<ChartElement3> axes;

    /**
     * Series children in document order; duplicates are kept, and each is written back as its own
     * series element.
     */
    private List<ChartElement4> series;

    /**
     * Set from a stock-gain-marker child. It stays null when that child is absent and is then not
     * written; the same holds for the four single-child fields below.
     */
    private ChartStyle4 stockGainMarker;

    private ChartStyleReference2 stockLossMarker;

    private ChartStyle2 stockRangeLine;

    private ChartStyleElement2 wall;

    private ChartPropertiesElement floor;

    /**
     * Unset marker for dataSourceHasLabels: the code that "none" parses to. Because this code is
     * also the default, an explicit "none" read from the input is not written back.
     */
    public static final int noneValue = TableApplyMode.parseDisplayMode("none");

    /**
     * Indexes 0 to 17 are attribute names handled by readAttributes, and 18 to 25 are child
     * element names handled by readChildren. The case numbers in both switches depend on this
     * order, so adding a name anywhere but the end shifts the later cases.
     */
    private static final NameIndex attrNames = new NameIndex("svg:x", "svg:y", "svg:width", "svg:height", "chart:style-name", "table:cell-range-address", "chart:data-source-has-labels", "dr3d:vrp", "dr3d:vpn", "dr3d:vup", "dr3d:projection", "dr3d:distance", "dr3d:focal-length", "dr3d:shadow-slant", "dr3d:shade-mode", "dr3d:ambient-color", "dr3d:lighting-mode", "dr3d:transform", "light", "axis", "series", "stock-gain-marker", "stock-loss-marker", "stock-range-line", "wall", "floor");

    /**
     * Defaults are set before reading, so attributes missing from the input keep their unset
     * markers and the child lists exist before children are added to them.
     */
    public ChartElement2(final XmlReader2 reader) {

        this.initDefaults();
        {
            this.readAttributes(reader, new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {

                    // An unknown attribute name falls through to false and leaves every field
                    // untouched.
                    switch (ChartElement2.attrNames.indexOf(name)) {
                        case 0: {
                            ChartElement2.this.svgX = value;
                        }
                        return true;
                        case 1: {
                            ChartElement2.this.svgY = value;
                        }
                        return true;
                        case 2: {
                            ChartElement2.this.svgWidth = value;
                        }
                        return true;
                        case 3: {
                            ChartElement2.this.svgHeight = value;
                        }
                        return true;
                        case 4: {
                            ChartElement2.this.styleName = value;
                        }
                        return true;
                        case 5: {
                            ChartElement2.this.cellRangeAddress = value;
                        }
                        return true;
                        case 6: {
                            // Parsed with the same map that produced noneValue, so any value that
                            // maps to that code counts as absent on output.
                            ChartElement2.this.dataSourceHasLabels = TableApplyMode.parseDisplayMode(value);
                        }
                        return true;
                        case 7: {
                            ChartElement2.this.viewReferencePoint = value;
                        }
                        return true;
                        case 8: {
                            ChartElement2.this.viewPlaneNormal = value;
                        }
                        return true;
                        case 9: {
                            ChartElement2.this.viewUp = value;
                        }
                        return true;
                        case 10: {
                            // Projection, shade mode and shadow slant are stored as numbers, and
                            // writeElement turns them back into text with the matching formatter
                            // or XmlConvert.
                            ChartElement2.this.projection = ProjectionNames.toIndex(value);
                        }
                        return true;
                        case 11: {
                            ChartElement2.this.distance = value;
                        }
                        return true;
                        case 12: {
                            ChartElement2.this.focalLength = value;
                        }
                        return true;
                        case 13: {
                            // Kept in a long. A parsed value whose low 32 bits are all ones equals
                            // the unset marker and is not written back.
                            ChartElement2.this.shadowSlant = TextElementBase.parseUnsignedLong(value);
                        }
                        return true;
                        case 14: {
                            ChartElement2.this.shadeMode = ShadeMode.parseShadeMode(value);
                        }
                        return true;
                        case 15: {
                            ChartElement2.this.ambientColor = value;
                        }
                        return true;
                        case 16: {
                            // If this attribute is missing, lightingMode stays false; writeElement
                            // always writes it, so the output gains dr3d:lighting-mode="false"
                            // even when the input had none.
                            ChartElement2.this.lightingMode = XmlConvert.toBoolean(value);
                        }
                        return true;
                        case 17: {
                            ChartElement2.this.transform = value;
                        }
                        return true;
                    }
                    return false;
                }

            });
        }
        {
            this.readChildren(reader, new NodeFilter2() {

                @Override
                public boolean accept(XmlReader2 node) {
                    {
                        // Each matching child name builds its object from the reader. List
                        // children are appended in the order they are met, while a repeated single
                        // child replaces the earlier one.
                        switch (ChartElement2.this.attrNames.indexOf(reader.getName())) {
                            case 18: {
                                {
                                    Light3dElement light = new Light3dElement(reader);
                                    ChartElement2.this.lights.addItem(light);
                                }
                                return true;
                            }
                            case 19: {
                                {
                                    ChartElement3 axis = new ChartElement3(reader);
                                    ChartElement2.this.axes.addItem(axis);
                                }
                                return true;
                            }
                            case 20: {
                                {
                                    ChartElement4 item = new ChartElement4(reader);
                                    ChartElement2.this.series.addItem(item);
                                }
                                return true;
                            }
                            case 21: {
                                ChartElement2.this.stockGainMarker = new ChartStyle4(reader);
                                return true;
                            }
                            case 22: {
                                ChartElement2.this.stockLossMarker = new ChartStyleReference2(reader);
                                return true;
                            }
                            case 23: {
                                ChartElement2.this.stockRangeLine = new ChartStyle2(reader);
                                return true;
                            }
                            case 24: {
                                ChartElement2.this.wall = new ChartStyleElement2(reader);
                                return true;
                            }
                            case 25: {
                                ChartElement2.this.floor = new ChartPropertiesElement(reader);
                                return true;
                            }
                        }
                        return false;
                    }
                }

            });
        }
    }

    /**
     * Creates an empty chart with every attribute unset and empty lists; the five single children
     * stay null.
     */
    public ChartElement2() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.dataSourceHasLabels = ChartElement2.noneValue;
        // 0 is the unset marker for projection and shadeMode, so a value that parses to 0 cannot
        // be told apart from an absent one and is dropped on output.
        this.projection = 0;
        // 0xffffffff marks an unset shadow slant
        this.shadowSlant = 0xffffffffL;
        this.shadeMode = 0;
        this.lights = new List<Light3dElement>();
        this.axes = new List<ChartElement3>();
        this.series = new List<ChartElement4>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // All attributes are written before the first child element, which is why the child loops
        // follow the last attribute.
        writer.writeAttributeValue(prefix, localName, null);
        // String attributes are tested only for null, so an attribute read as an empty string is
        // still written back.
        if (this.svgX != null) {
            writer.writeAttributeUri("svg:x", this.svgX);
        }
        if (this.svgY != null) {
            writer.writeAttributeUri("svg:y", this.svgY);
        }
        if (this.svgWidth != null) {
            writer.writeAttributeUri("svg:width", this.svgWidth);
        }
        if (this.svgHeight != null) {
            writer.writeAttributeUri("svg:height", this.svgHeight);
        }
        if (this.styleName != null) {
            writer.writeAttributeUri("chart:style-name", this.styleName);
        }
        if (this.cellRangeAddress != null) {
            writer.writeAttributeUri("table:cell-range-address", this.cellRangeAddress);
        }
        if (this.dataSourceHasLabels != ChartElement2.noneValue) {
            writer.writeAttributeUri("chart:data-source-has-labels", TableApplyMode.formatDisplayMode(this.dataSourceHasLabels));
        }
        if (this.viewReferencePoint != null) {
            writer.writeAttributeUri("dr3d:vrp", this.viewReferencePoint);
        }
        if (this.viewPlaneNormal != null) {
            writer.writeAttributeUri("dr3d:vpn", this.viewPlaneNormal);
        }
        if (this.viewUp != null) {
            writer.writeAttributeUri("dr3d:vup", this.viewUp);
        }
        if (this.projection != 0) {
            writer.writeAttributeUri("dr3d:projection", ProjectionNames.toName(this.projection));
        }
        if (this.distance != null) {
            writer.writeAttributeUri("dr3d:distance", this.distance);
        }
        if (this.focalLength != null) {
            writer.writeAttributeUri("dr3d:focal-length", this.focalLength);
        }
        // Only the low 32 bits are compared with the marker. The default 0xffffffff skips the
        // attribute, while a slant of 30 is written as "30".
        if ((this.shadowSlant & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttributeUri("dr3d:shadow-slant", XmlConvert.toString(this.shadowSlant));
        }
        if (this.shadeMode != 0) {
            writer.writeAttributeUri("dr3d:shade-mode", ShadeMode.formatShadeMode(this.shadeMode));
        }
        if (this.ambientColor != null) {
            writer.writeAttributeUri("dr3d:ambient-color", this.ambientColor);
        }
        // Written every time, unlike every other attribute here.
        writer.writeAttributeUri("dr3d:lighting-mode", this.lightingMode ? "true" : "false");
        if (this.transform != null) {
            writer.writeAttributeUri("dr3d:transform", this.transform);
        }
        {
            // The iterator is disposed in finally when it implements IDisposable, so this happens
            // even if writing a light throws; the axis and series loops follow the same pattern.
            Iterator<Light3dElement> lightIterator = this.lights.iterator();
            try {
                while (lightIterator.hasNext()) {
                    Light3dElement light = lightIterator.next();
                    light.writeElement("dr3d", writer, "light");
                }
            } finally {
                if (TypeHelper.isDisposableIterator(lightIterator, IDisposable.class))
                    ((IDisposable) lightIterator).dispose();
            }
        }
        {
            Iterator<ChartElement3> axisIterator = this.axes.iterator();
            try {
                while (axisIterator.hasNext()) {
                    ChartElement3 axis = axisIterator.next();
                    axis.writeElement("chart", writer, "axis");
                }
            } finally {
                if (TypeHelper.isDisposableIterator(axisIterator, IDisposable.class))
                    ((IDisposable) axisIterator).dispose();
            }
        }
        {
            Iterator<ChartElement4> seriesIterator = this.series.iterator();
            try {
                while (seriesIterator.hasNext()) {
                    ChartElement4 item = seriesIterator.next();
                    item.writeElement("chart", writer, "series");
                }
            } finally {
                if (TypeHelper.isDisposableIterator(seriesIterator, IDisposable.class))
                    ((IDisposable) seriesIterator).dispose();
            }
        }
        // The single children follow the lists in this fixed order, wherever they appeared in the
        // input.
        if (this.stockGainMarker != null) {
            this.stockGainMarker.writeElement("chart", writer, "stock-gain-marker");
        }
        if (this.stockLossMarker != null) {
            this.stockLossMarker.writeElement("chart", writer, "stock-loss-marker");
        }
        if (this.stockRangeLine != null) {
            this.stockRangeLine.writeElement("chart", writer, "stock-range-line");
        }
        if (this.wall != null) {
            this.wall.writeElement("chart", writer, "wall");
        }
        if (this.floor != null) {
            this.floor.writeElement("chart", writer, "floor");
        }
        writer.writeEndElement();
    }

}
