package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Delegate class
 */
public abstract class Delegate {
}
