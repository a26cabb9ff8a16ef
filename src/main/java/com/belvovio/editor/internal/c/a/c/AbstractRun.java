/*
 * An abstract subclass of RunElement that declares no members of its own.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.markup.elements.RunElement;

abstract class AbstractRun extends RunElement {
}
