/*
 * ModelElement subtype with no members; NodeInfo keeps a reference to one as its placeholder.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class Placeholder extends ModelElement {}
