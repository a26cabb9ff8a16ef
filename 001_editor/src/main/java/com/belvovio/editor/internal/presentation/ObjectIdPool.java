package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class ObjectIdPool {
	// Context
	private ParserContext owner;

	private int currentIndex = -1;

	private Dictionary<Long, Object> objects;

	// Object ID counter
	private long counter = 0x1;

	ObjectIdPool(ParserContext context) {
		owner = context;
		objects = new Dictionary<Long, Object>();
	}

	/**
	 * Gets the parser context that owns the pool
	 */
	public ParserContext getOwner() {
		return owner;
	}

	/**
	 * Advances the counter and returns the new ID
	 */
	long nextId() {
		// Each call returns a new, larger ID. IDs are never reused.
		return ++counter;
	}
}
