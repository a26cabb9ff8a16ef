/*
 * Abstract base type with no members, which NameFormatter extends.
 */
package com.belvovio.editor.internal.opentype;

abstract class TableBase {
}
