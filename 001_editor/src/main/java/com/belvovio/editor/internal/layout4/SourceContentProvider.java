/*
 * Text source over a document range; each openReader call extracts the range's text anew, passing
 * true, and wraps it in a TitleValue.
 */
package com.belvovio.editor.internal.layout4;

final class SourceContentProvider implements TextSource2 {
	private DocumentRange source;

	SourceContentProvider(DocumentRange source) {
		this.source = source;
	}

	@Override
	public final ResultValue openReader() {
		return new TitleValue(TextExtractor.extractText(source, true));
	}

	@Override
	public final DocumentRange getTextCollection() {
		return source;
	}
}
