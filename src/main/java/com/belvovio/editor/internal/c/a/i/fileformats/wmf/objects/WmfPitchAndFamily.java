package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * Specifies the pitch and family of a WmfFont
 */
public class WmfPitchAndFamily extends CloneableBase<WmfPitchAndFamily> {
    private byte family;
    private byte pitch;
    private byte byteData;

    public WmfPitchAndFamily() {
    }

    /**
     * Creates a WmfPitchAndFamily structure using a byte.
     *
     * @param byteData A byte with the family and pitch of the font.
     */
    public WmfPitchAndFamily(byte byteData) {
        // Family comes from the high four bits and pitch from the low two. Bits 2 and 3 go into
        // neither field but are kept in byteData. For example, 0x26 gives family 2 and pitch 2.
        this.family = (byte) ((byteData & 0xff) >> 4);
        this.pitch = (byte) (byteData & 0xff & 3);
        this.byteData = byteData;
    }

    /**
     * Creates a WmfPitchAndFamily structure using a pitch and family values.
     *
     * @param pitch The font pitch.
     * @param family The font family.
     */
    public WmfPitchAndFamily(byte pitch, byte family) {
        this.pitch = pitch;
        this.family = family;
        // No masking is applied. Family is expected in 0..15 and pitch in 0..3, otherwise their
        // bits overlap in byteData.
        this.byteData = (byte) (family << 4 | pitch);
    }

    /**
     * Gets a byte with the family of the font.
     *
     */
    public byte getFamily() {
        return this.family;
    }

    /**
     * Gets a byte with the pitch of the font.
     *
     */
    public byte getPitch() {
        return this.pitch;
    }

    /**
     * Gets a byte with the family and pitch of the font.
     *
     */
    public byte getByteData() {
        return this.byteData;
    }
    /**
     * Sets the combined byte and splits it into family and pitch.
     *
     * @param byteData byte with family and pitch for font.
     */
    public void setByteData(byte byteData) {
        // Same split as the byte constructor, so bits 2 and 3 survive only in byteData.
        this.family = (byte) ((byteData & 0xff) >> 4);
        this.pitch = (byte) (byteData & 0xff & 3);
        this.byteData = byteData;
    }


    /**
     * Returns a byte for writing.
     *
     * @return the byte.
     */
    public byte toByte() {
        // Rebuilt from family and pitch, not from byteData, so bits 2 and 3 are lost. 0x26 comes
        // back as 0x22, while getByteData still returns 0x26.
        return (byte) ((family & 0xff) << 4 | pitch & 0xff);
    }

    /**
     * Copies the current WmfPitchAndFamily to the specified WmfPitchAndFamily.
     *
     * @param result The WmfPitchAndFamily  to copy to.
     */
    @Override
    public void CloneTo(WmfPitchAndFamily result) {
        result.family = this.family;
        result.pitch = this.pitch;
        result.byteData = this.byteData;
    }


    /**
     * Creates a new WmfPitchAndFamily that is a copy of the current instance.
     *
     * @return A new WmfPitchAndFamily that is a copy of this instance.
     */
    @Override
    public WmfPitchAndFamily Clone() {
        WmfPitchAndFamily result = new WmfPitchAndFamily();
        this.CloneTo(result);
        return result;
    }


    /**
     * Returns a hash code packing the byte data, family and pitch.
     *
     * @return The hash code of this instance.
     */
    @Override
    public int hashCode() {
        // Packs byteData into bits 16-23, family into bits 8-15 and pitch into bits 0-7. Instances
        // with equal fields always hash alike.
        return (this.byteData & 0xff) << 16 | (this.family & 0xff) << 8 | this.pitch & 0xff;
    }

    /**
     * Compares two WmfPitchAndFamily objects for equality.
     *
     * @param obj The WmfPitchAndFamily object to compare.
     * @return {@code true} if this object is equal to {@code obj}; otherwise {@code false}.
     */
    private boolean valuesEqual(WmfPitchAndFamily obj) {
        // byteData is compared too, so 0x26 and 0x22 differ even though their family and pitch
        // match.
        return obj.family == this.family && obj.pitch == this.pitch && obj.byteData == this.byteData;
    }


    /**
     * Determines whether the specified object is equal to the current WmfPitchAndFamily.
     *
     * @param obj The object to compare with the current object.
     * @return {@code true} if the specified object  is equal to the current object; otherwise, {@code false}.
     */
    @Override
    public boolean equals(Object obj) {
        if (ReferenceHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof WmfPitchAndFamily)) {
            return false;
        }
        return this.valuesEqual(((WmfPitchAndFamily) obj));
    }

    public static boolean isEquals(WmfPitchAndFamily op1, WmfPitchAndFamily op2) {
        // Delegates to op1.equals, so a null op1 throws NullPointerException.
        return op1.equals(op2);
    }
}
