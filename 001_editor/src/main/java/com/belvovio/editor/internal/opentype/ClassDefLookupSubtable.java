/*
 * Adds no behaviour to ContextLookupMatcher; ClassDefLookupBuilder uses it to wrap index-2
 * subtables.
 */
package com.belvovio.editor.internal.opentype;

class ClassDefLookupSubtable extends ContextLookupMatcher {
	ClassDefLookupSubtable(ContextSubtable subtable, LookupTable lookup, int index,GlyphProvider provider)
   {
       super(subtable, lookup, index, provider);
   } 
}
