/*
 * Writes text as an int byte count, then the default-code-page bytes, then two zero bytes, with
 * the count including those two. Null text is written as empty, which gives a count of 2. getGuid
 * returns the inherited secondaryGuid.
 */
package com.belvovio.editor.internal.layout4;

final class StringRecord extends ComObjectBase
{
    private String text;

    StringRecord()
    {
    }

    StringRecord(String text)
    {
        this.text = text;
    }

    @Override
    final void writeTo(com.belvovio.editor.internal.support.internal.BinaryWriter writer)
        throws Exception
    {
        byte[] bytes =
            com.belvovio.editor.internal.support.internal.CodePage.getDefault().encode(this.text == null ? ""
                : this.text);
        writer.writeInt(bytes.length + 2);
        writer.write(bytes);
        writer.writeByte((byte)0);
        writer.writeByte((byte)0);
    }

    @Override
    final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 getGuid()
    {
        return secondaryGuid;
    }
}
