package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class provides a map for looking up the index of a named item.
 * 
 * NameIndexMap is a helper class.
 *  
 */
public class NameIndexMap {

	NameIndexMap() {
		indexByName = new HashMap<String, Integer>();
	}

	private Map<String, Integer> indexByName;

	/**
	 * Gets the index of a named item of the map.	 
	 * 
	 * @param name
	 *            The name.
	 * @return The index.
	 */
	public int getIndex(String name) {
		// Unboxing a missing name throws NullPointerException, so call containsName first.
		Integer result = indexByName.get(name);
		return result;
	}

	void putIndex(String name, int index) {
		// putIndex and addIndex both overwrite an existing name.
		indexByName.put(name, index);
	}

	public int size() {
		return indexByName.size();
	}

	public Collection<String> getNames() {
		// Returns a copy, so changes to it do not affect the map.
		return new ArrayList<String>(indexByName.keySet());
	}

	void addIndex(String name, int index) {
		indexByName.put(name, index);
	}

	public boolean containsName(String glyphName) {
		return indexByName.containsKey(glyphName);
	}
}
