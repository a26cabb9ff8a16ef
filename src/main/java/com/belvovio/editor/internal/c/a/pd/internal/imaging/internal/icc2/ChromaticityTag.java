/*
 * Reads a tag made of a type signature, a size and three unsigned 32-bit values. Each value is
 * divided by 65536 to get a float, and the three floats are stored in one XyzNumber that
 * getMatrix3 returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChromaticityTag extends ColorTransformBase
{
    private XyzNumber matrix5;

    ChromaticityTag() {
        this.matrix5 = new XyzNumber();
    }

    @Override
    public void read(IccDataReader reader) {
        type = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
        // init checks the signature just read, so type must be set before this call. Any other
        // signature throws ColorTransformException before the remaining bytes are read.
        this.init();
        size = reader.readUInt32();
        // The mask reads the value as unsigned, so 98304 becomes 1.5 and every result lies between
        // 0 and just under 65536.
        this.matrix5.x = (reader.readUInt32() & 0xFFFFFFFFL) / 65536.0F;
        this.matrix5.y = (reader.readUInt32() & 0xFFFFFFFFL) / 65536.0F;
        this.matrix5.z = (reader.readUInt32() & 0xFFFFFFFFL) / 65536.0F;
    }

    @Override
    protected void init() {
        // type signature 'XYZ '
        if (type != 1482250784) {
            throw new ColorTransformException();
        }
    }

    public XyzNumber getMatrix3() {
        return this.matrix5;
    }
}
