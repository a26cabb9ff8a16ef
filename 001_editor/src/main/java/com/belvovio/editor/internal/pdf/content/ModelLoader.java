/*
 * Decodes the bytes to a string with StringUtil and wraps the result in a new Guid2.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.bytestreams.util.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class ModelLoader
{
	public static Guid2 load(byte[] data) throws Exception
	{
		return new Guid2(StringUtil.decode(data));
	}
}
