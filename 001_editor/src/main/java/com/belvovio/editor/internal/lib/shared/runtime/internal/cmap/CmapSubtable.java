package com.belvovio.editor.internal.lib.shared.runtime.internal.cmap;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.HorizontalMetrics;
import com.belvovio.editor.internal.lib.shared.runtime.internal.fonts2.SfntTable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.resources.EncodingRegistry;
import com.belvovio.editor.internal.lib.shared.runtime.internal.text.Encoding;

public class CmapSubtable {
    private int platformId;
    private int encodingId;
    private SfntTable table;

    public CmapSubtable(SfntTable table) {
        this.table = table;
    }

    public CmapSubtable(int platformId, int encodingId, SfntTable table) {
        this(table);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    SfntTable getTable() {
        return table;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int value) {
        platformId = value;
    }

    public int getEncodingId() {
        return encodingId;
    }

    public void setEncodingId(int value) {
        encodingId = value;
    }

    public void readFrom(StreamReader2 reader) {
    }

    public void writeTo(StreamWriter2 writer) {
    }

    void initFromIds(int platformId, int encodingId) {
    }

    public GlyphTable buildGlyphTable(HorizontalMetrics metrics) {
        return null;
    }

    public int getGlyphIndex(char charCode) {
        return 0;
    }

    boolean isNotBig5() {
        return (getPlatformId() & 0xFFFF) != 3 || (getEncodingId() & 0xFFFF) != 4;
    }

    byte[] encodeChar(char charCode) {
        byte[] input;
        if ((getPlatformId() & 0xFFFF) == 3 && (getEncodingId() & 0xFFFF) == 4) {
            Encoding big5Encoding = EncodingRegistry.getEncoding("big5");
            byte[] chars = Encoding.getUnicode().getBytes(new char[]{charCode});
            input = Encoding.convert(Encoding.getUnicode(), big5Encoding, chars);
        } else {
            input = ByteConverter2.getBytesFromInt16((short) charCode);
        }

        return input;
    }
}
