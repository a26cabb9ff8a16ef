/*
 * Declares an abstract ContentBase subtype with no members of its own.
 */
package com.belvovio.editor.internal.presentation;

abstract class AbstractAxisElement extends ContentBase {
}
