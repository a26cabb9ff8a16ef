package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents properties which are used for histogram series.
/// </summary>
public final class BinningProperties extends TextElementBase {
    /// <summary>
    /// Integer code which determines which side of the interval is closed.
    /// Maps to "intervalClosed" XML attribute.
    /// Has default value of 0.
    /// </summary>
    private int intervalClosed = 0;

    /// <summary>
    /// Reference specifying where values for the underflow bucket are retrieved.
    /// Maps to "underflow" XML attribute.
    /// Has value of type string.
    /// </summary>
    private String underflow;

    /// <summary>
    /// Reference specifying where values for the overflow bucket are retrieved.
    /// Maps to "overflow" XML attribute.
    /// Has value of type string.
    /// </summary>
    private String overflow;

    /// <summary>
    /// Either a bin size (double) or a bin count (unsigned 32-bit integer).
    /// Maps to following XML elements: "binSize", "binCount".
    /// Has polymorph type.
    /// </summary>
    private NamedObject binning;

    /**
     * Indices 0–2 are attributes and 3–4 are the "binSize" and "binCount" child elements. The
     * constructor, writeElement and parseLong all switch on these same indices.
     */
    private static final NameIndex attributeNames = new NameIndex("intervalClosed", "underflow", "overflow", "binSize", "binCount");

    /**
     * Initializes a new instance of this class and sets its properties.
     *
     * @param reader The XML reader positioned on the element
     */
    public BinningProperties(XmlReader2 reader) {
        // The no-argument constructor leaves intervalClosed at 0 and the strings and binning null
        // until attributes or children set them.
        this();

        while (reader.moveToNextAttribute()) {
            // Namespace declarations are skipped. Any attribute outside the first three names
            // matches no case and is ignored.
            if ("xmlns".equals(reader.getName()))
                continue;

            // Indices 3 and 4 have no case here, so an attribute named "binSize" or "binCount" is
            // ignored.
            switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                case 0:
                    intervalClosed = SideCodes.parseSide(reader.getValue());
                    continue;
                case 1:
                    underflow = reader.getValue();
                    continue;
                case 2:
                    overflow = reader.getValue();
                    continue;
            }
        }

        // The reader goes back to the element after walking its attributes, so readChildren starts
        // from the element itself.
        reader.moveToElement();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                String value;
                // A later "binSize" or "binCount" child replaces an earlier one, so only the last
                // one read is kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 3:
                        value = reader.getAttribute("val");
                        binning = new NamedObject("binSize", parseDouble(value));
                        break;
                    case 4:
                        value = reader.getAttribute("val");
                        // The mask keeps only the low 32 bits, so the stored count is always in
                        // 0..4294967295.
                        binning = new NamedObject("binCount", XmlConvert.parseUnsignedInt(value) & 0xffffffffL);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link BinningProperties} class.
     */
    public BinningProperties() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        // 0 is the default and is not written.
        if (intervalClosed != 0)
            writer.writeAttributeUri("intervalClosed", SideCodes.formatSide(intervalClosed));

        if (underflow != null)
            writer.writeAttributeUri("underflow", underflow);

        if (overflow != null)
            writer.writeAttributeUri("overflow", overflow);

        if (binning != null) {
            // The entry name picks which child is written. The value is then read as double for
            // "binSize" and long for "binCount", so each name must carry the matching value type.
            switch (attributeNames.indexOf(binning.getName())) {
                case 3:
                    writer.writeAttributeValue("cx", "binSize", null);
                    writer.writeAttributeUri("val", XmlConvert.toString(TypeHelper.checkNotNull(binning.getValue(), double.class).doubleValue()));
                    writer.writeEndElement();
                    break;
                case 4:
                    writer.writeAttributeValue("cx", "binCount", null);
                    writer.writeAttributeUri("val", XmlConvert.toText(TypeHelper.checkNotNull(binning.getValue(), long.class).longValue()));
                    writer.writeEndElement();
                    break;
            }
        }

        // Closes the outer element after any binning child.
        writer.writeEndElement();
    }

    /**
     * Creates the binning entry for "binSize" or "binCount" with that type's default value. It
     * throws if binning is already set, or for any other name, including the three attribute
     * names.
     */
    public final NamedObject parseLong(String elementName) {
        if (binning != null)
            throw new Exception("Value already is initialized.");

        switch (attributeNames.indexOf(elementName)) {
            case 3:
                binning = new NamedObject("binSize", (Double) TypeHelper.createDefault(double.class));
                break;
            case 4:
                binning = new NamedObject("binCount", (Long) TypeHelper.createDefault(long.class));
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementName}));
        }

        return binning;
    }

    /**
     * Sets the interval closed side.
     */
    public final void setIntervalClosed(int value) {
        intervalClosed = value;
    }

    /**
     * Gets the underflow.
     */
    public final String getUnderflow() {
        return underflow;
    }

    /**
     * Sets the underflow.
     */
    public final void setUnderflow(String value) {
        underflow = value;
    }

    /**
     * Gets the overflow.
     */
    public final String getOverflow() {
        return overflow;
    }

    /**
     * Sets the overflow.
     */
    public final void setOverflow(String value) {
        overflow = value;
    }

    /**
     * Gets either the bin size or the bin count of the histogram.
     */
    public final NamedObject getBinning() {
        return binning;
    }
}
