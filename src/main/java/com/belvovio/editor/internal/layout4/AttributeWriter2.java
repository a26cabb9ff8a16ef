/*
 * Writes a record's tag name as a one-byte length followed by its default-code-page bytes, then
 * the flags as an unsigned 16-bit value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

final class AttributeWriter2 extends BufferedStreamHolder
{
    final void writeNameAndFlags(RtfElementHandler record, short flags) throws Exception
    {
        byte[] name = CodePage.getDefault().getBytes(record.getTagName());
        getStream().writeByte((byte)name.length);
        getStream().writeBytes(name);
        getStream().writeUInt16(flags & 0xFFFF);
    }
}
