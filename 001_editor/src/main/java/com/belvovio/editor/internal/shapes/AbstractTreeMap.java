/*
 * Declares node, key and flag storage for an index-addressed tree of CellCoordinates keys, and
 * builds key copying and insertion on it with the search and traversal inherited from
 * AbstractRangeIndex. copyNext finds a key range in another map and hands it to copyRange, which
 * reads the keys out and inserts them; copyFrom empties this map first. Searches return -p - 1 for
 * an absent key, where p is its insertion position.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractTreeMap extends AbstractRangeIndex {

	public abstract boolean isReadOnly();
	public abstract boolean isSorted();
	public abstract boolean isEmpty();
	public abstract int size();
	public abstract void clear();
	public abstract void reserve(int count);

	public abstract int insertAt(int index, CellCoordinates key);
	public abstract int insertRange(int index, CellCoordinates[] ranges, int start, int count);
	public abstract TreeNode readNode(TreeNode node, int index);
	public abstract void writeNode(TreeNode node, int index);

	public abstract int getParent(int index);
	public abstract void setParent(int index, int parent);
	public abstract int getChild(int index);
	public abstract Object getValue(int index);
	public abstract void setKey(int index, CellCoordinates key);
	public abstract int getSubtreeSize(int index);
	public abstract void setSubtreeSize(int index, int size);
	public abstract CellCoordinates getKey(int index, CellCoordinates buffer);
	public abstract CellCoordinates readKey(int index, CellCoordinates buffer, int flags);
	public abstract void putValue(int index, CellCoordinates coord, int stamp);

	public abstract int getRoot();
	public abstract int getCapacity();
	public abstract void setCapacity(int capacity);
	public abstract byte getFlags(int index);
	public abstract void setFlags(int index, byte flags);
	public abstract int getFreeIndex();
	public abstract void release(int index);
	public abstract boolean isLinked(int parent, int index);
	public abstract Object getOwner();

	/**
	 * Inserts count keys of al, from start onward, at index and returns the result of insertAt or
	 * insertRange; count 0 returns index untouched. When flags is 0, every inserted key is a
	 * CellCoordinates created here, never the object readKey returned.
	 */
	public int copyRange(int index, AbstractTreeMap al, int start, int count, int flags) {
		if (count == 0) {
			return index;
		}
		CellCoordinates tmp = new CellCoordinates();
		if (count == 1) {
			if (start < 0) {
				start = al.neighbor(-1, false);
			}
			CellCoordinates key = al.readKey(start, tmp, 7);
			if (flags == 0 && key != tmp) {
				tmp.set(key);
				key = tmp;
			}
			return insertAt(index, key);
		}
		CellCoordinates[] keys = new CellCoordinates[count];
		TreeIterator iterator = al.iterate(start, -1, false);
		for (int n = 0; n < keys.length; n++) {
			CellCoordinates key = al.readKey(iterator.next(), tmp, 7);
			// A fresh buffer follows each stored key, so no two array slots hold the same object.
			if (key == tmp) {
				keys[n] = key;
				tmp = new CellCoordinates();
			} else if (flags == 0) {
				tmp.set(key);
				keys[n] = tmp;
				tmp = new CellCoordinates();
			} else {
				keys[n] = key;
			}
		}
		return insertRange(index, keys, 0, keys.length);
	}
	
	/**
	 * Copies the keys of children from key start through key end into this map at parent, and
	 * returns -1 when no key lies in that range. An absent end becomes its insertion position,
	 * adjusted with neighbor(..., true); if that position equals the start's, the range is empty.
	 * Example: find(start) gives -4, so node1 is 3.
	 */
	public int copyNext(int parent, AbstractTreeMap children, int start, int end, int flags) {
		int node1 = children.find(start);
		int node2;
		if (node1 < 0) // start key not present
		{
			if (start == end) {
				return -1;
			}

			node1 = -node1 - 1;
			node2 = children.findFrom(end, node1, -1);
			if (node2 < 0) {
				node2 = -node2 - 1;
				if (node2 == node1) {
					return -1;
				}
				node2 = children.neighbor(node2, true);
			}
		} else if (start == end) {
			node2 = node1;
		} else {
			node2 = children.findFrom(end, node1, -1);
			if (node2 < 0) {
				node2 = children.neighbor(-node2 - 1, true);
			}
		}

		if (node1 == node2) {
			CellCoordinates tmp = new CellCoordinates();
			CellCoordinates key = children.readKey(node1, tmp, 7);
			if (flags == 0 && key != tmp) {
				tmp.set(key);
				key = tmp;
			}
			return insertAt(parent, key);
		}

		int size = children.countRange(node1, node2);

		int result = copyRange(parent, children, node1, size, flags);
		// With flags 3 or more the source keys are removed, and only after copyRange has read
		// them.
		if (flags >= 3) {
			children.removeRange(node1, node2);
		}
		return result;
	}

	public int copyFrom(AbstractTreeMap al, int flags) {
		reset(-1);
		return copyRange(-1, al, -1, al.count(), flags);
	}

	public boolean isEnabled() {
		return TreeNode.isEnabled(getFlags(0));
	}

	/**
	 * The flag byte of node 0 holds the map's enabled bit, and it is written only when that bit
	 * changes.
	 */
	public void setEnabled(boolean value) {
		byte flags = getFlags(0);
		if (TreeNode.isEnabled(flags) != value) {
			setFlags(0, TreeNode.withEnabled(flags, value));
		}
	}
	
	/**
	 * Adds key by its id, or updates an existing entry's value when stamp is nonzero. Example:
	 * find returns -3, so the key goes in at position 2.
	 */
	public int insert(CellCoordinates key, int stamp) {
		int index = find(key.id);
		if (index < 0) {
			return insertAt((-index - 1), key);
		}
		if (stamp != 0) {
			putValue(index, key, stamp);
		}
		return index;
	}
}
