/*
 * Empty package-private class with only a public no-argument constructor and no state.
 */
package com.belvovio.editor.internal.opentype;

class DefaultHolder
{
    public DefaultHolder() {
    }
}
