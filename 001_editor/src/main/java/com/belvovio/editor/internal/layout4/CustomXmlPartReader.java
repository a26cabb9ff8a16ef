/*
 * Reads a custom XML properties stream into a CustomXmlPart: the itemID becomes the part id, and
 * each uri found under schemaRefs is added to the schema list. An empty stream is ignored. Any
 * exception during parsing becomes a warning through the callback instead of being thrown, and
 * values set before the failure are kept.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class CustomXmlPartReader
{
    /**
     * Lookup indexes follow this order (itemID 0, schemaRefs 1, schemaRef 2, uri 3), and the case
     * labels below depend on it.
     */
    private final static KeywordTable KNOWN_NAMES = new KeywordTable("itemID",
            "schemaRefs", "schemaRef", "uri");

    static void readCustomXml(DataStream data, CustomXmlPart part, IWarningCallback callback) throws Exception
    {
        if (data.getSize() == 0)
        {
            return;
        }

        try
        {
            OoxmlReader reader = new OoxmlReader(data);
            while (reader.nextElement())
            {
                // During this scan only itemID is used; other names are passed over.
                switch (KNOWN_NAMES.lookup(reader.getLocalName()))
                {
                case 0:
                    part.setId(reader.getValue());
                    break;
                }
            }

            reader.skipHeader();
            // Children other than schemaRefs are skipped whole.
            while (reader.atElement("datastoreItem"))
            {
                switch (KNOWN_NAMES.lookup(reader.getLocalName()))
                {
                case 1:
                    readDatastoreItem(reader, part);
                    break;

                default:
                    reader.skipElement();
                    break;
                }
            }

        }
        catch (Exception e)
        {
            WarningReporter.warn(callback, 0, "Error is occurred while parsing Custom XML data.", new Object[0]);
        }
    }

    private static void readDatastoreItem(OoxmlReader reader, CustomXmlPart part)
    {
        while (reader.atElement("schemaRefs"))
        {
            switch (KNOWN_NAMES.lookup(reader.getLocalName()))
            {
            case 2:
                readSchemaRefs(reader, part);
                break;

            default:
                reader.skipElement();
                break;
            }
        }
    }

    private static void readSchemaRefs(OoxmlReader reader, CustomXmlPart part)
    {
        while (reader.nextElement())
        {
            switch (KNOWN_NAMES.lookup(reader.getLocalName()))
            {
            case 3:
                part.getSchemas().add(reader.getValue());
                break;
            }
        }
    }
}
