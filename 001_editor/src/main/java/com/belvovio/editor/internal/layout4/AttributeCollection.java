/*
 * Stores an element's attributes keyed by name and writes them out as XML-style name="value" text.
 * A second attribute with a name already present is ignored. The typed getters look up by name and
 * fall back to a caller default when the attribute is missing or its value does not parse. A
 * counter grows on every add or rename that changes the collection, so callers can detect change
 * by comparing getModCount results. Equality compares the attribute count and then matches each
 * attribute by name. writeAttributes may also declare the xlink namespace on the scope it is
 * given.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

class AttributeCollection implements Iterable<NameValuePair> {
	private ItemList<NameValuePair> attributes;
	/**
	 * Starts at 1 and is incremented only when addAttribute or renameAttribute actually changes
	 * the collection.
	 */
	private long modCount = 1;

	AttributeCollection() {
		attributes = new ItemList<NameValuePair>();
	}

	@Override
	public boolean equals(Object value) {
		if (MapUtil.referenceEquals(value, null)) {
			return false;
		}

		if (MapUtil.referenceEquals(value, this)) {
			return true;
		} else if (value.getClass() != AttributeCollection.class) {
			return false;
		}

		return hasSameAttributes((AttributeCollection) value);
	}

	@Override
	public int hashCode() {
		int num = 0;
		for (NameValuePair item : attributes.values()) {
			// The result depends on order: for hashes h1 then h2 the result is (h1 * 397) ^ h2.
			num = num * 397 ^ item.hashCode();
		}

		return num;
	}

	final void addAttribute(NameValuePair attribute) {
		// The first attribute with a given name wins; later duplicates are dropped and modCount
		// stays unchanged.
		if (!attributes.containsKey(attribute.getName())) {
			attributes.add(attribute.getName(), attribute);
			++modCount;
		}
	}

	final void renameAttribute(String oldName, String newName) {
		NameValuePair attribute = null;
		// Renaming a name that is not present does nothing and leaves modCount as it is.
		if ((attribute = attributes.getOrDefault(oldName, null)) != null) {
			attributes.remove(oldName);
			attributes.add(newName, new NameValuePair(newName, attribute.getValue()));
			++modCount;
		}
	}

	final String getAttributeValue(String name, String defaultValue) {
		StringUtils.checkNotNull(name);
		NameValuePair attribute = null;
		return (attribute = findAttribute(name)) != null ? attribute.getValue() : defaultValue;
	}

	final int getAttributeInt(String name, int defaultValue) {
		StringUtils.checkNotNull(name);
		NameValuePair attribute = null;
		if ((attribute = findAttribute(name)) == null) {
			return defaultValue;
		}

		int i;
		// tryParseInt signals failure with Integer.MIN_VALUE, so a stored value of exactly that
		// number also returns defaultValue.
		if ((i = NumberFormatter.tryParseInt(attribute.getValue())) != Integer.MIN_VALUE) {
			return i;
		}

		return defaultValue;
	}

	final int getAttributeIntInRange(String name, int minValue, int maxValue) {
		StringUtils.checkNotNull(name);
		NameValuePair attribute = null;
		if ((attribute = findAttribute(name)) == null) {
			return 1;
		}

		return CssMapper.parseIntInRange(attribute.getValue(), 1, maxValue);
	}

	@Override
	public Iterator<NameValuePair> iterator() {
		return attributes.values().iterator();
	}

	final boolean hasSameAttributes(AttributeCollection other) {
		if (MapUtil.referenceEquals(other, null)) {
			return false;
		}

		if (MapUtil.referenceEquals(other, this)) {
			return true;
		}

		// Checking the counts first means differing sizes fail before any per-name lookup is done.
		if (this.attributes.getCount() != other.attributes.getCount()) {
			return false;
		}

		for (NameValuePair item : attributes.values()) {
			NameValuePair attribute = null;
			if ((attribute = (other.findAttribute(item.getName()))) == null || !attribute.sameKeyAs(item)) {
				return false;
			}
		}

		return true;
	}

	final String writeAttributes(NamespaceScope nsScope) {
		StringBuilder sb = new StringBuilder();
		boolean hasAtt = false;
		ArrayList<NameValuePair> attrs = ListUtil.toList(attributes.values());

		// An xlink-prefixed attribute with an undeclared prefix needs the xlink namespace declaration.
		for (NameValuePair item : attributes.values()) {
			// The loop breaks on the first match, so at most one xmlns:xlink declaration is added,
			// and it is written after all the existing attributes.
			if (!nsScope.isKnownPrefix(item.getName()) && StringUtils.startsWith(item.getName(), "xlink:")) {
				nsScope.declareXlinkNamespace();
				ListUtil.add(attrs, new NameValuePair("xmlns:xlink", "http://www.w3.org/1999/xlink"));
				break;
			}
		}

		for (NameValuePair attribute : attrs) {
			if (hasAtt) {
				sb.append(' ');
			}

			hasAtt = true;

			MapUtil.append(MapUtil.append(sb, attribute.getName()), "=\"");

			// Escapes the value for double quotes, e.g. a<b & "c" becomes a&lt;b &amp;
			// &quot;c&quot;. Char 160 is written as a numeric reference.
			int i = 0;
			while (i < attribute.getValue().length()) {
				switch (attribute.getValue().charAt(i)) {
				case 160:
					MapUtil.append(sb, "&#xa0;");
					break;
				case '&':
					MapUtil.append(sb, "&amp;");
					break;
				case '<':
					MapUtil.append(sb, "&lt;");
					break;
				case '>':
					MapUtil.append(sb, "&gt;");
					break;
				case '"':
					MapUtil.append(sb, "&quot;");
					break;
				default:
					sb.append(attribute.getValue().charAt(i));
					break;
				}

				++i;
			}

			sb.append('"');
		}

		return sb.toString();
	}

	final NameValuePair findAttribute(String name) {
		StringUtils.checkNotNull(name);
		return attributes.getOrDefault(name, null);
	}

	/**
	 * Callers can save this value and compare it later to find out whether attributes were added
	 * or renamed in the meantime.
	 */
	final long getModCount() {
		return modCount;
	}
}
