/*
 * Bullet value reporting type 1 and holding one character. copyFrom casts its argument, so a
 * different BulletValue subclass throws ClassCastException.
 */
package com.belvovio.editor.internal.shapes;

public class CharacterBulletValue extends BulletValue {
    @Override
    public int getType() {
        return 1;
    }

    char character;

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char value) {
        character = value;
    }

    @Override
    void copyFrom(BulletValue rhs) {
        character = ((CharacterBulletValue) rhs).character;
    }
}
