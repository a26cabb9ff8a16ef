/*
 * Collects reactor groups read from DXF data into a map from owner handle to a list of named
 * ReactorList groups. readReactors consumes values from a DxfReader while they belong to
 * brace-delimited code 102 groups, and returns the first value it does not consume. findReactor
 * then looks up a group by owner handle and group name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

/** 
 Reactor groups read from a DXF file, keyed by handle.
*/
public class ReactorDictionary {
	private Dictionary2<String, ObjectList<ReactorList>> reactorMap;

	/**
	 Dictionary that maps a handle to its reactor groups.
	*/
	public final Dictionary2<String, ObjectList<ReactorList>> getReactorMap() {
		return reactorMap;
	}

	/**
	 Dictionary that maps a handle to its reactor groups.
	*/
	public final void setReactorMap(Dictionary2<String, ObjectList<ReactorList>> value) {
		reactorMap = value;
	}

	public ReactorDictionary() {
		setReactorMap(new Dictionary2<String, ObjectList<ReactorList>>());
	}

	/**
	 * Returns the first group under ownerHandle whose name equals reactorHandle, or null if none
	 * matches. The finally block disposes the iterator when it is Disposable.
	 */
	public final ReactorList findReactor(String ownerHandle, String reactorHandle) {
		Iterator iterator = reactorMap.get_Item(ownerHandle).iterator();
		try {
			while (iterator.hasNext()) {
				ReactorList reactor = (ReactorList) iterator.next();
				if (StringUtils.equals(reactor.getName(), reactorHandle))
					return reactor;
			}

			return null;
		}
		finally {
			if (TypeHelper.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	public final TypedValue readReactors(DxfReader dxfReader, TypedValue currentTypedValue, String handle) {
		int unnamedSublistCounter = 0;
		String namedSublistUniqName = StringUtils.EMPTY;
		ReactorList currentReactorList = null;

		// The handle gets a list before parsing starts, so input with no groups still leaves an
		// empty entry. Repeated calls for the same handle append to that list.
		if (!reactorMap.containsKey(handle)) {
			reactorMap.addItem(handle, new ObjectList<ReactorList>());
		}

		while (true) {
			if (currentTypedValue.getNumber() == 102) {
				// A 102 text starting with '{' opens a group named by the rest of the text, so
				// "{ACAD_REACTORS" gives "ACAD_REACTORS". If a group is still open and already
				// holds values, this is an error. An open group that is still empty stays in the
				// list and is counted, so that a later closing brace with no open group can match
				// it.
				if (currentTypedValue.getText().charAt(0) == '{') {
					if (currentReactorList != null) {
						if (currentReactorList.getReactors().size() > 0) {
							throw new ImageLoadException("Was excepted \"}\"");
						}

						unnamedSublistCounter++;
					}

					namedSublistUniqName = StringUtils.remove(currentTypedValue.getText(), 0, 1);
					currentReactorList = new ReactorList(namedSublistUniqName);
					reactorMap.get_Item(handle).addItem(currentReactorList);
				}
				else {
					// any other 102 value that does not close a group ends the reactor data
					if (!StringUtils.equals(currentTypedValue.getText(), "}")
							&& !StringUtils.equals(currentTypedValue.getText(), StringUtils.concat(new String[]{namedSublistUniqName, "}"}))) {
						return currentTypedValue;
					}

					// A closing brace with no open group consumes one counted empty group. For
					// example, "{A", "{B", "}", "}" closes B and then lowers the count from one to
					// zero. If the count is already zero, this is a data error.
					if (currentReactorList == null) {
						if (unnamedSublistCounter == 0) {
							throw new ImageLoadException("Data error.");
						}

						unnamedSublistCounter--;
					}

					currentReactorList = null;
				}
			}
			else {
				// A non-102 value outside any group ends the reactor data and is returned for the
				// caller to process; inside a group it is appended. For example, 102
				// "{ACAD_REACTORS", a 330 value, 102 "}" and then code 0 stores one value and
				// returns the code 0 value.
				if (currentReactorList == null) {
					return currentTypedValue;
				}

				currentReactorList.getReactors().addItem(currentTypedValue);
			}

			currentTypedValue = dxfReader.readNext();
		}
	}
}
