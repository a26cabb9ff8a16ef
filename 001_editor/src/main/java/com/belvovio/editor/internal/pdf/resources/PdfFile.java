/*
 * Holds a PdfDocument that is either parsed from a stream by open or built empty with a minimal
 * structure. The dictionary under ROOT in the catalog backs a ContentItems view, which is created
 * once and cached. The dictionary under INFO is wrapped in a new NamedObject on every call.
 * dispose delegates to the document.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDocument;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfInteger;
import com.belvovio.editor.internal.c.a.s.internal.pdfparser.PdfParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.io2.SeekableStream;

public class PdfFile implements IDisposable {
	private final PdfDocument document;
	private ContentItems contentItems;

	public final ContentItems getContentItems() {
		// The value stays null when the document has no catalog, so this check runs again on the
		// next call.
		if (contentItems == null) {
			if (document != null && document.getCatalog() != null) {
				PdfDictionary contentDictionary = (PdfDictionary) document.getCatalog().resolve(CosName.ROOT);
				if (contentDictionary != null) {
					contentItems = new ContentItems(this, contentDictionary);
				} else {
					// When ROOT is missing, ContentItems is still created, without a dictionary.
					contentItems = new ContentItems(this);
				}
			}
		}

		return contentItems;
	}

	public final NamedObject getNamedObject() {
		if (document != null && document.getCatalog() != null) {
			PdfDictionary dict = (PdfDictionary) document.getCatalog().resolve(CosName.INFO);
			if (dict != null) {
				return new NamedObject(dict);
			}
		}
		return null;
	}

	public final int getItemCount() {
		// Collects the items again on every call; returns 0 when there is no ContentItems.
		return getContentItems() != null ? getContentItems().collectItems().size() : 0;
	}

	public PdfFile() {
		document = new PdfDocument();
		// Builds catalog → ROOT dictionary (Type Catalog, Version 1.4) → Pages dictionary (Type
		// Pages, empty Kids, Count 0).
		document.setCatalog(new PdfDictionary());

		PdfDictionary catalog = new PdfDictionary();
		document.getCatalog().putIfAbsent(CosName.ROOT, catalog);
		catalog.putIfAbsent(CosName.TYPE, CosName.CATALOG);
		catalog.putIfAbsent(CosName.VERSION, CosName.create("1.4"));
		PdfDictionary pages = new PdfDictionary();
		catalog.putIfAbsent(CosName.PAGES, pages);
		pages.putIfAbsent(CosName.TYPE, CosName.PAGES);
		PdfArray2 kids = new PdfArray2();
		pages.putIfAbsent(CosName.KIDS, kids);
		pages.putIfAbsent(CosName.COUNT, PdfInteger.zero());
	}

	private PdfFile(PdfDocument document) {
		this.document = document;
	}

	public static PdfFile open(SeekableStream stream) {
		PdfDocument document = new PdfParser(stream).parse();
		return new PdfFile(document);
	}

	public final PdfDocument getDocument() {
		return document;
	}

	@Override
	public final void dispose() {
		// Returns early so that a second dispose does not reach the document again.
		if (document.isDisposed()) {
			return;
		}

		document.dispose();
	}
}
