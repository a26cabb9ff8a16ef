/*
 * Reads and writes an element that holds a formula's text and an optional "array" flag attribute.
 * The reading constructor resets the flag, maps known attributes through the name index, then
 * takes the text from the next node unless the element is empty. writeElement emits the start tag,
 * the flag only when it is set, the text and then the end tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/// <summary>
/// ArrayFormula. Specifies that a formula is an array formula.
/// </summary>
public class ArrayFormula extends TextElementBase
{
    private boolean arrayFlag;
    private String text;

    /**
     * The lookup has a single name, so only index 0 is handled; any other attribute falls to the
     * default branch and returns false.
     */
    private static final NameIndex attributeNames = new NameIndex("array");

    public ArrayFormula(XmlReader2 reader)
    {
        // Clears the flag before attributes are read, so an element without "array" keeps it
        // false.
        resetState();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String itemName, String itemValue)
            {
                switch (attributeNames.indexOf(itemName))
                {
                    case 0:
                        arrayFlag = XmlConvert.toBoolean(itemValue);
                        return true;

                    default:
                        return false;
                }
            }
        });

        // An empty element has no content node to read, so the constructor stops here and text
        // stays null.
        if (reader.isEmptyElement()) return;
        // Moves from the start tag to the content node, so that getValue returns the formula text.
        reader.read();
        text = reader.getValue();
    }

    public ArrayFormula()
    {
        resetState();
    }

    private void resetState()
    {
        // False is the default, and writeElement leaves the attribute out in that case.
        arrayFlag = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        // Only a true flag reaches the write, so the value written here is "1".
        if (arrayFlag) writer.writeAttributeString("array", arrayFlag ? "1" : "0");

        // Write text content
        writer.writeString(text);
        writer.writeEndElement();
    }
}
