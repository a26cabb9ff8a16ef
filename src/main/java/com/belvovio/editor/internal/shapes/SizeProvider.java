/*
 * Base type whose subclasses report a size as an int.
 */
package com.belvovio.editor.internal.shapes;

abstract class SizeProvider {

    abstract int getSize();
}
