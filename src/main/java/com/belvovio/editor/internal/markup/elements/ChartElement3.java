/*
 * Models a chart element that is read from XML and written back. The reading constructor fills
 * dimension, name and style name from attributes, and fills title, categories and grids from child
 * elements. writeElement then emits them again. Both constructors call resetFields first, so grids
 * is never null and dimension starts at 0. Attribute names and child names share one NameIndex, so
 * the index each switch tests decides which path a name takes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ChartElement3 extends TextElementBase {

    private int dimension;
    private String name;
    private String styleName;
    private ChartRange title;
    private CellRangeAddress2 categories;
    private List<ChartClassStyle> grids;

    /**
     * Positions 0–2 are matched against attribute names and positions 3–5 against child element
     * local names; the case numbers in both switches depend on this order.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "chart:dimension",
            "chart:name",
            "chart:style-name",
            "title",
            "categories",
            "grid"
    );

    public ChartElement3(final XmlReader2 reader) {
        resetFields();

        readAttributes(reader, new AttributeHandler() {


            @Override
            public boolean handle(String attributeName, String attributeValue) {
                switch (ATTRIBUTES.indexOf(attributeName)) {
                    case 0:
                        dimension = AxisTypes.parseAxis(attributeValue);
                        return true;
                    case 1:
                        name = attributeValue;
                        return true;
                    case 2:
                        styleName = attributeValue;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {


            @Override
            public boolean accept(XmlReader2 childReader) {
                // A name with no case here returns false, leaving that child to readChildren. A
                // repeated title or categories child replaces the earlier one, while each grid
                // child is appended.
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 3:
                        title = new ChartRange(reader);
                        break;

                    case 4:
                        categories = new CellRangeAddress2(reader);
                        break;

                    case 5:
                        ChartClassStyle grid = new ChartClassStyle(reader);
                        grids.addItem(grid);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public ChartElement3() {
        resetFields();
    }

    private void resetFields() {
        dimension = 0;
        grids = new List<ChartClassStyle>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // Written unconditionally, so an element read without a dimension attribute still gets
        // one, formatted from the default 0.
        writer.writeAttributeUri("chart:dimension", AxisTypes.formatAxis(dimension));

        // The parameter name shadows the field, so this.name is needed to reach the parsed chart
        // name.
        if (this.name != null)
            writer.writeAttributeUri("chart:name", this.name);
        if (styleName != null)
            writer.writeAttributeUri("chart:style-name", styleName);

        if (title != null) {
            title.writeElement("chart", writer, "title");
        }

        if (categories != null) {
            categories.writeElement("chart", writer, "categories");
        }

        // Grids are written in the order they were read or added. The finally block disposes the
        // iterator only when it implements IDisposable, and does so even if writing a grid throws.
        Iterator<ChartClassStyle> gridIterator = grids.iterator();
        try {
            while (gridIterator.hasNext()) {
                ChartClassStyle grid = gridIterator.next();
                grid.writeElement("chart", writer, "grid");
            }
        } finally {
            if (TypeHelper.isInstanceOf(gridIterator, IDisposable.class)) {
                ((IDisposable) gridIterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
