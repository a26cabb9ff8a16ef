/*
 * Represents a numeric data cache made of child elements: an optional formatCode text, an optional
 * ptCount, a sequence of pt points and an optional extLst. The reading constructor walks the
 * children through one filter that picks the field by the child's local name. writeElement puts
 * them back in the fixed order formatCode, ptCount, points, extLst, whatever order they were read
 * in. New caches are built with the no-argument constructor plus setFormatCode, addPtCount and
 * addPoint.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Numeric data element with “formatCode”, “ptCount”, “pt” and “extLst” children
 */
public class NumericDataCache extends TextElementBase {
 
    private String formatCode;
    private IntegerValue2 ptCount;
    private List<NumericPoint> points;

    private ExtensionList2 extensionList;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("formatCode", "ptCount", "pt", "extLst");

    public NumericDataCache(XmlReader2 element) {
        // The points list is created before reading, since pt children are appended to it inside
        // the filter.
        this.initPoints();

        this.readChildren(element, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 node) {
                {
                    // The names in the table are child element names here, not attributes; an
                    // unknown child makes the filter return false.
                    switch (ATTRIBUTE_NAMES.indexOf(element.getLocalName()))
                    {
                        case 0: {
                                    // The text starts with the first readString call; for a
                                    // non-empty element the loop keeps calling read and appending
                                    // each further readString result until the node type is 15, so
                                    // text split over several nodes ends up in one string.
                                    formatCode = element.readString();
                                    if (!element.isEmptyElement())
                                    {
                                        while (element.getNodeType() != 15)
                                        {
                                            element.read();
                                            formatCode = StringHelper.concat(formatCode, element.readString());
                                        }
                                    }
                                    break;
                        }

                        // A repeated ptCount or extLst child replaces the earlier one, while every
                        // pt child is added in document order.
                        case 1: ptCount = new IntegerValue2(element); break;

                        case 2: {
                                    NumericPoint point = new NumericPoint(element);
                                    points.addItem(point);
                                    break;
                        }

                        case 3: extensionList = new ExtensionList2(element); break;

                        default: return false;
                    }
                    return true;
                }
            }
        });
    }

    public NumericDataCache() {
        this.initPoints();
    }

    private void initPoints() {
        this.points = new List<NumericPoint>();

    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Null fields are skipped, so a cache built with the no-argument constructor writes only
        // the empty element and its points.
        if (this.formatCode != null) {
            this.writeTextElement("c", writer, "formatCode", this.formatCode, false);
        }
        if (this.ptCount != null) {
            this.ptCount.writeElement("c", writer, "ptCount");
        }

        Iterator iterator = this.points.iterator();
        try {
            while (iterator.hasNext()) {
                ((NumericPoint) iterator.next()).writeElement("c", writer, "pt");
            }
        } finally {
            // the iterator may hold resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.extensionList != null) {
            this.extensionList.writeElement("c", writer, "extLst");
        }

        writer.endElement();
    }

    /**
     * Adds a “ptCount” element
     * @return The new pt count object
     */    
    public final IntegerValue2 addPtCount() {
        // ptCount is single-valued: a second call throws instead of replacing the existing object,
        // so callers should check getPtCount for null first.
        if (this.ptCount != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <ptCount> element can be added.");
        }

        this.ptCount = new IntegerValue2();
        return this.ptCount;
    }

    /**
     * Adds a “pt” element
     * @return The new point object
     */
    public final NumericPoint addPoint()
    { 
        NumericPoint point = new NumericPoint();
        this.points.addItem(point);
        return point;
    }

    /**
     * Gets the “formatCode” element
     * @return The format code
     */
    public final String getFormatCode() {
        return formatCode;
    }
    /**
     * Sets the “formatCode” element
     * @param formatCode The format code
     */
    public final void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    /**
     * Gets the “ptCount” element
     * @return The pt count object
     */
    public final IntegerValue2 getPtCount() {
        return ptCount;
    }

    /**
     * Gets the list of the “pt” elements
     * @return The points array
     */
    public final NumericPoint[] getPoints() {
        return this.points.toArray(new NumericPoint[]{});
    }

    /**
     * The extension list comes back typed as ItemGroup and is null when no extLst child was read.
     */
    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
