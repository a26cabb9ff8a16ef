/*
 * Holds a DigestAlgorithm value and an int index as package-visible fields.
 */
package com.belvovio.editor.internal.shapes;

class Slot
{
    DigestAlgorithm value;
    int index;
}
