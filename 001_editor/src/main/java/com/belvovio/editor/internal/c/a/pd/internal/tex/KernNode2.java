/*
 * Kern item holding an amount and a KernSubtype code, with type code 11 passed to ContentNode;
 * print picks its text from the subtype, and copy rebuilds the node from both fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

/**
 * Kern node - узел кернера.
 */
class KernNode2 extends ContentNode {

    int amount;
    int kernType;

    /**
     * Инициализация нового экземпляра класса {@link KernNode2}.
     */
    KernNode2(int value, int kernType) {
        super(11); // kern node type
        this.amount = value;
        this.kernType = kernType;
    }

    /**
     * Инициализация нового экземпляра класса {@link KernNode2}.
     */
    KernNode2(int value) {
        this(value, KernSubtype.NORMAL);
    }

    @Override
    void print(ContentWriter writer) {
        // MU_GLUE prints \mkern with a mu suffix. Every other subtype prints \kern, adds a space
        // for any subtype other than NORMAL, and adds an accent note for ACC_KERN.
        if (this.kernType == KernSubtype.MU_GLUE) {
            writer.printEscape("mkern").printScaled(this.amount).print("mu");
        } else {
            writer.printEscape("kern");
            if (this.kernType != KernSubtype.NORMAL) {
                writer.printChar(' ');
            }
            writer.printScaled(this.amount);
            if (this.kernType == KernSubtype.ACC_KERN) {
                writer.print(" (for accent)");
            }
        }
    }

    @Override
    ContentNode copy() {
        return new KernNode2(this.amount, this.kernType);
    }
}
