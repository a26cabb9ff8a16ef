/*
 * Loads whole binary resources bundled beside this class and names the two that CodePageResources
 * reads. openResource asks ModuleInfo for the stream relative to this class, and readResourceBytes
 * reads the stream's full length in one call, disposing the reader even when reading throws.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.reflection.ModuleInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class EncodingResourceReader {

    public static final String primaryResource = StringDecoder.decode(new byte[]{});

    public static final String secondaryResource = StringDecoder.decode(new byte[]{});

    public static Stream openResource(String name) {
        return ModuleInfo.getInstance().getResourceStream(TypeHelper.getType(EncodingResourceReader.class), name);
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
