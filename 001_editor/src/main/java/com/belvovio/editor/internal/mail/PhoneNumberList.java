/*
 * Holds phone numbers in insertion order over a backing List. The per-category setters build a
 * preferred PhoneNumber and pass it to addNumber. addNumber, insertNumber and setNumber each clear
 * the preferred flag on numbers already stored in the same category before storing the new one, so
 * the newest preferred entry of a category wins. The other typed methods delegate to the backing
 * list. The Object-typed methods required by IGenericList cast their arguments to PhoneNumber and
 * forward to the typed ones.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * A collection of phone numbers.
 */

public class PhoneNumberList implements IGenericList {
	/**
	 * The single backing store; every read, write and enumerator goes through it, and the
	 * PhoneNumber objects in it are changed in place when demoted.
	 */
	private final List<PhoneNumber> items = new List<PhoneNumber>();

	// Each setter below adds the value as the preferred number of its category.

	public final void setCategory2(String value) {
		// Appends rather than replaces: calling this twice leaves two numbers of category 2, and
		// only the later one is preferred.
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory2());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory3(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory3());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCustom(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		// Uses the shared category 1 instance, which has no label, so it matches every other
		// number that uses that same shared instance.
		phoneNumber.setCategory(PhoneNumberCategory.getCategory1());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory5(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory5());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory6(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory6());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory9(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory9());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory10(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory10());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory11(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory11());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory12(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory12());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory13(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory13());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory8(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory8());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory7(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory7());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory16(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory16());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCategory17(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory17());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	public final void setCompany(String value) {
		PhoneNumber phoneNumber = new PhoneNumber();
		phoneNumber.setCategory(PhoneNumberCategory.getCategory15());
		phoneNumber.setValue(value);
		phoneNumber.setPreferred(true);

		addNumber(phoneNumber);
	}

	/**
	 * Adds the phone number to the list. A preferred number clears the preferred
	 * flag of the numbers already in its category.
	 * 
	 */
	public final void addNumber(PhoneNumber value) {

		// Example: with A in category 2 (preferred) and B in category 3 (preferred), adding a
		// preferred category 2 number clears A's flag, leaves B alone and appends the new number
		// at index 2. A null value fails here, because its flag is read first.
		if (value.isPreferred()) {
			for (PhoneNumber property : items) {
				// Categories are compared with sameCategory, so numbers that have no category
				// demote each other too.
				if (PhoneNumberCategory.sameCategory(property.getCategory(), value.getCategory())) {
					property.setPreferred(false);
				}
			}

		}

		// A number that is not preferred is appended without touching any flag.
		items.addItem(value);
	}

	/**
	 * Inserts a phone number into the list at the specified index.
	 * 
	 */
	public final void insertNumber(int index, PhoneNumber value) {

		// Demotion runs before the insert, so the index still refers to the position in the list
		// as the caller saw it.
		if (value.isPreferred()) {
			for (PhoneNumber property : items) {
				if (PhoneNumberCategory.sameCategory(property.getCategory(), value.getCategory())) {
					property.setPreferred(false);
				}
			}

		}

		items.insertItem(index, value);
	}

	/**
	 * Gets the phone number at the specified list index.
	 * 
	 */
	public final PhoneNumber getNumber(int i) {
		return items.get_Item(i);
	}

	/**
	 * Sets the phone number at the specified list index.
	 * 
	 */
	public final void setNumber(int i, PhoneNumber value) {
		// The loop also visits the number currently at index i, so a replaced number of the same
		// category is demoted before it is overwritten.
		if (value.isPreferred()) {
			for (PhoneNumber property : items) {
				if (PhoneNumberCategory.sameCategory(property.getCategory(), value.getCategory())) {
					property.setPreferred(false);
				}
			}

		}

		items.set_Item(i, value);
	}

	public final boolean containsNumber(PhoneNumber item) {
		return items.containsItem(item);
	}

	public final void clear() {
		items.clear();
	}

	public final int indexOfNumber(PhoneNumber item) {
		return items.indexOf(item);
	}

	public final boolean removeNumber(PhoneNumber item) {
		return items.removeItem(item);
	}

	public final void removeAt(int i) {
		items.removeAt(i);
	}

	public final boolean isReadOnly() {
		return items.isReadOnly();
	}

	public final void copyToNumbers(PhoneNumber[] array, int arrayIndex) {
		items.copyToTArray(array, arrayIndex);
	}

	public final int size() {
		return items.size();
	}

	public final IGenericEnumerator<PhoneNumber> getGenericEnumerator() {
		return items.iterator();
	}

	public void add(PhoneNumber item) {
		this.addNumber(item);
	}

	public boolean remove(PhoneNumber item) {
		return removeNumber(item);
	}

	public void insert(int index, PhoneNumber item) {
		this.insertNumber(index, item);
	}

	public int indexOf(PhoneNumber item) {
		return this.indexOfNumber(item);
	}

	public boolean contains(PhoneNumber item) {
		return this.containsNumber(item);
	}

	public void copyTo(PhoneNumber[] array, int arrayIndex) {
		this.copyToNumbers(array, arrayIndex);
	}

	/**
	 * The Object-typed members cast their argument to PhoneNumber, so an argument of any other
	 * type throws ClassCastException; apart from the cast they add no behaviour of their own.
	 */
	public void set_Item(int i, Object value) {
		setNumber(i, (PhoneNumber) value);

	}

	public Object get_Item(int i) {

		return getNumber(i);
	}

	public void insertItem(int index, Object value) {
		insert(index, (PhoneNumber) value);
	}

	public int indexOfItem(Object item) {
		return indexOf((PhoneNumber) item);
	}

	public boolean removeItem(Object item) {
		return remove((PhoneNumber) item);
	}

	/**
	 * The array must have the runtime type PhoneNumber[], not merely hold PhoneNumber elements, or
	 * the cast fails.
	 */
	public void copyToTArray(Object[] array, int arrayIndex) {
		copyTo((PhoneNumber[]) array, arrayIndex);
	}

	public boolean containsItem(Object item) {
		return contains((PhoneNumber) item);
	}

	public void addItem(Object item) {
		add((PhoneNumber) item);
	}

	/**
	 * getEnumerator, iterator and getGenericEnumerator all hand out the backing list's iterator.
	 */
	public IEnumerator2 getEnumerator() {
		return getGenericEnumerator();
	}

	public IGenericEnumerator<PhoneNumber> iterator() {
		return getGenericEnumerator();
	}

}
