/*
 * Public mutable record of a key, a value and an int index.
 */
package com.belvovio.editor.internal.crypto.rsa;

public class Slot {
    public Object key;
    public Object value;
    public int index;
}
