/*
 * Fills the standard glyph table in its constructor. It first pairs each listed code string with a
 * glyph name through addNameMapping. It then gives every code from 32 to 255 that codeToName still
 * lacks the name bullet. EncodingRegistry.initialize constructs one instance and then adds further
 * code mappings from the glyph list on top of what is set here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

/**
 * Because it extends EncodingRegistry it is also a BaseEncoding, which is how
 * EncodingRegistry.getTable(2) can return it, and it inherits the codeToName map and the two
 * mapping methods used below.
 */
class StandardEncoding extends EncodingRegistry {

    public StandardEncoding() {
        // The inherited constructors run before any mapping is added.
        super();

        // Entries are kept in alphabetical order of glyph name, capitals first and then lowercase
        // names, with the two space entries placed at the end. Almost every code string has three
        // digits, so a new glyph belongs at its alphabetical place with a code written the same
        // way.
        this.addNameMapping("101", "A");
        this.addNameMapping("306", "AE");
        this.addNameMapping("301", "Aacute");
        this.addNameMapping("302", "Acircumflex");
        this.addNameMapping("304", "Adieresis");
        this.addNameMapping("300", "Agrave");
        this.addNameMapping("305", "Aring");
        this.addNameMapping("303", "Atilde");
        this.addNameMapping("102", "B");
        this.addNameMapping("103", "C");
        this.addNameMapping("307", "Ccedilla");
        this.addNameMapping("104", "D");
        this.addNameMapping("105", "E");
        this.addNameMapping("311", "Eacute");
        this.addNameMapping("312", "Ecircumflex");
        this.addNameMapping("313", "Edieresis");
        this.addNameMapping("310", "Egrave");
        this.addNameMapping("320", "Eth");
        // Euro sits among the E names and, like the other entries, is keyed only by its code
        // string.
        this.addNameMapping("200", "Euro");
        this.addNameMapping("106", "F");
        this.addNameMapping("107", "G");
        this.addNameMapping("110", "H");
        this.addNameMapping("111", "I");
        this.addNameMapping("315", "Iacute");
        this.addNameMapping("316", "Icircumflex");
        this.addNameMapping("317", "Idieresis");
        this.addNameMapping("314", "Igrave");
        this.addNameMapping("112", "J");
        this.addNameMapping("113", "K");
        this.addNameMapping("114", "L");
        // Lslash is entered with the dash string "—" instead of digits. The same is done for
        // breve, caron, dotaccent, dotlessi, fi, fl, fraction, hungarumlaut, lslash, minus, ogonek
        // and ring, thirteen entries in all. What such a code string turns into is left to
        // addNameMapping.
        this.addNameMapping("—", "Lslash");
        this.addNameMapping("115", "M");
        this.addNameMapping("116", "N");
        this.addNameMapping("321", "Ntilde");
        this.addNameMapping("117", "O");
        this.addNameMapping("214", "OE");
        this.addNameMapping("323", "Oacute");
        this.addNameMapping("324", "Ocircumflex");
        this.addNameMapping("326", "Odieresis");
        this.addNameMapping("322", "Ograve");
        this.addNameMapping("330", "Oslash");
        this.addNameMapping("325", "Otilde");
        this.addNameMapping("120", "P");
        this.addNameMapping("121", "Q");
        this.addNameMapping("122", "R");
        this.addNameMapping("123", "S");
        this.addNameMapping("212", "Scaron");
        this.addNameMapping("124", "T");
        this.addNameMapping("336", "Thorn");
        this.addNameMapping("125", "U");
        this.addNameMapping("332", "Uacute");
        this.addNameMapping("333", "Ucircumflex");
        this.addNameMapping("334", "Udieresis");
        this.addNameMapping("331", "Ugrave");
        this.addNameMapping("126", "V");
        this.addNameMapping("127", "W");
        this.addNameMapping("130", "X");
        this.addNameMapping("131", "Y");
        this.addNameMapping("335", "Yacute");
        // Ydieresis keeps its alphabetical slot among the capitals even though its code string is
        // not near those of the other capitals.
        this.addNameMapping("237", "Ydieresis");
        this.addNameMapping("132", "Z");
        this.addNameMapping("216", "Zcaron");
        // The lowercase run starts here and takes in punctuation, digit and symbol names such as
        // ampersand, eight and sterling, all ordered by name alone.
        this.addNameMapping("141", "a");
        this.addNameMapping("341", "aacute");
        this.addNameMapping("342", "acircumflex");
        this.addNameMapping("264", "acute");
        this.addNameMapping("344", "adieresis");
        this.addNameMapping("346", "ae");
        this.addNameMapping("340", "agrave");
        this.addNameMapping("046", "ampersand");
        this.addNameMapping("345", "aring");
        this.addNameMapping("136", "asciicircum");
        this.addNameMapping("176", "asciitilde");
        this.addNameMapping("052", "asterisk");
        this.addNameMapping("100", "at");
        this.addNameMapping("343", "atilde");
        this.addNameMapping("142", "b");
        this.addNameMapping("134", "backslash");
        this.addNameMapping("174", "bar");
        this.addNameMapping("173", "braceleft");
        this.addNameMapping("175", "braceright");
        this.addNameMapping("133", "bracketleft");
        this.addNameMapping("135", "bracketright");
        this.addNameMapping("—", "breve");
        this.addNameMapping("246", "brokenbar");
        this.addNameMapping("225", "bullet");
        this.addNameMapping("143", "c");
        this.addNameMapping("—", "caron");
        this.addNameMapping("347", "ccedilla");
        this.addNameMapping("270", "cedilla");
        this.addNameMapping("242", "cent");
        this.addNameMapping("210", "circumflex");
        this.addNameMapping("072", "colon");
        this.addNameMapping("054", "comma");
        this.addNameMapping("251", "copyright");
        this.addNameMapping("244", "currency");
        this.addNameMapping("144", "d");
        this.addNameMapping("206", "dagger");
        this.addNameMapping("207", "daggerdbl");
        this.addNameMapping("260", "degree");
        this.addNameMapping("250", "dieresis");
        this.addNameMapping("367", "divide");
        this.addNameMapping("044", "dollar");
        this.addNameMapping("—", "dotaccent");
        this.addNameMapping("—", "dotlessi");
        this.addNameMapping("145", "e");
        this.addNameMapping("351", "eacute");
        this.addNameMapping("352", "ecircumflex");
        this.addNameMapping("353", "edieresis");
        this.addNameMapping("350", "egrave");
        this.addNameMapping("070", "eight");
        this.addNameMapping("205", "ellipsis");
        this.addNameMapping("227", "emdash");
        this.addNameMapping("226", "endash");
        this.addNameMapping("075", "equal");
        this.addNameMapping("360", "eth");
        this.addNameMapping("041", "exclam");
        this.addNameMapping("241", "exclamdown");
        this.addNameMapping("146", "f");
        this.addNameMapping("—", "fi");
        this.addNameMapping("065", "five");
        this.addNameMapping("—", "fl");
        this.addNameMapping("203", "florin");
        this.addNameMapping("064", "four");
        this.addNameMapping("—", "fraction");
        this.addNameMapping("147", "g");
        this.addNameMapping("337", "germandbls");
        this.addNameMapping("140", "grave");
        this.addNameMapping("076", "greater");
        this.addNameMapping("253", "guillemotleft");
        this.addNameMapping("273", "guillemotright");
        this.addNameMapping("213", "guilsinglleft");
        this.addNameMapping("233", "guilsinglright");
        this.addNameMapping("150", "h");
        this.addNameMapping("—", "hungarumlaut");
        this.addNameMapping("055", "hyphen");
        this.addNameMapping("151", "i");
        this.addNameMapping("355", "iacute");
        this.addNameMapping("356", "icircumflex");
        this.addNameMapping("357", "idieresis");
        this.addNameMapping("354", "igrave");
        this.addNameMapping("152", "j");
        this.addNameMapping("153", "k");
        this.addNameMapping("154", "l");
        this.addNameMapping("074", "less");
        this.addNameMapping("254", "logicalnot");
        this.addNameMapping("—", "lslash");
        this.addNameMapping("155", "m");
        this.addNameMapping("257", "macron");
        this.addNameMapping("—", "minus");
        this.addNameMapping("265", "mu");
        this.addNameMapping("327", "multiply");
        this.addNameMapping("156", "n");
        this.addNameMapping("071", "nine");
        this.addNameMapping("361", "ntilde");
        this.addNameMapping("043", "numbersign");
        this.addNameMapping("157", "o");
        this.addNameMapping("363", "oacute");
        this.addNameMapping("364", "ocircumflex");
        this.addNameMapping("366", "odieresis");
        this.addNameMapping("234", "oe");
        this.addNameMapping("—", "ogonek");
        this.addNameMapping("362", "ograve");
        this.addNameMapping("061", "one");
        this.addNameMapping("275", "onehalf");
        this.addNameMapping("274", "onequarter");
        this.addNameMapping("271", "onesuperior");
        this.addNameMapping("252", "ordfeminine");
        this.addNameMapping("272", "ordmasculine");
        this.addNameMapping("370", "oslash");
        this.addNameMapping("365", "otilde");
        this.addNameMapping("160", "p");
        this.addNameMapping("266", "paragraph");
        this.addNameMapping("050", "parenleft");
        this.addNameMapping("051", "parenright");
        this.addNameMapping("045", "percent");
        this.addNameMapping("056", "period");
        this.addNameMapping("267", "periodcentered");
        this.addNameMapping("211", "perthousand");
        this.addNameMapping("053", "plus");
        this.addNameMapping("261", "plusminus");
        this.addNameMapping("161", "q");
        this.addNameMapping("077", "question");
        this.addNameMapping("277", "questiondown");
        this.addNameMapping("042", "quotedbl");
        this.addNameMapping("204", "quotedblbase");
        this.addNameMapping("223", "quotedblleft");
        this.addNameMapping("224", "quotedblright");
        this.addNameMapping("221", "quoteleft");
        this.addNameMapping("222", "quoteright");
        this.addNameMapping("202", "quotesinglbase");
        this.addNameMapping("047", "quotesingle");
        this.addNameMapping("162", "r");
        this.addNameMapping("256", "registered");
        this.addNameMapping("—", "ring");
        this.addNameMapping("163", "s");
        this.addNameMapping("232", "scaron");
        this.addNameMapping("247", "section");
        this.addNameMapping("073", "semicolon");
        this.addNameMapping("067", "seven");
        this.addNameMapping("066", "six");
        this.addNameMapping("057", "slash");
        this.addNameMapping("243", "sterling");
        this.addNameMapping("164", "t");
        this.addNameMapping("376", "thorn");
        this.addNameMapping("063", "three");
        this.addNameMapping("276", "threequarters");
        this.addNameMapping("263", "threesuperior");
        this.addNameMapping("230", "tilde");
        this.addNameMapping("231", "trademark");
        this.addNameMapping("062", "two");
        this.addNameMapping("262", "twosuperior");
        this.addNameMapping("165", "u");
        this.addNameMapping("372", "uacute");
        this.addNameMapping("373", "ucircumflex");
        this.addNameMapping("374", "udieresis");
        this.addNameMapping("371", "ugrave");
        this.addNameMapping("137", "underscore");
        this.addNameMapping("166", "v");
        this.addNameMapping("167", "w");
        this.addNameMapping("170", "x");
        this.addNameMapping("171", "y");
        this.addNameMapping("375", "yacute");
        this.addNameMapping("377", "ydieresis");
        this.addNameMapping("245", "yen");
        this.addNameMapping("172", "z");
        this.addNameMapping("236", "zcaron");
        this.addNameMapping("060", "zero");
        // space is entered twice, once with "240" and once with "040", so one name stands under
        // two code strings; these two lines are the only ones out of alphabetical order.
        this.addNameMapping("240", "space");
        this.addNameMapping("040", "space");

        // every code not mapped above falls back to "bullet"
        for (int i = 32; i < 256; i++) {
            // containsKey(i) boxes i to an Integer, so a code counts as already mapped only if
            // codeToName holds an Integer key for it. Codes below 32 are never checked, so code 31
            // stays unmapped unless an entry above sets it, while 255 is the last code that can
            // receive bullet.
            if (!codeToName.containsKey(i)) {
                // This call passes an int code directly, unlike the string codes given to
                // addNameMapping above.
                this.addCodeMapping(i, "bullet");
            }
        }
    }
}
