/*
 * Builds the SpreadsheetML shared string table and turns it into this part's XML. Each
 * addSharedString call appends one <si> entry to sharedStrings and bumps count, and the old value
 * of count is that entry's index. refresh wraps the buffer in an <sst> root and stores the result
 * through set_XML. The other overrides expose count, sharedStrings and the two methods by name for
 * dynamic access, and pass any other name on to XmlContentPart.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html3.CellMarkupBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.collections.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.text2.TextUtils;

/**
 * Shared String Table (SpreadsheetML).
 */
public class SharedStringTable extends XmlContentPart {
    /**
     * Concatenated <si> entries in insertion order; an entry's position equals the index
     * addSharedString returned for it.
     */
    public XmlBuffer sharedStrings;
    /**
     * Number of entries appended so far, which is also the index the next added string gets.
     */
    public int count;

    public SharedStringTable(Context context) {
        super(Context.EMPTY);
    }

    public SharedStringTable() {
        super(Context.EMPTY);
        initSharedStringTable(this);
    }

    /**
     * Sets count to zero and gives the table a new, empty buffer, then lets the base part set its
     * XML cache to null, so a refresh right after construction yields an <sst> with count 0 and no
     * entries.
     */
    protected static void initSharedStringTable(SharedStringTable sharedStringTable) {
        sharedStringTable.count = 0;
        sharedStringTable.sharedStrings = new XmlBuffer();
        XmlContentPart.initXmlContentPart(sharedStringTable);
    }

    /**
     * Add a string to the shared string table.
     *
     * @param stringForXml cell whose text is added
     * @return Index in string table.
     */
    public int addSharedString(TableCell stringForXml) {
        // Entries are never checked for duplicates, so two cells with equal text get two indices;
        // for example, the third call returns 2 and leaves count at 3.
        sharedStrings.append(ValueConverter.toStringValue("<si>"));
        String text = CellMarkupBuilder.build(FileFormat2.XLSX, stringForXml, stringForXml.isPartOfParagraph());
        // When the cell's fragments carry different formatting, the builder's output is appended
        // as is, with no <t> wrapper added here; otherwise the text goes inside a single <t>.
        if (stringForXml.isFragmentsFormattingNotEqual()) {
            sharedStrings.append(ValueConverter.toStringValue(text));
        } else {
            // xml:space="preserve" is added when TextUtils.containsSpace reports true, so XML
            // readers keep the whitespace in the text.
            if (TextUtils.containsSpace(text)) {
                sharedStrings.append(ValueConverter.toStringValue("<t xml:space=\"preserve\">"));
            } else {
                sharedStrings.append(ValueConverter.toStringValue("<t>"));
            }
            sharedStrings.append(ValueConverter.toStringValue(text));
            sharedStrings.append(ValueConverter.toStringValue("</t>"));
        }
        sharedStrings.append(ValueConverter.toStringValue("</si>"));
        // Incrementing first and returning count - 1 makes the result the zero-based position of
        // the entry just written.
        count += 1;
        return count - 1;
    }

    /**
     * Rebuilds the XML of the shared string table.
     */
    @Override
    public void refresh(XlsxWorkbook xw) {
        // count and uniqueCount are both written from count because entries are not deduplicated,
        // and xw is not used. Strings added after this call reach the XML only when refresh runs
        // again, because get_XML reuses a non-null cached value.
        super.set_XML("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><sst xmlns=\"" +
                XmlNamespaces.spreadsheetNamespace + "\" count=\"" +
                this.count + "\" uniqueCount=\"" + this.count + "\">" +
                sharedStrings.toString() + "</sst>");
    }

    @Override
    public double setNumberProperty(String propertyName, double value, boolean alwaysReturnItem) {
        if (propertyName != null) {
            switch (propertyName) {
                case "count": {
                    // The cast drops the fraction toward zero, so 3.9 stores 3, but the
                    // unconverted value is returned.
                    this.count = (int) value;
                    return value;
                }
                default:
                    break;
            }
        }
        return super.setNumberProperty(propertyName, value, alwaysReturnItem);
    }

    @Override
    public Object setProperty(String propertyName, Object value, boolean alwaysReturnItem) {
        if (propertyName != null) {
            switch (propertyName) {
                case "count": {
                    this.count = ValueConverter.toInt(value);
                    return value;
                }
                case "sharedStrings": {
                    // Replaces the buffer without touching count, so a caller setting both must
                    // keep them in step for the indices and the <sst> counts to match.
                    this.sharedStrings = (XmlBuffer) value;
                    return value;
                }
                default:
                    break;
            }
        }
        return super.setProperty(propertyName, value, alwaysReturnItem);
    }

    @Override
    public Object getProperty(String propertyName, boolean getByBinding, boolean alwaysReturnItem, boolean isDynamicRequest) {
        if (propertyName != null) {
            switch (propertyName) {
                case "count":
                    return this.count;
                case "addSharedString":
                    // Method names resolve to a DynamicInvoker bound to this object and the method
                    // name, for later dynamic invocation.
                    return new DynamicInvoker(this, "addSharedString");
                case "refresh":
                    return new DynamicInvoker(this, "refresh");
                case "sharedStrings":
                    return this.sharedStrings;
                default:
                    break;
            }
        }
        return super.getProperty(propertyName, getByBinding, alwaysReturnItem, isDynamicRequest);
    }

    @Override
    public double getNumberProperty(String propertyName, boolean getByBinding, boolean alwaysReturnItem) {
        if (propertyName != null) {
            switch (propertyName) {
                case "count":
                    return this.count;
                default:
                    break;
            }
        }
        return super.getNumberProperty(propertyName, getByBinding, alwaysReturnItem);
    }

    @Override
    public Object invokeMethod(String methodName, Object[] args) {
        if (methodName != null) {
            switch (methodName) {
                case "addSharedString":
                    // args[0] must be a TableCell; any other type fails the cast with a
                    // ClassCastException.
                    return addSharedString((TableCell) args[0]);
                case "refresh":
                    return ValueConverter.invoke((Object) this, methodName, args);
                default:
                    break;
            }
        }
        return super.invokeMethod(methodName, args);
    }

    @Override
    public void collectNames(ObjectList<String> names) {
        names.add("count");
        names.add("sharedStrings");
        super.collectNames(names);
    }

}
