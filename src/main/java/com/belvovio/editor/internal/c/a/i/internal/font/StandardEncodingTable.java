/*
 * Maps integer character codes to glyph names on top of the Dictionary base class. addEntry and
 * putEntry store a code given in decimal. populateStandardNames passes octal code strings to
 * addOctalEntry, which parses them in base 8 before storing. Every write goes through set_Item, so
 * writing a code that is already present replaces its name and the last write wins. findName
 * returns null for a code with no entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Dictionary class for codes-to-names mapping
 */
class StandardEncodingTable extends Dictionary<Integer, String> {

    /**
     * Adds the name for a code, or replaces the name already held for it.
     */
    public void addEntry(int code, String name) {
        super.set_Item(code, name);
    }

    /**
     * The containsKey check comes first, so an unmapped code returns null instead of reaching
     * get_Item; callers must handle null.
     */
    public String findName(int Code) {
        if (!super.containsKey(Code))
            return null;
        return super.get_Item(Code);
    }

    /**
     * Behaves exactly like addEntry: both overwrite any name already held for the key.
     */
    public void putEntry(int key, String entryValue) {
        super.set_Item(key, entryValue);
    }

    /**
     * Fills in codes from octal 040 (decimal 32) up to octal 373 (decimal 251). Codes below or
     * above that range get no entry, nor does the run from octal 177 to 240 (127 to 160) or
     * several single gaps such as 260, so findName returns null for them. Names already stored
     * under these codes are replaced, and calling again rewrites the same values.
     */
    public void populateStandardNames() {
        // Keys are octal strings: "101" is 1 * 64 + 0 * 8 + 1 = 65, the code for "A".
        addOctalEntry("101", "A");
        // Entries are listed by name, not by code, which set_Item makes harmless. "341" is 3 * 64
        // + 4 * 8 + 1 = 225.
        addOctalEntry("341", "AE");
        addOctalEntry("102", "B");
        addOctalEntry("103", "C");
        addOctalEntry("104", "D");
        addOctalEntry("105", "E");
        addOctalEntry("106", "F");
        addOctalEntry("107", "G");
        addOctalEntry("110", "H");
        addOctalEntry("111", "I");
        addOctalEntry("112", "J");
        addOctalEntry("113", "K");
        addOctalEntry("114", "L");
        addOctalEntry("350", "Lslash");
        addOctalEntry("115", "M");
        addOctalEntry("116", "N");
        addOctalEntry("117", "O");
        addOctalEntry("352", "OE");
        addOctalEntry("351", "Oslash");
        addOctalEntry("120", "P");
        addOctalEntry("121", "Q");
        addOctalEntry("122", "R");
        addOctalEntry("123", "S");
        addOctalEntry("124", "T");
        addOctalEntry("125", "U");
        addOctalEntry("126", "V");
        addOctalEntry("127", "W");
        addOctalEntry("130", "X");
        addOctalEntry("131", "Y");
        addOctalEntry("132", "Z");
        addOctalEntry("141", "a");
        addOctalEntry("302", "acute");
        addOctalEntry("361", "ae");
        addOctalEntry("046", "ampersand");
        addOctalEntry("136", "asciicircum");
        addOctalEntry("176", "asciitilde");
        addOctalEntry("052", "asterisk");
        addOctalEntry("100", "at");
        addOctalEntry("142", "b");
        addOctalEntry("134", "backslash");
        addOctalEntry("174", "bar");
        addOctalEntry("173", "braceleft");
        addOctalEntry("175", "braceright");
        addOctalEntry("133", "bracketleft");
        addOctalEntry("135", "bracketright");
        addOctalEntry("306", "breve");
        addOctalEntry("267", "bullet");
        addOctalEntry("143", "c");
        addOctalEntry("317", "caron");
        addOctalEntry("313", "cedilla");
        addOctalEntry("242", "cent");
        addOctalEntry("303", "circumflex");
        addOctalEntry("072", "colon");
        addOctalEntry("054", "comma");
        addOctalEntry("250", "currency");
        addOctalEntry("144", "d");
        addOctalEntry("262", "dagger");
        addOctalEntry("263", "daggerdbl");
        addOctalEntry("310", "dieresis");
        addOctalEntry("044", "dollar");
        addOctalEntry("307", "dotaccent");
        addOctalEntry("365", "dotlessi");
        addOctalEntry("145", "e");
        addOctalEntry("070", "eight");
        addOctalEntry("274", "ellipsis");
        addOctalEntry("320", "emdash");
        addOctalEntry("261", "endash");
        addOctalEntry("075", "equal");
        addOctalEntry("041", "exclam");
        addOctalEntry("241", "exclamdown");
        addOctalEntry("146", "f");
        addOctalEntry("256", "fi");
        addOctalEntry("065", "five");
        addOctalEntry("257", "fl");
        addOctalEntry("246", "florin");
        addOctalEntry("064", "four");
        addOctalEntry("244", "fraction");
        addOctalEntry("147", "g");
        // "373" is 3 * 64 + 7 * 8 + 3 = 251, the highest code filled in.
        addOctalEntry("373", "germandbls");
        addOctalEntry("301", "grave");
        addOctalEntry("076", "greater");
        addOctalEntry("253", "guillemotleft");
        addOctalEntry("273", "guillemotright");
        addOctalEntry("254", "guilsinglleft");
        addOctalEntry("255", "guilsinglright");
        addOctalEntry("150", "h");
        addOctalEntry("315", "hungarumlaut");
        addOctalEntry("055", "hyphen");
        addOctalEntry("151", "i");
        addOctalEntry("152", "j");
        addOctalEntry("153", "k");
        addOctalEntry("154", "l");
        addOctalEntry("074", "less");
        addOctalEntry("370", "lslash");
        addOctalEntry("155", "m");
        addOctalEntry("305", "macron");
        addOctalEntry("156", "n");
        addOctalEntry("071", "nine");
        addOctalEntry("043", "numbersign");
        addOctalEntry("157", "o");
        addOctalEntry("372", "oe");
        addOctalEntry("316", "ogonek");
        addOctalEntry("061", "one");
        addOctalEntry("343", "ordfeminine");
        addOctalEntry("353", "ordmasculine");
        addOctalEntry("371", "oslash");
        addOctalEntry("160", "p");
        addOctalEntry("266", "paragraph");
        addOctalEntry("050", "parenleft");
        addOctalEntry("051", "parenright");
        addOctalEntry("045", "percent");
        addOctalEntry("056", "period");
        addOctalEntry("264", "periodcentered");
        addOctalEntry("275", "perthousand");
        addOctalEntry("053", "plus");
        addOctalEntry("161", "q");
        addOctalEntry("077", "question");
        addOctalEntry("277", "questiondown");
        addOctalEntry("042", "quotedbl");
        addOctalEntry("271", "quotedblbase");
        addOctalEntry("252", "quotedblleft");
        addOctalEntry("272", "quotedblright");
        addOctalEntry("140", "quoteleft");
        addOctalEntry("047", "quoteright");
        addOctalEntry("270", "quotesinglbase");
        addOctalEntry("251", "quotesingle");
        addOctalEntry("162", "r");
        addOctalEntry("312", "ring");
        addOctalEntry("163", "s");
        addOctalEntry("247", "section");
        addOctalEntry("073", "semicolon");
        addOctalEntry("067", "seven");
        addOctalEntry("066", "six");
        addOctalEntry("057", "slash");
        // "040" is 4 * 8 = 32, the lowest code filled in. The leading zero is an ordinary octal
        // digit, not a prefix.
        addOctalEntry("040", "space");
        addOctalEntry("243", "sterling");
        addOctalEntry("164", "t");
        addOctalEntry("063", "three");
        addOctalEntry("304", "tilde");
        addOctalEntry("062", "two");
        addOctalEntry("165", "u");
        addOctalEntry("137", "underscore");
        addOctalEntry("166", "v");
        addOctalEntry("167", "w");
        addOctalEntry("170", "x");
        addOctalEntry("171", "y");
        addOctalEntry("245", "yen");
        addOctalEntry("172", "z");
        addOctalEntry("060", "zero");

    }

    /**
     * Parses the key with HexParser.toInt32 in base 8 and stores it through set_Item, so a later
     * entry with the same code replaces an earlier one.
     */
    protected void addOctalEntry(String key, String entryValue) {
        int keyValue = HexParser.toInt32(key, 8);
        super.set_Item(keyValue, entryValue);
    }
}
