/*
 * Adds the shared behaviour of tagged structure elements on top of their dictionary. String
 * entries such as type, ID, language and alternate text are read on each call. Language and class
 * name fall back to the nearest ancestor element. Attribute sets from the "A" entry are parsed
 * once into a map keyed by normalized owner. getStandardType passes the raw type and the root's
 * role map to StructureTags.isValidChild, and uses an empty map when the node has no root.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.tagging.AttributeOwners;
import com.belvovio.editor.internal.c.a.pd.internal.tagging.StructureTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

public abstract class StructureElementBase extends DictionaryStructureNode implements StructureElement {
	/**
	 * Supplied by the caller; the two-argument constructor sets it to 0.
	 */
	private int revision;
	/**
	 * Stays null while the dictionary has no "A" key; in that case getAttributeSet returns a fresh
	 * empty map.
	 */
	private ObjectDictionary<String, ObjectDictionary<String, PdfObject>> attributes;

	public StructureElementBase(PdfObject dictionary, StructureNode parent, int revision) {
		super(dictionary, parent);
		this.revision = revision;
	}

	public StructureElementBase(PdfObject dictionary, StructureNode parent) {
		super(dictionary, parent);
		this.revision = 0;
	}

	@Override
	public int getRevision() {
		return revision;
	}

	@Override
	public ObjectDictionary<String, ObjectDictionary<String, PdfObject>> getAttributes() {
		// Parsing happens only on the first call that finds "A", because the map is assigned
		// before loading and later calls return it as cached. An array is merged in order and its
		// non-dictionary entries are skipped. A stream throws NotSupportedException3, and any
		// other value leaves the map empty.
		if ((attributes == null) && getDictionaryValue().containsKey("A")) {
			attributes = new ObjectDictionary<String, ObjectDictionary<String, PdfObject>>();
			PdfArray2 kids = null;
			if ((kids = getDictionaryValue().get("A").asArray()) != null) {
				for (PdfObject kid : kids)
					if (kid.asDictionary() != null)
						loadAttributes(kid.asDictionary());
			} else {
				PdfDictionary dict = null;
				if ((dict = getDictionaryValue().get("A").asDictionary()) != null)
					loadAttributes(dict);
				else {
					ContentStream stream = null;
					if ((stream = getDictionaryValue().get("A").asStream()) != null)
						throw new NotSupportedException3();
				}
			}
		}
		return attributes;
	}

	@SuppressWarnings("unchecked")
	private void loadAttributes(PdfDictionary dict) {
		ObjectDictionary<String, PdfObject> attributeSet = new ObjectDictionary<String, PdfObject>();
		String owner = null;
		// Every key, including "O" itself, is copied into the set; the owner is taken from the
		// text of the "O" entry.
		for (Object item : dict) {
			KeyValuePair2<String, PdfObject> pair = (KeyValuePair2<String, PdfObject>) item;
			if ("O".equals(pair.getKey()))
				owner = PdfObjectUtils.getText(pair.getValue());
			attributeSet.addItem(pair.getKey(), pair.getValue());
		}

		// A set with no "O" entry passes null here, and AttributeOwners decides how that is
		// normalized.
		owner = AttributeOwners.normalizeOwner(owner);

		// Sets with the same owner are merged, and later values win. Example: if one set has
		// Placement=Block and a later set for the same owner has Placement=Inline, the stored map
		// keeps Inline.
		if (attributes.containsKey(owner)) {
			for (Object item : attributeSet) {
				KeyValuePair2<String, PdfObject> pair = (KeyValuePair2<String, PdfObject>) item;
				if (attributes.getValue(owner).containsKey(pair.getKey()))
					attributes.getValue(owner).setValue(pair.getKey(), pair.getValue());
				else
					attributes.getValue(owner).addItem(pair.getKey(), pair.getValue());
			}
		} else
			attributes.addItem(owner, attributeSet);
	}

	@Override
	public String getType() {
		return getStringAttribute(getDictionaryValue(), "S");
	}

	@Override
	public String getStandardType() {
		return StructureTags.isValidChild(getType(), getStructureTreeRoot() != null ? getStructureTreeRoot().getRoleMap()
				: new ObjectDictionary<String, String>());
	}

	@Override
	public String getId() {
		return getStringAttribute(getDictionaryValue(), "ID");
	}

	@Override
	public String getLanguage() {
		return getStringAttribute(getDictionaryValue(), "Lang");
	}

	@Override
	public String getClassName() {
		return getStringAttribute(getDictionaryValue(), "C");
	}

	@Override
	public String getAlternateText() {
		return getStringAttribute(getDictionaryValue(), "Alt");
	}

	@Override
	public String getExpansion() {
		return getStringAttribute(getDictionaryValue(), "E");
	}

	@Override
	public String getActualText() {
		return getStringAttribute(getDictionaryValue(), "ActualText");
	}

	private String getStringAttribute(PdfDictionary dict, String attributeName) {
		String result = null;
		if (dict.containsKey(attributeName))
			result = PdfObjectUtils.getText(dict.get(attributeName));
		return result;
	}

	@Override
	public String getEffectiveLanguage() {
		String language = getLanguage();
		// Recurses up one parent at a time. The walk stops at the first ancestor that is not a
		// StructureElement, such as the tree root, and then returns this element's own null or
		// empty value.
		if (StringUtil.isNullOrEmpty(language) && TypeHelper.isOfType(getParent(), StructureElement.class))
			language = TypeHelper.<StructureElement>cast(getParent(), StructureElement.class).getEffectiveLanguage();
		return language;
	}

	@Override
	public String getEffectiveClassName() {
		String className = getClassName();
		if (StringUtil.isNullOrEmpty(className) && TypeHelper.isOfType(getParent(), StructureElement.class))
			className = TypeHelper.<StructureElement>cast(getParent(), StructureElement.class).getEffectiveClassName();
		return className;
	}

	@Override
	public ObjectDictionary<String, PdfObject> getAttributeSet(String owner) {
		// Normalized the same way as in loadAttributes so the lookup matches stored keys. A miss
		// returns a new empty map, so writes to it are not kept.
		owner = AttributeOwners.normalizeOwner(owner);
		return ((getAttributes() != null) && getAttributes().containsKey(owner)) ? getAttributes().getValue(owner)
				: new ObjectDictionary<String, PdfObject>();
	}

	@Override
	public String toString() {
		return StringUtil.concat(new String[] { super.toString(), " _ S: ", getType(), " (",
				getStandardType() != null ? getStandardType() : "NULL", ")" });
	}
}
