package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies the sorting order.
 */
public class TableSortKey extends TextElementBase {
    /**
     * Specifies a string value for a sorting order data type.
     */
    private String tableDataType;
    
    /**
     * Specifies a sorting order.
     */
    private int order;
    
    /**
     * Default value for order property.
     */
    public static final int orderDefault = SortOrders.parseSortOrder("ascending");
    
    /**
     * Constructs/init the class object.
     */
    public TableSortKey(final XmlReader2 reader) {
        // order starts at the ascending default, so an element without table:order reads as
        // ascending.
        this.InitFields();
        
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: tableDataType = value; return true;
                    // Values other than the two listed names are ignored here and fall through to
                    // the default case.
                    case 1: order = SortOrders.parseSortOrder(value); return true;
                    default: return false;
                }
            }
        });
        
        // Skip all content and ignore.
        this.skipElement(reader);
    }
    
    /**
     * Constructs/init the class object.
     */
    public TableSortKey() {
        this.InitFields();
    }
    
    /**
     * Initialize class fields.
     */
    private void InitFields() {
        this.order = orderDefault;
    }
    
    /**
     * Indicates that this element must write all content.
     */
    @Override
    public void writeElement(String name, OoxmlUriWriter writer, String type) {
        writer.writeAttributeValue(name, type, null);
        // table:data-type has no null check and is written on every call.
        writer.writeAttributeUri("table:data-type", this.tableDataType);
        // table:order is left out while it equals the ascending default. An explicit "ascending"
        // in the input is therefore dropped on output.
        if (this.order != orderDefault) writer.writeAttributeUri("table:order", SortOrders.formatSortOrder(this.order));
        
        writer.writeEndElement();
    }
    
    /**
     * Index 0 is table:data-type and index 1 is table:order, matching the constructor's cases.
     */
    private static final NameIndex attributeNames = new NameIndex("table:data-type", "table:order");
}
