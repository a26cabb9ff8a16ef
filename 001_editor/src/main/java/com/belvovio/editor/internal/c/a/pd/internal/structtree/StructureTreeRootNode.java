/*
 * Root of a parsed structure tree that builds its lookup tables from the root dictionary on first
 * request and caches them. These are the role map, the parent tree as a number tree of
 * ParentTreeEntry values, the ID tree as a name tree of elements, and flat lists of all elements
 * and content items gathered by a depth-first walk. Parent-tree and ID-tree entries resolve
 * references through findElement, which relies on the cached element list, so every table reflects
 * the tree as it was first read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.tagging.TreeReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

public class StructureTreeRootNode extends DictionaryStructureNode implements StructureTreeRoot {
	private ObjectDictionary<String, String> roleMap;
	private ObjectDictionary<Integer, ParentTreeItem> parentTree;
	private ObjectDictionary<String, StructureElement> idTree;
	private GenericList<StructureElement> allElements;
	private GenericList<StructureContentItem> contentItems;

	public StructureTreeRootNode(PdfDictionary rootDictionary) {
		super(rootDictionary, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public ObjectDictionary<String, String> getRoleMap() {
		// Each RoleMap value is stored as its toString text, and an absent entry gives an empty
		// map.
		if (roleMap == null) {
			roleMap = new ObjectDictionary<String, String>();
			if (getDictionary().asDictionary().containsKey("RoleMap")) {
				for (Object item : getDictionary().asDictionary().get("RoleMap").asDictionary()) {
					KeyValuePair2<String, PdfObject> pair = (KeyValuePair2<String, PdfObject>) item;
					roleMap.addItem(pair.getKey(), pair.getValue().toString());
				}
			}
		}
		return roleMap;
	}

	@Override
	public ObjectDictionary<Integer, ParentTreeItem> getParentTree() {
		if (parentTree == null) {
			if (getDictionary().asDictionary().containsKey("ParentTree")) {
				// Each number-tree value is wrapped by createParentTreeNode, which resolves
				// references against this root.
				parentTree = TreeReader.readNumberTree(getDictionary().asDictionary().get("ParentTree"),
						new TreeReader.ItemConverter() {
							public ParentTreeItem toChild(PdfObject value) {
								return StructureTreeRootNode.this.createParentTreeNode(value);
							}

							@Override
							public Object convert(PdfObject value) {
								return toChild(value);
							}
						});
			} else
				parentTree = new ObjectDictionary<Integer, ParentTreeItem>();
		}

		return parentTree;
	}

	private ParentTreeItem createParentTreeNode(PdfObject value) {
		return new ParentTreeEntry(value, this);
	}

	@Override
	public ObjectDictionary<String, StructureElement> getIdTree() {
		if (idTree == null) {
			if (getDictionary().asDictionary().containsKey("IDTree"))
				idTree = TreeReader.readNameTree(getDictionary().asDictionary().get("IDTree"),
						new TreeReader.ItemConverter() {
							public StructureElement toElement(PdfObject value) {
								return StructureTreeRootNode.this.resolveIdTreeElement(value);
							}

							@Override
							public Object convert(PdfObject value) {
								return toElement(value);
							}
						});
			else
				idTree = new ObjectDictionary<String, StructureElement>();
		}

		return idTree;
	}

	/**
	 * Null and non-reference values map to null. A reference with no matching element yields the
	 * UnresolvedElement that findElement returns.
	 */
	private StructureElement resolveIdTreeElement(PdfObject value) {
		if (value == null)
			return null;
		com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef ref = value.asReference();
		if (ref == null)
			return null;
		return TypeHelper.<StructureElement>cast(this.findElement(ref), StructureElement.class);
	}

	@Override
	public GenericList<StructureElement> getAllElements() {
		if (allElements == null) {
			allElements = new GenericList<StructureElement>();
			collectElements(allElements, this);
		}
		return allElements;
	}

	@Override
	public GenericList<StructureContentItem> getAllContentItems() {
		if (contentItems == null) {
			contentItems = new GenericList<StructureContentItem>();
			collectContentItems(contentItems, this);
		}
		return contentItems;
	}

	@Override
	public StructureElement findElement(com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef ref) {
		// Only object numbers are compared, so generation numbers are ignored. The first match in
		// depth-first order wins, and when nothing matches the UnresolvedElement wrapping ref is
		// returned instead of null. asReference is non-null here because collectElements keeps
		// only elements that have a reference.
		StructureElement element = new UnresolvedElement(ref);
		for (StructureElement item : getAllElements()) {
			if (item.getDictionary().asReference().getObjectNumber() == ref.getObjectNumber()) {
				element = item;
				break;
			}
		}
		return element;
	}

	private static void collectElements(GenericList<StructureElement> elements, StructureNode node) {
		for (StructureNode child : node.getChildren()) {
			com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef ref = null;
			// Only elements whose backing object is a reference are listed, which findElement
			// relies on. The recursion still descends into children that were skipped.
			if (TypeHelper.isOfType(child, StructureElement.class)
					&& ((ref = child.getDictionary().asReference()) != null))
				elements.addItem(TypeHelper.<StructureElement>cast(child, StructureElement.class));

			collectElements(elements, child);
		}
	}

	private static void collectContentItems(GenericList<StructureContentItem> items, StructureNode node) {
		for (StructureNode child : node.getChildren()) {
			// Each content item is added and then also descended into, in the same pre-order as
			// collectElements.
			if (TypeHelper.isOfType(child, StructureContentItem.class))
				items.addItem(TypeHelper.<StructureContentItem>cast(child, StructureContentItem.class));

			collectContentItems(items, child);
		}
	}
}
