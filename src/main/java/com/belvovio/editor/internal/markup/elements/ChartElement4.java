/*
 * Reads an element with five chart: attributes and five kinds of child element from an XmlReader2,
 * and writes it back in the same shape. The reading constructor first creates the two lists, then
 * fills the string fields from attributes and builds child objects. domain and data-point children
 * pile up in lists, while mean-value, regression-curve and error-indicator each keep one object.
 * writeElement emits only the attributes that are not null, then the children in a fixed order
 * under the chart prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ChartElement4 extends TextElementBase
{
    private String valuesCellRangeAddress;
    private String labelCellAddress;
    private String chartClass;
    private String attachedAxis;
    private String styleName;
    /**
     * Holds every domain child in document order; it is never null once either constructor has
     * run.
     */
    private List<CellRangeAddress> domains;
    private ChartStyleReference meanValue;
    private ChartStyleElement regressionCurve;
    private ChartStyle3 errorIndicator;
    private List<ChartRepeat> dataPoints;
    /**
     * Positions 0 to 4 are the attribute names and 5 to 9 the child element names. The two
     * switches below hard-code these positions, so changing the order here means changing both
     * switches.
     */
    private static final NameIndex NAMES = new NameIndex("chart:values-cell-range-address", "chart:label-cell-address", "chart:class", "chart:attached-axis", "chart:style-name", "domain", "mean-value", "regression-curve", "error-indicator", "data-point");

    public ChartElement4(XmlReader2 reader)
    {
        // The lists must exist before readChildren runs, because the child filter adds to them.
        this.initCollections();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value)
            {
                switch (ChartElement4.NAMES.indexOf(localName)) {
                    case 0:
                        valuesCellRangeAddress = value;
                        return true;
                    case 1:
                        labelCellAddress = value;
                        return true;
                    case 2:
                        chartClass = value;
                        return true;
                    case 3:
                        attachedAxis = value;
                        return true;
                    case 4:
                        styleName = value;
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 xr)
            {
                // Child names are looked up without a prefix, unlike the chart:-qualified
                // attribute names in the same table.
                switch (ChartElement4.NAMES.indexOf(reader.getLocalName())) {
                    case 5:
                        CellRangeAddress cellRange = new CellRangeAddress(reader);
                        // Repeated domain children are all kept, in the order they appear.
                        domains.addItem(cellRange);
                        return true;
                    case 6:
                        // A second mean-value child replaces the first; regression-curve and
                        // error-indicator behave the same way.
                        meanValue = new ChartStyleReference(reader);
                        return true;
                    case 7:
                        regressionCurve = new ChartStyleElement(reader);
                        return true;
                    case 8:
                        errorIndicator = new ChartStyle3(reader);
                        return true;
                    case 9:
                        ChartRepeat chartRepeat = new ChartRepeat(reader);
                        dataPoints.addItem(chartRepeat);
                        return true;
                }
                return false;
            }
        });
    }

    public ChartElement4()
    {
        // All five attributes stay null, so writeElement emits none of them, and both lists start
        // empty.
        this.initCollections();
    }

    private void initCollections()
    {
        this.domains = new List();
        this.dataPoints = new List();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xw, String localName)
    {
        // This call is paired with the writeEndElement at the end. The five attribute checks come
        // before any child element is written.
        xw.writeAttributeValue(prefix, localName, null);
        if (valuesCellRangeAddress != null) {
            xw.writeAttributeUri("chart:values-cell-range-address", valuesCellRangeAddress);
        }
        if (labelCellAddress != null) {
            xw.writeAttributeUri("chart:label-cell-address", labelCellAddress);
        }
        if (chartClass != null) {
            xw.writeAttributeUri("chart:class", chartClass);
        }
        if (attachedAxis != null) {
            xw.writeAttributeUri("chart:attached-axis", attachedAxis);
        }
        if (styleName != null) {
            xw.writeAttributeUri("chart:style-name", styleName);
        }
        Iterator domainIterator = this.domains.iterator();
        try {
            while (domainIterator.hasNext()) {
                CellRangeAddress domain = (CellRangeAddress)domainIterator.next();
                // Each domain is written with the fixed chart prefix, whatever prefix this element
                // itself was given.
                domain.writeElement("chart", xw, "domain");
            }
        } finally {
            // The iterator is disposed in finally when TypeHelper reports it as disposable, even
            // if writing a child throws.
            if (TypeHelper.isDisposableIterator(domainIterator, IDisposable.class)) {
                ((IDisposable)domainIterator).dispose();
            }
        }
        // Single children are skipped when null, so an element read without them is written back
        // without them.
        if (meanValue != null) {
            meanValue.writeElement("chart", xw, "mean-value");
        }
        if (regressionCurve != null) {
            regressionCurve.writeElement("chart", xw, "regression-curve");
        }
        if (errorIndicator != null) {
            errorIndicator.writeElement("chart", xw, "error-indicator");
        }
        Iterator dataPointIterator = this.dataPoints.iterator();
        try {
            while (dataPointIterator.hasNext()) {
                ChartRepeat dp = (ChartRepeat)dataPointIterator.next();
                dp.writeElement("chart", xw, "data-point");
            }
        } finally {
            // The data-point iterator gets the same conditional disposal as the domain iterator
            // above.
            if (TypeHelper.isDisposableIterator(dataPointIterator, IDisposable.class)) {
                ((IDisposable)dataPointIterator).dispose();
            }
        }
        xw.writeEndElement();
    }
}
