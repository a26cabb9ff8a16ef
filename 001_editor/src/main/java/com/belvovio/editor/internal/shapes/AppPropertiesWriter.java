/*
 * Writes the application-properties XML part from the workbook's built-in document properties,
 * unless the workbook settings say to skip it. The root Properties element carries the main
 * namespace and a vt-prefixed namespace used by the vector and variant elements. Its children
 * follow a fixed order: application, version, security and the optional heading and title lists,
 * then the text and count fields. renderPath ends the document and closes the writer, so it is
 * called once per writer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.system.core.ValueConverter;

import java.util.Iterator;

class AppPropertiesWriter extends AbstractPathRenderer
{
    private Workbook workbook;
    private PackageDocument context;

    AppPropertiesWriter(PackageDocument context) {
        this.context = context;
        this.workbook = context.workbook;
    }

    @Override
    void renderPath(XmlWriter xmlWriter) throws Exception {
        // Returns before anything is written, so no Properties element is produced and the writer
        // is left open in this case.
        if (workbook.settings.skipsAppProperties()) {
            return;
        }
        xmlWriter.setIndent(true);
        xmlWriter.setStandalone(true);
        xmlWriter.writeStartElement("Properties");
        xmlWriter.writeAttributeString("xmlns", null, context.namespaces.getMainNamespace());
        // The vt prefix declared here is the one used by every vt:vector, vt:variant, vt:lpstr and
        // vt:i4 element below.
        xmlWriter.writeAttributeString("xmlns", "vt", null, context.namespaces.getVariantTypesNamespace());

        BuiltInDocumentPropertyCollection documentProperties = workbook.getWorksheets().getBuiltInDocumentProperties();
        String application = documentProperties.getNameOfApplication();
        // A null or empty application name is replaced with a fixed default, so Application is
        // always written with text.
        if (StringHelper.isNullOrEmpty(application)) {
            application = "Microsoft Excel";
        }
        xmlWriter.writeElementString("Application", application);
        // The fixed default is kept unless the stored Version has a dot and a major part of at
        // least 12: "16.0300" gives "16", so it is used; "11.5" gives 11 and "15" has no dot, so
        // both keep the default.
        String version = "14.0300";
        if (documentProperties.contains("Version")) {
            String storedVersion = HexParser.asString(documentProperties.get("Version"));
            int pindex = storedVersion.indexOf(".");
            if (pindex != -1 && ValueConverter.parseInt(storedVersion.substring(0 , (0 + pindex))) >= 12) {
                version = storedVersion;
            }
        }
        if (StringHelper.isNullOrEmpty(version)) {
            version = "14.0300";
        }
        xmlWriter.writeElementString("AppVersion", version);
        xmlWriter.writeElementString("DocSecurity", NumberFormatter2.format(documentProperties.getDocSecurity()));
        if (documentProperties.contains("ScaleCrop")) {
            xmlWriter.writeElementString("ScaleCrop", documentProperties.getScaleCrop() ? "true" : "false");
        }
        // HeadingPairs holds two variants, the label "Worksheets" and the sheet count, and
        // TitlesOfParts then lists one name per sheet. Both take the count from
        // getWorksheets().getCount(), which keeps the vector size equal to the number of names
        // written.
        if (documentProperties.hasTitlesOfParts) {
            xmlWriter.writeStartElement("HeadingPairs");
            xmlWriter.writeStartElement("vt:vector");
            xmlWriter.writeAttribute("size", "2");
            xmlWriter.writeAttribute("baseType", "variant");
            xmlWriter.writeStartElement("vt:variant");
            xmlWriter.writeElementString("vt:lpstr", "Worksheets");
            xmlWriter.writeEndElement();
            xmlWriter.writeStartElement("vt:variant");
            xmlWriter.writeElementString("vt:i4", NumberFormatter2.format(workbook.getWorksheets().getCount()));
            xmlWriter.writeEndElement();
            xmlWriter.writeEndElement();
            xmlWriter.writeEndElement();
            xmlWriter.writeStartElement("TitlesOfParts");
            xmlWriter.writeStartElement("vt:vector");
            xmlWriter.writeAttribute("size", NumberFormatter2.format(workbook.getWorksheets().getCount()));
            xmlWriter.writeAttribute("baseType", "lpstr");
            Iterator iterator = workbook.getWorksheets().iterator();
            while (iterator.hasNext()) {
                xmlWriter.writeElementString("vt:lpstr", ((Worksheet) iterator.next()).getName());
            }
            xmlWriter.writeEndElement();
            xmlWriter.writeEndElement();
        }
        // Template, Manager and Company are written in every case, with no presence or emptiness
        // check.
        xmlWriter.writeElementString("Template", documentProperties.getTemplate());
        xmlWriter.writeElementString("Manager", documentProperties.getManager());
        xmlWriter.writeElementString("Company", documentProperties.getCompany());
        // Each count below is written only when it is above zero; zero or negative values leave
        // the element out.
        if (documentProperties.getPages() > 0) {
            xmlWriter.writeElementString("Pages", NumberFormatter2.format(documentProperties.getPages()));
        }
        if (documentProperties.getWords() > 0) {
            xmlWriter.writeElementString("Words", NumberFormatter2.format(documentProperties.getWords()));
        }
        if (documentProperties.getCharacters() > 0) {
            xmlWriter.writeElementString("Characters", NumberFormatter2.format(documentProperties.getCharacters()));
        }
        if (documentProperties.getLines() > 0) {
            xmlWriter.writeElementString("Lines", NumberFormatter2.format(documentProperties.getLines()));
        }
        if (documentProperties.getParagraphs() > 0) {
            xmlWriter.writeElementString("Paragraphs", NumberFormatter2.format(documentProperties.getParagraphs()));
        }
        if (documentProperties.getTotalEditingTime() > 0) {
            // The editing time is multiplied by 60 and truncated to an int, so 2.5 is written as
            // 150.
            xmlWriter.writeElementString("TotalTime", NumberFormatter2.format((int)(documentProperties.getTotalEditingTime() * 60)));
        }
        if (documentProperties.getCharactersWithSpaces() > 0) {
            xmlWriter.writeElementString("CharactersWithSpaces", NumberFormatter2.format(documentProperties.getCharactersWithSpaces()));
        }
        // HyperlinkBase is written only when the key is present and its value is not the empty
        // string.
        if (documentProperties.contains("HyperlinkBase") && !"".equals(documentProperties.getHyperlinkBase())) {
            xmlWriter.writeElementString("HyperlinkBase", documentProperties.getHyperlinkBase());
        }
        // Each flag from here on is written as "true" or "false" only when its key exists in the
        // collection.
        if (documentProperties.contains("LinksUpToDate")) {
            xmlWriter.writeElementString("LinksUpToDate", documentProperties.getLinksUpToDate() ? "true" : "false");
        }
        if (documentProperties.contains("SharedDoc")) {
            xmlWriter.writeElementString("SharedDoc", documentProperties.isSharedDoc() ? "true" : "false");
        }
        if (documentProperties.contains("HyperlinksChanged")) {
            xmlWriter.writeElementString("HyperlinksChanged", documentProperties.getHyperlinksChanged() ? "true" : "false");
        }
        // Closes the root element and the document, then closes the writer, which cannot be used
        // after this.
        xmlWriter.writeEndElement();
        xmlWriter.writeEndDocument();
        xmlWriter.close();
    }
}
