package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Represents a list of instant messenger addresses.
 * 
 */
public class InstantMessengerList implements IGenericList {
    private final List<InstantMessengerAddress> items = new List<InstantMessengerAddress>();

    /**
     * Adds a new InstantMessengerAddress object to the end of the list.
     * 
     * @param address
     *            The address to be added to the end of the list.
     * 
     */
    public final void addAddress(InstantMessengerAddress address) {
        // Only one primary address per category: clear the flag on the others
        if (address.isPrimary()) {
            for (InstantMessengerAddress addr : this.items) {
                if (InstantMessengerCategory.areEqual(addr.getCategory(), address.getCategory())) {
                    addr.setPrimary(false);
                }
            }
        }

        this.items.addItem(address);
    }

    /**
     * Inserts an instant messenger address to the list.
     * 
     * @param index
     *            The zero-based index at which instant messenger address should be inserted.
     * @param address
     *            The address to insert.
     * 
     */
    public final void insertAddress(int index, InstantMessengerAddress address) {
        if (address.isPrimary()) {
            for (InstantMessengerAddress addr : this.items) {
                if (InstantMessengerCategory.areEqual(addr.getCategory(), address.getCategory())) {
                    addr.setPrimary(false);
                }
            }
        }

        this.items.insertItem(index, address);
    }

    /**
     * Returns the InstantMessengerAddress at specified index
     * 
     * @param index
     *            The zero-based index of the InstantMessengerAddress object.
     * @return The InstantMessengerAddress at the specified index.
     * 
     */
    public final InstantMessengerAddress getAddress(int index) {
        return this.items.get_Item(index);
    }

    /**
     * Sets an instant messenger address at the specified position.
     * 
     * @param index
     *            Zero-based index at which instant messenger address should be set.
     * @param address
     *            The instant messenger address to be set.
     * 
     */
    public final void setAddress(int index, InstantMessengerAddress address) {
        if (address.isPrimary()) {
            for (InstantMessengerAddress addr : this.items) {
                if (InstantMessengerCategory.areEqual(addr.getCategory(), address.getCategory())) {
                    addr.setPrimary(false);
                }
            }
        }

        this.items.set_Item(index, address);
    }

    /**
     * Determines whether the instant messenger address list contains a specific instant messenger address.
     * 
     * @return true if item is found in the list; otherwise, false.
     * 
     */
    public final boolean containsAddress(InstantMessengerAddress address) {
        return this.items.containsItem(address);
    }

    /**
     * Removes all elements from the instant messenger address list.
     * 
     */
    @Override
    public final void clear() {
        this.items.clear();
    }

    /**
     * Determines the index of a specific item in the instant messenger address list.
     * 
     * @return The index of item if found in the list; otherwise, -1.
     * 
     */
    public final int indexOfAddress(InstantMessengerAddress address) {
        return this.items.indexOf(address);
    }

    /**
     * Removes the first occurrence of a instant messenger address from the list
     * 
     * @return true if item is successfully removed; otherwise, false. This method also returns false if item was not found in the original list.
     * 
     */
    public final boolean removeAddress(InstantMessengerAddress address) {
        return this.items.removeItem(address);
    }

    /**
     * Removes instant messenger address at the specified index.
     * 
     * @param index
     *            The zero-based index of the item to remove.
     * 
     */
    @Override
    public final void removeAt(int index) {
        this.items.removeAt(index);
    }

    /**
     * Gets a value indicating whether the instant messenger address list is read-only.
     * 
     */
    @Override
    public final boolean isReadOnly() {
        return this.items.isReadOnly();
    }

    /**
     * Copies the instant messenger address to the array.
     * 
     * @param dst
     *            The array of instant messenger addresses.
     * @param startIndex
     *            Start index where copy operation should start.
     * 
     */
    public final void copyToAddressArray(InstantMessengerAddress[] dst, int startIndex) {
        this.items.copyToTArray(dst, startIndex);
    }

    /**
     * Gets the total number of instant messenger addresses in the list.
     * 
     */
    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final IGenericEnumerator<InstantMessengerAddress> getGenericEnumerator() {
        return this.items.getItemEnumerator();
    }

    /**
     * Appends instant messenger address item
     * 
     * @param item
     *            The item to append.
     * 
     */
    public void appendAddress(InstantMessengerAddress item) {
        addAddress(item);
    }

    /**
     * Removes instant messenger address item
     * 
     * @param item
     *            The removed item.
     * @return boolean - The result of removing: true if it was successful, false otherwise.
     * 
     */
    public boolean removeAddressItem(InstantMessengerAddress item) {
        return removeAddress(item);
    }

    /**
     * Inserts instant messenger address item
     * 
     * @param index
     *            The index.
     * @param item
     *            The item.
     * 
     */
    public void insertAddressItem(int index, InstantMessengerAddress item) {
        insertAddress(index, item);
    }

    /**
     * Returns the index of the instant messenger address item
     * 
     * @param item
     *            The item.
     * @return int - The index of the item.
     * 
     */
    public int indexOfAddressItem(InstantMessengerAddress item) {
        return indexOfAddress(item);
    }

    /**
     * Determines whether the list contains the instant messenger address item
     * 
     * @param item
     *            The item.
     * @return boolean - true if the item is in the list.
     * 
     */
    public boolean containsAddressItem(InstantMessengerAddress item) {
        return containsAddress(item);
    }

    /**
     * Copies to instant messenger address array item
     * 
     * @param dst
     *            The dst as InstantMessengerAddress[].
     * @param startIndex
     *            The start Index.
     * 
     */
    public void copyToAddressArrayItem(InstantMessengerAddress[] dst, int startIndex) {
        copyToAddressArray(dst, startIndex);
    }

    @Override
    public void set_Item(int index, Object arg1) {
        setAddress(index, (InstantMessengerAddress) arg1);
    }

    @Override
    public Object get_Item(int index) {
        return getAddress(index);
    }

    @Override
    public void insertItem(int index, Object arg1) {
        insertAddressItem(index, (InstantMessengerAddress) arg1);
    }

    @Override
    public int indexOfItem(Object arg1) {
        return indexOfAddressItem((InstantMessengerAddress) arg1);
    }

    @Override
    public boolean removeItem(Object arg1) {
        return removeAddressItem((InstantMessengerAddress) arg1);
    }

    @Override
    public void copyToTArray(Object[] arg1, int startIndex) {
        copyToAddressArrayItem((InstantMessengerAddress[]) arg1, startIndex);
    }

    @Override
    public boolean containsItem(Object arg1) {
        return containsAddressItem((InstantMessengerAddress) arg1);
    }

    @Override
    public void addItem(Object arg1) {
        appendAddress((InstantMessengerAddress) arg1);
    }

    @Override
    public IEnumerator2 getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public IGenericEnumerator iterator() {
        return getGenericEnumerator();
    }
}
