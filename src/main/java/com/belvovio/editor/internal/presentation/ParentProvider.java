package com.belvovio.editor.internal.presentation;

/**
 * Lets a format object return the object directly above it. That parent is itself a
 * ParentProvider, so a chain can be walked upward.
 */
interface ParentProvider {

    /// <summary>
    /// Gets immediate parent format object of object.
    /// </summary>
    ParentProvider getParent_Immediate();
}
