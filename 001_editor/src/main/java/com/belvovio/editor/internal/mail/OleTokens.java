/*
 * Holds eighteen shared final Guid2 identifiers, each created once when the class loads by
 * decoding a byte array through StringDecoder and passing the result to the Guid2 constructor.
 * They run in the order they are declared.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class OleTokens
{
	/**
	 * Because these are static initializers, if any one decode or Guid2 construction fails,
	 * loading the whole class fails, and so does every later use of any token.
	 */
	public static final Guid2 token1 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token2 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token3 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token4 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token5 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token6 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token7 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token8 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token9 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token10 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token11 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token12 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token13 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token14 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token15 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token16 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token17 = new Guid2(StringDecoder.decode(new byte[]{}));
	public static final Guid2 token18 = new Guid2(StringDecoder.decode(new byte[]{}));
}
