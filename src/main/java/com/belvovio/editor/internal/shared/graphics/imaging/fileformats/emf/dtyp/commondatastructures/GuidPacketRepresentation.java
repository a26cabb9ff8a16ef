package com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.dtyp.commondatastructures;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Holds a GUID as one 32-bit, two 16-bit and one 64-bit field; data4 carries the last eight bytes
 * as a single long.
 */
public class GuidPacketRepresentation extends CloneableBase<GuidPacketRepresentation> {
    private int data1;

    /// <summary>
    /// 16-bit field
    /// </summary>
    private short data2;

    /// <summary>
    /// 16-bit field
    /// </summary>
    private short data3;

    /// <summary>
    /// 64-bit field
    /// </summary>
    private long data4;

    public GuidPacketRepresentation() {
    }

    /**
     * Initializes a new instance of the <see cref="GuidPacketRepresentation"/> class.
     *
     * @param data1 The data1.
     * @param data2 The data2.
     * @param data3 The data3.
     * @param data4 The data4.
     */
    public GuidPacketRepresentation(int data1, short data2, short data3, long data4) {
        // Runs the no-argument constructor first so both constructors start from the same state.
        this();
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
    }

    /// <summary>
    /// Gets or sets the Data1.
    /// </summary>
    public int getData1() {
        return this.data1;
    }

    public void setData1(int value) {
        this.data1 = value;
    }

    /// <summary>
    /// Gets or sets the Data2.
    /// </summary>
    public short getData2() {
        return this.data2;
    }

    public void setData2(short value) {
        this.data2 = value;
    }

    /// <summary>
    /// Gets or sets the Data3.
    /// </summary>
    public short getData3() {
        return this.data3;
    }

    public void setData3(short value) {
        this.data3 = value;
    }

    /// <summary>
    /// Gets or sets the Data4.
    /// </summary>
    public long getData4() {
        return this.data4;
    }

    public void setData4(long value) {
        this.data4 = value;
    }

    public String toString() {
        // The top 16 bits of data4 become the fourth group and the low 48 bits the fifth. For
        // data4 = 0x0011223344556677, byte0 is 0x0011 and byte1 is 0x223344556677.
        short byte0 = (short) (this.data4>> 48);
        long byte1 = this.data4 & 0xffffffffffffL;
        // Builds the 8-4-4-4-12 hex layout from data1, data2, data3 and the two parts of data4.
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[]{GroupCodes.format(this.data1, "X8"), ShortUtils.formatShortWithFormat(this.data2, "X4"), ShortUtils.formatShortWithFormat(this.data3, "X4"), ShortUtils.formatShortWithFormat(byte0, "X4"), Int64Helper.format(byte1, "X12")});
    }

    @Override
    public void CloneTo(GuidPacketRepresentation packet) {
        packet.data1 = this.data1;
        packet.data2 = this.data2;
        packet.data3 = this.data3;
        packet.data4 = this.data4;
    }

    @Override
    public GuidPacketRepresentation Clone() {
        // Starts from the empty instance and fills it through CloneTo, so both stay in step.
        GuidPacketRepresentation packet = new GuidPacketRepresentation();
        this.CloneTo(packet);
        return packet;
    }

    @Override
    public int hashCode() {
        // Uses only fields compared in equals, so equal instances hash alike. data3 is shifted
        // into the upper half, and only the low 32 bits of data4 take part.
        return this.data1 ^ this.data2 ^ (int)(this.data3<< 16) ^ (int) this.data4;
    }

    private boolean fieldsEqual(GuidPacketRepresentation packet) {
        return (((data1 == packet.data1) && (data2 == packet.data2)) && (data3 == packet.data3)) && (data4 == packet.data4);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also returns false for null.
        if (!(obj instanceof GuidPacketRepresentation)) {
            return false;
        }
        return fieldsEqual((GuidPacketRepresentation) obj);
    }

    /**
     * Returns a bool value determining whether the left instance is equal to the right one.
     *
     * @param first The first instance.
     * @param second The second instance.
     * @return True if the specified instances are equal, otherwise - false.
     */
    public static boolean isEquals(GuidPacketRepresentation first, GuidPacketRepresentation second) {
        // first must not be null, or the call throws a NullPointerException; second may be null
        // and then gives false.
        return first.equals(second);
    }
}
