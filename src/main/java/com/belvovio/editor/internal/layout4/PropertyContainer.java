/*
 * Stores integer-keyed property values with inheritance. getValue looks in the container's own map
 * first, then in each parent up the chain, and finally in the defaults that every container
 * shares. A value set on a container hides the same key on its ancestors and in the defaults. The
 * defaults cover keys 0 to 66, except 9, and mix Double, Boolean, Integer and String values, so
 * callers must cast to the type each key holds.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class PropertyContainer {
	/**
	 * Filled only in the static initializer. Key 9 is never set here.
	 */
	private static IntKeyMap<Object> defaults;
	private IntKeyMap<Object> values = new IntKeyMap<>();
	/**
	 * getValue stops only at a container with no parent, so the chain must not loop.
	 */
	private PropertyContainer parent;

	final void setParent(PropertyContainer parent) {
		this.parent = parent;
	}

	/**
	 * Reads this container alone, without checking parents or defaults.
	 */
	final Object getLocalValue(int i) {
		return this.values.get(i);
	}

	// Walks up the parent chain and falls back to the shared defaults.
	final Object getValue(int i) {
		// If a child lacks key 21 and its parent holds 50, the result is 50. If neither holds it,
		// the result is the default of 100.
		for (PropertyContainer current = this;; current = current.parent) {
			Object o;
			// A null from the local map counts as not set, so the lookup goes on to the parent.
			if ((o = current.getLocalValue(i)) != null) {
				return o;
			}
			if (current.parent == null) {
				// The defaults are checked only once the root of the chain is reached.
				return defaults.get(i);
			}
		}
	}

	final void setValue(int i, Object o) {
		// Changes only this container. Children see the value unless they set the key themselves.
		this.values.set(i, o);
	}

	static {
		(PropertyContainer.defaults = new IntKeyMap<Object>()).set(0, 90.0);
		PropertyContainer.defaults.set(1, Boolean.TRUE);
		PropertyContainer.defaults.set(2, Boolean.TRUE);
		PropertyContainer.defaults.set(3, 0);
		// Key 4 defaults to the most negative finite double.
		PropertyContainer.defaults.set(4, -1.7976931348623157E308);
		PropertyContainer.defaults.set(5, Boolean.FALSE);
		PropertyContainer.defaults.set(6, 0);
		PropertyContainer.defaults.set(7, Boolean.FALSE);
		PropertyContainer.defaults.set(8, Boolean.FALSE);
		PropertyContainer.defaults.set(10, Boolean.FALSE);
		PropertyContainer.defaults.set(11, Boolean.FALSE);
		PropertyContainer.defaults.set(12, 0);
		PropertyContainer.defaults.set(13, Boolean.FALSE);
		PropertyContainer.defaults.set(14, Double.NaN);
		PropertyContainer.defaults.set(15, "");
		PropertyContainer.defaults.set(16, Double.NaN);
		PropertyContainer.defaults.set(17, Double.NaN);
		PropertyContainer.defaults.set(18, Boolean.FALSE);
		PropertyContainer.defaults.set(19, Double.NaN);
		PropertyContainer.defaults.set(20, "");
		PropertyContainer.defaults.set(21, 100);
		PropertyContainer.defaults.set(22, Boolean.FALSE);
		PropertyContainer.defaults.set(23, 0.0);
		PropertyContainer.defaults.set(24, Boolean.TRUE);
		PropertyContainer.defaults.set(25, 0);
		PropertyContainer.defaults.set(26, Double.NaN);
		PropertyContainer.defaults.set(27, -1);
		PropertyContainer.defaults.set(28, Boolean.FALSE);
		PropertyContainer.defaults.set(29, 0);
		PropertyContainer.defaults.set(30, 0);
		PropertyContainer.defaults.set(31, 12);
		PropertyContainer.defaults.set(32, Boolean.FALSE);
		PropertyContainer.defaults.set(33, Boolean.FALSE);
		PropertyContainer.defaults.set(34, Boolean.FALSE);
		PropertyContainer.defaults.set(35, Double.NaN);
		PropertyContainer.defaults.set(36, Boolean.FALSE);
		PropertyContainer.defaults.set(37, Double.NaN);
		PropertyContainer.defaults.set(38, Double.NaN);
		PropertyContainer.defaults.set(39, 0);
		PropertyContainer.defaults.set(40, 0);
		PropertyContainer.defaults.set(41, Boolean.FALSE);
		PropertyContainer.defaults.set(42, 0);
		PropertyContainer.defaults.set(43, Boolean.FALSE);
		PropertyContainer.defaults.set(44, Boolean.FALSE);
		PropertyContainer.defaults.set(45, Boolean.FALSE);
		PropertyContainer.defaults.set(46, 0);
		PropertyContainer.defaults.set(47, Boolean.FALSE);
		PropertyContainer.defaults.set(48, 0);
		PropertyContainer.defaults.set(49, 0);
		PropertyContainer.defaults.set(50, 0);
		PropertyContainer.defaults.set(51, Boolean.FALSE);
		PropertyContainer.defaults.set(52, Double.NaN);
		PropertyContainer.defaults.set(53, 0);
		PropertyContainer.defaults.set(54, 0);
		PropertyContainer.defaults.set(55, Double.NaN);
		PropertyContainer.defaults.set(56, Boolean.FALSE);
		PropertyContainer.defaults.set(57, Boolean.FALSE);
		PropertyContainer.defaults.set(58, Boolean.FALSE);
		PropertyContainer.defaults.set(59, Boolean.TRUE);
		PropertyContainer.defaults.set(60, Boolean.FALSE);
		PropertyContainer.defaults.set(61, Boolean.FALSE);
		PropertyContainer.defaults.set(62, 0);
		PropertyContainer.defaults.set(63, 0);
		PropertyContainer.defaults.set(64, Boolean.FALSE);
		PropertyContainer.defaults.set(65, Boolean.TRUE);
		PropertyContainer.defaults.set(66, 0.0);
	}
}
