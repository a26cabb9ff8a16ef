/*
 * Tests whether a class is accepted or allowed, and reports base and default classes.
 */
package com.belvovio.editor.internal.cmap;

interface TypeFilter {
    boolean isTypeAccepted(Class baseType);

    boolean isTypeAllowed(Class baseType);

    Class getBaseType();

    Class getDefaultType();
}
