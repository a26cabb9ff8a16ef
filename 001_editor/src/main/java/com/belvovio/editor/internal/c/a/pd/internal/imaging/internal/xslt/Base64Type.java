package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2.Base64Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.CloneableObject;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 The base64 binary type.
 */
class Base64Type extends StringHandler {
	// The alphabet
	private static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	//The decode table
	private static byte[] decodeTable;


	static {
		int count = ALPHABET.length();
		// Indices run from 0 to 122. That covers every character up to 'z', the highest character
		// in the alphabet.
		decodeTable = new byte[123];
		for (int i = 0; i < decodeTable.length; i++) {
			// 255 marks a character outside the alphabet. isBase64Char tests for it.
			decodeTable[i] = (byte) 255;
		}

		for (int i = 0; i < count; i++) {
			char c = ALPHABET.charAt(i);
			// Each alphabet character maps to its position, 0 to 63.
			decodeTable[c] = (byte) i;
		}
	}

	@Override
	public int getTypeCode() {
		return 27;
	}

	@Override
	public RuntimeType getJavaType() {
		return TypeHelper.getType(byte[].class);
	}

	@Override
	public Object parse(String value, Resolver atomizer,
	                    NamespaceManager nsmgr) {
		TextEncoding ascii = TextEncoding.getASCII();
		byte[] xpc = ascii.getBytes(value);
		Base64Decoder base64 = new Base64Decoder();
		return base64.decode(xpc, 0, xpc.length);
	}

	/**
	 The length of the decoded data.
	 @param value The value.
	 @return The decoded length, or -1 if the value is not valid base64.
	 */
	@Override
	int length(String value) {
		// Whitespace is skipped. '=' characters are counted wherever they appear, and any other
		// character gives -1.
		int trail = 0;
		int count = 0;
		int length = value.length();

		for (int i = 0; i < length; i++) {
			char ch = value.charAt(i);

			if (!Char2.isWhiteSpace(ch)) {
				if (isBase64Char(ch)) {
					count++;
					continue;
				}

				if (isPadding(ch)) {
					trail++;
					continue;
				}

				return -1;
			}
		}

		// More than two padding characters is invalid.
		if (trail > 2) {
			return -1;
		}

		if (trail > 0) {
			// Partial groups work out as follows. "QUI=" has 3 characters and 1 pad, so 0*3 +
			// (3-1) = 2. "QQ==" has 2 characters and 2 pads, so 0*3 + 1 = 1. "QUJD" has 4
			// characters and no pad, so 1*3 = 3.
			trail = 3 - trail;
		}

		return (count / 4) * 3 + trail;
	}

	/**
	 Determines whether the specified char is padding.
	 @param ch The character.
	 return
	 if the specified char is padding; otherwise,  .
	 */
	protected static boolean isPadding(char ch) {
		return ch == '=';
	}

	/**
	 Determines whether the specified char is base64 character.
	 @param ch The character.
	 return
	 if the specified char is base64 character; otherwise,  .
	 */
	protected static boolean isBase64Char(char ch) {
		// ASCII only
		return (ch <= 'z') && (decodeTable[ch] != (byte) 255);
	}

	@Override
	CloneableObject parseValue(String value, Resolver atomizer,
	                           NamespaceManager nsmgr) {
		Object strObj = parse(value, atomizer, nsmgr);
		// Anything parse returns that is not a String becomes a StringBox holding null.
		String str = strObj instanceof String ? (String) strObj : null;
		return new StringBox(str);
	}
}
