/*
 * A color given by a name. Conversion looks the text up in a named-color table and ignores the
 * theme data. Equality, hashing and copying extend the base class with the stored text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NamedColorTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StringValueNode extends ColorValue {
	private String value = "";

	StringValueNode() {
	}

	StringValueNode(String text) {
		this.value = text;
	}

	@Override
	protected final ColorValue2 convert(ThemeStyleProvider themeData) {
		return NamedColorTable.fromName(value);
	}

	@Override
	public final ColorValue copy() {
		StringValueNode node = new StringValueNode();
		node.value = value;
		// Modifiers held by the base class are copied too, so the copy compares equal to the
		// original.
		copyModifiersTo(node);
		return node;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!super.equals(obj)) {
			return false;
		}

		return MapUtil.equalsNullSafe(((StringValueNode)obj).value, value);
	}

	@Override
	public final int hashCode() {
		return super.hashCode() ^ value.hashCode();
	}

	@Override
	public final int getTypeCode() {
		return 4;
	}

	final String getValue() {
		return value;
	}

	final void setValue(String value) {
		this.value = value;
	}

	@Override
	final boolean isEmpty() {
		return !StringUtils.hasText(value);
	}
}
