package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Tag holding a single XYZ value.
/// </summary>
class XyzTag extends TagTypeBase {
    /// <summary>
    /// Gets the XYZ value.
    /// </summary>
    /// <value>The value.</value>
    private XyzColor xyz = new XyzColor();

    /**
     * The signature is validated before anything else is read. The three values are 16.16 fixed
     * point, so a raw 65536 becomes 1.0.
     */
    @Override
    public void read(BinaryReader2 reader) {
        typeSignature = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
        validate();
        reserved = reader.readUInt32();
        xyz.x = TypeHelper.toFloat(reader.readUInt32(), 10) / 65536.0f;
        xyz.y = TypeHelper.toFloat(reader.readUInt32(), 10) / 65536.0f;
        xyz.z = TypeHelper.toFloat(reader.readUInt32(), 10) / 65536.0f;
    }

    @Override
    protected void validate() {
        if (typeSignature != 1482250784) { // 'XYZ '
            throw new InvalidTagException();
        }
    }

    /// <summary>
    /// Gets the XYZ value.
    /// </summary>
    /// <value>
    /// The XYZ value.
    /// </value>
    public XyzColor getXyz() {
        return xyz;
    }
}
