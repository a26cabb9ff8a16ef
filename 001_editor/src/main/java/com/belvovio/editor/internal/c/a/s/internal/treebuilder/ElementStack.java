package com.belvovio.editor.internal.c.a.s.internal.treebuilder;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * A stack of elements.
 */
public class ElementStack extends Stack<Element> {
}
