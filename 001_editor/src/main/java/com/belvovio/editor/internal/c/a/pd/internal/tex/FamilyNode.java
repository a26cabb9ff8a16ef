package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Узел указания семейства.
 */
class FamilyNode extends MathField {

    private byte family;
    private byte member;

    /**
     * Инициализация нового экземпляра класса {@link FamilyNode}.
     */
    FamilyNode(byte family, byte member, boolean delim) {
        // Field type 4 is for a delimiter and 1 otherwise; the two-argument constructor always
        // uses 1.
        super(delim ? 4 : 1); // delimiter field or family field
        this.family = family;
        this.member = member;
    }

    /**
     * Инициализация нового экземпляра класса {@link FamilyNode}.
     */
    FamilyNode(byte family, byte member) {
        this(family, member, false);
    }

    /**
     * Номер семейства.
     */
    byte getFamily() {
        return this.family;
    }

    byte getMember() {
        return this.member;
    }

    void setMember(byte member) {
        this.member = member;
    }

    /**
     * The family prints as a number and the member as a character, both taken from their byte
     * values.
     */
    void print(ContentWriter writer) {
        // 6 is the type code of a byte value
        writer.printEscape("fam").printInt(TypeHelper.toInt((this.family), 6)).printChar(' ').printChar(TypeHelper.toChar((this.member), 6));
    }
}
