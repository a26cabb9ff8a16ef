/*
 * Holds fifteen shared string constants, each produced by StringDecoder.decode once, when the
 * class is initialized, so every later read is a plain field access from anywhere in the package.
 */
package com.belvovio.editor.internal.mail;

class StringTable {
    public static final String text1 = StringDecoder.decode(new byte[]{});

    public static final String text2 = StringDecoder.decode(new byte[]{});

    public static final String text3 = StringDecoder.decode(new byte[]{});

    public static final String text4 = StringDecoder.decode(new byte[]{});

    public static final String text5 = StringDecoder.decode(new byte[]{});

    public static final String text6 = StringDecoder.decode(new byte[]{});

    public static final String text7 = StringDecoder.decode(new byte[]{});

    public static final String text8 = StringDecoder.decode(new byte[]{});

    public static final String text9 = StringDecoder.decode(new byte[]{});

    public static final String text10 = StringDecoder.decode(new byte[]{});

    public static final String text11 = StringDecoder.decode(new byte[]{});

    public static final String text12 = StringDecoder.decode(new byte[]{});

    public static final String text13 = StringDecoder.decode(new byte[]{});

    public static final String text14 = StringDecoder.decode(new byte[]{});

    public static final String text15 = StringDecoder.decode(new byte[]{});


}
