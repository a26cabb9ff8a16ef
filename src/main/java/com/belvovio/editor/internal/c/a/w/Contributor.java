package com.belvovio.editor.internal.c.a.w;

/**
 * Base of the creators and contributors a ContributorCollection keeps by role. Each kind makes
 * its own copy, so a copied collection shares no contributor with the original.
 */
public abstract class Contributor {

    Contributor() {
    }

    abstract Contributor copy();
}
