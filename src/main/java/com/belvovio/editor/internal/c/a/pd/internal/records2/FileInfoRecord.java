package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class FileInfoRecord extends BaseXmlWriter {
    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long value) {
        fileTime = value;
    }

    private long size;

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    private Guid2 formatId;
    private long flags;
    private long fileTime;

    public FileInfoRecord() {
        formatId = new Guid2((int) 4102117497L, (short) 7483, (short) 18559,
                (byte) -81, (byte) 44, (byte) -126, (byte) 93,
                (byte) -60, (byte) -123, (byte) 39, (byte) 99);
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {

        size = reader.readUInt32();

        TextBuilder builder = new TextBuilder();

        // The name is null-terminated and bounded by the record size.
        int position = 0;
        while (true) {
            String ch = TextEncoding.getUnicode().getString(reader.readBytes(2));
            position += 2;
            if ("\u0000".equals(ch) || position >= TypeHelper.castToLong(size, 10)) {
                break;
            }

            builder.append(ch);

        }

        setName(builder.toString());

        if (position >= TypeHelper.castToLong(size, 10)) {
            return;
        }

        Guid2 guid = new Guid2(reader.readBytes(16));
        if (!guid.equals(formatId.copy())) {
            throw new ArgumentException2();
        }
        position += 16;
        if (position >= TypeHelper.castToLong(size, 10)) {
            return;
        }

        flags = reader.readUInt32();
        position += 4;
        if (position >= TypeHelper.castToLong(size, 10)) {
            return;
        }

        setFileTime(reader.readUInt32());
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        MemoryStream2 buffer = new MemoryStream2();
        BinaryWriter bufferWriter = new BinaryWriter(buffer);

        if (!StringUtil.endsWith(getName(), "\u0000")) {
            setName(StringUtil.concat(getName(), TypeHelper.box('\u0000')));
        }

        bufferWriter.write(TextEncoding.getUnicode().getBytes(getName()));
        bufferWriter.write(formatId.toByteArray());
        bufferWriter.write(flags);
        bufferWriter.write(getFileTime());
        bufferWriter.flush();

        byte[] data = buffer.toArray();
        size = TypeHelper.castToUInt32(data.length, 9);

        writer.write(size);
        writer.write(data);
    }
}
