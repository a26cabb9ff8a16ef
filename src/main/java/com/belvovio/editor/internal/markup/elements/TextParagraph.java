/*
 * Models a drawingml paragraph: optional paragraph properties, an ordered mixed list of run,
 * break, field and math children, and optional end-of-paragraph run properties. The reading
 * constructor and addElement both store list entries as NamedObject items tagged with the child
 * name. writeElement uses that tag to pick the cast and prefix for each entry. pPr is always
 * written before the list and endParaRPr after it. The add methods refuse to create a second pPr
 * or endParaRPr, while setEndParaRunProperties replaces the value without that check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents the paragraph node in the schema drawingml.
 */
public class TextParagraph extends TextElementBase {

    public TextParagraph(XmlReader2 xmlReader) {
        initElements();
        readChildren(xmlReader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                // Indices 0 and 5 fill the single fields, and 1 to 4 append to elements, so runs,
                // breaks, fields and math keep their document order. A second pPr or endParaRPr
                // read from input replaces the first.
                switch (attributeNames.indexOf((xmlReader.getName()))) {
                    case 0:
                        paragraphProperties = new TextParagraphProperties(xmlReader);
                        break;
                    case 1:
                        TextRun2 data = new TextRun2(xmlReader);
                        elements.addItem(new NamedObject("r", data));
                        break;
                    case 2:
                        // A br child is read as RunProperties and tagged "br".
                        RunProperties data2 = new RunProperties(xmlReader);
                        elements.addItem(new NamedObject("br", data2));
                        break;
                    case 3:
                        TextRun data3 = new TextRun(xmlReader);
                        elements.addItem(new NamedObject("fld", data3));
                        break;
                    case 4:
                        MathContent data4 = new MathContent(xmlReader);
                        elements.addItem(new NamedObject("m", data4));
                        break;
                    case 5:
                        endParaRunProps = new CharacterProperties(xmlReader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@code TextParagraph} class.
     */
    public TextParagraph() {
        initElements();
    }

    private void initElements() {
        elements = new List<NamedObject>();
    }

    /**
     * Gets the &lt;pPr&gt; element.
     */
    private TextParagraphProperties paragraphProperties;

    /**
     * Gets the &lt;r&gt;*, &lt;br&gt;*, &lt;fld&gt;*, &lt;m&gt;* elements.
     */
    private List<NamedObject> elements;

    /**
     * Gets the &lt;endParaRPr&gt; element.
     */
    private CharacterProperties endParaRunProps;

    private static final NameIndex attributeNames = new NameIndex("pPr", "r", "br", "fld", "m", "endParaRPr");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        // Declare the drawingml namespace unless it is already bound to the "a" prefix.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(pref, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(pref, name, null);
        }
        if (this.paragraphProperties != null) {
            this.paragraphProperties.writeElement("a", writer, "pPr");
        }

        Iterator iterator = this.elements.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Dispatch uses the tag stored with each entry; an entry whose name is not r, br,
                // fld or m matches no case and is not written.
                switch (attributeNames.indexOf((item.getName()))) {
                    case 1:
                        ((TextRun2) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 2:
                        ((RunProperties) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    case 3:
                        ((TextRun) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    // Math content is written under the a14 prefix, while the other list children
                    // use a.
                    case 4:
                        ((MathContent) item.getValue()).writeElement("a14", writer, item.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if writing a child
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (this.endParaRunProps != null) {
            this.endParaRunProps.writeElement("a", writer, "endParaRPr");
        }

        writer.endElement();
    }

    /**
     * Adds the para properties.
     *
     * @return the para properties
     */
    public final TextParagraphProperties addParagraphProperties() {
        // Throws when pPr already exists, whether it came from reading or from an earlier call.
        if (this.paragraphProperties != null) {
            throw new Exception("Only one <pPr> element can be added.");
        }

        this.paragraphProperties = new TextParagraphProperties();
        return this.paragraphProperties;
    }

    /**
     * Adds the end para run properties.
     *
     * @return the character properties
     */
    public final CharacterProperties addEndParaRunProperties() {
        if (this.endParaRunProps != null) {
            throw new Exception("Only one <endParaRPr> element can be added.");
        }

        this.endParaRunProps = new CharacterProperties();
        return this.endParaRunProps;
    }

    /**
     * Sets the end para run properties.
     *
     * @param value the value
     */
    public final void setEndParaRunProperties(CharacterProperties value) {
        // Replaces any existing value without the single-instance check; passing null leaves
        // endParaRPr out of the output.
        this.endParaRunProps = value;
    }

    /**
     * Adds the element.
     *
     * @param name the name
     * @return the element entry
     */
    public final NamedObject addElement(String name) {
        NamedObject item;

        // Example: addElement("br") hits index 2 and appends a new RunProperties tagged "br".
        // addElement("pPr") gives index 0, falls to the default and throws "Wrong element: pPr"
        // without changing the list.
        switch (attributeNames.indexOf((name))) {
            case 1:
                TextRun2 data = new TextRun2();
                item = new NamedObject("r", data);
                break;
            case 2:
                RunProperties data2 = new RunProperties();
                item = new NamedObject("br", data2);
                break;
            case 3:
                TextRun data3 = new TextRun();
                item = new NamedObject("fld", data3);
                break;
            case 4:
                MathContent data4 = new MathContent();
                item = new NamedObject("m", data4);
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        this.elements.addItem(item);
        return item;
    }

    /**
     * Gets the para properties.
     *
     * @return the para properties
     */
    public final TextParagraphProperties getParagraphProperties() {
        return paragraphProperties;
    }

    /**
     * Gets the elements.
     *
     * @return the elements
     */
    public final List<NamedObject> getElements() {
        // Returns the field itself, so entries added through it are written by writeElement.
        return elements;
    }

    /**
     * Gets the end para run properties.
     *
     * @return the end para run properties
     */
    public final CharacterProperties getEndParaRunProperties() {
        return endParaRunProps;
    }
}
