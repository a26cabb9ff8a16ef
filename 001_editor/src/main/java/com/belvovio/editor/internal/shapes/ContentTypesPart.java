/*
 * Writes the package's [Content_Types].xml entry into the zip stream unless the options turn it
 * off. The entry has a Types root in the Open Packaging Conventions content-types namespace. Each
 * registered content type becomes either a Default element, keyed by file extension, or an
 * Override element, keyed by part name. writeTypes is static and writes a complete document, so it
 * works with any XmlWriter.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.ProductInfo;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import java.util.ArrayList;

class ContentTypesPart extends OrderedRecord
{
    private PackageDocument owner;

    ContentTypesPart(PackageDocument owner)
    {
        this.owner = owner;
    }

    @Override
    int getOrder()
    {
        return 99;
    }

    @Override
    void write(ZipOutputStream zos) throws Exception
    {
        // When this option is set, no [Content_Types].xml entry is written to the zip at all.
        if (owner.context.options.skipContentTypes())
        {
            return;
        }

        XmlWriter writer =
            XmlReaderFactory.createWriter(
                "[Content_Types].xml", zos, true, ProductInfo.getFullName());

        writeTypes(writer, owner.contentTypes);

        writer.flush();
    }

    static void writeTypes(XmlWriter writer, ArrayList types) throws Exception
    {
        // The whole document is written here, from start to end, and then flushed, so callers only
        // need to supply the writer.
        writer.writeStartDocument(true);

        writer.writeStartElement("Types");

        writer.writeAttribute("xmlns", null,
            "http://schemas.openxmlformats.org/package/2006/content-types");

        for (int i = 0; i < types.size(); i++)
        {
            ContentTypeEntry type = (ContentTypeEntry) types.get(i);
            // isDefault decides which field is used: Default elements take the extension and
            // Override elements take the part name, and the other field is ignored.
            if (type.isDefault)
            {
                writeDefault(writer, type.extension, type.contentType);
            }
            else
            {
                writeOverride(writer, type.partName, type.contentType);
            }
        }

        // Types
        writer.writeEndElement();

        writer.writeEndDocument();
        writer.flush();
    }

    static void writeDefault(XmlWriter writer, String extension,
        String contentType) throws Exception
    {
        writer.writeStartElement("Default");

        writer.writeAttribute("Extension", null, extension);
        writer.writeAttribute("ContentType", null, contentType);

        writer.writeEndElement();
    }

    static void writeOverride(XmlWriter writer, String partName,
        String contentType) throws Exception
    {
        writer.writeStartElement("Override");

        writer.writeAttributeValue("PartName", partName);
        writer.writeAttributeValue("ContentType", contentType);

        writer.writeEndElement();
    }

}
