/*
 * Holds nine package-level strings, each produced by StringDecoder.decode when the class is
 * initialized and shared by any code in the package that reads them.
 */
package com.belvovio.editor.internal.mail;

class Constants {
	static final String text1 = StringDecoder.decode(new byte[] {});
	static final String text2 = StringDecoder.decode(new byte[] {});
	static final String text3 = StringDecoder.decode(new byte[] {});
	static final String text4 = StringDecoder.decode(new byte[] {});
	static final String text5 = StringDecoder.decode(new byte[] {});
	static final String text6 = StringDecoder.decode(new byte[] {});
	static final String text7 = StringDecoder.decode(new byte[] {});
	static final String text8 = StringDecoder.decode(new byte[] {});
	static final String text9 = StringDecoder.decode(new byte[] {});
}
