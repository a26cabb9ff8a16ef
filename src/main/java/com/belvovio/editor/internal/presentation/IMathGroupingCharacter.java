package com.belvovio.editor.internal.presentation;

/**
 * A grouping character (a brace or bracket) drawn above or below a base element.
 */
public interface IMathGroupingCharacter extends IMathElement
{
    IMathElement getBase();

    char getCharacter();
    void setCharacter(char value);

    int getPosition();
    void setPosition(int value);

    int getVerticalJustification();
    void setVerticalJustification(int value);
}
