/*
 * Models a PCL XL operator that hands one block of raster data to the composer. applyAttribute
 * collects the attributes as they arrive, and execute combines them with the raw block into a
 * RasterRow that is added to the composer's raster state. write serializes the same attributes
 * followed by the operator byte, and the getters and setters let callers read or replace each
 * attribute before writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.operators.PclXlOperator;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.CompressionMethod2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.RasterRow;
import com.belvovio.editor.internal.c.a.pd.internal.rasterstate.RasterImageState;

import java.io.DataOutput;
import java.io.IOException;

public class RasterData extends PclXlOperator {

    public static final int OPERATOR_CODE = 177;

    private PclAttribute startLine;
    private PclAttribute blockHeight;
    private PclAttribute compressMode;
    private PclAttribute padBytesMultiple;
    private PclAttribute blockByteLength;

    /**
     * Does nothing unless CompressMode, StartLine and BlockHeight are all set; the compression
     * mode is recorded even when no raw data is attached.
     */
    @Override
    public void execute(PclComposer2 composer) {
        if (compressMode != null && startLine != null && blockHeight != null) {
            CompressionMethod2 method = CompressionMethod2.fromCode(toInt(compressMode));
            composer.getRasterState().setCompressionMode(method.ordinal());

            int start = toInt(startLine);
            // The this. prefix is required: the local's scope covers its own initializer, so a
            // bare name would read the uninitialized local.
            int blockHeight = toInt(this.blockHeight);
            if (getRaw() != null) {
                // The cast requires the composer's raster state to be a RasterImageState,
                // otherwise it throws ClassCastException.
                RasterImageState transfer24 = (RasterImageState) (composer.getRasterState());
                if (method != CompressionMethod2.JPEG && start != transfer24.getCurrentLine()) {
                    composer.getRasterState().skipLines(start - transfer24.getCurrentLine());
                }
                RasterRow row = new RasterRow(getRaw(), blockHeight, method, start);
                // PadBytesMultiple is optional; when present it becomes the row's depth, and any
                // value other than 4 is also printed to standard output.
                if (padBytesMultiple != null) {
                    int padBytes = toInt(padBytesMultiple);
                    row.setDepth(padBytes);
                    if (padBytes != 4) {
                        System.out.println("PCL6 ratser: PadBytesMultiple = " + padBytes);
                    }
                }
                transfer24.addRow(row);
            }
        }
    }

    /**
     * Stores each known attribute in its field, a later one with the same name replacing an
     * earlier one; any other name is ignored.
     */
    @Override
    protected void applyAttribute(PclAttribute attr) {
        if (attr.getAttributeName().equals(AttributeName.StartLine)) {
            this.startLine = attr;
        } else if (attr.getAttributeName().equals(AttributeName.BlockHeight)) {
            this.blockHeight = attr;
        } else if (attr.getAttributeName().equals(AttributeName.CompressMode)) {
            this.compressMode = attr;
        } else if (attr.getAttributeName().equals(AttributeName.PadBytesMultiple)) {
            this.padBytesMultiple = attr;
        } else if (attr.getAttributeName().equals(AttributeName.BlockByteLength)) {
            this.blockByteLength = attr;
        }
    }

    @Override
    public String getName() {
        return toHex(OPERATOR_CODE);
    }

    /**
     * Writes the five attributes in a fixed order, with the operator byte last.
     */
    @Override
    public void write(DataOutput writer) throws IOException {
        writeAttribute(this.startLine, writer);
        writeAttribute(this.blockHeight, writer);
        writeAttribute(this.compressMode, writer);
        writeAttribute(this.padBytesMultiple, writer);
        writeAttribute(this.blockByteLength, writer);
        writer.writeByte((byte) OPERATOR_CODE);
    }

    public PclAttribute getStartLine() {
        return startLine;
    }

    public void setStartLine(PclAttribute startLine) {
        this.startLine = startLine;
    }

    public PclAttribute getBlockHeight() {
        return blockHeight;
    }

    public void setBlockHeight(PclAttribute blockHeight) {
        this.blockHeight = blockHeight;
    }

    public PclAttribute getCompressMode() {
        return compressMode;
    }

    public void setCompressMode(PclAttribute compressMode) {
        this.compressMode = compressMode;
    }

    public PclAttribute getPadBytesMultiple() {
        return padBytesMultiple;
    }

    public void setPadBytesMultiple(PclAttribute padBytesMultiple) {
        this.padBytesMultiple = padBytesMultiple;
    }

    public PclAttribute getBlockByteLength() {
        return blockByteLength;
    }

    public void setBlockByteLength(PclAttribute blockByteLength) {
        this.blockByteLength = blockByteLength;
    }
}
