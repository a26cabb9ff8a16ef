/*
 * Holds horizontal and vertical resolution as FixedPoint values with their unit codes, and writes
 * them as two 8-byte groups in a record of kind 1005. Each group holds the integer part, the
 * fraction part, the resolution unit and then the width or height unit for one axis.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents 8BIM ResolutionInfo resource block.
 */
public final class ResolutionInfoResource extends EncodedRecord {

    /**
     * Both start null and must be set before writing, since writePayload calls their getters
     * directly.
     */
    private FixedPoint horizontalResolution;
    private FixedPoint verticalResolution;

    private int horizontalResolutionUnit;
    private int verticalResolutionUnit;

    private int widthUnit;
    private int heightUnit;

    public ResolutionInfoResource() {
        setKind((short) 1005);
    }

    @Override
    public int getPayloadSize() {
        // Sixteen bytes: four 2-byte values for each of the two axes.
        return 2 * (2 + 2 + 2 + 2);
    }

    @Override
    public int getExtraSize() {
        return 5;
    }

    public FixedPoint getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(final FixedPoint value) {
        horizontalResolution = value;
    }

    public FixedPoint getVerticalResolution() {
        return verticalResolution;
    }

    public void setVerticalResolution(final FixedPoint value) {
        verticalResolution = value;
    }

    public int getHorizontalResolutionUnit() {
        return horizontalResolutionUnit;
    }

    public void setHorizontalResolutionUnit(final int value) {
        horizontalResolutionUnit = value;
    }

    public int getVerticalResolutionUnit() {
        return verticalResolutionUnit;
    }

    public void setVerticalResolutionUnit(final int value) {
        verticalResolutionUnit = value;
    }

    public int getWidthUnit() {
        return widthUnit;
    }

    public void setWidthUnit(final int value) {
        widthUnit = value;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(final int value) {
        heightUnit = value;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        // The integer and fraction parts go out as unsigned 16-bit values, one after the other.
        stream.write(ByteConverter2.getUInt16Bytes(horizontalResolution.getIntegerPart()));
        stream.write(ByteConverter2.getUInt16Bytes(horizontalResolution.getFractionPart()));
        // Units are narrowed to short, so a stored 70000 would be written as 4464.
        stream.write(ByteConverter2.getBytes((short) horizontalResolutionUnit));
        stream.write(ByteConverter2.getBytes((short) widthUnit));

        // The vertical group mirrors the horizontal one and pairs the vertical unit with
        // heightUnit.
        stream.write(ByteConverter2.getUInt16Bytes(verticalResolution.getIntegerPart()));
        stream.write(ByteConverter2.getUInt16Bytes(verticalResolution.getFractionPart()));
        stream.write(ByteConverter2.getBytes((short) verticalResolutionUnit));
        stream.write(ByteConverter2.getBytes((short) heightUnit));
    }
}
