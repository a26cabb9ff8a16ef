/*
 * Adds an identifier lookup to Delegate for the invoke-style delegates.
 */
package com.belvovio.editor.internal.c.a.e.system;

/**
 * The MulticastDelegate class
 */
public abstract class MulticastDelegate extends Delegate {

    public String getDelegateId() {
        // The base class has no identifier, so it returns null.
        return null;
    }
}
