/*
 * Common base for element filters; adds nothing of its own to LegacyDelegate over Element2.
 */
package com.belvovio.editor.internal.c.a.s.internal.filters;

import com.belvovio.editor.internal.c.a.s.internal.delegates.LegacyDelegate;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

abstract class AbstractFilter extends LegacyDelegate<Element2> {
}
