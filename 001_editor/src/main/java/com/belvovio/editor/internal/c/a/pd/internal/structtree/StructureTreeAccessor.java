/*
 * Gives lazy, cached access to a document's structure tree, its page wrappers and its outline
 * root, all read from the engine catalog on first use. findContentItem combines them. It finds the
 * page whose StructParents matches the nearest owning object of a marked-content reference. Then
 * it looks up the item with the same MCID among that page's wrapper items.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectUtils;
import com.belvovio.editor.internal.c.a.pd.internal.outlines.OutlineNode;

import java.util.Iterator;

/**
* Represents an document structure tree */
public class StructureTreeAccessor {
	private IDocument document;
	private StructTreeIndex structTree;
	private GenericList<PageWrapper> pageWrappers;
	private OutlineNode engineRoot;

	/**
	* Initializes a new instance of the {@link StructureTreeAccessor} class. */
	public StructureTreeAccessor(IDocument doc) {
		document = doc;
	}

	/**
	* Returns document that is associated with struct tree */
	public IDocument getDocument() {
		return document;
	}

	/**
	* Gets tree of document structure elements */
	public StructTreeIndex getStructTree() {
		// The index is built only when the catalog has a StructTreeRoot. Otherwise the field stays
		// null, the catalog is checked again on every call, and null is returned.
		if (structTree == null && document.getEngineDoc().getCatalog().getStructTreeRoot() != null) {
			structTree = new DictionaryStructTreeIndex(document.getEngineDoc().getCatalog().getStructTreeRoot().getDictionary());
		}

		return structTree;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<PageWrapper> getPageWrappers() {
		// Built once, with one PageNode per page in getPages() order, and findContentItem indexes
		// this list by page.getNumber() - 1. Each node receives getStructTree(), which may be
		// null.
		if (pageWrappers == null) {
			pageWrappers = new GenericList<PageWrapper>();
			for (Page p : document.getPages()) {
				pageWrappers.addItem(new PageNode(p, getStructTree()));
			}
		}

		return pageWrappers;
	}

	/**
	* Returns root element of document */
	public final OutlineNode getEngineRoot() {
		if (engineRoot == null) {
			engineRoot = document.getEngineDoc().getCatalog().getOutlineRoot();
		}

		return engineRoot;
	}

	/**
	* Finds marked group, that contains struct element */
	public MarkedContentItem findContentItem(StructItem structElement) {
		MarkedContentItem result = null;

		if (TypeHelper.isInstance(structElement, MarkedContentReference.class)) {
			int contentID = TypeHelper.cast(structElement, MarkedContentReference.class).getMcid();
			// -1 stands for no StructParents found, and getIntOrDefault also yields it when the
			// key is absent.
			int structParent = -1;
			EngineImageRef engineObject = structElement.getEngineRef();
			// Walk up to the nearest ancestor that has an engine object
			StructTreeNode node = structElement;
			while (engineObject == null && node.getParent() != null) {
				node = node.getParent();
				engineObject = node.getEngineRef();
			}

			// If no ancestor has an engine object, structParent stays -1, so only a page whose
			// StructParents is -1 could match.
			if (engineObject != null) {
				structParent = PdfObjectUtils.getIntOrDefault(engineObject.asDictionary().get("StructParents"), -1);
			}

			for (Page page : document.getPages()) {
				if (TypeHelper.cast(page.getEnginePage(), PdfObject.class).asDictionary().get("StructParents") != null) {
					if (TypeHelper.isInstance(TypeHelper.cast(page.getEnginePage(), PdfObject.class).asDictionary().get("StructParents").getValue(), GlyphProperty.class)) {
						if (TypeHelper.cast(TypeHelper.cast(page.getEnginePage(), PdfObject.class).asDictionary().get("StructParents").getValue(), GlyphProperty.class).getValue() == structParent) {
							// Page numbers start at 1. Items are compared by integer value, so
							// MCID 4 matches the first item whose getIntValue() is 4.
							Iterator itemIterator = getPageWrappers().get_Item(page.getNumber() - 1).getItems().iterator();
							while (itemIterator.hasNext()) {
								MarkedContentItem item = (MarkedContentItem) itemIterator.next();
								if (item.getIntValue().intValue() == contentID) {
									result = item;
									break;
								}
							}

							// The search ends at the first page whose StructParents matches, even
							// if no item matched, in which case null is returned.
							break;
						}
					}
				}
			}
		}

		return result;
	}
}
