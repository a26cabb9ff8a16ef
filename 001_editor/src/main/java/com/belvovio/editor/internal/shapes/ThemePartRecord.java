/*
 * Builds and writes record type 2198, whose payload is a zip package holding a theme. writeTheme
 * copies every file entry of the bundled theme archive into a new in-memory zip and adds
 * theme/theme/theme1.xml, written by ThemeWriter from the workbook. It then stores the finished
 * zip after a 16-byte header. write emits a 4-byte type and length header followed by that data,
 * and emits nothing while the length is 0.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.office.spreadsheet.shapes.bytestreams.util.ThemeResources;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.office.spreadsheet.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;
import com.belvovio.editor.internal.zip.ZipOutputStream;

class ThemePartRecord extends RecordBase2 {
    ThemePartRecord() {
        setType(2198);
    }

    ThemePartRecord(int oid) {
        setType(2198);
        setLengthInt(16);

        // Header only: bytes 0–1 repeat the record type 2198 (0x0896) low byte first, oid fills
        // bytes 12–15, and the rest stay zero.
        data = new byte[16];
        data[0] = (byte) 0x96;
        data[1] = 0x08;
        System.arraycopy(ByteConverter2.toBytes(oid), 0, data, 12, 4);
    }

    private static XmlWriter createNamedPart(String name, ZipOutputStream zip) throws Exception {
        (zip).putNextEntry(name).setLastModified(DateTime.getNow());
        XmlWriter writer = new XmlWriter(zip, Encoding.getUTF8());
        writer.setIndentLevel(1);
        return writer;
    }

    private void writeEntries(DocumentStream zipDocument, ZipOutputStream zip) throws Exception {
        // Directory entries are skipped, and each file entry is copied under its own name.
        for (ArchiveEntry entry : (Iterable<ArchiveEntry>) zipDocument) {
            if (!entry.isDirectory()) {
                OpcPartReader.copyEntry(zipDocument, entry, zip, entry.getName());
            }
        }
    }

    void writeTheme(Workbook workbook, int oid) throws Exception {
        ByteArrayOutput oms = new ByteArrayOutput();
        ZipOutputStream zip = new ZipOutputStream(oms);

        ByteArrayOutput ms = new ByteArrayOutput();
        byte[] themeBytes = ThemeResources.getBytes();
        ms.write(themeBytes, 0, themeBytes.length);
        // Rewinds the buffer so the archive is read from its first byte.
        ms.seek(0L, 0);

        DocumentStream zipDocument = DocumentStream.open(ms);
        writeEntries(zipDocument, zip);

        XmlWriter xml = createNamedPart("theme/theme/theme1.xml", zip);
        ThemeWriter themeWriter = new ThemeWriter(workbook);
        themeWriter.write(xml);
        xml.endDocument();

        // Finishing completes the archive in oms before its size is checked.
        zip.finish();

        // A zip that would push the record past 8224 bytes is dropped, and the data is left as it
        // was; for example, 8300 zip bytes plus 16 exceed the limit, while 8000 plus 16 fit.
        if (oms.size() + 16L > 8224L) {
            return;
        }

        setLength((short) (oms.size() + 16L));
        data = new byte[getLength()];

        data[0] = (byte) 0x96;
        data[1] = 0x08;

        // With an oid of -1, bytes 12–15 stay zero.
        if (oid != -1) {
            System.arraycopy(ByteConverter2.toBytes(oid), 0, data, 12, 4);
        }

        System.arraycopy(oms.toByteArray(), 0, data, 16, (int) oms.size());
    }

    @Override
    void write(RecordWriter writer) throws Exception {
        // A record with no length is not written at all.
        if (getLength() == 0) {
            return;
        }
        byte[] header = new byte[4];

        System.arraycopy(ByteConverter2.toBytes(getType2()), 0, header, 0, 2);
        System.arraycopy(ByteConverter2.toBytes(getLength()), 0, header, 2, 2);

        writer.writeBytes(header);
        writer.writeBytes(data);
    }
}
