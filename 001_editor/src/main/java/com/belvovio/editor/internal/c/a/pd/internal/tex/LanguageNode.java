package com.belvovio.editor.internal.c.a.pd.internal.tex;

/**
 * Спец узел языка.
 */
class LanguageNode extends WhatsitNode {

    /**
     * These are stored as signed bytes. print masks each with 0xFF, so values from 128 to 255 show
     * unsigned.
     */
    private byte language;
    private byte leftHyphenMin;
    private byte rightHyphenMin;

    /**
     * Инициализация нового экземпляра класса {@link LanguageNode}.
     */
    LanguageNode(byte language, byte leftHyphenMin, byte rightHyphenMin) {
        // Type code 4 marks the language whatsit.
        super(4); // language whatsit type
        this.language = language;
        this.leftHyphenMin = leftHyphenMin;
        this.rightHyphenMin = rightHyphenMin;
    }

    /**
     * Номер языка.
     */
    byte getLanguage() {
        return this.language;
    }

    /**
     * Минимальное число букв перед переносом.
     */
    byte getLeftHyphenMin() {
        return this.leftHyphenMin;
    }

    /**
     * Минимальное число букв для переноса на новой строке.
     */
    byte getRightHyphenMin() {
        return this.rightHyphenMin;
    }

    @Override
    void print(ContentWriter writer) {
        writer.printEscape("setlanguage").printInt((this.language) & 0xFF).print(" (hyphenmin ").printInt((this.leftHyphenMin) & 0xFF).printChar(',').printInt((this.rightHyphenMin) & 0xFF).printChar(')');
    }

    @Override
    ContentNode copy() {
        // The copy takes the three bytes, which are the only fields this class sets.
        return new LanguageNode(this.language, this.leftHyphenMin, this.rightHyphenMin);
    }
}
