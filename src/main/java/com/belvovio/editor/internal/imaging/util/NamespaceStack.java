package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Namespace mapping stack.
/// </summary>
class NamespaceStack {
	private NameMap[] entries = new NameMap[64];

	private int size;

	/// <summary>
	/// Pushes the specified name set.
	/// </summary>
	/// <param name="nameSet">The name set.</param>
	public final void push(NameMap nameSet) {
		// Grow the buffer on demand
		if (size >= entries.length) {
			NameMap[] newEntries = new NameMap[entries.length + entries.length / 2 + 8];

			for (int i = 0; i < entries.length; i++) {
				newEntries[i] = entries[i];
			}

			entries = newEntries;
		}

		entries[size++] = nameSet;
	}

	/// <summary>
	/// Gets the count.
	/// </summary>
	/// <value>
	/// The count.
	/// </value>
	public final int getDepth() {
		return size;
	}

	/// <summary>
	/// Pops this instance.
	/// </summary>
	public final void pop() {
		size--;
	}

	/// <summary>
	/// Peeks this instance.
	/// </summary>
	/// <returns></returns>
	public final NameMap peek() {
		return entries[size - 1];
	}

	/// <summary>
	/// Gets the <see cref="NameMap"/> at the specified index.
	/// </summary>
	/// <param name="index">The index.</param>
	/// <value>
	/// The <see cref="NameMap"/>.
	/// </value>
	public final NameMap getAt(int index) {
		return entries[size - 1 - index];
	}

	/// <summary>
	/// Looks up the namespace mapped to the prefix.
	/// </summary>
	/// <param name="prefix">The prefix.</param>
	/// <returns></returns>
	public final String lookupPrefix(String prefix) {
		for (int i = size - 1; i >= 0; i--) {
			String value = entries[i].findValue(prefix);

			if (value != null) {
				return value;
			}
		}

		return null;
	}

	/// <summary>
	/// Determines whether [is ignorable prefix] [the specified prefix].
	/// </summary>
	/// <param name="prefix">The prefix.</param>
	/// <returns>
	///   <c>true</c> if [is ignorable prefix] [the specified prefix]; otherwise, <c>false</c>.
	/// </returns>
	public final boolean isIgnorablePrefix(String prefix) {
		String ns = lookupPrefix(prefix);
		if ("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(ns)) {
			return true;
		}

		return isIgnorableNamespace(ns);
	}

	/// <summary>
	/// Determines whether [is ignorable namespace] [the specified name space].
	/// </summary>
	/// <param name="nameSpace">The name space.</param>
	/// <returns>
	///   <c>true</c> if [is ignorable namespace] [the specified name space]; otherwise, <c>false</c>.
	/// </returns>
	public final boolean isIgnorableNamespace(String nameSpace) {
		// Assert well known namespaces are not ignored
		if (KnownNamespaces.knownNamespaces.containsName(nameSpace)) {
			return false;
		}

		// Search through the stack
		for (int i = size - 1; i >= 0; i--) {
			if (entries[i].containsName(nameSpace)) {
				return true;
			}
		}

		return false;
	}

	/// <summary>
	/// Determines whether [is ignorable element] [the specified prefix].
	/// </summary>
	/// <param name="prefix">The prefix.</param>
	/// <param name="local">The local.</param>
	/// <returns>
	///   <c>true</c> if [is ignorable element] [the specified prefix]; otherwise, <c>false</c>.
	/// </returns>
	public final boolean isIgnorableElement(String prefix, String local) {
		// Get the namespace URI
		String ns = lookupPrefix(prefix);

		// Search through the stack for the element
		for (int i = size - 1; i >= 0; i--) {
			for (int j = 0; j < entries[i].getNameCount(); j++) {
				if (entries[i].matchesPattern(ns, local)) {
					return true;
				}
			}
		}

		// Markup compatibility elements are always ignorable even without pattern
		return "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(ns)
				&& ("AlternateContent".equals(local) || "Choice".equals(local) || "Fallback".equals(local));
	}

	/// <summary>
	/// Determines whether [is understood prefix] [the specified prefix].
	/// </summary>
	/// <param name="prefix">The prefix.</param>
	/// <returns>
	///   <c>true</c> if [is understood prefix] [the specified prefix]; otherwise, <c>false</c>.
	/// </returns>
	public final boolean isUnderstoodPrefix(String prefix) {
		// Get the namespace URI
		String ns = lookupPrefix(prefix);

		// Search for a match
		for (int i = 0; i < KnownNamespaces.knownNamespaces.getCount(); i++) {
			if (StringHelper.equals(ns, KnownNamespaces.knownNamespaces.getItem(i).getName())) {
				return true;
			}
		}

		return false;
	}
}
