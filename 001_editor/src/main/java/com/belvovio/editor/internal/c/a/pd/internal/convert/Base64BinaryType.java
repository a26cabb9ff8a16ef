package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.Base64Transform;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.StringEncoder;

/**
 *             <summary>
 *                 Base64Binary
 *             </summary>
 *         
 */
class Base64BinaryType extends AtomicDatatype {

    //The base-64 digits in ascending order.
    private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Lookup from character code to alphabet position, filled once in the static block below.
     */
    private static byte[] decodeTable = null;

    static {
        // Build the reverse lookup table; 0xFF marks characters outside the alphabet
        int len = alphabet.length();

        // With 123 entries the highest index is 'z' (122), the largest code in the alphabet. Any
        // character above 'z' must be range-checked before lookup.
        decodeTable = new byte[123];

        for (int i = 0; i < decodeTable.length; i++) {
            decodeTable[i] = (byte) 0xFF;
        }

        for (int i = 0; i < len; i++) {
            char c = alphabet.charAt(i);
            // Stores each character's position, e.g. 'A' -> 0, 'a' -> 26, '+' -> 62, '/' -> 63.
            decodeTable[c] = (byte) i;
        }
    }

    @Override
    public int getTypeId() {
        return 27;
    }

    @Override
    public RuntimeType getClrType() {
        return TypeHelper.typeOf(byte[].class);
    }

    @Override
    public Object parse(String s, NameTable sd, NamespaceResolver nsr) {
        StringEncoder e = new StringEncoder();
        byte[] b = e.getBytes(s);
        Base64Transform coder = new Base64Transform();

        return coder.transformFinalBlock(b, 0, b.length);
    }

    @Override
    int getLength(String base64String) {
        String strValue = base64String;
        int length = strValue.length();
        int validdataLength = 0;
        int endPostion = 0;

        // count length of valid data
        for (int i = 0; i < length; i++) {
            char c = strValue.charAt(i);

            if (CharHelper.isWhiteSpace(c))
                continue;
            else if (isBase64Char(c))
                validdataLength++;
            else if (isPadding(c))
                endPostion++;
            else
                return -1;
        }

        if (endPostion > 2)
            return -1;

        // One '=' leaves 2 trailing bytes and two '=' leave 1. The incomplete last quartet
        // contributes nothing through the division below.
        if (endPostion > 0)
            endPostion = 3 - endPostion;
        return (validdataLength / 4) * 3 + endPostion;
    }

    /**
     * Determines whether a character is a padding character.
     * 
     * 
     * @return true if the character is a padding character.
     */
    protected static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Checks whether a character is part of the alphabet
     * 
     * 
     * 
     * @return true if the character is part of the alphabet.
     */
    protected static boolean isBase64Char(char c) {
        // The range test must come first; without it a character above 'z' would index past the
        // end of decodeTable.
        return c <= 'z' && decodeTable[c] != (byte) 0xFF;
    }

    @Override
    ValueType parseTyped(String s, NameTable sd, NamespaceResolver nsr) {
        Object d = parse(s, sd, nsr);
        return new StringValue((d instanceof String) ? (String) d : null);
    }
}
