/*
 * Holds a list of table styles: a default-style GUID in the "def" attribute and an ordered list of
 * TableStyle2 children, read from XML and written back in the DrawingML namespace. Both
 * constructors run initFields, which resets the GUID to Guid2.EMPTY and creates the list. The
 * reader constructor may then replace the GUID from the attribute, and it appends each tblStyle
 * child in order. writeElement declares the namespaces, writes def in braced upper-case form, then
 * writes every style.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class TableStyles2 extends TextElementBase {
    /**
     * Created along with the object, so copyTo in initFields and setDefaultStyle has an instance
     * to target.
     */
    private Guid2 defaultStyle = new Guid2();
    private List<TableStyle2> tableStyles;

    private static final NameIndex childNames = new NameIndex(
        "def", "tblStyle"
    );

    public TableStyles2(final XmlReader2 reader) {
        super();
        initFields();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String localName, String value) {
                    switch (childNames.indexOf(localName)) {
                    case 0:
                        // Replaces the field with a new Guid2 built from the attribute text
                        // instead of calling copyTo on the existing one.
                        defaultStyle = new Guid2(value);
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );
        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(final XmlReader2 node) {
                    switch (childNames.indexOf(reader.getLocalName())) {
                    case 1:
                        TableStyle2 style = new TableStyle2(reader);
                        tableStyles.addItem(style);
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );
    }

    public TableStyles2(){
        initFields();
    }

    private void initFields()
    {
        // reset the default style to the empty value
        Guid2.EMPTY.copyTo(defaultStyle);
        tableStyles = new List<TableStyle2>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Ignores the prefix argument and always writes the element with prefix "a" and the
        // DrawingML namespace URI.
        writer.writeAttributeValue("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        // Declares xmlns:r only when the writer has no binding yet for the relationships
        // namespace, so it is not declared twice.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null){
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Writes the XmlConvert text of the GUID, upper-cased and wrapped as "{" + text + "}". For
        // Guid2.EMPTY this is the empty GUID's text in braces.
        writer.writeAttributeUri("def", StringHelper.concat(new String[] {"{", StringHelper.toUpper(XmlConvert.toString(defaultStyle.copy())), "}"}));

        Iterator<TableStyle2> iterator = tableStyles.iterator();
        try{
            while (iterator.hasNext()) {
                TableStyle2 st = iterator.next();
                st.writeElement("a", writer, "tblStyle");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)){
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Creates an empty TableStyle2 and appends it after the existing styles, so it is written
     * last, then returns it for the caller to fill in.
     */
    public final TableStyle2 createTableStyle() {
        TableStyle2 style2 = new TableStyle2();
        tableStyles.addItem(style2);
        return style2;
    }

    public final Guid2 getDefaultStyle() {
        // Returns the held field itself, so changes made through the result change this object's
        // default.
        return this.defaultStyle;
    }

    public final void setDefaultStyle(Guid2 value) {
        // Passes the held field to value.copyTo instead of storing the caller's reference; a null
        // value throws NullPointerException.
        value.copyTo(this.defaultStyle);
    }

    /**
     * Returns an array built from the style list in list order, of length 0 when there are no
     * styles.
     */
    public final TableStyle2[] getTableStyles() {
        return tableStyles.toArray(new TableStyle2[0]);
    }
}
