/*
 * Represents a CSS function lexical unit. It keeps its argument term as the second operand and
 * derives its function name from the unit type code.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.encoding.TextBuilder2;

// Function unit: counter(), counters(), rgb() and rect()
public class PropertyType extends LexicalUnit {

    /**
     * The argument term of the function, returned as the second operand.
     */
    private CssTerm value;

    public PropertyType(CssTerm previous, short type, CssTerm value) {
        super(type, previous);
        this.value = value;
    }

    @Override
    public CssTerm getSecondOperand() {
        return this.value;
    }

    @Override
    public String getIdentifier() {
        // Type codes 25, 26, 27 and 38 map to fixed names; any other code falls back to the base
        // class identifier.
        switch (getType()) {
            case 25:
                return "counter";
            case 26:
                return "counters";
            case 27:
                return "rgb";
            case 38:
                return "rect";
            default:
                return super.getIdentifier();
        }
    }

    @Override
    public String toString() {
        // Only the name and empty parentheses are printed, without the argument, so a type-25 unit
        // prints as counter().
        TextBuilder2 b = new TextBuilder2();
        b.append(getIdentifier());
        b.append("()");

        return b.toString();
    }
}
