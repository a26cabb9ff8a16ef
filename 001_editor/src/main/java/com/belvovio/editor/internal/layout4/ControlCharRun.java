/*
 * Represents a single control character as a run of length one. Its width is zero for
 * bidirectional formatting marks and otherwise comes from the owner's text measurer.
 */
package com.belvovio.editor.internal.layout4;

final class ControlCharRun extends CharacterInfo {
    // Fields

    private String text;

    // Constructor

    ControlCharRun(String text) {
        this.text = text;
    }

    // CharInfo methods

    @Override
    final CharacterInfo copy() throws Exception {
        // The text is passed through the constructor, and copyTo then runs on the new instance so
        // it also gets whatever the base class copies.
        ControlCharRun run = new ControlCharRun(this.getText());
        this.copyTo(run);
        return run;
    }

    @Override
    final int getCode() {
        return 0x261a;
    }

    @Override
    final int getLength() {
        return 1;
    }

    @Override
    final String getText() {
        return this.text;
    }

    @Override
    final int getWidth() {
        // Bidirectional formatting marks take no space
        switch (this.text.charAt(0)) {
            case '\u061c':
            case '\u200e':
            case '\u200f':
            case '\u202a':
            case '\u202b':
            case '\u202c':
            case '\u202d':
            case '\u202e':
                return 0;
        }
        return super.getOwner().getTextMeasurer().measureWidth(this.text);
    }
}
