/*
 * Holds one int key with its hash and int value, plus a link to the next node. IntHashTable stores
 * the key itself as the hash and walks these chains through getNext until it reaches null.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics3;

public class HashNode {
    private int hash;

    public final int getHash() {
        return hash;
    }

    public final void setHash(int value) {
        this.hash = value;
    }

    private int key;

    public final int getKey() {
        return key;
    }

    public final void setKey(int value) {
        this.key = value;
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    private HashNode next;

    public final HashNode getNext() {
        return next;
    }

    public final void setNext(HashNode value) {
        this.next = value;
    }
}
