/*
 * Loads decoded text into a Document. The constructor picks a code page from the load options and
 * format info and wraps the stream in a decoder. prepare parses all paragraphs through a
 * ContentBuilder, then writes the parsed result into a MarkdownNodeConverter for the same
 * document. No stream is exposed, and the source reports itself as unencrypted.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;

final class OdtDocumentSaver implements EncryptedSource
{
	private ByteStringDecoder decoder;
	private MarkdownNodeConverter nodeConverter;
	private Document document;
	private LoadOptions loadOptions;

	OdtDocumentSaver(DataStream dataStream, LoadOptions loadOptions, 
			FileFormatInfo info, Document document)
		throws Exception
	{
		CodePage selectEncoding =
			PlainTextConverter.selectEncoding(loadOptions, info);
		decoder = new ByteStringDecoder(dataStream, selectEncoding);
		nodeConverter = new MarkdownNodeConverter(document);
		this.document = document;
		this.loadOptions = loadOptions;
	}

	@Override
	public final void prepare() throws Exception {
		ParagraphParser transformParser = new ParagraphParser();
		transformParser.readAll(
			decoder,
			new ContentBuilder(document, loadOptions));
		// Runs after readAll so that the converter receives the parsed content.
		transformParser.writeTo(nodeConverter);
	}

	@Override
	public final DataStream openStream() {
		return null;
	}

	@Override
	public final boolean isEncrypted() {
		return false;
	}
}
