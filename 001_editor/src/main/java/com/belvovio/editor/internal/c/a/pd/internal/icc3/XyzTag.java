/*
 * Reads an 'XYZ ' tag holding one color value. After the signature check and the reserved field
 * come three unsigned 16.16 fixed-point numbers, so a raw 0x00010000 gives 1.0 and 0x00008000
 * gives 0.5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

class XyzTag extends TagBase
{
    private XyzValue xyz = new XyzValue();

    @Override
    public void read(IccReader reader)
    {

        /**
         * parameter
         * @tag signature
         * @type long
         */
        super.signature = (int)(reader.readUInt32() & 0xFFFFFFFFL);
        checkTag();

        /**
         * parameter
         * @tag reserved
         * @type long
         */
        super.reserved = reader.readUInt32();

        /**
         * parameter
         * @type float
         */
        xyz.x = (reader.readUInt32()  & 0xFFFFFFFFL) / 65536.0f;

        /**
         * parameter
         * @type float
         */
        xyz.y = (reader.readUInt32()  & 0xFFFFFFFFL) / 65536.0f;

        /**
         * parameter
         * @type float
         */
        xyz.z = (reader.readUInt32()  & 0xFFFFFFFFL) / 65536.0f;
    }

    @Override
    protected void checkTag()
    {
        // 'XYZ '
        if (signature != 1482250784)
            throw new InvalidTagException();
    }

    /**
     * Returns the tag's own object, so changes made through it are seen by the tag.
     */
    public XyzValue getXyz() { return xyz; }
}
