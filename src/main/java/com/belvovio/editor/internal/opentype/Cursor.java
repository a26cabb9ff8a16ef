package com.belvovio.editor.internal.opentype;

//Common methods and properties for cursors
interface Cursor
{
        ///Gets the cursor position
        ///@return Position
    int getCursor();

    /**
     * Implementations decide how the position is bounded; no range is enforced here.
     */
    void setCursor(int value);

        ///Gets the cursor mark position property
        ///@return Cursor mark position.
    int getMark();

    void setMark(int value);
}
