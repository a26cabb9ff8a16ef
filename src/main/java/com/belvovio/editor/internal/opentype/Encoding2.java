/*
 * Maps integer character codes to glyph-name strings, backed by a private Dictionary<Integer,
 * String>, and can fill itself with a fixed table through populate. Every write path, whether it
 * takes an int, an Integer or an Object, ends in map.set_Item. Every read or removal ends in
 * tryGetValue, containsKey or removeItemByKey on the same map. The Object-typed dictionary methods
 * cast their arguments and forward to the typed methods, so a key that is not an Integer or a
 * value that is not a String throws ClassCastException. The map stays empty until populate or a
 * setter runs.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Instances start empty, and populate adds the built-in code table without clearing entries
 * already present.
 */
public class Encoding2 implements IGenericDictionary {
	/**
	 * Sole backing store; size, keys, values and iteration all come straight from it.
	 */
	private Dictionary<Integer, String> map;

	public Encoding2() {
		map = new Dictionary<>();
	}

	/**
	 * setEntry, putEntry and addEntry all call set_Item with the same arguments, so for a code
	 * already present they behave the same way.
	 */
	public final void setEntry(int code, String name) {
		map.set_Item(code, name);
	}

	/**
	 * The caller passes a one-element array as an out slot, and the boolean result comes directly
	 * from the dictionary.
	 */
	public final boolean tryGetEntry(int code, String[] name) {
		return map.tryGetValue(code, name);
	}

	/**
	 * Wraps the out-style lookup in a one-element array whose slot starts as null; for a code with
	 * no entry the caller gets whatever tryGetValue leaves there.
	 */
	public final String getEntry(int code) {
		String[] name = new String[1];
		map.tryGetValue(code, name);
		return name[0];
	}

	public final void putEntry(int code, String name) {
		map.set_Item(code, name);
	}

	@Override
	public final IGenericCollection<Integer> getKeys() {
		return map.getKeys();
	}

	@Override
	public final IGenericCollection<String> getValues() {
		return map.getValues();
	}

	public final void addPair(KeyValuePair<Integer, String> keyValuePair) {
		throw new NotImplementedException();
	}

	@Override
	public final void clear() {
		map.clear();
	}

	public final boolean containsPair(KeyValuePair<Integer, String> keyValuePair) {
		throw new NotImplementedException();
	}

	public final void copyPairs(KeyValuePair<Integer, String>[] keyValuePairs, int index) {
		throw new NotImplementedException();
	}

	public final boolean removePair(KeyValuePair<Integer, String> keyValuePair) {
		throw new NotImplementedException();
	}

	@Override
	public final int size() {
		return map.size();
	}

	@Override
	public final boolean isReadOnly() {
		throw new NotImplementedException();
	}

	public final void addEntry(Integer key, String value) {
		map.set_Item(key, value);
	}
	public final boolean hasEntry(Integer key) {
		return map.containsKey(key);
	}
	public final boolean removeEntry(Integer key) {
		return map.removeItemByKey(key);
	}
	/**
	 * The cast needs the array to be a String[] at run time; an Object[] of another runtime type
	 * throws ClassCastException before any lookup.
	 */
	public final boolean tryGetEntry(Integer key, Object[] value) {
		return tryGetEntry(key.intValue(), (String[]) value);
	}
	/**
	 * Unboxes the key, so a null key throws NullPointerException.
	 */
	public final String getEntry(Integer key) {
		return getEntry((int) key);
	}
	public final void putEntry(Integer key, String value) {
		map.set_Item(key, value);
	}

	
	/**
	 * Each addName call adds one pair. Calling populate again passes the same pairs to set_Item
	 * again, and entries for codes outside the table are left as they are.
	 */
	public final void populate() {
			// Pairs are listed by glyph name rather than by code; for example AE at octal 341
			// comes between A and B.
			addName("101", "A");
			addName("341", "AE");
			addName("102", "B");
			addName("103", "C");
			addName("104", "D");
			addName("105", "E");
			addName("106", "F");
			addName("107", "G");
			addName("110", "H");
			addName("111", "I");
			addName("112", "J");
			addName("113", "K");
			addName("114", "L");
			addName("350", "Lslash");
			addName("115", "M");
			addName("116", "N");
			addName("117", "O");
			addName("352", "OE");
			addName("351", "Oslash");
			addName("120", "P");
			addName("121", "Q");
			addName("122", "R");
			addName("123", "S");
			addName("124", "T");
			addName("125", "U");
			addName("126", "V");
			addName("127", "W");
			addName("130", "X");
			addName("131", "Y");
			addName("132", "Z");
			addName("141", "a");
			addName("302", "acute");
			addName("361", "ae");
			addName("046", "ampersand");
			addName("136", "asciicircum");
			addName("176", "asciitilde");
			addName("052", "asterisk");
			addName("100", "at");
			addName("142", "b");
			addName("134", "backslash");
			addName("174", "bar");
			addName("173", "braceleft");
			addName("175", "braceright");
			addName("133", "bracketleft");
			addName("135", "bracketright");
			addName("306", "breve");
			addName("267", "bullet");
			addName("143", "c");
			addName("317", "caron");
			addName("313", "cedilla");
			addName("242", "cent");
			addName("303", "circumflex");
			addName("072", "colon");
			addName("054", "comma");
			addName("250", "currency");
			addName("144", "d");
			addName("262", "dagger");
			addName("263", "daggerdbl");
			addName("310", "dieresis");
			addName("044", "dollar");
			addName("307", "dotaccent");
			addName("365", "dotlessi");
			addName("145", "e");
			addName("070", "eight");
			addName("274", "ellipsis");
			addName("320", "emdash");
			addName("261", "endash");
			addName("075", "equal");
			addName("041", "exclam");
			addName("241", "exclamdown");
			addName("146", "f");
			addName("256", "fi");
			addName("065", "five");
			addName("257", "fl");
			addName("246", "florin");
			addName("064", "four");
			addName("244", "fraction");
			addName("147", "g");
			addName("373", "germandbls");
			addName("301", "grave");
			addName("076", "greater");
			addName("253", "guillemotleft");
			addName("273", "guillemotright");
			addName("254", "guilsinglleft");
			addName("255", "guilsinglright");
			addName("150", "h");
			addName("315", "hungarumlaut");
			addName("055", "hyphen");
			addName("151", "i");
			addName("152", "j");
			addName("153", "k");
			addName("154", "l");
			addName("074", "less");
			addName("370", "lslash");
			addName("155", "m");
			addName("305", "macron");
			addName("156", "n");
			addName("071", "nine");
			addName("043", "numbersign");
			addName("157", "o");
			addName("372", "oe");
			addName("316", "ogonek");
			addName("061", "one");
			addName("343", "ordfeminine");
			addName("353", "ordmasculine");
			addName("371", "oslash");
			addName("160", "p");
			addName("266", "paragraph");
			addName("050", "parenleft");
			addName("051", "parenright");
			addName("045", "percent");
			addName("056", "period");
			addName("264", "periodcentered");
			addName("275", "perthousand");
			addName("053", "plus");
			addName("161", "q");
			addName("077", "question");
			addName("277", "questiondown");
			addName("042", "quotedbl");
			addName("271", "quotedblbase");
			addName("252", "quotedblleft");
			addName("272", "quotedblright");
			addName("140", "quoteleft");
			addName("047", "quoteright");
			addName("270", "quotesinglbase");
			addName("251", "quotesingle");
			addName("162", "r");
			addName("312", "ring");
			addName("163", "s");
			addName("247", "section");
			addName("073", "semicolon");
			addName("067", "seven");
			addName("066", "six");
			addName("057", "slash");
			addName("040", "space");
			addName("243", "sterling");
			addName("164", "t");
			addName("063", "three");
			addName("304", "tilde");
			addName("062", "two");
			addName("165", "u");
			addName("137", "underscore");
			addName("166", "v");
			addName("167", "w");
			addName("170", "x");
			addName("171", "y");
			addName("245", "yen");
			addName("172", "z");
			addName("060", "zero");
		}
	// Codes are given in octal
	protected final void addName(String octal, String name) {
		// Parsed with radix 8, so "101" gives 1*64 + 0*8 + 1 = 65 and "040" gives 32. The result
		// then goes through putEntry like any other write.
		int code = HexParser.toInt32(octal, 8);
		putEntry(code, name);		
	}

	/**
	 * Returns the backing dictionary's enumerator, so iteration order is whatever the Dictionary
	 * gives, not the order populate used.
	 */
	@Override
	public IGenericEnumerator<KeyValuePair<Integer, String>> iterator() { return map.iterator(); }

	/**
	 * Casts and forwards to putEntry; a non-Integer key or a non-String value throws
	 * ClassCastException.
	 */
	@Override
	public void set_Item(Object key, Object value) { putEntry((Integer)key, (String)value); }

	/**
	 * The (int) cast on an Object casts to Integer and then unboxes. A non-Integer key throws
	 * ClassCastException, and a null key throws NullPointerException.
	 */
	@Override
	public Object get_Item(Object key) { return getEntry((int)key); }

	/**
	 * The out array must be a String[], because tryGetEntry(Integer, Object[]) casts it.
	 */
	@Override
	public boolean tryGetValue(Object key, Object[] value) {
		return tryGetEntry((Integer)key, value);
	}

	/**
	 * Like get_Item, this method and containsKey unbox the key through an Integer cast before
	 * reaching the map.
	 */
	@Override
	public boolean removeItemByKey(Object key) { return removeEntry((int)key); }

	@Override
	public boolean containsKey(Object key) { return hasEntry((int)key); }

	/**
	 * Ends in set_Item by way of addEntry, so it writes exactly as set_Item does.
	 */
	@Override
	public void addItem(Object key, Object value) { addEntry((int)key, (String)value); }

	@Override
	public boolean removeItem(Object item) { return removePair((KeyValuePair<Integer, String>)item); }

	@Override
	public void copyToTArray(Object[] keyValuePairs, int index) { copyPairs((KeyValuePair<Integer, String>[])keyValuePairs, index); }

	@Override
	public boolean containsItem(Object item) { return containsPair((KeyValuePair<Integer, String>)item); }

	@Override
	public void addItem(Object item) { addPair((KeyValuePair<Integer, String>)item); }

}
