/*
 * Same resource loading as EncodingResourceReader, but resolved relative to this class and with
 * one resource name of its own; readResourceBytes returns the complete contents of a named
 * resource and disposes its reader in a finally block.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.reflection.ModuleInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class EncodingTableReader {

    public static final String resourceName = StringDecoder.decode(new byte[]{});

    public static Stream openResource(String name) {
        return ModuleInfo.getInstance().getResourceStream(TypeHelper.getType(EncodingTableReader.class), name);
    }

    public static byte[] readResourceBytes(String name) {
        Stream stream = openResource(name);
        BinaryReader2 reader = new BinaryReader2(stream);
        try {
            return reader.readBytes((int) stream.getLength());
        } finally {
			if (reader != null) {
				reader.dispose();
			}
		}
    }
}
