/*
 * Wraps a FilteredContentStream built directly from a stream object or, for a non-empty array,
 * through a PdfArray. It can return the content's decoded bytes and the names of its filters.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.streams2.StreamUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.function.CosArrayList;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class DocumentStream implements PdfSelf {

	public DocumentStream(FilteredContentStream contentStream) {
		this.content = contentStream;
	}

	/**
	 * Null returns null. Any other value that is neither a stream nor a non-empty array, including
	 * an empty array, throws IOException naming its runtime type.
	 */
	public static DocumentStream fromPdfObject(PdfNull objectRef) {
		DocumentStream stream = null;
		if (TypeHelper.isInstance2(objectRef, FilteredContentStream.class)) {
			FilteredContentStream streamObject = TypeHelper.asType(objectRef, FilteredContentStream.class);
			stream = new DocumentStream(streamObject);
		} else if (TypeHelper.isInstance2(objectRef, PdfArray2.class)
				&& ((PdfArray2) objectRef).size() > 0) {
			PdfArray2 arrayObject = TypeHelper.asType(objectRef, PdfArray2.class);
			PdfArray array = new PdfArray(arrayObject);
			stream = new DocumentStream(array);
		} else if (objectRef != null) {
			RuntimeType runtimeType = ObjectHelper.getType(objectRef);
			String message = StringHelper.format("Unknown type is encountered: {0}",
					new Object[] { runtimeType.getFullName() });
			throw new IOException(message);
		}
		return stream;
	}

	@Override
	public final PdfNull self() {
		return content;
	}

	private final FilteredContentStream content;

	public final byte[] toByteArray() {

		// The decoded stream is disposed in the finally block even if the copy throws; only the
		// in-memory copy is read afterwards.
		MemoryStream2 memoryStream = new MemoryStream2();
		SeekableStream baseStream = null;
		try {
			baseStream = content.getDecodedData();
			StreamUtils.copyStream(baseStream, memoryStream, 4096);
		} finally {
			if (baseStream != null) {
				baseStream.dispose();
			}
		}
		return StreamUtils.readAllBytes(memoryStream);
	}

	public final FilteredContentStream getContent() {
		return this.content;
	}

	public final List<CosName> getNames() {
		List<CosName> list = new List<CosName>();

		// An absent filter leaves the list empty. A single name gives a CosArrayList tied to this
		// content and its FILTER key. An array gives its CosName items.
		PdfNull filter = this.content.getFilter();
		if (TypeHelper.isInstance2(filter, CosName.class)) {
			CosName name = TypeHelper.asType(filter, CosName.class);
			list = new CosArrayList<CosName>(name, name, this.content, CosName.FILTER);
		} else if (TypeHelper.isInstance2(filter, PdfArray2.class)) {
			list = TypeHelper.asType(filter, PdfArray2.class).getItemsOfType(CosName.class);
		}

		return list;
	}
}
