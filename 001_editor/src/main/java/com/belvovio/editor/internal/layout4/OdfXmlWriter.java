/*
 * Writes the root elements of ODF package parts, plus small pieces of raw markup. Namespace
 * declarations are built in layers. The office set is office:version plus the office, xlink and
 * ooo namespaces. Meta adds dc and meta on top of that, and content and styles add the text,
 * table, drawing and other namespaces on top of meta. Settings adds only config to the office set,
 * and the manifest declares just its own namespace. Each root method starts the root element
 * before adding attributes to it. The raw helpers build tags by string formatting, so every
 * startElement must be closed by one of the closing helpers.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class OdfXmlWriter extends OpenXmlElementWriter {
    OdfXmlWriter(PackagePart part, boolean xmlDecl) throws Exception {
        super(part.getRelationships(), new XmlWriterOptions(false), xmlDecl, false);
    }

    final void writeContent(OdtExportVisitor context) {
        super.writeRootElement("office:document-content");
        writeDocumentNamespaces(context);
    }

    final void writeStyles(OdtExportVisitor context) {
        super.writeRootElement("office:document-styles");
        writeDocumentNamespaces(context);
    }

    final void writeMeta(OdtExportVisitor context) {
        super.writeRootElement("office:document-meta");
        writeMetaNamespaces(context);
    }

    final void writeSettings(OdtExportVisitor context) {
        super.writeRootElement("office:document-settings");
        writeOfficeNamespaces(context);
        super.writeRootAttribute("xmlns:config", "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
    }

    final void writeManifest() {
        super.writeRootElement("manifest:manifest");
        super.writeRootAttribute("xmlns:manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
    }

    private void writeDocumentNamespaces(OdtExportVisitor context) {
        writeMetaNamespaces(context);
        super.writeRootAttribute("xmlns:style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        super.writeRootAttribute("xmlns:text", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        super.writeRootAttribute("xmlns:table", "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        super.writeRootAttribute("xmlns:draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        super.writeRootAttribute("xmlns:fo", "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        super.writeRootAttribute("xmlns:number", "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        super.writeRootAttribute("xmlns:svg", "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        super.writeRootAttribute("xmlns:chart", "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        super.writeRootAttribute("xmlns:dr3d", "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        super.writeRootAttribute("xmlns:math", "http://www.w3.org/1998/Math/MathML");
        super.writeRootAttribute("xmlns:form", "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        super.writeRootAttribute("xmlns:script", "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        super.writeRootAttribute("xmlns:ooow", "http://openoffice.org/2004/writer");
        super.writeRootAttribute("xmlns:oooc", "http://openoffice.org/2004/calc");
        super.writeRootAttribute("xmlns:dom", "http://www.w3.org/2001/xml-events");

        // The loext namespace is declared only when the context reports isCompressed; otherwise it
        // is left out.
        if (context.isCompressed())
            super.writeRootAttribute("xmlns:loext", "urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0");
    }

    private void writeMetaNamespaces(OdtExportVisitor context) {
        writeOfficeNamespaces(context);
        super.writeRootAttribute("xmlns:dc", "http://purl.org/dc/elements/1.1/");
        super.writeRootAttribute("xmlns:meta", "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
    }

    private void writeOfficeNamespaces(OdtExportVisitor context) {
        // office:version is 1.1 when the save options ask for the strict 1.1 schema, and 1.2 in
        // every other case.
        super.writeRootAttribute("office:version", (context.getSaveOptions().isStrictSchema11()) ? "1.1" : "1.2");
        super.writeRootAttribute("xmlns:office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
        super.writeRootAttribute("xmlns:xlink", "http://www.w3.org/1999/xlink");
        super.writeRootAttribute("xmlns:ooo", "http://openoffice.org/2004/office");
    }

    /**
     * Leaves the start tag open with a trailing space so attributes can follow, and
     * startElementWithAttribute or writeEmptyElementWithAttribute must then close it. For example,
     * startElement("text:p") followed by startElementWithAttribute("text:style-name", "P1")
     * produces <text:p text:style-name="P1" >.
     */
    final void startElement(String tagName) {
        super.writeRaw(StringFormatter.format("<{0} ", tagName));
    }

    final void endElement(String tagName) {
        super.writeRaw(StringFormatter.format("</{0}>", tagName));
    }

    /**
     * A null value writes nothing. Otherwise every double quote is stripped from the value rather
     * than escaped, so a"b is written as ab, and each pair ends with a space.
     */
    final void writeOptionalAttribute(String key, String value) {
        if (value != null) {
            super.writeRawAttribute(StringFormatter.format("{0}=\"{1}\" ", key, value.replace("\"", "")));
        }
    }

    /**
     * The first argument is the attribute name. The tag is closed with > even when the value is
     * null and no attribute was written.
     */
    final void startElementWithAttribute(String tagName, String attrValue) {
        writeOptionalAttribute(tagName, attrValue);
        super.writeRaw(">");
    }

    final void writeEmptyElementWithAttribute(String tagName, String attrValue) {
        writeOptionalAttribute(tagName, attrValue);
        super.writeRaw("/>");
    }

    /**
     * style:display-name is added only when normalizeStyleName and escapeFieldName return
     * different strings; when they agree, only style:name is written.
     */
    final void writeStyleName(String styleName) {
        final String styleNameF = OdfValueUtils.escapeFieldName(styleName);
        final String displayName = OdfValueUtils.normalizeStyleName(styleName);

        super.writeAttribute("style:name", styleNameF);
        if (!StringFormatter.areEqual(displayName, styleNameF))
            super.writeAttribute("style:display-name", displayName);
    }
}
