/*
 * Supplies a RuleFactory; CssStyleBuilder calls createParser again for each rule it creates.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.c.a.s.internal.counter.RuleFactory;

interface TermFactory {

    RuleFactory createParser();
}
