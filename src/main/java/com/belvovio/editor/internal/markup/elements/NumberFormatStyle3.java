package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Represents a number format style element used by the 
 OASIS Open Document File specification.
 
*/
public class NumberFormatStyle3 extends TextElementBase {

    /// <summary>
    /// The style that represents the number.
    /// </summary>
    private int numberStyle;

    /// <summary>
    /// The calendar used to format date values.
    /// </summary>
    private String calendar;

    /// <summary>
    /// The default value for <see cref="NumberFormatStyle3.numberStyle" />.
    /// </summary>
    public static final int defaultNumberStyle = ShortOrLongForm.parse("short"); //$NON-NLS-1$

    /// <summary>
    /// The list of attribute names known for this type.
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex("number:style", "number:calendar"); //$NON-NLS-1$ //$NON-NLS-2$

    /// <summary>
    /// Creates a new instance and reads its element attributes from
    /// <paramref name="reader" />.
    /// </summary>
    /// <param name="reader">An <see cref="XmlReader2" /> object.</param>
    public NumberFormatStyle3(final XmlReader2 reader) {
        super();

        // Defaults are set first so that an absent number:style keeps the "short" value.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // number:style
                        numberStyle = ShortOrLongForm.parse(value);
                        return true;

                    case 1: // number:calendar
                        calendar = value;
                        return true;

                    default:
                        return false;
                }
            }
        });

        // Only attributes are kept; any child content of this element is skipped and lost.
        skipElement(reader);
    }

    /// <summary>
    /// Creates a new empty instance.
    /// </summary>
    public NumberFormatStyle3() {
        super();

        resetDefaults();
    }

    /// <summary>
    /// Resets the default values of the members that have specified defaults.
    /// </summary>
    private void resetDefaults() {
        // Must match defaultNumberStyle, because writeElement omits number:style exactly when the
        // two are equal.
        numberStyle = defaultNumberStyle;
    }

    /// <summary>
    /// Writes the element represented by this instance to <paramref name="writer" />.
    /// </summary>
    /// <param name="prefix">The namespace prefix associated with this element.</param>
    /// <param name="writer">An <see cref="OoxmlUriWriter" /> object.</param>
    /// <param name="localName">The local-name of this element.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // A style equal to the default is omitted, so reading "short" and writing it back produces
        // no attribute.
        if (numberStyle != defaultNumberStyle) {
            writer.writeAttributeUri("number:style", ShortOrLongForm.format(numberStyle)); //$NON-NLS-1$
        }

        if (calendar != null) {
            // The namespace is declared before number:calendar is written, and only when the
            // writer cannot resolve it yet, so it is never declared twice.
            if (writer.resolveUri(
                    "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) { //$NON-NLS-1$
                writer.writeNamespacedAttribute("xmlns", "odfnum", null, //$NON-NLS-1$
                                                "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"); //$NON-NLS-1$
            }

            writer.writeAttributeUri("number:calendar", calendar);
        }

        writer.writeEndElement();
    }
}
