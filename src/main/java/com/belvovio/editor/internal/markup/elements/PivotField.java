/*
 * Models a pivot field element made of two unsigned 32-bit numbers kept in longs, fifteen boolean
 * flags, a list of "x" item elements and an optional extension list. One name index holds
 * attribute names at positions 0 to 16 and child element names at 17 and 18, and both reading
 * handlers switch on those positions. resetDefaults must run before reading, because it creates
 * the items list and sets the defaults that writeElement compares against to decide which
 * attributes to omit. Writing emits the attributes first, then the items in order, then extLst.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * A pivot table field with its subtotal flags and item indexes.
 */
public class PivotField extends TextElementBase {
    /**
     * A long holds every unsigned 32-bit value as a non-negative number.
     */
    private long fieldIndex;
    private long count;
    private boolean selected;
    private boolean byPosition;
    private boolean relative;
    private boolean defaultSubtotal;
    private boolean sumSubtotal;
    private boolean countASubtotal;
    private boolean avgSubtotal;
    private boolean maxSubtotal;
    private boolean minSubtotal;
    private boolean productSubtotal;
    private boolean countSubtotal;
    private boolean stdDevSubtotal;
    private boolean stdDevPSubtotal;
    private boolean varSubtotal;
    private boolean varPSubtotal;

    /**
     * Item elements in document order; each one is written back as an "x" child.
     */
    private List<LongValueElement3> items;
    /**
     * Null unless an extLst child was read; writeElement omits it when null.
     */
    private ExtensionList extensionList;

    private static final NameIndex attributeNames = new NameIndex(
            // AttributeTypes
            "field", "count", "selected", "byPosition", "relative",
            "defaultSubtotal", "sumSubtotal", "countASubtotal", "avgSubtotal", "maxSubtotal", "minSubtotal", "productSubtotal", "countSubtotal", "stdDevSubtotal", "stdDevPSubtotal", "varSubtotal", "varPSubtotal",
            // ElementTypes
            "x", "extLst"
    );

    public PivotField(XmlReader2 reader) {
        resetDefaults();
        // Each known attribute sets its field and returns true; the flags go through
        // XmlConvert.parseBoolean and the two numbers through parseUnsignedLong.
        readAttributes(reader, new AttributeHandler() { public boolean handle(String name, String value) {
            switch (attributeNames.indexOf(name)) {
                case 0:
                    fieldIndex = parseUnsignedLong(value);
                    return true;
                case 1:
                    count = parseUnsignedLong(value);
                    return true;
                case 2:
                    selected = XmlConvert.parseBoolean(value);
                    return true;
                case 3:
                    byPosition = XmlConvert.parseBoolean(value);
                    return true;
                case 4:
                    relative = XmlConvert.parseBoolean(value);
                    return true;
                case 5:
                    defaultSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 6:
                    sumSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 7:
                    countASubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 8:
                    avgSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 9:
                    maxSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 10:
                    minSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 11:
                    productSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 12:
                    countSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 13:
                    stdDevSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 14:
                    stdDevPSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 15:
                    varSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                case 16:
                    varPSubtotal = XmlConvert.parseBoolean(value);
                    return true;
                // Names outside positions 0 to 16, including "x" and "extLst", return false, so
                // readAttributes treats them as not handled.
                default:
                    return false;
            }
        }});

        readChildren(reader, new NodeFilter2() { public boolean accept(XmlReader2 child) {
            // Each "x" child appends one item, so repeated items are all kept in order, while a
            // second extLst replaces the first.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 17:
                    LongValueElement3 item = new LongValueElement3(reader);
                    items.addItem(item);
                    break;
                case 18:
                    extensionList = new ExtensionList(reader);
                    break;
                default:
                    return false;
            }
            return true;
        }});
    }

    public PivotField() {
        resetDefaults();
    }

    private void resetDefaults() {
        // 0xFFFFFFFF marks an unset unsigned value
        fieldIndex = (long) 0xFFFF_FFFFL;
        count = (long) 0xFFFF_FFFFL;
        // selected is the only flag that defaults to true, so writeElement writes it only when it
        // is false.
        selected = true;
        byPosition = false;
        relative = false;

        defaultSubtotal = false;
        sumSubtotal = false;
        countASubtotal = false;
        avgSubtotal = false;
        maxSubtotal = false;
        minSubtotal = false;
        productSubtotal = false;
        countSubtotal = false;
        stdDevSubtotal = false;
        stdDevPSubtotal = false;
        varSubtotal = false;
        varPSubtotal = false;

        // The items list is created here, so both constructors must call this before anything is
        // added.
        items = new List<LongValueElement3>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Attributes are written only when they differ from the defaults set in resetDefaults, so
        // a freshly constructed field writes no attributes and no children.
        writer.writeAttributeValue(prefix, localName, null);

        // Only the low 32 bits are compared with the marker. Example: a fieldIndex of 3 is written
        // as field="3", while 4294967295 counts as unset and is omitted.
        if ((fieldIndex & 0xFFFFFFFFL) != (long) 0xFFFF_FFFFL) {
            writer.writeAttributeUri("field", XmlConvert.formatUnsignedLong(fieldIndex));
        }
        if ((count & 0xFFFFFFFFL) != (long) 0xFFFF_FFFFL) {
            writer.writeAttributeUri("count", XmlConvert.formatUnsignedLong(count));
        }
        // Inside this branch selected is false, so the value written is always "0".
        if (!selected) {
            writer.writeAttributeUri("selected", selected ? "1" : "0");
        }
        if (byPosition) {
            writer.writeAttributeUri("byPosition", byPosition ? "1" : "0");
        }
        if (relative) {
            writer.writeAttributeUri("relative", relative ? "1" : "0");
        }

        // Each subtotal flag defaults to false and is written as "1" only when it is set.
        if (defaultSubtotal) {
            writer.writeAttributeUri("defaultSubtotal", defaultSubtotal ? "1" : "0");
        }
        if (sumSubtotal) {
            writer.writeAttributeUri("sumSubtotal", sumSubtotal ? "1" : "0");
        }
        if (countASubtotal) {
            writer.writeAttributeUri("countASubtotal", countASubtotal ? "1" : "0");
        }
        if (avgSubtotal) {
            writer.writeAttributeUri("avgSubtotal", avgSubtotal ? "1" : "0");
        }
        if (maxSubtotal) {
            writer.writeAttributeUri("maxSubtotal", maxSubtotal ? "1" : "0");
        }
        if (minSubtotal) {
            writer.writeAttributeUri("minSubtotal", minSubtotal ? "1" : "0");
        }
        if (productSubtotal) {
            writer.writeAttributeUri("productSubtotal", productSubtotal ? "1" : "0");
        }
        if (countSubtotal) {
            writer.writeAttributeUri("countSubtotal", countSubtotal ? "1" : "0");
        }
        if (stdDevSubtotal) {
            writer.writeAttributeUri("stdDevSubtotal", stdDevSubtotal ? "1" : "0");
        }
        if (stdDevPSubtotal) {
            writer.writeAttributeUri("stdDevPSubtotal", stdDevPSubtotal ? "1" : "0");
        }
        if (varSubtotal) {
            writer.writeAttributeUri("varSubtotal", varSubtotal ? "1" : "0");
        }
        if (varPSubtotal) {
            writer.writeAttributeUri("varPSubtotal", varPSubtotal ? "1" : "0");
        }

        // Items go out after all attributes, in stored order, each with the ssml prefix, and the
        // iterator is disposed in finally even if a write throws.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((LongValueElement3) iterator.next()).writeElement("ssml", writer, "x");
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // extLst is written last, after the items.
        if (extensionList != null) {
            extensionList.writeElement("ssml", writer, "extLst");
        }
        writer.writeEndElement();
    }
}
