/*
 * Builds an XML text writer over the output stream with the given encoding, with the underlying
 * stream writer set to use CRLF as its line terminator.
 */
package com.belvovio.editor.internal.c.a.s.internal.streams;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.io2.StreamWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextWriter;

public class TextReaderFactory {
	public static XmlTextWriter createReader(SeekableStream output, TextEncodings encoding) {
		StreamWriter textWriter = new StreamWriter(output, encoding);
		textWriter.setNewLine("\r\n");
		
		return new XmlTextWriter(textWriter);
	}
}
