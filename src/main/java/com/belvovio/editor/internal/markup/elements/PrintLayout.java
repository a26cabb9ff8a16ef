/*
 * Holds three optional print settings children: header/footer, page margins and page setup. They
 * are read by local name and written back under the "cx" prefix in that fixed order, each only
 * when present. No attributes are read or written, and the no-argument constructor leaves all
 * three null, so such an instance writes an empty element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/// <summary>
/// PrintLayout. Print layout.
/// </summary>
public class PrintLayout extends TextElementBase
{
    private HeaderFooterSettings headerFooter;
    private PageMargins2 pageMargins;
    private PrintSettings pageSetup;

    private static final NameIndex elementNames = new NameIndex("headerFooter", "pageMargins", "pageSetup");

    public PrintLayout(XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // An unknown child returns false and is left to readChildren; if a known child
                // appears twice, the later one replaces the earlier one.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        headerFooter = new HeaderFooterSettings(reader);
                        break;

                    case 1:
                        pageMargins = new PageMargins2(reader);
                        break;

                    case 2:
                        pageSetup = new PrintSettings(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public PrintLayout()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        // The output order is fixed, whatever order the children had in the input.
        if (headerFooter != null) headerFooter.writeElement("cx", writer, "headerFooter");
        if (pageMargins != null) pageMargins.writeElement("cx", writer, "pageMargins");
        if (pageSetup != null) pageSetup.writeElement("cx", writer, "pageSetup");

        writer.writeEndElement();
    }
}
