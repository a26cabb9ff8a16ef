/*
 * Builds one fixed table that pairs single-byte character codes with glyph names, passing each
 * pair to addEntry inherited from Encoding, and reports the standard-encoding name as its type.
 * EncodingFactory hands out the shared instance for that name, and EncodingWithDifferences can
 * copy its maps as a base. Entries are ordered by glyph name, not by code. Most printable ASCII
 * codes are written as char literals and the rest as octal literals.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding2;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class StandardEncoding extends Encoding {

    /**
     * The shared table is built once at class load. The public constructor still lets callers
     * build separate copies, each running the full list of addEntry calls again.
     */
    public static final StandardEncoding instance = new StandardEncoding();

    public StandardEncoding() {
        // A char literal cast to int gives its code point, so 'A' is 65 and 'a' is 97. Codes
        // written this way stay in the same 0 to 255 range as the octal entries.
        addEntry((int) 'A', "A");
        // A leading zero makes a Java literal octal: 0306 is 3*64 + 0*8 + 6 = 198. Such literals
        // are already int, so the (int) cast on later lines changes nothing. Digits 8 and 9 are
        // not allowed, so 0309 would not compile; write new codes in decimal without a leading
        // zero.
        addEntry(0306 /*AE*/, "AE");
        addEntry(0301 /*Aacute*/, "Aacute");
        addEntry((int) 0302 /*Acircumflex*/, "Acircumflex");
        addEntry((int) 0304 /*Adieresis*/, "Adieresis");
        addEntry((int) 0300 /*Agrave*/, "Agrave");
        addEntry((int) 0305 /*Aring*/, "Aring");
        addEntry((int) 0303 /*Atilde*/, "Atilde");
        addEntry((int) 'B', "B");
        addEntry((int) 'C', "C");
        addEntry((int) 0307 /*Ccedilla*/, "Ccedilla");
        addEntry((int) 'D', "D");
        addEntry((int) 'E', "E");
        addEntry((int) 0311 /*Eacute*/, "Eacute");
        addEntry((int) 0312 /*Ecircumflex*/, "Ecircumflex");
        addEntry((int) 0313 /*Edieresis*/, "Edieresis");
        addEntry((int) 0310 /*Egrave*/, "Egrave");
        // Uppercase accented letters sit in 0300 to 0336 (192 to 222). Here 0320 is 3*64 + 2*8 =
        // 208.
        addEntry((int) 0320 /*Eth*/, "Eth");
        // 0240 is 2*64 + 4*8 = 160, the first code above the 0200 to 0236 block (128 to 158) that
        // holds entries such as bullet and Lslash.
        addEntry((int) 0240 /*Euro*/, "Euro");
        addEntry((int) 'F', "F");
        addEntry((int) 'G', "G");
        addEntry((int) 'H', "H");
        addEntry((int) 'I', "I");
        addEntry((int) 0315 /*Iacute*/, "Iacute");
        addEntry((int) 0316 /*Icircumflex*/, "Icircumflex");
        addEntry((int) 0317 /*Idieresis*/, "Idieresis");
        addEntry((int) 0314 /*Igrave*/, "Igrave");
        addEntry((int) 'J', "J");
        addEntry((int) 'K', "K");
        addEntry((int) 'L', "L");
        // 0225 is 149. Lslash, OE, Scaron, Ydieresis and Zcaron take 0225 to 0231 (149 to 153),
        // and lowercase lslash, oe, scaron and zcaron use 0233 to 0236 (155 to 158).
        addEntry((int) 0225 /*Lslash*/, "Lslash");
        addEntry((int) 'M', "M");
        addEntry((int) 'N', "N");
        addEntry((int) 0321 /*Ntilde*/, "Ntilde");
        addEntry((int) 'O', "O");
        addEntry((int) 0226 /*OE*/, "OE");
        addEntry((int) 0323 /*Oacute*/, "Oacute");
        addEntry((int) 0324 /*Ocircumflex*/, "Ocircumflex");
        addEntry((int) 0326 /*Odieresis*/, "Odieresis");
        addEntry((int) 0322 /*Ograve*/, "Ograve");
        addEntry((int) 0330 /*Oslash*/, "Oslash");
        addEntry((int) 0325 /*Otilde*/, "Otilde");
        addEntry((int) 'P', "P");
        addEntry((int) 'Q', "Q");
        addEntry((int) 'R', "R");
        addEntry((int) 'S', "S");
        addEntry((int) 0227 /*Scaron*/, "Scaron");
        addEntry((int) 'T', "T");
        addEntry((int) 0336 /*Thorn*/, "Thorn");
        addEntry((int) 'U', "U");
        addEntry((int) 0332 /*Uacute*/, "Uacute");
        addEntry((int) 0333 /*Ucircumflex*/, "Ucircumflex");
        addEntry((int) 0334 /*Udieresis*/, "Udieresis");
        addEntry((int) 0331 /*Ugrave*/, "Ugrave");
        addEntry((int) 'V', "V");
        addEntry((int) 'W', "W");
        addEntry((int) 'X', "X");
        addEntry((int) 'Y', "Y");
        addEntry((int) 0335 /*Yacute*/, "Yacute");
        addEntry((int) 0230 /*Ydieresis*/, "Ydieresis");
        addEntry((int) 'Z', "Z");
        addEntry((int) 0231 /*Zcaron*/, "Zcaron");
        addEntry((int) 'a', "a");
        addEntry((int) 0341 /*aacute*/, "aacute");
        addEntry((int) 0342 /*acircumflex*/, "acircumflex");
        addEntry((int) 0264 /*acute*/, "acute");
        addEntry((int) 0344 /*adieresis*/, "adieresis");
        addEntry((int) 0346 /*ae*/, "ae");
        addEntry((int) 0340 /*agrave*/, "agrave");
        addEntry((int) '&', "ampersand");
        addEntry((int) 0345 /*aring*/, "aring");
        // Some printable ASCII entries use octal instead of a char literal: 0136 is 94 '^', 0176
        // is 126 '~', and 0134 is 92 (backslash). They stay inside the 32 to 126 range of the char
        // entries.
        addEntry((int) 0136 /*asciicircum*/, "asciicircum");
        addEntry((int) 0176 /*asciitilde*/, "asciitilde");
        addEntry((int) '*', "asterisk");
        addEntry((int) '@', "at");
        addEntry((int) 0343 /*atilde*/, "atilde");
        addEntry((int) 'b', "b");
        addEntry((int) 0134 /*backslash*/, "backslash");
        addEntry((int) 0174 /*bar*/, "bar");
        addEntry((int) 0173 /*braceleft*/, "braceleft");
        addEntry((int) 0175 /*braceright*/, "braceright");
        addEntry((int) 0133 /*bracketleft*/, "bracketleft");
        addEntry((int) 0135 /*bracketright*/, "bracketright");
        // Codes 0030 to 0037 are 24 to 31, below space at 32. Breve, caron, circumflex, dotaccent,
        // hungarumlaut, ogonek, ring and tilde take them, one code each.
        addEntry((int) 0030 /*breve*/, "breve");
        addEntry((int) 0246 /*brokenbar*/, "brokenbar");
        // 0200 is 128, the lowest code at or above 128 in this table. Dagger and daggerdbl follow
        // at 129 and 130.
        addEntry((int) 0200 /*bullet*/, "bullet");
        addEntry((int) 'c', "c");
        addEntry((int) 0031 /*caron*/, "caron");
        addEntry((int) 0347 /*ccedilla*/, "ccedilla");
        addEntry((int) 0270 /*cedilla*/, "cedilla");
        addEntry((int) 0242 /*cent*/, "cent");
        addEntry((int) 0032 /*circumflex*/, "circumflex");
        addEntry((int) ':', "colon");
        addEntry((int) ',', "comma");
        addEntry((int) 0251 /*copyright*/, "copyright");
        addEntry((int) 0244 /*currency*/, "currency");
        addEntry((int) 'd', "d");
        addEntry((int) 0201 /*dagger*/, "dagger");
        addEntry((int) 0202 /*daggerdbl*/, "daggerdbl");
        addEntry((int) 0260 /*degree*/, "degree");
        addEntry((int) 0250 /*dieresis*/, "dieresis");
        addEntry((int) 0367 /*divide*/, "divide");
        addEntry((int) '$', "dollar");
        addEntry((int) 0033 /*dotaccent*/, "dotaccent");
        addEntry((int) 0232 /*dotlessi*/, "dotlessi");
        addEntry((int) 'e', "e");
        addEntry((int) 0351 /*eacute*/, "eacute");
        addEntry((int) 0352 /*ecircumflex*/, "ecircumflex");
        addEntry((int) 0353 /*edieresis*/, "edieresis");
        addEntry((int) 0350 /*egrave*/, "egrave");
        // Digit names are spelled out, so '8' (code 56) maps to eight. The ten digits run from '0'
        // at 48 to '9' at 57 and appear scattered in name order.
        addEntry((int) '8', "eight");
        addEntry((int) 0203 /*ellipsis*/, "ellipsis");
        addEntry((int) 0204 /*emdash*/, "emdash");
        addEntry((int) 0205 /*endash*/, "endash");
        addEntry((int) '=', "equal");
        addEntry((int) 0360 /*eth*/, "eth");
        addEntry((int) '!', "exclam");
        addEntry((int) 0241 /*exclamdown*/, "exclamdown");
        addEntry((int) 'f', "f");
        // The ligatures fi and fl sit at 0223 and 0224, codes 147 and 148.
        addEntry((int) 0223 /*fi*/, "fi");
        addEntry((int) '5', "five");
        addEntry((int) 0224 /*fl*/, "fl");
        addEntry((int) 0206 /*florin*/, "florin");
        addEntry((int) '4', "four");
        addEntry((int) 0207 /*fraction*/, "fraction");
        addEntry((int) 'g', "g");
        addEntry((int) 0337 /*germandbls*/, "germandbls");
        addEntry((int) 0140 /*grave*/, "grave");
        addEntry((int) '>', "greater");
        // 0253 is 171. No entry in this table uses 0255 (173), so that code gets no name here.
        addEntry((int) 0253 /*guillemotleft*/, "guillemotleft");
        addEntry((int) 0273 /*guillemotright*/, "guillemotright");
        addEntry((int) 0210 /*guilsinglleft*/, "guilsinglleft");
        addEntry((int) 0211 /*guilsinglright*/, "guilsinglright");
        addEntry((int) 'h', "h");
        addEntry((int) 0034 /*hungarumlaut*/, "hungarumlaut");
        addEntry((int) '-', "hyphen");
        addEntry((int) 'i', "i");
        addEntry((int) 0355 /*iacute*/, "iacute");
        addEntry((int) 0356 /*icircumflex*/, "icircumflex");
        addEntry((int) 0357 /*idieresis*/, "idieresis");
        addEntry((int) 0354 /*igrave*/, "igrave");
        addEntry((int) 'j', "j");
        addEntry((int) 'k', "k");
        addEntry((int) 'l', "l");
        addEntry((int) '<', "less");
        addEntry((int) 0254 /*logicalnot*/, "logicalnot");
        addEntry((int) 0233 /*lslash*/, "lslash");
        addEntry((int) 'm', "m");
        addEntry((int) 0257 /*macron*/, "macron");
        // Minus has its own code 0212 (138), separate from hyphen at '-' (45).
        addEntry((int) 0212 /*minus*/, "minus");
        addEntry((int) 0265 /*mu*/, "mu");
        // Multiply at 0327 (215) sits inside the uppercase letter block, and divide at 0367 (247)
        // inside the lowercase one.
        addEntry((int) 0327 /*multiply*/, "multiply");
        addEntry((int) 'n', "n");
        addEntry((int) '9', "nine");
        addEntry((int) 0361 /*ntilde*/, "ntilde");
        addEntry((int) '#', "numbersign");
        addEntry((int) 'o', "o");
        addEntry((int) 0363 /*oacute*/, "oacute");
        addEntry((int) 0364 /*ocircumflex*/, "ocircumflex");
        addEntry((int) 0366 /*odieresis*/, "odieresis");
        addEntry((int) 0234 /*oe*/, "oe");
        addEntry((int) 0035 /*ogonek*/, "ogonek");
        addEntry((int) 0362 /*ograve*/, "ograve");
        addEntry((int) '1', "one");
        addEntry((int) 0275 /*onehalf*/, "onehalf");
        addEntry((int) 0274 /*onequarter*/, "onequarter");
        addEntry((int) 0271 /*onesuperior*/, "onesuperior");
        addEntry((int) 0252 /*ordfeminine*/, "ordfeminine");
        addEntry((int) 0272 /*ordmasculine*/, "ordmasculine");
        addEntry((int) 0370 /*oslash*/, "oslash");
        addEntry((int) 0365 /*otilde*/, "otilde");
        addEntry((int) 'p', "p");
        addEntry((int) 0266 /*paragraph*/, "paragraph");
        addEntry((int) '(', "parenleft");
        addEntry((int) ')', "parenright");
        addEntry((int) '%', "percent");
        addEntry((int) '.', "period");
        addEntry((int) 0267 /*periodcentered*/, "periodcentered");
        addEntry((int) 0213 /*perthousand*/, "perthousand");
        addEntry((int) '+', "plus");
        addEntry((int) 0261 /*plusminus*/, "plusminus");
        addEntry((int) 'q', "q");
        addEntry((int) '?', "question");
        addEntry((int) 0277 /*questiondown*/, "questiondown");
        // The double-quote char literal is code 34.
        addEntry((int) '"', "quotedbl");
        addEntry((int) 0214 /*quotedblbase*/, "quotedblbase");
        addEntry((int) 0215 /*quotedblleft*/, "quotedblleft");
        addEntry((int) 0216 /*quotedblright*/, "quotedblright");
        addEntry((int) 0217 /*quoteleft*/, "quoteleft");
        addEntry((int) 0220 /*quoteright*/, "quoteright");
        addEntry((int) 0221 /*quotesinglbase*/, "quotesinglbase");
        // The escaped single-quote literal is code 39.
        addEntry((int) '\'', "quotesingle");
        addEntry((int) 'r', "r");
        addEntry((int) 0256 /*registered*/, "registered");
        addEntry((int) 0036 /*ring*/, "ring");
        addEntry((int) 's', "s");
        addEntry((int) 0235 /*scaron*/, "scaron");
        addEntry((int) 0247 /*section*/, "section");
        addEntry((int) ';', "semicolon");
        addEntry((int) '7', "seven");
        addEntry((int) '6', "six");
        addEntry((int) '/', "slash");
        // Space is ' ', code 32, the lowest printable code in the table.
        addEntry((int) ' ', "space");
        addEntry((int) 0243 /*sterling*/, "sterling");
        addEntry((int) 't', "t");
        addEntry((int) 0376 /*thorn*/, "thorn");
        addEntry((int) '3', "three");
        addEntry((int) 0276 /*threequarters*/, "threequarters");
        addEntry((int) 0263 /*threesuperior*/, "threesuperior");
        addEntry((int) 0037 /*tilde*/, "tilde");
        addEntry((int) 0222 /*trademark*/, "trademark");
        addEntry((int) '2', "two");
        addEntry((int) 0262 /*twosuperior*/, "twosuperior");
        addEntry((int) 'u', "u");
        addEntry((int) 0372 /*uacute*/, "uacute");
        addEntry((int) 0373 /*ucircumflex*/, "ucircumflex");
        addEntry((int) 0374 /*udieresis*/, "udieresis");
        addEntry((int) 0371 /*ugrave*/, "ugrave");
        addEntry((int) 0137 /*underscore*/, "underscore");
        addEntry((int) 'v', "v");
        addEntry((int) 'w', "w");
        addEntry((int) 'x', "x");
        addEntry((int) 'y', "y");
        addEntry((int) 0375 /*yacute*/, "yacute");
        // 0377 is 3*64 + 7*8 + 7 = 255, the highest code here, so every code fits in one unsigned
        // byte.
        addEntry((int) 0377 /*ydieresis*/, "ydieresis");
        addEntry((int) 0245 /*yen*/, "yen");
        addEntry((int) 'z', "z");
        addEntry((int) 0236 /*zcaron*/, "zcaron");
        addEntry((int) '0', "zero");
    }

    @Override
    public PdfNull getEncodingType() {
        // Returns the same name EncodingFactory matches to StandardEncoding.instance, so passing
        // it back as a CosName yields the shared table.
        return CosName.STANDARD_ENCODING;
    }
}
