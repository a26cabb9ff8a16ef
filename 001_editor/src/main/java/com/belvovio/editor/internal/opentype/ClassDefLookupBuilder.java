/*
 * Builds one ContextRule for each subtable of the owning lookup when initialized, wrapping each in
 * a ClassDefLookupSubtable that shares this builder's lookup index and glyph provider. Only
 * records whose getIndex() is 2 and that are ContextSubtable instances are accepted. Any other
 * record aborts initialization with an exception.
 */
package com.belvovio.editor.internal.opentype;

public class ClassDefLookupBuilder extends MarkingMatchRule {
    private GlyphProvider provider;
    public ClassDefLookupBuilder(LookupTable table, int lookupIndex, GlyphProvider provider) {
        super(table, lookupIndex);
        this.provider=provider;
    }
    @Override
    protected void initialize() {
        // Slot i holds the rule for subtable i, so the array is sized to the owner's subtable
        // count. If an exception is thrown, the later slots stay null.
        subtables = new com.belvovio.editor.internal.opentype.ContextRule[owner.getSubtables().size()];
        for (int i = 0; i < owner.getSubtables().size(); i++) {
            com.belvovio.editor.internal.opentype.IndexedRecord subtable = ((com.belvovio.editor.internal.opentype.IndexedRecord)(owner.getSubtables().get_Item(i)));
            // The format is checked before the type, so a record with another index fails as an
            // unsupported format. In the message, {0} is the owner's length and {1} is the
            // record's index.
            if (subtable.getIndex() != 2) {
                throw new com.belvovio.editor.internal.opentype.FontFormatException2(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Unsupported format {1} for lookup type: {0}", (Object)owner.getLength(), subtable.getIndex()));
            }
            com.belvovio.editor.internal.opentype.ContextSubtable lookupSubtable = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(subtable, com.belvovio.editor.internal.opentype.ContextSubtable.class);

            if (lookupSubtable == null) {
                throw new com.belvovio.editor.internal.opentype.FontStateException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Incorrect table passed for lookup {0}", (Object)owner.getLength()));
            }


            subtables[i] = new ClassDefLookupSubtable(lookupSubtable, owner, lookupIndex, provider);
        }
    }
}
