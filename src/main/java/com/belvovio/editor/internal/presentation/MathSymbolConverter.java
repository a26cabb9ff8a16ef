/*
 * Converts text between styled mathematical characters and plain ones. A static initializer builds
 * three plain-to-styled maps from parallel strings and also records every styled entry in
 * plainToSymbol, a shared reverse index. convertMathSymbols first uses that index to turn styled
 * characters back into plain ones. It then optionally restyles plain characters with one of the
 * three maps, and finally swaps the three ASCII characters in minusPrimeSymbols for their
 * replacements.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class MathSymbolConverter {
    /**
     * Like the two maps below, keys are single plain chars and values are one- or two-char strings
     * taken from a style string.
     */
    private static final Dictionary<Character, String> regularStyleMap;
    private static final Dictionary<Character, String> boldStyleMap;
    private static final Dictionary<Character, String> italicStyleMap;
    /**
     * Reverse index filled by all three style fills, from styled string to plain char. The bold
     * and italic strings hold identical entries at the digit positions, so those keys are written
     * twice with the same plain digit.
     */
    private static final Dictionary<String, Character> plainToSymbol;
    /**
     * Maps each of the one-character strings "-", "*" and "'" to its replacement; only step 3 of
     * convertMathSymbols reads it.
     */
    private static final Dictionary<String, String> minusPrimeSymbols;

    static {
        // Read only for its length, to presize the maps; it holds the same characters as plainMap
        // in fillSymbolMap.
        String capital = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039a\u039b\u039c\u039d\u039e\u039f\u03a0\u03a1\u03a3\u03a4\u03a5\u03a6\u03a7\u03a8\u03a9\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9\u03f5";

        regularStyleMap = new Dictionary<Character, String>(capital.length());
        boldStyleMap = new Dictionary<Character, String>(capital.length());
        italicStyleMap = new Dictionary<Character, String>(capital.length());
        // Three times the size because all three fills add their entries to this reverse index.
        plainToSymbol = new Dictionary<String, Character>(capital.length() * 3);

        // plainToSymbol must already exist here, because fillSymbolMap writes into it. This string
        // pairs the digits with themselves, so regularStyleMap maps each digit to itself and the
        // reverse index also has plain digits as keys.
        fillSymbolMap("\ud835\udc4e\ud835\udc4f\ud835\udc50\ud835\udc51\ud835\udc52\ud835\udc53\ud835\udc54\u210e\ud835\udc56\ud835\udc57\ud835\udc58\ud835\udc59\ud835\udc5a\ud835\udc5b\ud835\udc5c\ud835\udc5d\ud835\udc5e\ud835\udc5f\ud835\udc60\ud835\udc61\ud835\udc62\ud835\udc63\ud835\udc64\ud835\udc65\ud835\udc66\ud835\udc67\ud835\udc34\ud835\udc35\ud835\udc36\ud835\udc37\ud835\udc38\ud835\udc39\ud835\udc3a\ud835\udc3b\ud835\udc3c\ud835\udc3d\ud835\udc3e\ud835\udc3f\ud835\udc40\ud835\udc41\ud835\udc42\ud835\udc43\ud835\udc44\ud835\udc45\ud835\udc46\ud835\udc47\ud835\udc48\ud835\udc49\ud835\udc4a\ud835\udc4b\ud835\udc4c\ud835\udc4d0123456789\ud835\udee2\ud835\udee3\ud835\udee4\ud835\udee5\ud835\udee6\ud835\udee7\ud835\udee8\ud835\udee9\ud835\udeea\ud835\udeeb\ud835\udeec\ud835\udeed\ud835\udeee\ud835\udeef\ud835\udef0\ud835\udef1\ud835\udef2\ud835\udef4\ud835\udef5\ud835\udef6\ud835\udef7\ud835\udef8\ud835\udef9\ud835\udefa\ud835\udefc\ud835\udefd\ud835\udefe\ud835\udeff\ud835\udf00\ud835\udf01\ud835\udf02\ud835\udf03\ud835\udf04\ud835\udf05\ud835\udf06\ud835\udf07\ud835\udf08\ud835\udf09\ud835\udf0a\ud835\udf0b\ud835\udf0c\ud835\udf0d\ud835\udf0e\ud835\udf0f\ud835\udf10\ud835\udf11\ud835\udf12\ud835\udf13\ud835\udf14\ud835\udf16", regularStyleMap);

        fillSymbolMap("\ud835\udc1a\ud835\udc1b\ud835\udc1c\ud835\udc1d\ud835\udc1e\ud835\udc1f\ud835\udc20\ud835\udc21\ud835\udc22\ud835\udc23\ud835\udc24\ud835\udc25\ud835\udc26\ud835\udc27\ud835\udc28\ud835\udc29\ud835\udc2a\ud835\udc2b\ud835\udc2c\ud835\udc2d\ud835\udc2e\ud835\udc2f\ud835\udc30\ud835\udc31\ud835\udc32\ud835\udc33\ud835\udc00\ud835\udc01\ud835\udc02\ud835\udc03\ud835\udc04\ud835\udc05\ud835\udc06\ud835\udc07\ud835\udc08\ud835\udc09\ud835\udc0a\ud835\udc0b\ud835\udc0c\ud835\udc0d\ud835\udc0e\ud835\udc0f\ud835\udc10\ud835\udc11\ud835\udc12\ud835\udc13\ud835\udc14\ud835\udc15\ud835\udc16\ud835\udc17\ud835\udc18\ud835\udc19\ud835\udfce\ud835\udfcf\ud835\udfd0\ud835\udfd1\ud835\udfd2\ud835\udfd3\ud835\udfd4\ud835\udfd5\ud835\udfd6\ud835\udfd7\ud835\udea8\ud835\udea9\ud835\udeaa\ud835\udeab\ud835\udeac\ud835\udead\ud835\udeae\ud835\udeaf\ud835\udeb0\ud835\udeb1\ud835\udeb2\ud835\udeb3\ud835\udeb4\ud835\udeb5\ud835\udeb6\ud835\udeb7\ud835\udeb8\ud835\udeba\ud835\udebb\ud835\udebc\ud835\udebd\ud835\udebe\ud835\udebf\ud835\udec0\ud835\udec2\ud835\udec3\ud835\udec4\ud835\udec5\ud835\udec6\ud835\udec7\ud835\udec8\ud835\udec9\ud835\udeca\ud835\udecb\ud835\udecc\ud835\udecd\ud835\udece\ud835\udecf\ud835\uded0\ud835\uded1\ud835\uded2\ud835\uded3\ud835\uded4\ud835\uded5\ud835\uded6\ud835\uded7\ud835\uded8\ud835\uded9\ud835\udeda\ud835\udedc", boldStyleMap);

        fillSymbolMap("\ud835\udc82\ud835\udc83\ud835\udc84\ud835\udc85\ud835\udc86\ud835\udc87\ud835\udc88\ud835\udc89\ud835\udc8a\ud835\udc8b\ud835\udc8c\ud835\udc8d\ud835\udc8e\ud835\udc8f\ud835\udc90\ud835\udc91\ud835\udc92\ud835\udc93\ud835\udc94\ud835\udc95\ud835\udc96\ud835\udc97\ud835\udc98\ud835\udc99\ud835\udc9a\ud835\udc9b\ud835\udc68\ud835\udc69\ud835\udc6a\ud835\udc6b\ud835\udc6c\ud835\udc6d\ud835\udc6e\ud835\udc6f\ud835\udc70\ud835\udc71\ud835\udc72\ud835\udc73\ud835\udc74\ud835\udc75\ud835\udc76\ud835\udc77\ud835\udc78\ud835\udc79\ud835\udc7a\ud835\udc7b\ud835\udc7c\ud835\udc7d\ud835\udc7e\ud835\udc7f\ud835\udc80\ud835\udc81\ud835\udfce\ud835\udfcf\ud835\udfd0\ud835\udfd1\ud835\udfd2\ud835\udfd3\ud835\udfd4\ud835\udfd5\ud835\udfd6\ud835\udfd7\ud835\udf1c\ud835\udf1d\ud835\udf1e\ud835\udf1f\ud835\udf20\ud835\udf21\ud835\udf22\ud835\udf23\ud835\udf24\ud835\udf25\ud835\udf26\ud835\udf27\ud835\udf28\ud835\udf29\ud835\udf2a\ud835\udf2b\ud835\udf2c\ud835\udf2e\ud835\udf2f\ud835\udf30\ud835\udf31\ud835\udf32\ud835\udf33\ud835\udf34\ud835\udf36\ud835\udf37\ud835\udf38\ud835\udf39\ud835\udf3a\ud835\udf3b\ud835\udf3c\ud835\udf3d\ud835\udf3e\ud835\udf3f\ud835\udf40\ud835\udf41\ud835\udf42\ud835\udf43\ud835\udf44\ud835\udf45\ud835\udf46\ud835\udf47\ud835\udf48\ud835\udf49\ud835\udf4a\ud835\udf4b\ud835\udf4c\ud835\udf4d\ud835\udf4e\ud835\udf50", italicStyleMap);

        // Created before fillMinusPrimeSymbols, which writes into it.
        minusPrimeSymbols = new Dictionary<String, String>(3);
        fillMinusPrimeSymbols();
    }

    /**
     * plainSymbol[0] receives the plain char only when the lookup yields a value; otherwise the
     * caller's contents stay as they were. The boolean result says whether the key was found.
     */
    static boolean tryGetPlainSymbol(String symbol, char[] plainSymbol) {
        Character[] valueTempVar = new Character[1];
        boolean tempVar = plainToSymbol.tryGetValue(symbol, valueTempVar);
        if (valueTempVar[0] != null) {
            plainSymbol[0] = valueTempVar[0];
        }
        return tempVar;
    }

    /**
     * Returns string with replaced symbols.
     * <p>
     * Step 1. Replaces some symbols that represent symbols imitating specific styles into plain letters.
     * <p>
     * Step 2. Optionally replaces plain letters into styled letters, for example {@code 𝐱𝐛𝐝} character set.
     * <p>
     * Step 3. Replaces '-', '*' and ''' with the minus sign, the asterisk operator and the prime.
     *
     * @param stringSource string source to process.
     * @param fontStyle    {@link FontStyle3} for symbols read after Step 1.
     * @return string with replaced symbols.
     */
    public static String convertMathSymbols(String stringSource, int fontStyle) {
        TextBuilder2 stringBuilder;

        stringBuilder = new TextBuilder2();
        // Advances one code unit, or two when the char at i is a surrogate, so a styled character
        // stored as a surrogate pair is looked up as one two-char key.
        for (int i = 0; i < stringSource.length(); i += CharHelper.isSurrogate(stringSource.charAt(i)) ? 2 : 1) {
            int count = CharHelper.isSurrogate(stringSource.charAt(i)) ? 2 : 1;
            Character[] valueRes = new Character[]{ '\0' };
            // Step 1: any entry of any of the three style strings is replaced by its plain char,
            // whatever style is requested.
            boolean found = plainToSymbol.tryGetValue(StringHelper.substring(stringSource, i, count), valueRes);
            char plain = valueRes[0];
            if (found) {
                stringBuilder.append(plain);
            } else {
                stringBuilder.append(stringSource, i, count);
            }
        }

        // For fontStyle 1 step 2 is skipped and the plain text from step 1 is kept.
        if (1 != fontStyle) {
            Dictionary<Character, String> symbolMap;

            // Values 0 and 3 both select regularStyleMap. Any value other than 0, 2, 3 or 4 throws
            // NotSupportedException, naming the style through EnumFormatter.
            switch (fontStyle) {
                case 0:
                case 3:
                    symbolMap = regularStyleMap;
                    break;
                case 2:
                    symbolMap = boldStyleMap;
                    break;
                case 4:
                    symbolMap = italicStyleMap;
                    break;
                default:
                    throw new NotSupportedException(StringHelper.format("The '{0}' font style is not supported by the ConvertMathSymbols function.", new Object[]{EnumFormatter.getName(FontStyle3.class, fontStyle)}));
            }

            String processing = stringBuilder.toString();
            stringBuilder = new TextBuilder2();
            for (int i = 0; i < processing.length(); i += CharHelper.isSurrogate(processing.charAt(i)) ? 2 : 1) {
                int count = CharHelper.isSurrogate(processing.charAt(i)) ? 2 : 1;
                // Surrogate pairs are copied unchanged because the style maps are keyed by single
                // chars; a pair still present here is one that step 1 did not recognise.
                if (count > 1) {
                    stringBuilder.append(StringHelper.substring(processing, i, count));
                } else {
                    String[] valueRes = new String[]{ null };
                    // Example: with fontStyle 2 a plain 'a' becomes the first entry of the bold
                    // string, while a char with no entry, such as a space, is copied as is.
                    boolean found = symbolMap.tryGetValue(processing.charAt(i), valueRes);
                    String newValue = valueRes[0];
                    if (found) {
                        stringBuilder.append(newValue);
                    } else {
                        stringBuilder.append(processing.charAt(i));
                    }
                }
            }
        }

        // Step 3 runs for every fontStyle. No replacement string contains '-', '*' or ''', so the
        // order in which the dictionary yields its pairs does not change the result.
        Iterator iterator = minusPrimeSymbols.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair item = (KeyValuePair) iterator.next();
                stringBuilder.replace((String) item.getKey(), (String) item.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Example: "a-b" with fontStyle 1 keeps 'a' and 'b', which are not styled keys, skips step
        // 2, and returns 'a', the minus replacement and 'b'.
        return stringBuilder.toString();
    }

    /**
     * Pairs the i-th char of plainMap with the i-th entry of the style string, where an entry is
     * two chars if it starts with a surrogate and one otherwise. The style string needs at least
     * as many entries as plainMap has chars, or charAt runs past its end.
     */
    private static void fillSymbolMap(String symbolMap, Dictionary<Character, String> styleMap) {
        String plainMap = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\u0391\u0392\u0393\u0394\u0395\u0396\u0397\u0398\u0399\u039a\u039b\u039c\u039d\u039e\u039f\u03a0\u03a1\u03a3\u03a4\u03a5\u03a6\u03a7\u03a8\u03a9\u03b1\u03b2\u03b3\u03b4\u03b5\u03b6\u03b7\u03b8\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03bf\u03c0\u03c1\u03c2\u03c3\u03c4\u03c5\u03c6\u03c7\u03c8\u03c9\u03f5";

        for (int i = 0, symbolIdx = 0; i < plainMap.length(); i++) {
            char plain = plainMap.charAt(i);
            int count = CharHelper.isSurrogate(symbolMap.charAt(symbolIdx)) ? 2 : 1;
            String symbol = StringHelper.substring(symbolMap, symbolIdx, count);

            styleMap.set_Item(plain, symbol);
            // The reverse pair goes into the shared index as well, which is why plainToSymbol
            // covers all three styles.
            plainToSymbol.set_Item(symbol, plain);

            symbolIdx += count;
        }
    }

    /**
     * Uses the same pairing walk as fillSymbolMap, applied to the three ASCII characters and the
     * string of their replacements.
     */
    private static void fillMinusPrimeSymbols() {
        String regularMap = "-*'";
        String boldMap = "\u2212\u2217\u2032";

        for (int i = 0, symbolIdx = 0; i < regularMap.length(); i++) {
            char regular = regularMap.charAt(i);
            int count = CharHelper.isSurrogate(boldMap.charAt(symbolIdx)) ? 2 : 1;
            String bold = StringHelper.substring(boldMap, symbolIdx, count);

            // Keys are one-char strings rather than chars because step 3 replaces by string in the
            // builder.
            minusPrimeSymbols.set_Item(StringHelper.repeat(regular, 1), bold);

            symbolIdx += count;
        }
    }
}
