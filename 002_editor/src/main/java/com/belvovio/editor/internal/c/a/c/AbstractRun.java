package com.belvovio.editor.internal.c.a.c;

/**
 * Declares no members of its own beyond those of RunElement.
 */
abstract class AbstractRun extends RunElement {
}
