/*
 * Wraps a page-tree node dictionary and walks it. The parent node and resources are resolved on
 * first use and cached. A node without its own resources takes them from its parent chain.
 * collectPages descends the Kids arrays recursively, adds a ProgressCallback for each kid whose
 * Type is Page, and treats every other dictionary kid as another node to descend.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfInteger;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

public class FontParser implements PdfSelf {

	/**
	 * A new empty node: Type Pages, an empty Kids array and Count 0.
	 */
	public FontParser() {
		this.dictionary = new PdfDictionary();
		this.dictionary.putIfAbsent(CosName.TYPE, CosName.PAGES);
		this.dictionary.putIfAbsent(CosName.KIDS, new PdfArray2());
		this.dictionary.putIfAbsent(CosName.COUNT, PdfInteger.zero());
	}

	public FontParser(PdfDictionary dictionary) {
		this.dictionary = dictionary;
	}

	private FontParser parent;

	public final FontParser getParent() {
		// Only a found parent is cached; when neither key yields a dictionary the lookup repeats
		// on every call.
		if (this.parent == null) {
			// The cast throws ClassCastException if the entry resolves to something other than a
			// dictionary.
			PdfDictionary parentDictionary = (PdfDictionary) this.dictionary
					.resolveWithFallback(CosName.PARENT, CosName.PARENT_FALLBACK);

			if (parentDictionary != null) {
				this.parent = new FontParser(parentDictionary);
			}
		}

		return this.parent;
	}

	private PdfResources resources;

	public final PdfResources getResources() {
		if (this.resources == null) {
			PdfDictionary resourceDictionary = (PdfDictionary) this.dictionary.resolve(CosName.RESOURCES);
			if (resourceDictionary != null) {
				this.resources = new PdfResources(resourceDictionary);
			}

			// Inheritance recurses upward: each ancestor resolves and caches its own resources, so
			// the first ancestor that has a Resources dictionary supplies them.
			if (this.resources == null && getParent() != null) {
				this.resources = getParent().getResources();
			}
		}

		return this.resources;
	}

	@Override
	public final PdfNull self() {
		return this.dictionary;
	}

	private final PdfDictionary dictionary;

	public final PdfDictionary getDictionary() {
		return this.dictionary;
	}

	public final void collectPages(IGenericCollection<ProgressCallback> pageCollection) {
		Debug2.assertCondition(pageCollection != null);
		// Keyed by the raw kid entry before resolution and shared across the whole recursion, so a
		// kid reached from more than one place is handled once.
		Dictionary<PdfNull, Boolean> visitedKids = new Dictionary<PdfNull, Boolean>();
		collectPagesFrom(pageCollection, this.dictionary, visitedKids);
	}

	private void collectPagesFrom(IGenericCollection<ProgressCallback> pageCollection, PdfDictionary dict,
			Dictionary<PdfNull, Boolean> visitedKids) {
		if (dict == null) {
			return;
		}

		PdfArray2 kids = (PdfArray2) (dict.resolve(CosName.KIDS));

		// Any dictionary kid whose Type is not Page, including one with no Type, is treated as a
		// node and must have Kids, otherwise this throws.
		if (kids == null) {
			throw new InvalidDataException(
					"Kids object is not found in a COS dictionary of a page. A PDF file structure is not correct.");
		}

		for (int i = 0; i < kids.size(); i++) {

			if (!visitedKids.containsKey(kids.getRaw(i))) {
				PdfNull obj = kids.getResolved(i);
				// Kids that do not resolve to a dictionary are skipped but are still recorded as
				// visited.
				if (TypeHelper.isInstance2(obj, PdfDictionary.class)) {
					PdfDictionary kidDict = (PdfDictionary) obj;
					PdfNull kidRef = kidDict.resolve(CosName.TYPE);
					if (CosName.PAGE.equals(kidRef)) {
						pageCollection.addItem(new ProgressCallback(kidDict));
					} else {
						collectPagesFrom(pageCollection, kidDict, visitedKids);
					}
				}

				// Only the key matters; the stored false is never read here.
				visitedKids.addItem(kids.getRaw(i), false);
			}
		}
	}
}
