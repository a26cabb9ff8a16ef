/*
 * Maps integer character codes to glyph name strings held in a dictionary. populate fills the
 * table from three-digit octal code strings, and addEntry converts each one to an integer key
 * before storing it. getName looks a code up and returns null when it has no entry. put and store
 * both write straight into the dictionary, and the table holds nothing until populate or one of
 * them runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

/**
 * Keys are boxed Integers, so every int passed to put, store or getName is autoboxed before it
 * reaches the dictionary.
 */
class StandardEncodingTable extends Dictionary2<Integer, String>
{

    /**
     * Has the same effect as store; both write a single code and name through set_Item.
     */
    public void put(int key, String value)
    {
        super.set_Item(key, value);
    }

    /// <summary>
    /// Gets the name of the glyph.
    /// </summary>
    /// <param name="code">The character code.</param>
    /// <returns>The glyph name.</returns>
    public String getName(int code)
    {
        // Checking first means a code with no entry returns null instead of reaching get_Item.
        if (!super.containsKey(code))
        {
            return null;
        }

        return super.get_Item(code);
    }

    public void store(int key, String value)
    {
        super.set_Item(key, value);
    }

    /**
     * Entries are listed by glyph name, not by code, so the codes are out of numeric order. The
     * listed codes run from octal 040 (32) to octal 373 (251), and a code not listed, such as 0 or
     * 255, gets null from getName.
     */
    public void populate()
    {
        // Octal 101 is 1·64 + 0·8 + 1 = 65, so code 65 gets the name A.
        this.addEntry("101", "A");
        // Octal 341 is 3·64 + 4·8 + 1 = 225.
        this.addEntry("341", "AE");
        this.addEntry("102", "B");
        this.addEntry("103", "C");
        this.addEntry("104", "D");
        this.addEntry("105", "E");
        this.addEntry("106", "F");
        this.addEntry("107", "G");
        this.addEntry("110", "H");
        this.addEntry("111", "I");
        this.addEntry("112", "J");
        this.addEntry("113", "K");
        this.addEntry("114", "L");
        this.addEntry("350", "Lslash");
        this.addEntry("115", "M");
        this.addEntry("116", "N");
        this.addEntry("117", "O");
        this.addEntry("352", "OE");
        this.addEntry("351", "Oslash");
        this.addEntry("120", "P");
        this.addEntry("121", "Q");
        this.addEntry("122", "R");
        this.addEntry("123", "S");
        this.addEntry("124", "T");
        this.addEntry("125", "U");
        this.addEntry("126", "V");
        this.addEntry("127", "W");
        this.addEntry("130", "X");
        this.addEntry("131", "Y");
        this.addEntry("132", "Z");
        // Lower-case letters start at octal 141, which is 97, and run up to octal 172 (122) for z.
        this.addEntry("141", "a");
        this.addEntry("302", "acute");
        this.addEntry("361", "ae");
        // The leading zero does not change the parsed value: 046 is 4·8 + 6 = 38.
        this.addEntry("046", "ampersand");
        this.addEntry("136", "asciicircum");
        this.addEntry("176", "asciitilde");
        this.addEntry("052", "asterisk");
        this.addEntry("100", "at");
        this.addEntry("142", "b");
        this.addEntry("134", "backslash");
        this.addEntry("174", "bar");
        this.addEntry("173", "braceleft");
        this.addEntry("175", "braceright");
        this.addEntry("133", "bracketleft");
        this.addEntry("135", "bracketright");
        this.addEntry("306", "breve");
        this.addEntry("267", "bullet");
        this.addEntry("143", "c");
        this.addEntry("317", "caron");
        this.addEntry("313", "cedilla");
        this.addEntry("242", "cent");
        this.addEntry("303", "circumflex");
        this.addEntry("072", "colon");
        this.addEntry("054", "comma");
        this.addEntry("250", "currency");
        this.addEntry("144", "d");
        this.addEntry("262", "dagger");
        this.addEntry("263", "daggerdbl");
        this.addEntry("310", "dieresis");
        this.addEntry("044", "dollar");
        this.addEntry("307", "dotaccent");
        this.addEntry("365", "dotlessi");
        this.addEntry("145", "e");
        this.addEntry("070", "eight");
        this.addEntry("274", "ellipsis");
        this.addEntry("320", "emdash");
        this.addEntry("261", "endash");
        this.addEntry("075", "equal");
        this.addEntry("041", "exclam");
        this.addEntry("241", "exclamdown");
        this.addEntry("146", "f");
        this.addEntry("256", "fi");
        this.addEntry("065", "five");
        this.addEntry("257", "fl");
        this.addEntry("246", "florin");
        this.addEntry("064", "four");
        this.addEntry("244", "fraction");
        this.addEntry("147", "g");
        // Octal 373 is 3·64 + 7·8 + 3 = 251, the highest code in this table.
        this.addEntry("373", "germandbls");
        this.addEntry("301", "grave");
        this.addEntry("076", "greater");
        this.addEntry("253", "guillemotleft");
        this.addEntry("273", "guillemotright");
        this.addEntry("254", "guilsinglleft");
        this.addEntry("255", "guilsinglright");
        this.addEntry("150", "h");
        this.addEntry("315", "hungarumlaut");
        this.addEntry("055", "hyphen");
        this.addEntry("151", "i");
        this.addEntry("152", "j");
        this.addEntry("153", "k");
        this.addEntry("154", "l");
        this.addEntry("074", "less");
        this.addEntry("370", "lslash");
        this.addEntry("155", "m");
        this.addEntry("305", "macron");
        this.addEntry("156", "n");
        // Digits run from octal 060 (48) for zero to octal 071 (57) for nine.
        this.addEntry("071", "nine");
        this.addEntry("043", "numbersign");
        this.addEntry("157", "o");
        this.addEntry("372", "oe");
        this.addEntry("316", "ogonek");
        this.addEntry("061", "one");
        this.addEntry("343", "ordfeminine");
        this.addEntry("353", "ordmasculine");
        this.addEntry("371", "oslash");
        this.addEntry("160", "p");
        this.addEntry("266", "paragraph");
        this.addEntry("050", "parenleft");
        this.addEntry("051", "parenright");
        this.addEntry("045", "percent");
        this.addEntry("056", "period");
        this.addEntry("264", "periodcentered");
        this.addEntry("275", "perthousand");
        this.addEntry("053", "plus");
        this.addEntry("161", "q");
        this.addEntry("077", "question");
        this.addEntry("277", "questiondown");
        this.addEntry("042", "quotedbl");
        this.addEntry("271", "quotedblbase");
        this.addEntry("252", "quotedblleft");
        this.addEntry("272", "quotedblright");
        this.addEntry("140", "quoteleft");
        this.addEntry("047", "quoteright");
        this.addEntry("270", "quotesinglbase");
        this.addEntry("251", "quotesingle");
        this.addEntry("162", "r");
        this.addEntry("312", "ring");
        this.addEntry("163", "s");
        this.addEntry("247", "section");
        this.addEntry("073", "semicolon");
        this.addEntry("067", "seven");
        this.addEntry("066", "six");
        this.addEntry("057", "slash");
        // Octal 040 is 32, the lowest code in this table.
        this.addEntry("040", "space");
        this.addEntry("243", "sterling");
        this.addEntry("164", "t");
        this.addEntry("063", "three");
        this.addEntry("304", "tilde");
        this.addEntry("062", "two");
        this.addEntry("165", "u");
        this.addEntry("137", "underscore");
        this.addEntry("166", "v");
        this.addEntry("167", "w");
        this.addEntry("170", "x");
        this.addEntry("171", "y");
        this.addEntry("245", "yen");
        this.addEntry("172", "z");
        this.addEntry("060", "zero");
    }

    /// <summary>
    /// Adds a glyph name under its octal character code.
    /// </summary>
    protected void addEntry(String octalCode, String glyphName)
    {
        // Radix 8 reads the string as octal, so "175" becomes 1·64 + 7·8 + 5 = 125.
        super.set_Item(Convert2.toInt32(octalCode, 8), glyphName);
    }

}
