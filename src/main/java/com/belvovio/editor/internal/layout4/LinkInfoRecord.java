package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class LinkInfoRecord extends RecordBase2 {
    private String address;
    private String label;

    static LinkInfoRecord read(OleStorage xoc) throws Exception {
        if (xoc.exists("\u0003" + "LinkInfo")) {
            return new LinkInfoRecord(new BinaryReader2(xoc.openStream("\u0003" + "LinkInfo")));
        } else {
            return null;
        }
    }

    LinkInfoRecord(String address, String label) {
        this.address = address;
        this.label = label;
    }

    private LinkInfoRecord(BinaryReader2 reader) throws Exception {
        short length = reader.readShort();
        address = CodePage.forCodePage(1251).decode(reader.readBytes(length));
        address = StringFormatter.trimEnd(address, '\0');
        length = reader.readShort();
        label = CodePage.forCodePage(1251).decode(reader.readBytes(length));
        label = StringFormatter.trimEnd(label, '\0');
    }

    @Override
    protected final void writeData(BinaryWriter writer) throws Exception {
        ExtensionRegistry.writeAnsiString(writer, StringUtils.hasText(address) ? address : "", 1251, true);
        ExtensionRegistry.writeAnsiString(writer, StringUtils.hasText(label) ? label : "", 1251, true);
    }

    @Override
    protected final String getName() {
        return "\u0003" + "LinkInfo";
    }

    final String getAddress() {
        return address;
    }

    final String getLabel() {
        return label;
    }
}
