/*
 * Contract for asking whether a given flag is set and whether the object is enabled.
 */
package com.belvovio.editor.internal.shapes;

interface FlagProvider {

    boolean hasFlag(int hasFlag);

    boolean isEnabled();
}
