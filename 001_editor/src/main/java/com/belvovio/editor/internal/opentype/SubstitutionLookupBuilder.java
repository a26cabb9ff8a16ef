/*
 * Builds the subtable handlers for a contextual substitution lookup. initialize makes one
 * LookupInstance per subtable of the owning lookup. Each one wraps the subtable as a
 * ContextSubstitutionFormat2, together with this lookup's index and the glyph provider given at
 * construction. A subtable whose format index isn't 2 raises FontFormatException2, and one that
 * isn't a ContextSubstitutionFormat2 raises FontStateException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SubstitutionLookupBuilder extends LookupProcessor {

    private GlyphProvider glyphProvider;

    public SubstitutionLookupBuilder(OperationReader operationReader, int index, GlyphProvider glyphProvider) {
        super(operationReader, index);
        this.glyphProvider = glyphProvider;
    }

    @Override
    protected void initialize() {
        this.subtables = new ContextRule[this.owner.getSubtables().size()];
        for (int i = 0; i < this.owner.getSubtables().size(); i++) {
            if (((IndexedRecord) this.owner.getSubtables().get_Item(i)).getIndex() != 2) {
                // In the message, {0} is filled with the owner's getLength value and {1} with the
                // subtable's format index.
                throw new FontFormatException2(StringHelper.format("Unsupported format {1} for lookup type: {0}",
                        new Object[]{Integer.valueOf(this.owner.getLength()), Integer.valueOf(((IndexedRecord) this.owner.getSubtables().get_Item(i)).getIndex())}));
            }
            ContextSubstitutionFormat2 contextSubstitutionFormat2 = TypeHelper.asType(this.owner.getSubtables().get_Item(i), ContextSubstitutionFormat2.class);
            if (contextSubstitutionFormat2 == null) {
                throw new FontStateException(StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[]{Integer.valueOf(this.owner.getLength())}));
            }
            this.subtables[i] = new LookupInstance(contextSubstitutionFormat2, this.owner, this.lookupIndex, this.glyphProvider);
        }
    }
}
