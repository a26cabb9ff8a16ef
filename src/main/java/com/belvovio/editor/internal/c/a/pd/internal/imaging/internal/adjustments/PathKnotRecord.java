package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Shape record knot
 */
public class PathKnotRecord {
    /**
     * Field order here is the on-disk order: two shorts, five ints and two flag bytes, 26 bytes
     * per knot.
     */
    private short selector;
    private short rank;
    private int pointX;
    private int pointY;
    private int controlX;
    private int controlY;
    private int auxiliary;
    private boolean linked;
    private boolean open;

    /**
     * Knot selector.
     */
    public short getSelector() {
        return this.selector;
    }

    /**
     * Knot selector.
     *
     * @param value short value.
     */
    public void setSelector(short value) {
        this.selector = value;
    }

    /**
     * Knot rank.
     */
    public short getRank() {
        return this.rank;
    }

    /**
     * Knot rank.
     *
     * @param value short value.
     */
    public void setRank(short value) {
        this.rank = value;
    }

    /**
     * Horizontal coordinate of knot point.
     */
    public int getPointX() {
        return this.pointX;
    }

    /**
     * Horizontal coordinate of knot point.
     *
     * @param value int value.
     */
    public void setPointX(int value) {
        this.pointX = value;
    }

    /**
     * Vertical coordinate of knot point.
     */
    public int getPointY() {
        return this.pointY;
    }

    /**
     * Vertical coordinate of knot point.
     *
     * @param value int value.
     */
    public void setPointY(int value) {
        this.pointY = value;
    }

    /**
     * Horizontal coordinate of control point.
     */
    public int getControlX() {
        return this.controlX;
    }

    /**
     * Horizontal coordinate of control point.
     *
     * @param value int value.
     */
    public void setControlX(int value) {
        this.controlX = value;
    }

    /**
     * Vertical coordinate of control point.
     */
    public int getControlY() {
        return this.controlY;
    }

    /**
     * Vertical coordinate of control point.
     *
     * @param value int value.
     */
    public void setControlY(int value) {
        this.controlY = value;
    }

    /**
     * Auxiliary value.
     */
    public int getAuxiliary() {
        return this.auxiliary;
    }

    /**
     * Auxiliary value.
     *
     * @param value int value.
     */
    public void setAuxiliary(int value) {
        this.auxiliary = value;
    }

    /**
     * Linked
     */
    public boolean isLinked() {
        return this.linked;
    }

    /**
     * Linked
     *
     * @param value boolean value.
     */
    public void setLinked(boolean value) {
        this.linked = value;
    }

    /**
     * Open
     */
    public boolean isOpen() {
        return this.open;
    }

    /**
     * Open
     *
     * @param value boolean value.
     */
    public void setOpen(boolean value) {
        this.open = value;
    }

    /**
     * Writes to stream
     *
     * @param writer the output stream
     */
    public void writeTo(StreamContainer2 writer, int version) {
        // Checked before any write, so a null writer never leaves a partial knot in the stream.
        if (writer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // Reordering or resizing these fields breaks the 26-byte-per-knot figure that
        // ShapeRecordResource.getLength relies on.
        writer.write(ByteConverter.toBytes(selector)); // knot selector
        writer.write(ByteConverter.toBytes(rank)); // knot rank
        writer.write(ByteConverter.toBytes(pointX)); // horizontal coordinate of knot point
        writer.write(ByteConverter.toBytes(pointY)); // vertical coordinate of knot point
        writer.write(ByteConverter.toBytes(controlX)); // horizontal coordinate of control point
        writer.write(ByteConverter.toBytes(controlY)); // vertical coordinate of control point
        writer.write(ByteConverter.toBytes(auxiliary)); // auxiliary value

        // Each flag takes one byte, 1 for true and 0 for false. The version argument does not
        // change this layout.
        writer.writeByte(linked ? (byte) 1 : (byte) 0);
        writer.writeByte(open ? (byte) 1 : (byte) 0);
    }
}
