/*
 * Holds two ValueEntry values, each created fresh for every pair.
 */
package com.belvovio.editor.internal.presentation;

class ValueEntryPair {
    public ValueEntry first = new ValueEntry();
    public ValueEntry second = new ValueEntry();
}
