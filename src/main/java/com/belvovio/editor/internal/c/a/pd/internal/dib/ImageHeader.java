/*
 * Plain record of image header values: major and minor version, flags and format as shorts, depth
 * and channels as bytes, plus a raw byte payload. Setters store values unchecked. The payload
 * array is kept by reference, so later changes to it show through getPayload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.e.internal.state.RecordBase;

public class ImageHeader extends RecordBase {

    private short versionMajor;
    private short versionMinor;
    private short flags;
    private short format;
    /**
     * Java bytes are signed, so stored values above 127 read back negative; for example, 200 reads
     * as -56 unless masked with 0xFF.
     */
    private byte depth;
    private byte channels;
    private byte[] payload;

    public short getVersionMajor() {
        return versionMajor;
    }

    public void setVersionMajor(short value) {
        versionMajor = value;
    }

    public short getVersionMinor() {
        return versionMinor;
    }

    public void setVersionMinor(short value) {
        versionMinor = value;
    }

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    public short getFormat() {
        return format;
    }

    public void setFormat(short value) {
        format = value;
    }

    public byte getDepth() {
        return depth;
    }

    public void setDepth(byte value) {
        depth = value;
    }

    public byte getChannels() {
        return channels;
    }

    public void setChannels(byte value) {
        channels = value;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] value) {
        payload = value;
    }
}
