/*
 * Parses and writes a FileInformationBlock, two runs of ChildRecord items and a WordBuffer
 * trailer. The header's codeB gives the byte length of the first run and codeA that of the second,
 * and reading stops each run once the stream reaches that many bytes. Writing serializes both runs
 * into a memory buffer first, because the header comes first in the output but its lengths depend
 * on the runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import java.util.ArrayList;
import java.util.List;

public class SprmTable extends BaseXmlWriter {
    private FileInformationBlock header = new FileInformationBlock();
    private List<ChildRecord> firstProperties = new ArrayList<>();
    private List<ChildRecord> secondProperties = new ArrayList<>();
    private WordBuffer trailer = new WordBuffer();

    public FileInformationBlock getHeader() {
        return header;
    }

    public void setHeader(FileInformationBlock value) {
        header = value;
    }

    public List<ChildRecord> getFirstProperties() {
        return firstProperties;
    }

    public void setFirstProperties(List<ChildRecord> value) {
        firstProperties = value;
    }

    public List<ChildRecord> getSecondProperties() {
        return secondProperties;
    }

    public void setSecondProperties(List<ChildRecord> value) {
        secondProperties = value;
    }

    public WordBuffer getTrailer() {
        return trailer;
    }

    public void setTrailer(WordBuffer value) {
        trailer = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        header.writeValue(reader);
        long beginPos = reader.getStream().getPosition();
        // The & 0xFF reads the length byte as 0 to 255; a length of 0 yields an empty list.
        long endPos = beginPos + (header.getCodeB() & 0xFF);
        // The loop ends only at or past endPos, so a ChildRecord that crosses the boundary is read
        // whole and the next run starts where it finished.
        while (reader.getStream().getPosition() < endPos) {
            ChildRecord tempVar = new ChildRecord();
            tempVar.writeValue(reader);
            firstProperties.add(tempVar);
        }
        beginPos = reader.getStream().getPosition();
        endPos = beginPos + (header.getCodeA() & 0xFF);
        while (reader.getStream().getPosition() < endPos) {
            ChildRecord tempVar2 = new ChildRecord();
            tempVar2.writeValue(reader);
            secondProperties.add(tempVar2);
        }
        trailer.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        BinaryWriter tempWriter = new BinaryWriter(new MemoryStream2());

        for (ChildRecord record : firstProperties) {
            record.writeValue(tempWriter);
        }
        header.setCodeB((byte) tempWriter.getStream().getLength());

        for (ChildRecord record : secondProperties) {
            record.writeValue(tempWriter);
        }
        // Example: 10 bytes after the first run and 16 in total give codeB 10 and codeA 6. Each
        // run must stay within 255 bytes, because the cast to byte keeps only the low 8 bits.
        header.setCodeA((byte) (tempWriter.getStream().getLength() - (header.getCodeB() & 0xFF)));
        header.writeValue(writer);
        writer.write(((MemoryStream2) tempWriter.getStream()).toArray());

        trailer.writeValue(writer);
    }



}
