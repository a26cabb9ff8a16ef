package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Ordered collection of behavior properties. Every member passes straight to the one backing list,
 * so order, duplicates, index ranges and the -1 "not found" result all follow that list's rules.
 */
public class BehaviorPropertyCollection implements IBehaviorPropertyCollection
{
    /**
     * Final and never replaced. clear() empties this same list, so any enumerator already handed
     * out reads from it.
     */
    private final List<IBehaviorProperty> items = new List<IBehaviorProperty>();

    /**
     * Package-private: only code in this package can create a collection.
     */
    BehaviorPropertyCollection()
    {
    }
	
	// / <summary>
	// / Gets the size of the collection.
	// / </summary>
	@Override
	public final int size() {
		return items.size();
	}
	
	// / <summary>
	// / Determines whether the collection is read-only.
	// / </summary>
	@Override
	public final boolean isReadOnly() {
		return items.isReadOnly();
	}
	
	// / <summary>
	// / Adds a property to the collection.
	// / </summary>
	// / <param name="item">The property to add.</param>
	public final void add(IBehaviorProperty item) {
		items.addItem(item);
	}
	
	// / <summary>
	// / Adds a property to the collection by name.
	// / </summary>
	// / <param name="item">The name of the property to add.</param>
	@Override
	public final void add(String item) {
		// Each name-based overload (add, indexOf, insert, remove, contains) converts the string
		// with BehaviorProperty.getOrCreateByValue. A name therefore finds an entry only when the
		// returned property matches a stored one under the list's equality.
		add(BehaviorProperty.getOrCreateByValue(item));
	}
	
	// / <summary>
	// / Returns the index of the specified property.
	// / </summary>
	// / <param name="item">The property to find.</param>
	// / <returns>The index of the property or -1 if not found.</returns>
	public final int indexOf(IBehaviorProperty item) {
		return items.indexOf(item);
	}
	
	// / <summary>
	// / Returns the index of the specified property by name.
	// / </summary>
	// / <param name="item">The name of the property to find.</param>
	// / <returns>The index of the property or -1 if not found.</returns>
	@Override
	public final int indexOf(String item) {
		return indexOf(BehaviorProperty.getOrCreateByValue(item));
	}
	
	// / <summary>
	// / Inserts a property at the specified index.
	// / </summary>
	// / <param name="index">The zero-based index.</param>
	// / <param name="item">The property to insert.</param>
	public final void insert(int index, IBehaviorProperty item) {
		items.insertItem(index, item);
	}
	
	// / <summary>
	// / Inserts a property at the specified index by name.
	// / </summary>
	// / <param name="index">The zero-based index.</param>
	// / <param name="item">The name of the property to insert.</param>
	@Override
	public final void insert(int index, String item) {
		insert(index, BehaviorProperty.getOrCreateByValue(item));
	}
	
	// / <summary>
	// / Copies the collection items to the specified array starting from the specified index.
	// / </summary>
	// / <param name="array">The array to copy to.</param>
	// / <param name="arrayIndex">The zero-based index at which copying begins.</param>
	public final void copyTo(IBehaviorProperty[] array, int arrayIndex) {
		items.copyToTArray(array, arrayIndex);
	}
	
	// / <summary>
	// / Removes a property from the collection.
	// / </summary>
	// / <param name="item">The property to remove.</param>
	// / <returns><c>true</c> if the property was removed; otherwise, <c>false</c>.</returns>
	public final boolean remove(IBehaviorProperty item) {
		return items.removeItem(item);
	}
	
	// / <summary>
	// / Removes a property from the collection by name.
	// / </summary>
	// / <param name="item">The name of the property to remove.</param>
	// / <returns><c>true</c> if the property was removed; otherwise, <c>false</c>.</returns>
	@Override
	public final boolean remove(String item) {
		// Returns false when no stored property matches the one built from the name; the list is
		// left unchanged.
		return remove(BehaviorProperty.getOrCreateByValue(item));
	}
	
	// / <summary>
	// / Removes a property from the collection at the specified index.
	// / </summary>
	// / <param name="index">The zero-based index of the property to remove.</param>
	@Override
	public final void removeAt(int index) {
		items.removeAt(index);
	}
	
	// / <summary>
	// / Clears the collection.
	// / </summary>
	@Override
	public final void clear() {
		items.clear();
	}
	
	// / <summary>
	// / Determines whether the collection contains a specific property.
	// / </summary>
	// / <param name="item">The property to locate.</param>
	// / <returns><c>true</c> if the property is found; otherwise, <c>false</c>.</returns>
	public final boolean contains(IBehaviorProperty item) {
		return items.containsItem(item);
	}
	
	// / <summary>
	// / Determines whether the collection contains a property with the specified name.
	// / </summary>
	// / <param name="item">The name of the property to locate.</param>
	// / <returns><c>true</c> if the property is found; otherwise, <c>false</c>.</returns>
	@Override
	public final boolean contains(String item) {
		return contains(BehaviorProperty.getOrCreateByValue(item));
	}
	
	// / <summary>
	// / Gets the property at the specified index.
	// / </summary>
	// / <param name="index">The zero-based index of the property to get or set.</param>
	// / <returns>The property at the specified index.</returns>
	@Override
	public final IBehaviorProperty get_Item(int index) {
		return items.get_Item(index);
	}
	
	// / <summary>
	// / Sets the property at the specified index.
	// / </summary>
	// / <param name="index">The zero-based index of the property to get or set.</param>
	// / <param name="value">The property to set.</param>
	@Override
	public final void set_Item(int index, IBehaviorProperty value) {
		items.set_Item(index, value);
	}

    @Override
    public final IGenericEnumerator<IBehaviorProperty> iterator() {
        return items.iterator();
    }

    /**
     * The interface members below repeat the public ones (indexOfItem mirrors indexOf, addItem
     * mirrors add, and so on). Both paths reach the same list, so any change to one must be made
     * to the other.
     */
    @Override
    public int indexOfItem(IBehaviorProperty item) {
        return items.indexOfItem(item);
    }

    @Override
    public void insertItem(int index, IBehaviorProperty item) {
        items.insertItem(index, item);
    }

    @Override
    public void addItem(IBehaviorProperty item) {
        items.addItem(item);
    }

    @Override
    public boolean containsItem(IBehaviorProperty item) {
        return items.containsItem(item);
    }

    @Override
    public void copyToTArray(IBehaviorProperty[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public boolean removeItem(IBehaviorProperty item) {
        return items.removeItem(item);
    }

	/**
	 * Enumerates the backing list directly, the same as iterator().
	 */
	public final IGenericEnumerator<IBehaviorProperty> iteratorJava() {
		return items.iteratorJava();
	}
}
