/*
 * Writes mail-merge settings as WordprocessingML elements by supplying the hooks the
 * MailMergeWriter base calls from writeMailMerge. write must set the writer before writeMailMerge
 * runs, since every hook writes through it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class MailMergeWriter2 extends MailMergeWriter {
    final void write(MailMergeSettings settings, ExportContext wm) throws Exception {
        this.writer = wm.getWriter();

        // The context is cast to ExportContext2, so any other ExportContext fails here with
        // ClassCastException.
        writeMailMerge(settings, (ExportContext2) wm);
    }

    private OpenXmlElementWriter writer;

    @Override
    protected final void setDataSource(String name) {
        writer.writeStringValue("w:dataSource", name);
    }

    @Override
    protected final void setHeaderSource(String name) {
        writer.writeStringValue("w:headerSource", name);
    }

    @Override
    protected final void setOdsoDataSource(String name) {
        writer.writeStringValue("w:src", name);
    }

    @Override
    protected final void writeOdsoOptions(Odso odso) {
        writer.writeStringValue("w:jdsoType", MailMergeTables.formatAddressSource(odso.getDataSourceType(), false));

        if (odso.getFirstRowContainsColumnNames()) {
            // The header-row flag is written only when true.
            writer.writeIntValue("w:fHdr", 1);
        }
    }

    @Override
    protected final void writeOdsoExtras(Odso odso) {
        // Each recipient gets its own w:recipientData element; active is written only when false,
        // and column and hash only when not 0.
        for (OdsoRecipientData recipientData : odso.getRecipientDatas()) {
            writer.writeStartElement("w:recipientData");

            if (!recipientData.getActive()) {
                writer.writeIntValue("w:active", 0);
            }

            writer.writeIntIfDifferent("w:column", recipientData.getColumn(), 0);
            writer.writeIntIfDifferent("w:hash", recipientData.getHash(), 0);

            byte[] uniqueTag = recipientData.getUniqueTag();
            // The unique tag is written, encoded as base64, only when present.
            if (uniqueTag != null) {
                writer.writeStringValue("w:uniqueTag", MapUtil.encodeBase64(uniqueTag));
            }

            writer.writeEndElement();
        }
    }
}
