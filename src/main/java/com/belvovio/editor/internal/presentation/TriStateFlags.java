/*
 * Maps booleans to MathValue5 flags and reads them back: fromBoolean stores 1 for true and 2 for
 * false.
 */
package com.belvovio.editor.internal.presentation;

class TriStateFlags {
    public static com.belvovio.editor.internal.markup.elements.MathValue5 fromBoolean(boolean value) {
        com.belvovio.editor.internal.markup.elements.MathValue5 flag = new com.belvovio.editor.internal.markup.elements.MathValue5();
        flag.setValue((value) ? 1 : 2);

        return flag;
    }

    public static boolean isTrue(com.belvovio.editor.internal.markup.elements.MathValue5 flag) {
        // A null flag counts as false.
        return flag != null && flag.getValue() == 1;
    }

    public static boolean isDefined(com.belvovio.editor.internal.markup.elements.MathValue5 flag) {
        // Only the values 1 and 0 count as defined; null and any other value do not.
        return flag != null && (flag.getValue() == 1 || flag.getValue() == 0);
    }
}
