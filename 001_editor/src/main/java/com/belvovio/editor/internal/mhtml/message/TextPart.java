/*
 * Adds charset handling to MimePart: a charset parameter line overrides the utf-8 default, and
 * getText decodes the body with it.
 */
package com.belvovio.editor.internal.mhtml.message;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class TextPart extends MimePart
{
    public TextPart(byte[] data)
	{
		super(data);
		String[] charsetRef = new String[] { charset };
		lookupHeader("charset", charsetRef);
		charset = charsetRef[0];
	}

    public String getText()
	{
		return TextEncoding.getEncoding(charset).getString(body);
	}
}
