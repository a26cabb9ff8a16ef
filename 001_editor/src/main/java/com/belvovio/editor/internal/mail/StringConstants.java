/*
 * Holds string constants that are decoded once, when the class is initialized. combined joins
 * fourth and fifth around one more decoded piece, so it depends on those two being initialized
 * first.
 */
package com.belvovio.editor.internal.mail;

/**
 * String constants
 */
class StringConstants
{
	static final String first = StringDecoder.decode(new byte [] {});

	static final String second = StringDecoder.decode(new byte [] {});

	static final String third = StringDecoder.decode(new byte [] {});

	static final String fourth = StringDecoder.decode(new byte [] {});

	static final String fifth = StringDecoder.decode(new byte [] {});

	static final String combined = fourth + StringDecoder.decode(new byte [] {}) + fifth;

	static final String seventh = StringDecoder.decode(new byte [] {});

	static final String eighth = StringDecoder.decode(new byte [] {});

}
