/*
 * Copies stored properties for one object id into a MAPI container. Each schema entry goes to a
 * serializer chosen by its name, a body exporter may add body, format and name, and the gathered
 * object is then set on the container along with its document name.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class DocumentPropertyWriter extends StorageReader
{
    private final long objectId;

    public DocumentPropertyWriter(long objectId)
    {
        this.objectId = objectId;
    }

    @Override
    protected void readEntries(MapiPropertyContainer container, StorageEntry storage, EntryCollection schema, PropertyStorage data)
    {
        // A null or empty schema leaves the container untouched.
        if (schema == null || schema.size() <= 0)
        {
            return;
        }
        MapiObjectProperty items = new MapiObjectProperty(objectId);
        for (StorageEntry entry : schema)
        {
            PropertySerializer propertyHandler = items.getSerializer(entry.getName());
            // When dispatchProperty reports the entry handled, no serializer write happens for it.
            if (dispatchProperty(propertyHandler, items.getContainer(), entry, data))
            {
                continue;
            }
            // Named properties on an attachment are written onto the attachment itself rather than
            // onto the gathered object's container.
            if (TypeHelper.isInstance(propertyHandler, NamedPropertyApplier.class) && TypeHelper.isInstance(container, MapiAttachment.class))
            {
                propertyHandler.writeProperties(container, entry, data);
                continue;
            }
            propertyHandler.writeProperties(items.getContainer(), entry, data);
        }
        DocumentExporter extractor = ExporterRegistry.getInstance().selectBodyExtractor(container, storage, schema, data);
        if (extractor != null)
        {
            OleDocumentSaver ole = TypeHelper.asType(extractor, OleDocumentSaver.class);
            if (ole != null)
            {
                // OLE savers are validated with the inherited settings before export runs.
                ole.validate(settings);
            }
            items.setBody(extractor.export(storage, schema, data));
            items.setFormat(extractor.getFormat());
            items.setName(extractor.getName());
        }
        container.setProperty(items);
        if (!StringHelper.isBlank(items.getDocumentName()))
        {
            // The tag chosen follows the encoding: Unicode containers get the Unicode bytes,
            // others bytes in their default encoding.
            if (container.isUnicode())
            {
                container.setString(923205663L, TextEncoding.getUnicode().encode(items.getDocumentName()));
            }
            else
            {
                container.setString(923205662L, container.getDefaultEncoding().encode(items.getDocumentName()));
            }
        }
    }

    @Override
    public long getObjectId()
    {
        return objectId;
    }
}
