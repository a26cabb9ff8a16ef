package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Spreadsheet calculation settings: case sensitivity, precision, search and label options, null year, and the
 * {@code null-date} and {@code iteration} child elements.
 */
public class TableSettings extends TextElementBase {
    /**
     * Value of the {@code table:case-sensitive} attribute. The default value is {@code false}.
     */
    private boolean caseSensitive;

    /**
     * Value of the {@code table:precision-as-shown} attribute. The default value is {@code false}.
     */
    private boolean precisionAsShown;

    /**
     * Value of the {@code table:search-criteria-must-apply-to-whole-cell} attribute. The default value is
     * {@code true}.
     */
    private boolean searchWholeCell;

    /**
     * Value of the {@code table:automatic-find-labels} attribute. The default value is {@code true}.
     */
    private boolean automaticFindLabels;

    /**
     * Value of the {@code table:use-regular-expressions} attribute. The default value is {@code true}.
     */
    private boolean useRegularExpressions;

    /**
     * Value of the {@code table:null-year} attribute. The default value is {@code 1930}.
     */
    private long nullYear;

    /**
     * The {@code <table:null-date>} child element.
     */
    private DateCell nullDate;

    /**
     * The {@code <table:iteration>} child element.
     */
    private TableCalculationSettings iteration;

    /**
     * Indices 0 to 5 are attribute names used by the attribute handler; 6 and 7 are child element
     * names used by the child filter, so reordering this list means changing both switches.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "table:case-sensitive", "table:precision-as-shown", "table:search-criteria-must-apply-to-whole-cell", "table:automatic-find-labels", "table:use-regular-expressions", "table:null-year",
            "null-date", "iteration");

    /**
     * Initializes new instance of the {@link TableSettings} class.
     */
    public TableSettings() {
        // Several defaults differ from Java field defaults (three flags are true, the year is
        // 1930), so they must be set explicitly.
        resetDefaults();
    }

    /**
     * Initializes new instance of the {@link TableSettings} class.
     *
     * @param reader Input data reader.
     */
    public TableSettings(XmlReader2 reader) {
        // Defaults are applied first so that attributes missing from the input keep their default
        // values.
        resetDefaults();

        readAttributes(
                reader,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        // Names outside indices 0 to 5 fall through and return false, which
                        // reports the attribute as not handled.
                        switch (attributeNames.indexOf(name)) {
                            case 0: {
                                caseSensitive = XmlConvert.parseBoolean(value);
                                return true;
                            }
                            case 1: {
                                precisionAsShown = XmlConvert.parseBoolean(value);
                                return true;
                            }
                            case 2: {
                                searchWholeCell = XmlConvert.parseBoolean(value);
                                return true;
                            }
                            case 3: {
                                automaticFindLabels = XmlConvert.parseBoolean(value);
                                return true;
                            }
                            case 4: {
                                useRegularExpressions = XmlConvert.parseBoolean(value);
                                return true;
                            }
                            case 5: {
                                // Parsed as an unsigned number and kept in a long.
                                nullYear = TextElementBase.parseUnsignedLong(value);
                                return true;
                            }
                        }

                        return false;
                    }
                });

        readChildren(
                reader,
                new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 xmlReader) {
                        // Only null-date and iteration children are taken; any other child returns
                        // false.
                        switch (attributeNames.indexOf(reader.getName())) {
                            case 6: {
                                nullDate = new DateCell(reader);
                                break;
                            }
                            case 7: {
                                iteration = new TableCalculationSettings(reader);
                                break;
                            }
                            default:
                                return false;
                        }

                        return true;
                    }
                });
    }

    /**
     * Resets elements and attributes to their defaults.
     */
    private void resetDefaults() {
        precisionAsShown = false;
        searchWholeCell = true;
        automaticFindLabels = true;
        useRegularExpressions = true;
        nullYear = 1930l;
    }

    /**
     * Writes an element into XML writer.
     *
     * @param prefix       Namespace prefix.
     * @param writer       Destination data writer.
     * @param localName Local name of the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The case-sensitive flag is always written, while the other flags are written only when
        // they differ from their defaults, so defaults are omitted on output.
        writer.writeAttributeUri("table:case-sensitive", (caseSensitive ? "true" : "false"));
        if (precisionAsShown)
            writer.writeAttributeUri("table:precision-as-shown", (precisionAsShown ? "true" : "false"));
        if (!searchWholeCell)
            writer.writeAttributeUri("table:search-criteria-must-apply-to-whole-cell", (searchWholeCell ? "true" : "false"));
        if (!automaticFindLabels)
            writer.writeAttributeUri("table:automatic-find-labels", (automaticFindLabels ? "true" : "false"));
        if (!useRegularExpressions)
            writer.writeAttributeUri("table:use-regular-expressions", (useRegularExpressions ? "true" : "false"));
        // Only the low 32 bits are compared with the default. For example, 1930 is omitted and
        // 1900 is written as "1900".
        if ((nullYear & 0x00000000FFFFFFFFL) != 1930L)
            writer.writeAttributeUri("table:null-year", XmlConvert.formatUnsigned(nullYear));

        // Children follow all attributes, null-date before iteration, and absent children are not
        // written.
        if (nullDate != null) nullDate.writeElement("table", writer, "null-date");
        if (iteration != null) iteration.writeElement("table", writer, "iteration");

        writer.endElement();
    }
}
