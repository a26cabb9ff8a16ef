package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * The WMF DIB bit-block transfer record: the raster operation parameter, the color usage and the DIB payload.
 */
public class WmfDibBitBltRecord extends ImageRecord {
    private int parameter;
    private int colorUsage;
    private StreamPayload payload;

    public int getParameter() {
        return parameter;
    }

    public void setParameter(int value) {
        parameter = value;
    }

    public int getColorUsage() {
        return colorUsage;
    }

    public void setColorUsage(int value) {
        colorUsage = value;
    }

    public StreamPayload getPayload() {
        return payload;
    }

    public void setPayload(StreamPayload value) {
        payload = value;
    }
}
