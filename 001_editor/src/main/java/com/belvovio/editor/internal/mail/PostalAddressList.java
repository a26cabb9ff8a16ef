package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * A list of <b>PostalAddress</b> in which at most one address per category
 * is selected. Adding, inserting or setting a selected address deselects the
 * other addresses of the same category.
 */
public class PostalAddressList implements IGenericList {
    /**
     * All postal addresses in the <b>PostalAddressList</b>.
     */
    private final List<PostalAddress> items = new List<PostalAddress>();

    /**
     * Finds the first selected address of the second standard category.
     *
     * @return Returns the selected address or <b>null</b> if none is selected.
     */
    public final PostalAddress findSelectedSecondCategory() {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            PostalAddress p = (PostalAddress) iterator.next();
            if (PostalAddressCategory.sameCategory(p.getCategory(), PostalAddressCategory.getSecond())) {
                if (p.isSelected()) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Adds a selected address of the second standard category.
     *
     * @param address The address to add.
     */
    public final void addSecondCategory(PostalAddress address) {
        ArgumentValidator.requireNonNull(address, StringDecoder.decode(new byte[] {}));
        address.setCategory(PostalAddressCategory.getSecond());
        address.setSelected(true);
        addAddress(address);
    }

    /**
     * Finds the first selected address of the labeled category.
     *
     * @return Returns the selected address or <b>null</b> if none is selected.
     */
    public final PostalAddress findSelectedLabeledCategory() {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            PostalAddress p = (PostalAddress) iterator.next();
            if (PostalAddressCategory.sameCategory(p.getCategory(), PostalAddressCategory.getLabeled())) {
                if (p.isSelected()) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Adds a selected address of the labeled category.
     *
     * @param address The address to add.
     */
    public final void addLabeledCategory(PostalAddress address) {
        address.setCategory(PostalAddressCategory.getLabeled());
        address.setSelected(true);
        addAddress(address);
    }

    /**
     * Finds the first selected address of the first standard category.
     *
     * @return Returns the selected address or <b>null</b> if none is selected.
     */
    public final PostalAddress findSelectedFirstCategory() {
        for (Iterator iterator = this.iterator(); iterator.hasNext();) {
            PostalAddress p = (PostalAddress) iterator.next();
            if (PostalAddressCategory.sameCategory(p.getCategory(), PostalAddressCategory.getFirst())) {
                if (p.isSelected()) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Adds a selected address of the first standard category.
     *
     * @param address The address to add.
     */
    public final void addFirstCategory(PostalAddress address) {
        address.setCategory(PostalAddressCategory.getFirst());
        address.setSelected(true);
        addAddress(address);
    }

    /**
     * Adds an address.
     *
     * @param address The address to add.
     */
    public final void addAddress(PostalAddress address) {
        if (address.isSelected()) {
            for (PostalAddress i : items) {
                if (PostalAddressCategory.sameCategory(i.getCategory(), address.getCategory())) {
                    i.setSelected(false);
                }
            }
        }
        items.addItem(address);
    }

    /**
     * Inserts the address at the specified index.
     *
     * @param index The index.
     * @param address The address.
     */
    public final void insertAddress(int index, PostalAddress address) {
        if (address.isSelected()) {
            for (PostalAddress i : items) {
                if (PostalAddressCategory.sameCategory(i.getCategory(), address.getCategory())) {
                    i.setSelected(false);
                }
            }
        }
        items.insertItem(index, address);
    }

    /**
     * Gets the address at specified index.
     *
     * @param index The zero-based index of the address to get.
     * @return The address at the specified index.
     */
    public final PostalAddress getAddressAt(int index) {
        return (PostalAddress) items.get_Item(index);
    }

    /**
     * Sets the address at specified index.
     *
     * @param index The zero-based index of the address to set.
     * @param value The address to set.
     */
    public final void setAddressAt(int index, PostalAddress value) {
        if (value.isSelected()) {
            for (PostalAddress i : items) {
                if (PostalAddressCategory.sameCategory(i.getCategory(), value.getCategory())) {
                    i.setSelected(false);
                }
            }
        }
        items.set_Item(index, value);
    }

    /**
     * Determines whether the list contains the specified address.
     *
     * @param address The address to check.
     * @return Returns <b>true</b> if the address exists in the list;
     * otherwise, <b>false</b>.
     */
    public final boolean containsAddress(PostalAddress address) {
        return (items.containsItem(address));
    }

    /**
     * Removes all elements.
     */
    public final void clear() {
        items.clear();
    }

    /**
     * Finds the specified address.
     *
     * @param address The address.
     * @return Returns position of the specified address in the list or -1 if
     * the address is not in the list.
     */
    public final int indexOfAddress(PostalAddress address) {
        return items.indexOf(address);
    }

    /**
     * Removes the address from the <b>PostalAddressList</b>.
     *
     * @param address An address to be removed.
     */
    public final boolean removeAddress(PostalAddress address) {
        return items.removeItem(address);
    }

    /**
     * Removes the address at the specified index.
     *
     * @param index The zero-based index of the address to remove.
     */
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /**
     * Gets a value indicating whether this instance is read only.
     *
     * @return Whether the underlying list is read only.
     */
    public final boolean isReadOnly() {
        return items.isReadOnly();
    }

    /**
     * Copies a sequence of addresses to the given zero-based array position.
     *
     * @param array The one-dimension destination array.
     * @param index The zero-based location in the array of items to copy.
     */
    public final void copyToAddresses(PostalAddress[] array, int index) {
        items.copyToTArray(array, index);
    }

    // ICollection

    /**
     * Gets the count of elements.
     */
    public final int size() {
        return items.size();
    }

    /**
     * Gets the enumerator.
     */
    public final IGenericEnumerator<PostalAddress> getGenericEnumerator() {
        return items.getListEnumerator();
    }

    // IList

    /**
     * Adds an item to the list.
     *
     * @param item The address to add.
     */
    public void add(PostalAddress item) {
        addAddress(item);
    }

    /**
     * Removes the first occurrence of the specified address from the list.
     *
     * @param item The address to remove.
     */
    public boolean remove(PostalAddress item) {
        return removeAddress(item);
    }

    /**
     * Inserts an item into the list at the specified index.
     *
     * @param index The zero-based index at which <i>item</i> should be
     * inserted.
     * @param item The address to insert.
     */
    public void insert(int index, PostalAddress item) {
        insertAddress(index, item);
    }

    /**
     * Determines the index of a specific item in the list.
     *
     * @param item The address to locate.
     * @return The index of <i>item</i> if found in the list; otherwise, -1.
     */
    public int indexOf(PostalAddress item) {
        return indexOfAddress(item);
    }

    /**
     * Determines whether the list contains a specific address.
     *
     * @param item The address to locate.
     * @return
     * true if the address is found in the list; otherwise, false.
     */
    public boolean contains(PostalAddress item) {
        return containsAddress(item);
    }

    /**
     * Copies a sequence of addresses to the given zero-based array position.
     *
     * @param array The one-dimension destination array.
     * @param index The zero-based location in the array of items to copy.
     */
    public void copyTo(PostalAddress[] array, int index) {
        copyToAddresses(array, index);
    }

    /**
     * Sets the address at specified index.
     *
     * @param index The zero-based index of the address to set.
     * @param value The address to set.
     */
    public void set_Item(int index, Object value) {
        setAddressAt(index, (PostalAddress) value);
    }

    /**
     * Gets the address at specified index.
     *
     * @param index The zero-based index of the address to get.
     * @return The address at the specified index.
     */
    public Object get_Item(int index) {
        return getAddressAt(index);
    }

    public void insertItem(int index, Object value) {
        insert(index, (PostalAddress) value);
    }

    public int indexOfItem(Object value) {
        return indexOf((PostalAddress) value);
    }

    public boolean removeItem(Object value) {
        return remove((PostalAddress) value);
    }

    public void copyToTArray(Object[] array, int index) {
        copyTo((PostalAddress[]) array, index);
    }

    public boolean containsItem(Object value) {
        return contains((PostalAddress) value);
    }

    public void addItem(Object value) {
        add((PostalAddress) value);
    }

    @Override
    public IEnumerator2 getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public java.util.Iterator iterator() {
        return getGenericEnumerator();
    }
}
