package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A collection of Forms 2.0 OLE controls.
 */
public class Forms2OleControlCollection implements Iterable<Forms2OleControl> {
	private ArrayList<Forms2OleControl> controls = new ArrayList<Forms2OleControl>();

	/**
	 * Returns an iterator over the controls collection.
	 * 
	 * @return The iterator to enumerate controls.
	 */
	@Override
	public Iterator<Forms2OleControl> iterator() {
		return controls.iterator();
	}

	/**
	 * Adds control to the collection.
	 * 
	 * @param control
	 *            The added control.
	 * @return the added control
	 */
	final Forms2OleControl add(Forms2OleControl control) {
		// Package-private, so only this package fills the collection. Returns the argument so a
		// caller can add and keep the reference in one step.
		ListUtil.add(controls, control);
		return control;
	}

	/**
	 * Gets control by index.
	 * 
	 * @param index
	 *            Index of control.
	 * @return Retrieved control.
	 */
	public Forms2OleControl get(int index) {
		// An index outside 0..getCount()-1 throws IndexOutOfBoundsException from the backing
		// ArrayList.
		return controls.get(index);
	}

	/**
	 * Gets count of controls.
	 * 
	 * @return Count of controls in collection or zero.
	 */
	public int getCount() {
		return controls.size();
	}
}
