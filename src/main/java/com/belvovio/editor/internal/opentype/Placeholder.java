/*
 * Empty class with no fields or methods of its own.
 */
package com.belvovio.editor.internal.opentype;

class Placeholder {
}
