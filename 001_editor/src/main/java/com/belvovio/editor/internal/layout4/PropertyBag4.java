/*
 * Holds property values by integer key in a chained map whose parent is a Snapshot of one shared
 * defaults bag. The typed accessors read through the map's getValue, while getValue of this class
 * calls getLocalValue. The defaults give keys 4 to 7 non-null booleans and key 10 the integer 1,
 * which the unboxing accessors rely on. deepClone copies the map and rebuilds the mutable values
 * under keys 8, 11 and 12.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/** 
 属性集合。
*/
final class PropertyBag4 implements Cloneable {
	/** 
	 属性—值映射。
	*/
	private PropertyCollection4 values;
	/** 
	 默认属性值。
	*/
	private static PropertyBag4 defaults;

	static {
		// The constructor runs here while defaults is still null, so this bag's own parent is a
		// Snapshot with a null owner, whose getStyle returns null.
		PropertyBag4 df = new PropertyBag4();
		df.set(0, 0);
		df.set(1, 0);
		df.set(2, null);
		df.set(3, Boolean.FALSE);
		df.set(4, Boolean.TRUE);
		df.set(5, Boolean.TRUE);
		df.set(6, Boolean.TRUE);
		df.set(7, Boolean.FALSE);
		df.set(8, null);
		df.set(9, null);
		df.set(10, 1);
		df.set(11, null);
		df.set(12, null);

		defaults = df;
	}

	/** 
	 初始化属性集合的新实例。
	*/
	PropertyBag4() {
		// After class setup, every new bag gets a fresh Snapshot of the same shared defaults
		// instance as its parent.
		values = new ChainedPropertyMap();
		setSource(defaults);
	}

	/** 
	 创建集合的副本，并复制可变的属性值。
	 
	 @return 属性集合的副本。
	*/
	final PropertyBag4 deepClone() {
		PropertyBag4 result = (PropertyBag4)memberwiseClone();
		// memberwiseClone leaves the clone sharing this bag's map reference; replacing it with
		// values.copy() gives the clone a separate map.
		result.values = values.copy();
		PropertyTable format = (PropertyTable)getValue(8);
		if (format != null) {
			set(8, format.copy());
		}

		ArrayList<Integer> fill = (ArrayList<Integer>)getValue(11);
		if (fill != null) {
			ArrayList<Integer> replacement = new ArrayList<Integer>();
			for (Integer f : fill) {
				ListUtil.add(replacement, Integer.valueOf(f.intValue()));
			}

			set(11, replacement);
		}

		com.belvovio.editor.internal.support.internal.ExtensionList extensionList = (com.belvovio.editor.internal.support.internal.ExtensionList)getValue(12);
		if (extensionList != null) {
			set(12, ExtensionHolder.cloneExtensions(extensionList));
		}

		return result;
	}

	private void setSource(PropertyBag4 source) {
		values.setParent(new Snapshot(source));
	}

	/** 
	 将另一个属性集合作为父级值的来源。
	*/
	final static class Snapshot implements StyleNode, Cloneable {
		@Override
		public final PropertyCollection4 getStyle() {
			return (owner != null) ? owner.values : null;
		}

		@Override
		public final StyleNode getParent() {
			// The Snapshot copy itself is shallow, but its owner is replaced by a deep clone, so
			// the returned node holds its own copy of the owner's bag.
			Snapshot result = (Snapshot)memberwiseClone();
			if (owner != null) {
				result.owner = owner.deepClone();
			}
			return result;
		}

		Snapshot(PropertyBag4 owner) {
			this.owner = owner;
		}

		private Object memberwiseClone() {
			try {
				return clone();
			} catch (CloneNotSupportedException cnse) {
				throw new IllegalStateException(cnse);
			}
		}

		private PropertyBag4 owner;
	}

	/** 
	 设置指定键的值。
	*/
	final void set(int key, Object value) {
		values.setValue(key, value);
	}

	private Object getRaw(int key) {
		return values.getValue(key);
	}

	/** 
	 获取指定键的值。
	 
	 @return 属性值。
	*/
	final Object getValue(int key) {
		return values.getLocalValue(key);
	}

	/** 
	 获取集合中的元素数。
	*/
	final int getCount() {
		return values.getCount();
	}

	final boolean isShown() {
		// The cast unboxes, so a null stored under key 4 would throw NullPointerException.
		return (boolean)getRaw(4);
	}

	final boolean isLocked() {
		return (boolean)getRaw(5);
	}

	final boolean isSmooth() {
		return (boolean)getRaw(6);
	}

	final int getMode() {
		return (int)getRaw(10);
	}

	final boolean isInverted() {
		return (boolean)getRaw(7);
	}

	final PropertyTable getFormat() {
		return (PropertyTable)getRaw(8);
	}

	private Object memberwiseClone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException cnse) {
			throw new IllegalStateException(cnse);
		}
	}
}
