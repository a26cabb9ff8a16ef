/*
 * Holds five public string constants for name, value, type, format and tag keys, each produced by
 * StringDecoder once when the class initializes.
 */
package com.belvovio.editor.internal.mail;

class PropertyKeys {
    public static final String nameKey = StringDecoder.decode(new byte[]{}),
                       valueKey = StringDecoder.decode(new byte[]{}),
                       typeKey = StringDecoder.decode(new byte[]{}),
                       formatKey = StringDecoder.decode(new byte[]{}),
                       tagKey = StringDecoder.decode(new byte[]{});
}
