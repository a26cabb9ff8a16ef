/*
 * Builds Document objects and binds each one to this factory's context, starting from nothing, a
 * file name, or a stream with an optional password or load options. Every creation path runs
 * between Document.startOperation and Document.endOperation inside try/finally, so endOperation
 * runs even when construction or loading throws. The public InputStream overloads wrap the stream
 * with Stream.fromJava and delegate to package-private Stream methods.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.InputStream;

/**
 * Creates {@link Document} instances bound to the current context.
 */
public class DocumentFactory extends DxfEntityContext {

	/**
	 * Creates {@link Document} from stream and specified options.
	 */
	public Document createDocument(InputStream inputStream, LoadOptions options) {
		return createDocumentFromStreamWithOptions(Stream.fromJava(inputStream), options);
	}

	/**
	 * Unlike the other paths, this one builds an empty document and fills it later through load,
	 * with the context attached before load runs.
	 */
	Document createDocumentFromStreamWithOptions(Stream s, LoadOptions options) {
		Document.startOperation();
		try {
			Document document = new Document();
			InternalHelper.attachContext(document, this.getContext());
			loadDocument(document, s, options);
			return document;
		} finally {
			// On failure the exception propagates after endOperation and no document is returned.
			Document.endOperation();
		}
	}
	
	/**
	 * Creates new {@link Document} for current context.
	 */
	public Document createDocument() {
		Document.startOperation();
		try {
			Document document = new Document();
			// The document goes through TypeHelper.tryCast to DxfEntityContext and is widened to
			// Object before attachContext binds it to this factory's context.
			InternalHelper.attachContext((Object) TypeHelper.tryCast(document, DxfEntityContext.class), this.getContext());
			return document;
		} finally {
			Document.endOperation();
		}
	}

	public Document createDocument(InputStream inputStream) {
		return createDocumentFromStream(Stream.fromJava(inputStream));
	}

	Document createDocumentFromStream(Stream s) {
		Document.startOperation();
		try {
			// Here the constructor reads the stream itself, so the context is attached only after
			// parsing.
			Document document = new Document(s);
			InternalHelper.attachContext((Object) TypeHelper.tryCast(document, DxfEntityContext.class), this.getContext());
			return document;
		} finally {
			Document.endOperation();
		}
	}

	public Document createDocument(InputStream inputStream, String password) {
		return createDocumentFromStreamWithPassword(Stream.fromJava(inputStream), password);
	}

	Document createDocumentFromStreamWithPassword(Stream s, String password) {
		Document.startOperation();
		try {
			Document document = new Document(s, password);
			InternalHelper.attachContext((Object) TypeHelper.tryCast(document, DxfEntityContext.class), this.getContext());
			return document;
		} finally {
			Document.endOperation();
		}
	}

	public Document createDocument(String filename) {
		Document.startOperation();
		try {
			Document document = new Document(filename);
			InternalHelper.attachContext((Object) TypeHelper.tryCast(document, DxfEntityContext.class), this.getContext());
			return document;
		} finally {
			Document.endOperation();
		}
	}

	/**
	 * Attaches the context before calling load, so the document already carries it while the
	 * stream is parsed with the given options.
	 */
	private void loadDocument(Document document, Stream s, LoadOptions options) {
		InternalHelper.attachContext((Object) TypeHelper.tryCast(document, DxfEntityContext.class), this.getContext());
		document.load(s, options);
	}
}
