/*
 * Writes mail merge settings as WordprocessingML. The generic sequence is run by the inherited
 * writeMailMerge, and this class fills in how data sources, ODSO options and recipient data are
 * emitted. Source addresses become relationships on the current part, and recipient data goes to
 * its own recipientData.xml part, linked by relationship id. write must be the entry point,
 * because every override reads the documentPart field it stores.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class MailMergeWriter3 extends MailMergeWriter
{

    private OoxmlExportBase documentPart;

    /**
     * The part is stored before writeMailMerge runs because the overrides it calls back use it;
     * the same object must also be an ExportContext2, or the cast throws.
     */
    final void write(
            MailMergeSettings settings,
            OoxmlExportBase documentPart) throws Exception
    {
        this.documentPart = documentPart;
        writeMailMerge(settings, (ExportContext2) documentPart);
    }

    @Override
    protected final void setDataSource(String uri)
    {
        writeAttribute("w:dataSource", documentPart.getNameProvider().getMailMergeSourceRelType(), uri);
    }

    @Override
    protected final void setHeaderSource(String uri)
    {
        writeAttribute("w:headerSource", documentPart.getNameProvider().getMailMergeHeaderSourceRelType(), uri);
    }

    /**
     * Unlike the data and header sources, the ODSO source is normalized before it becomes a
     * relationship.
     */
    @Override
    protected final void setOdsoDataSource(String uri)
    {
        writeAttribute("w:src", documentPart.getNameProvider().getMailMergeSourceRelType(), UriHelper.normalizeUri(uri));
    }

    /**
     * A uri without text writes nothing; otherwise the relationship is added to the current
     * writer's part, and the attribute is written from what add returns.
     */
    private void writeAttribute(String attribute, String type, String uri)
    {
        if (StringUtils.hasText(uri))
        {
            XmlWriter writer = documentPart.getCurrentWriter();
            writer.writeRelationship(attribute, writer.getPart().getRelationships().add(type, uri, true));
        }
    }

    @Override
    protected final void writeOdsoExtras(Odso odso) throws Exception
    {
        String uri;
        // A null result from buildRecipientDataPart, which means there are no recipients, fails
        // the text check, so no recipientData element is written.
        if (StringUtils.hasText(uri = buildRecipientDataPart(odso)))
        {
            documentPart.getCurrentWriter().writeRelationship("w:recipientData", uri);
        }
    }

    @Override
    protected final void writeOdsoOptions(Odso odso)
    {
        documentPart.getCurrentWriter().writeValueElement("w:type", MailMergeTables.formatAddressSource(odso.getDataSourceType(), true));
        documentPart.getCurrentWriter().writeOnOffElement("w:fHdr", odso.getFirstRowContainsColumnNames());
    }


    /**
     * createPartWriter fills relationshipId through the Ref, and that id is what this method
     * returns. Each recipient becomes one recipientData element holding its active flag, its
     * column and its base64 unique tag.
     */
    private String buildRecipientDataPart(Odso odso) throws Exception
    {
        if (odso.getRecipientDatas().getCount() == 0)
        {
            return null;
        }

        Ref<String> relationshipId = new Ref<>(null);
        XmlWriter partWriter = documentPart.createPartWriter(
                documentPart.getCurrentWriter().getPart(),
                "recipientData.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.mailMergeRecipientData+xml",
                documentPart.getNameProvider().getRecipientDataRelType(), relationshipId);

        String uri = relationshipId.get();
        partWriter.writeDocumentStart("w:recipients");

        for (OdsoRecipientData recipientData : odso.getRecipientDatas())
        {
            partWriter.writeStartElement("w:recipientData");
            partWriter.writeBooleanElement("w:active", recipientData.getActive());
            partWriter.writeIntElement("w:column", recipientData.getColumn());
            partWriter.writeBase64Element("w:uniqueTag", recipientData.getUniqueTag());
            partWriter.writeEndElement();
        }

        partWriter.writeDocumentEnd();

        return uri;
    }
}
