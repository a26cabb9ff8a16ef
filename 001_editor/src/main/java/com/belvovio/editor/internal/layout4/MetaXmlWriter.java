/*
 * Writes the meta.xml entry of an ODT export. The constructor opens the "/meta.xml" entry through
 * the export visitor. write() then emits the meta header and an office:meta element holding the
 * built-in properties followed by the custom ones, and closes the writer, so an instance serves
 * one write. Built-in values come from the document's BuiltInDocumentProperties. Optional text
 * values are skipped when null or empty, dates are skipped when unset, and the total editing time
 * becomes an ISO 8601 duration. Each custom property becomes a meta:user-defined element whose
 * value type is derived from its type code.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.Iterator;

final class MetaXmlWriter {
    private OdfXmlWriter writer;
    private OdtExportVisitor document;

    /**
     * Initializes a new instance of the <see cref="MetaXmlWriter"/> class.
     *
     * @param document The document used for conversion.
     */
    MetaXmlWriter(OdtExportVisitor document) throws Exception {
        this.document = document;
        // The entry is opened as soon as the object is constructed, before write() is called.
        writer = document.beginEntry("/meta.xml");
    }

    /**
     * Generates meta.xml content.
     */
    final void write() throws Exception {
        writer.writeMeta(document);

        writer.startElement("office:meta");
        writeBuiltInProperties();
        writeCustomProperties();
        writer.endElement("office:meta");

        // Closes the writer obtained from beginEntry in the constructor.
        writer.close();
    }

    private void writeBuiltInProperties() throws Exception {
        BuiltInDocumentProperties p = document.getDocument().getBuiltInDocumentProperties();

        // The save option chooses between a generator name that carries a version and the bare
        // name.
        writer.writeTextElement("meta:generator", document.getSaveOptions().getExportGeneratorName() ? "Aspose.Words for Java 23.6.0"
                : "Aspose.Words");
        // The title is always written, unlike description and subject, which are only written when
        // non-empty.
        writer.writeTextElement("dc:title", p.getTitle());

        if (StringUtils.isNotNullOrEmpty(p.getComments())) {
            writer.writeTextElement("dc:description", p.getComments());
        }
        if (StringUtils.isNotNullOrEmpty(p.getSubject())) {
            writer.writeTextElement("dc:subject", p.getSubject());
        }

        writeKeywords(p);

        writer.writeTextElement("meta:initial-creator", p.getAuthor());

        // Each date is looked up by its built-in name and written only when it holds a real date.
        writeDateProperty("CreateTime", "meta:creation-date");

        writer.writeTextElement("dc:creator", p.getLastSavedBy());

        writeDateProperty("LastSavedTime", "dc:date");
        writeDateProperty("LastPrinted", "meta:print-date");
        writeTemplate(p);
        writeEditingInfo(p);
        writeDocumentStatistics(p);
    }

    /**
     * The statistics map row-count to lines and character-count to characters with spaces, while
     * the non-whitespace count comes from plain characters.
     */
    private void writeDocumentStatistics(BuiltInDocumentProperties bip) {
        writer.writeElementWithAttributes("meta:document-statistic", "meta:page-count",
                bip.getPages(),
                "meta:paragraph-count",
                bip.getParagraphs(),
                "meta:row-count",
                bip.getLines(),
                "meta:word-count",
                bip.getWords(),
                "meta:character-count",
                bip.getCharactersWithSpaces(),
                "meta:non-whitespace-character-count",
                bip.getCharacters());
    }

    private void writeKeywords(BuiltInDocumentProperties bip) {
        if (!StringUtils.isNotNullOrEmpty(bip.getKeywords())) {
            return;
        }

        // Each comma-separated piece becomes its own meta:keyword element, so "a,b" yields two
        // elements.
        String[] keywords = StringFormatter.split(bip.getKeywords(), ',');

        for (int i = 0; i < keywords.length; i++) {
            writer.writeTextElement("meta:keyword", keywords[i]);
        }
    }

    private void writeEditingInfo(BuiltInDocumentProperties bip) {
        writer.writeIntElement("meta:editing-cycles", bip.getRevisionNumber());

        // A null result for zero or negative minutes leaves the editing-duration element out.
        String d = formatEditingDuration(bip.getTotalEditingTime());

        if (StringUtils.isNotNullOrEmpty(d)) {
            writer.writeTextElement("meta:editing-duration", d);
        }
    }

    private void writeTemplate(BuiltInDocumentProperties bip) throws Exception {
        if (!StringUtils.isNotNullOrEmpty(bip.getTemplate())) {
            return;
        }

        String name = PathHelper.getFileNameWithoutExtension(bip.getTemplate());

        // A template named normal in any letter case, such as "Normal.dotm", is not exported, and
        // neither is a path with no file name.
        if (name == null || StringFormatter.areEqual(name, "normal", StringComparison2.ORDINAL_IGNORE_CASE)) {
            return;
        }

        writer.writeElementWithAttributes("meta:template", "xlink:href", bip.getTemplate(), "xlink:type", "simple");
    }

    /**
     * Splits minutes into hours and remainder. For example, 125 gives "2H" and "5M", so the result
     * is "PT2H5M". An input of 60 gives "PT1H", because the zero minute part is empty.
     */
    private static String formatEditingDuration(int minutes) {
        if (minutes <= 0) {
            return null;
        }

        String q = formatTimePart(((long) minutes) % 60, 'M');
        String h = formatTimePart(((long) minutes) / 60, 'H');

        return StringFormatter.format("PT{0}{1}", h, q);
    }

    private static String formatTimePart(long value, char suffix) {
        // Returning an empty string drops a zero component from the duration instead of writing
        // "0H" or "0M".
        if (value == 0) {
            return "";
        }

        return StringFormatter.format("{0}{1}", value, suffix);
    }

    private void writeDateProperty(String builtInName, String propertyName) {
        DocumentProperty p = document.getDocument().getBuiltInDocumentProperties().get(builtInName);

        // Properties whose raw value is not a DateValue, including a null value, produce no
        // element.
        if (!(p.getRawValue() instanceof DateValue)) {
            return;
        }

        DateValue value = p.getDateValue();

        // The minimum date is treated as unset.
        if (DateValue.areEqual(value, DateValue.MIN_VALUE)) {
            return;
        }

        writer.writeTextElement(propertyName, NumberFormatter.formatDate(value));
    }

    private void writeCustomProperties() {
        Iterator<DocumentProperty> e = document.getDocument().getCustomDocumentProperties().iterator();

        while (e.hasNext()) {
            DocumentProperty p = e.next();
            Object value = p.getRawValue();
            String text;

            // Type codes 0 to 4 select boolean, date, double, integer or string formatting, and
            // the cast expects the raw value to match that code. Any other type skips the property
            // through continue, so no element is written for it.
            switch (p.getType()) {
                case 0:
                    text = NumberFormatter.formatBoolean((Boolean) value);
                    break;
                case 1:
                    text = NumberFormatter.formatDate((DateValue) value);
                    break;
                case 2:
                    text = NumberFormatter.formatDouble((Double) value);
                    break;
                case 3:
                    text = NumberFormatter.formatInt((Integer) value);
                    break;
                case 4:
                    text = (String) value;
                    break;
                default:
                    continue;
            }

            writer.startElement("meta:user-defined");
            writer.writeAttribute("meta:name", p.getName());
            // The value type is derived from the same type code that chose the formatting above.
            writer.writeAttribute("meta:value-type", EnumConverter.toOdfValueType(p.getType()));
            writer.writeText(text);
            writer.endElement("meta:user-defined");
        }
    }
}
