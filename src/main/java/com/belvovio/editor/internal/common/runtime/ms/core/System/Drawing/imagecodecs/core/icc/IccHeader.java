/*
 * Holds the fields of an ICC profile header as a value struct; IccCmm reads DeviceClass,
 * ColorSpace, Pcs and RenderingIntent from it to build transforms. toString renders every field
 * for diagnostics, turning signatures into names through the Enum and ColorMath helpers. CloneTo
 * and Clone produce copies that share only the two byte arrays, and equals compares all fields by
 * value.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.i.internal.icc2.PlatformSignature;
import com.belvovio.editor.internal.c.a.i.internal.icc2.RenderingIntent;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class IccHeader extends Struct<IccHeader> {
    public long Size;

    public long CmmId;

    public long Version;

    public int DeviceClass;

    public int ColorSpace;

    public int Pcs;

    /**
     * Must stay non-null, because CloneTo copies into the destination's existing Date instead of
     * assigning a new one.
     */
    public DateTimeNumber Date = new DateTimeNumber();

    public long Magic;

    public long Platform;

    public long Flags;

    public long Manufacturer;

    public long Model;

    public long Attributes;

    public int RenderingIntent;

    /**
     * Same rule as Date: CloneTo fills the destination's existing Illuminant.
     */
    public XyzNumber Illuminant = new XyzNumber();

    public long Creator;

    /**
     * ProfileID and Reserved start null; toString needs both set, with at least one element in
     * Reserved.
     */
    public byte[] ProfileID;

    public byte[] Reserved;

    @Override
    public String toString() {
        msStringBuilder sb = new msStringBuilder();
        sb.appendFormat("[Size={0};", this.Size);
        sb.appendFormat(" CmmId={0};", this.CmmId);
        // The four bytes BitConverter returns for Version are printed from index 3 down to 0, in
        // hex, separated by dots.
        byte[] bytes = BitConverter.getBytesUInt32(this.Version);
        sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", bytes[3], bytes[2], bytes[1], bytes[0]);
        sb.appendFormat(" DeviceClass={0};", ColorMath.profileClassName(this.DeviceClass));
        sb.appendFormat(" ColorSpace={0};", com.belvovio.editor.internal.c.a.ms.System.Enum.getName(ColorSpaceSignature.class, this.ColorSpace));
        sb.appendFormat(" Pcs={0};", com.belvovio.editor.internal.c.a.ms.System.Enum.getName(ColorSpaceSignature.class, this.Pcs));
        sb.appendFormat(" Date={0};", this.Date.Clone());
        bytes = BitConverter.getBytesUInt32(this.Magic);
        // Magic is shown as four characters in the same index order. Each byte is masked to 0..255
        // before the char cast so negative bytes do not sign-extend.
        sb.appendFormat(" Magic={0}{1}{2}{3};", (char) (bytes[3] & 0xFF), (char) (bytes[2] & 0xFF), (char) (bytes[1] & 0xFF), (char) (bytes[0] & 0xFF));
        sb.appendFormat(" Platform={0};", com.belvovio.editor.internal.c.a.ms.System.Enum.getName(PlatformSignature.class, this.Platform));
        sb.appendFormat(" Flags={0};", com.belvovio.editor.internal.c.a.ms.System.Enum.getName(FlagsBitMask.class, this.Flags));
        sb.appendFormat(" Manufacturer={0};", this.Manufacturer);
        sb.appendFormat(" Model={0};", this.Model);
        sb.appendFormat(" Attributes={0};", this.Attributes);
        sb.appendFormat(" RenderingIntent={0};", com.belvovio.editor.internal.c.a.ms.System.Enum.getName(RenderingIntent.class, this.RenderingIntent));
        sb.appendFormat(" Illuminant={0};", this.Illuminant.Clone());
        sb.appendFormat(" Creator={0};", this.Creator);
        msStringBuilder buffer = new msStringBuilder();
        // Each ProfileID byte is appended in hex with no separator.
        for (byte b : this.ProfileID) {
            buffer.appendFormat("{0:x}", b);
        }

        sb.appendFormat(" ProfileID={0};", buffer);
        sb.appendFormat(" Reserved={0}]", this.Reserved[0]);
        return sb.toString();
    }

    @Override
    public void CloneTo(IccHeader dest) {
        dest.Size = this.Size;
        dest.CmmId = this.CmmId;
        dest.Version = this.Version;
        dest.DeviceClass = this.DeviceClass;
        dest.ColorSpace = this.ColorSpace;
        dest.Pcs = this.Pcs;
        // Date and Illuminant are copied into dest's existing instances, which is why those fields
        // must not be null on either side.
        this.Date.CloneTo(dest.Date);
        dest.Magic = this.Magic;
        dest.Platform = this.Platform;
        dest.Flags = this.Flags;
        dest.Manufacturer = this.Manufacturer;
        dest.Model = this.Model;
        dest.Attributes = this.Attributes;
        dest.RenderingIntent = this.RenderingIntent;
        this.Illuminant.CloneTo(dest.Illuminant);
        dest.Creator = this.Creator;
        // ProfileID and Reserved are assigned by reference, so the two headers share those arrays,
        // and writes through one show in the other.
        dest.ProfileID = this.ProfileID;
        dest.Reserved = this.Reserved;
    }

    @Override
    public IccHeader Clone() {
        // A fresh header has its own Date and Illuminant instances, which CloneTo then fills.
        IccHeader res = new IccHeader();
        CloneTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean EqualsByValue(IccHeader obj) {
        // Compares every field; the struct and array fields go through ObjectExtensions.equals,
        // whose comparison decides whether separate arrays with equal contents match.
        return
                (obj.Size == this.Size)
                        && (obj.CmmId == this.CmmId)
                        && (obj.Version == this.Version)
                        && (obj.DeviceClass == this.DeviceClass)
                        && (obj.ColorSpace == this.ColorSpace)
                        && (obj.Pcs == this.Pcs)
                        && ObjectExtensions.equals(obj.Date, this.Date)
                        && (obj.Magic == this.Magic)
                        && (obj.Platform == this.Platform)
                        && (obj.Flags == this.Flags)
                        && (obj.Manufacturer == this.Manufacturer)
                        && (obj.Model == this.Model)
                        && (obj.Attributes == this.Attributes)
                        && (obj.RenderingIntent == this.RenderingIntent)
                        && ObjectExtensions.equals(obj.Illuminant, this.Illuminant)
                        && (obj.Creator == this.Creator)
                        && ObjectExtensions.equals(obj.ProfileID, this.ProfileID)
                        && ObjectExtensions.equals(obj.Reserved, this.Reserved);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;

        // A reference to the same object returns true at once, and any other type returns false
        // before the fields are compared.
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof IccHeader))
            return false;
        return EqualsByValue((IccHeader) obj);
    }

    /**
     * Delegates to the instance method, so op1 must not be null.
     */
    public static boolean equals(IccHeader op1, IccHeader op2) {
        return op1.equals(op2);
    }
}
