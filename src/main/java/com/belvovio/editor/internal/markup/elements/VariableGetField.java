/*
 * Reads and writes a field that shows a variable's value. The reader constructor takes the
 * text:name, text:display and style:data-style-name attributes, then collects the element's text
 * and skips any child elements. writeElement emits the attributes, then the collected text as raw
 * content. Both constructors set display to 0 through resetDisplay, and 0 is the value that is not
 * written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Variable get Field.
 */
public class VariableGetField extends TextElementBase {
    /**
     * Name of the variable this field displays.
     */
    private String name;

    /**
     * Determines whether the content of the field is to be displayed.
     */
    private int display;

    /**
     * Name of style that is applied to the field.
     */
    private String dataStyleName;

    /**
     * Text Content.
     */
    private String textContent;

    /**
     * Attributes.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("text:name", "text:display", "style:data-style-name");

    /**
     * Initializes a new instance of the {@link VariableGetField} class.
     * @param reader The Xml reader.
     */
    public VariableGetField(final XmlReader2 reader) {
        this.resetDisplay();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attribute, String value) {
                switch (ATTRIBUTES.indexOf(attribute)) {
                case 0:
                    name = value;
                    return true;
                case 1:
                    // ValueFormulaTypes turns the string into a numeric code. writeElement maps it
                    // back with formatValueType, and a code of 0 produces no attribute.
                    display = ValueFormulaTypes.parseValueType(value);
                    return true;
                case 2:
                    dataStyleName = value;
                    return true;
                }
                return false;
            }
        });
        if (reader.isEmptyElement()) {
            return;
        }

        // This local shadows the name field for the rest of the constructor. It holds the
        // element's own tag name, used to find the matching end tag, while the field keeps the
        // text:name value.
        String name = reader.getName();
        boolean skipReaderRead = false;
        while (skipReaderRead && !reader.isEof() || reader.read()) {
            skipReaderRead = false;
            // 15: end element
            if (reader.getNodeType() == 15
                    && StringHelper.isSameName(reader.getName(), name)) {
                break;
            }
            // 1: element
            if (reader.getNodeType() == 1) {
                // No child name is matched, so every child element is skipped whole.
                // skipReaderRead then stops the next pass from calling read() past the node where
                // skip() left the reader.
                switch (ATTRIBUTES.indexOf(reader.getName())) {                 
                default:
                    reader.skip();
                    skipReaderRead = true;
                    continue;
                }
            }
            // 3: text, 14: significant whitespace, 13: whitespace
            if (reader.getNodeType() == 3
                    || reader.getNodeType() == 14
                    || reader.getNodeType() == 13) {
                // Successive text and whitespace nodes are joined in document order into
                // textContent.
                this.textContent = StringHelper.concat(this.textContent, reader.getValue());
            }
        }
    }

    /**
     * Initializes a new instance of the {@link VariableGetField} class.
     */
    public VariableGetField() {
        this.resetDisplay();
    }

    /**
     * Resets the display.
     */
    private void resetDisplay() {
        this.display = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // text:name is written with no check, unlike the other two attributes.
        writer.writeAttributeUri("text:name", this.name);

        if (this.display != 0) {
            writer.writeAttributeUri("text:display", ValueFormulaTypes.formatValueType(this.display));
        }

        if (this.dataStyleName != null) {
            writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
        }

        if (this.textContent != null) {
            // textContent goes out through writeRaw, after the attributes and before the end tag.
            writer.writeRaw(this.textContent);
        }

        writer.endElement();
    }
}
