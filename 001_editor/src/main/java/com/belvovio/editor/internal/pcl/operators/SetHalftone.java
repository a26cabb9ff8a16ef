/*
 * PCL operator 0x6d that sets up halftoning in the graphics state from up to eight optional
 * attributes. A dither origin is applied whenever present. Beyond that, execute applies one
 * setting, chosen in this order: the device matrix; else a downloaded dither matrix when no
 * object-type attribute is given; else the text, vector or raster halftone mode. applyAttribute
 * collects attributes by name during parsing, and write replays them in a fixed order before the
 * opcode.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.color2.HalftoneMode;
import com.belvovio.editor.internal.c.a.pd.internal.color2.HalftoneType;
import com.belvovio.editor.internal.c.a.pd.internal.color2.Raster2;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pclcommands.PclCommand;
import java.awt.geom.Point2D;
import java.io.DataOutput;
import java.io.IOException;

public class SetHalftone extends PclCommand {

    public static final int OPCODE = 0x6d;

    /**
     * Each field holds the last attribute seen with that name, or null if none arrived.
     */
    private PclAttribute ditherOrigin;
    private PclAttribute deviceMatrix;
    private PclAttribute textObjects;
    private PclAttribute vectorObjects;
    private PclAttribute rasterObjects;
    private PclAttribute ditherMatrixDataType;
    private PclAttribute ditherMatrixSize;
    private PclAttribute ditherMatrixDepth;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer graphics = (GraphicsComposer) composer;

        if (ditherOrigin != null) {
            float[] p = toFloatXY(ditherOrigin);
            graphics.getGraphicsState().setDitherOrigin(new Point2D.Float(p[0], p[1]));
        }

        if (deviceMatrix != null) {
            int value = toInt(deviceMatrix);

            // A value of 0 maps to DEVICE_BEST_DITHER. Any other value indexes
            // HalftoneType.getAll() directly, so a value past the end of that array throws
            // ArrayIndexOutOfBoundsException.
            if (value == 0) {
                graphics.getGraphicsState().setHalftoneType(HalftoneType.DEVICE_BEST_DITHER);
            } else {
                graphics.getGraphicsState().setHalftoneType(HalftoneType.getAll()[value]);
            }
        } else if (textObjects == null && vectorObjects == null && rasterObjects == null) {
            // The matrix comes from the command's binary data; without a DitherMatrixSize
            // attribute nothing changes.
            if (ditherMatrixSize != null) {
                int[] size = toIntXY(ditherMatrixSize);
                int w = size[0];
                int h = size[1];
                byte[] data = this.getBinaryData();
                // The data is accepted only when the width is a multiple of 4 and there is exactly
                // one byte per cell. An 8 x 4 matrix needs exactly 32 bytes, and a 6 x 4 matrix is
                // rejected whatever its data.
                if (data != null && w % 4 == 0 && data.length == w * h) {
                    Raster2 raster = new Raster2(w, h, data);
                    ((GraphicsComposer) composer).getGraphicsState().setDitherMatrix(raster);
                }
            }

        } else if (textObjects != null) {
            // Text takes priority over vector and raster when several are given; the value indexes
            // HalftoneMode.getModes() directly.
            int value = toInt(textObjects);
            graphics.getGraphicsState().getTextHalftone().setMode(HalftoneMode.getModes()[value]);
        } else if (vectorObjects != null) {
            int value = toInt(vectorObjects);
            graphics.getGraphicsState().getVectorHalftone().setMode(HalftoneMode.getModes()[value]);
        } else { // raster objects
            // Reached only when text and vector are both null, so rasterObjects is the one
            // object-type attribute set.
            int value = toInt(rasterObjects);
            graphics.getGraphicsState().getRasterHalftone().setMode(HalftoneMode.getModes()[value]);
        }
    }

    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput buffer) throws IOException {
        // The write order is fixed and does not depend on the order in which the attributes
        // arrived.
        writeAttribute(ditherOrigin, buffer);
        writeAttribute(deviceMatrix, buffer);
        writeAttribute(textObjects, buffer);
        writeAttribute(vectorObjects, buffer); 
        writeAttribute(rasterObjects, buffer);
        writeAttribute(ditherMatrixDataType, buffer);
        writeAttribute(ditherMatrixSize, buffer);
        writeAttribute(ditherMatrixDepth, buffer);

        buffer.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // The checks are separate ifs, so each attribute is tested against every name; unknown
        // names are ignored.
        if (attr.getAttributeName().equals(AttributeName.DitherOrigin)) {
            ditherOrigin = attr; 
        }
        if(attr.getAttributeName().equals(AttributeName.DeviceMatrix)){
            deviceMatrix = attr;
        } 
        if(attr.getAttributeName().equals(AttributeName.TextObjects)){
            textObjects  = attr;
        } 
        if(attr.getAttributeName().equals(AttributeName.VectorObjects)){
            vectorObjects = attr;
        } 
        if(attr.getAttributeName().equals(AttributeName.RasterObjects)){
            rasterObjects = attr; 
        } 
        if(attr.getAttributeName().equals(AttributeName.DitherMatrixDataType)){
            ditherMatrixDataType = attr;
        } 
        if(attr.getAttributeName().equals(AttributeName.DitherMatrixSize)){
            ditherMatrixSize = attr;
        } 
        if(attr.getAttributeName().equals(AttributeName.DitherMatrixDepth)){
            ditherMatrixDepth = attr;
        } 
    }

    public PclAttribute getDitherOrigin() {
        return ditherOrigin;
    }

    public void setDitherOrigin(PclAttribute ditherOrigin) {
        this.ditherOrigin = ditherOrigin;
    }

    public PclAttribute getDeviceMatrix() {
        return deviceMatrix;
    }

    public void setDeviceMatrix(PclAttribute deviceMatrix) {
        this.deviceMatrix = deviceMatrix;
    }

    public PclAttribute getDitherMatrixDataType() {
        return ditherMatrixDataType;
    }

    public void setDitherMatrixDataType(PclAttribute ditherMatrixDataType) {
        this.ditherMatrixDataType = ditherMatrixDataType;
    }

    public PclAttribute getDitherMatrixSize() {
        return ditherMatrixSize;
    }

    public void setDitherMatrixSize(PclAttribute ditherMatrixSize) {
        this.ditherMatrixSize = ditherMatrixSize;
    }

    public PclAttribute getDitherMatrixDepth() {
        return ditherMatrixDepth;
    }

    public void setDitherMatrixDepth(PclAttribute ditherMatrixDepth) {
        this.ditherMatrixDepth = ditherMatrixDepth;
    }

    public PclAttribute getTextObjects() {
        return textObjects;
    }

    public void setTextObjects(PclAttribute textObjects) {
        this.textObjects = textObjects;
    }

    public PclAttribute getVectorObjects() {
        return vectorObjects;
    }

    public void setVectorObjects(PclAttribute vectorObjects) {
        this.vectorObjects = vectorObjects;
    }

    public PclAttribute getRasterObjects() {
        return rasterObjects;
    }

    public void setRasterObjects(PclAttribute rasterObjects) {
        this.rasterObjects = rasterObjects;
    }
}
