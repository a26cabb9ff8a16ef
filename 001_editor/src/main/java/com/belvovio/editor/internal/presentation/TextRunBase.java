/*
 * A base for text runs whose strings are found by chained lookups in ShapeStyleCache tables,
 * starting at getIndex, which is startIndex + 1. Subclasses supply getText. The base resolves the
 * primary, secondary and attribute texts, each falling back to an empty string when a step of its
 * chain is missing, and toRecord bundles all four strings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

abstract class TextRunBase {
	/**
	 * In this class the map is only null-checked and exposed; none of the base methods read it.
	 */
	private final Dictionary<Byte, ItemHolder> textMap;
	private final int startIndex;
	private final int nextIndex;
	private final ShapeStyleCache context;

	protected TextRunBase(Dictionary<Byte, ItemHolder> textString, int startIndex, ShapeStyleCache context) {
		if (textString == null) {
			throw new ArgumentNullException("textString");
		}
		this.textMap = textString;
		this.startIndex = startIndex;
		// Lookups use the position after startIndex; for example, startIndex 4 looks up key 5.
		nextIndex = startIndex + 1;
		this.context = context;
	}

	public final TextRunRecord toRecord() {
		// The argument order is text, secondary, primary, attribute, which must match the
		// TextRunRecord constructor.
		return new TextRunRecord(getText(), getSecondaryText(), getPrimaryText(), getAttributeText());
	}

	protected final Dictionary<Byte, ItemHolder> getTextMap() {
		return textMap;
	}

	protected final ShapeStyleCache getContext() {
		return context;
	}

	protected abstract String getText();

	protected String getPrimaryText() {
		TextResultHolder record = getStyleRecord();
		// A missing record gives "" rather than null, so callers of toRecord never get a null
		// here.
		return record != null ? record.getTextResult().getValue().toString() : "";
	}

	protected String getSecondaryText() {
		TextResultHolder record = getDataRecord();
		return record != null ? record.getTextResult().getValue().toString() : "";
	}

	/**
	 * Chain: effectStyles[index] gives an entry whose index keys effectBrushes, and that value is
	 * appended. It returns "" when there is no effect style or when the brush is missing.
	 */
	protected String getAttributeText() {
		TextBuilder2 sb = new TextBuilder2();
		Integer keyVal = (int) getIndex();
		if (context.getEffectStyles().containsKey(keyVal)) {
			IndexedEntry la = (IndexedEntry) context.getEffectStyles().get_Item(keyVal);
			if (!context.getEffectBrushes().containsKey(la.getIndex())) {
				return "";
			}
			sb.append((Object) context.getEffectBrushes().get_Item(la.getIndex()));
		}
		return sb.toString();
	}

	public final int getIndex() {
		return nextIndex;
	}

	/**
	 * Chain: lineStyles[index], then shadowStyles at that entry's index, then lineLayers at the
	 * next entry's index. A missing key at any step returns null.
	 */
	protected final TextResultHolder getDataRecord() {
		if (context.getLineStyles().containsKey(getIndex())) {
			int val = ((IndexedEntry) context.getLineStyles().get_Item(getIndex())).getIndex();
			if (context.getShadowStyles().containsKey(val)) {
				IndexedEntry la = (IndexedEntry) context.getShadowStyles().get_Item(val);
				if (!context.getLineLayers().containsKey(la.getIndex())) {
					return null;
				}
				return (TextResultHolder) context.getLineLayers().get_Item(la.getIndex());
			}
		}
		return null;
	}

	/**
	 * This uses the same lineStyles entry as getDataRecord, but its index goes straight into
	 * fillLayers.
	 */
	protected final TextResultHolder getStyleRecord() {
		if (context.getLineStyles().containsKey(getIndex())) {
			IndexedEntry la = (IndexedEntry) context.getLineStyles().get_Item(getIndex());
			if (!context.getFillLayers().containsKey(la.getIndex())) {
				return null;
			}
			return (TextResultHolder) context.getFillLayers().get_Item(la.getIndex());
		}
		return null;
	}
}
