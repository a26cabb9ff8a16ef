/*
 * Saves or restores the composer's cursor position based on a parsed number: 0 pushes, and any
 * other value pops. toString writes it back in the &f#S form.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Сохранение/восстановление позиции курсора (&f0S/&f1S).
 */
public class CursorStack extends PclLineCommand {
    public static final String CODE = "&fS";
    public static final String FORMAT = "&f#S";
    
    private int state = 0;

    @Override
    public int parse(String line) {
        // Забираем значение
        String value = line.substring(2, line.length() - 1);
        // An empty value, as in "&fS", leaves state unchanged, which is 0 (push) for a new
        // instance.
        if (value.length() > 0) {
            state = Integer.parseInt(value);
        }
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        if (state == 0) {
            composer.pushCursorPosition();
        } else {
            // An IndexOutOfBoundsException from popCursorPosition is caught and ignored, so in
            // that case the command has no effect.
            try {
                composer.popCursorPosition();
            } catch (IndexOutOfBoundsException ex) {
            }
        }
    }

    @Override
    public String toString() {
        return PclCommand.COMMAND_PREFIX + FORMAT.replace("#", String.valueOf(state));
    }

    @Override
    public String getCode() {
        return CODE;
    }

    // --- Public properties ------------

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }
}
