/*
 * Ordered list of name and value pairs searched by linear scans, with lookup by index, by value
 * alone, or by an exact name and value pair. The backing list is created on first use.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AttributeCollection {
	private List<NameValuePair> items;

	private List<NameValuePair> getItems() {
		if (items == null) {
			items = new List<NameValuePair>();
		}
		return items;
	}

	/**
	 * Returns the first index whose pair matches both strings through StringHelper.equals;
	 * containsPair treats -1 as not found.
	 */
	private int indexOf(final String name, final String value) {
		return getItems().findIndex(new Predicate() {
			public boolean matches(NameValuePair o) {
				return StringHelper.equals(o.getValue(), value)
						&& StringHelper.equals(o.getName(), name);
			}

			@Override
			public boolean invoke(Object obj) {
				return matches((NameValuePair) obj);
			}
		});
	}

	/**
	 * Names are ignored: the first pair with an equal value wins, so two pairs sharing a value
	 * report the lower index.
	 */
	private int indexOfValue(final String value) {
		return getItems().findIndex(new Predicate() {
			public boolean matches(NameValuePair o) {
				return StringHelper.equals(o.getValue(), value);
			}

			@Override
			public boolean invoke(Object obj) {
				return matches((NameValuePair) obj);
			}
		});
		
	}

	/**
	 * Both index reads go through getItems, so they never see a null list.
	 */
	public final String getValueAt(int index) {
		return getItems().get_Item(index).getValue();
	}

	public final String getNameAt(int index) {
		return getItems().get_Item(index).getName();
	}

	public final int getCount() {
		return getItems().size();
	}

	public final boolean containsValue(String value) {
		return indexOfValue(value) != -1;
	}

	public final boolean containsPair(String name, String value) {
		return indexOf(name, value) != -1;
	}

	private static class NameValuePair {
		private String name;
		private String value;

		public final String getName() {
			return name;
		}

		public final String getValue() {
			return value;
		}
	}
}
