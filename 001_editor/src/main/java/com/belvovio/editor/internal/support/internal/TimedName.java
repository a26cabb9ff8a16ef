/*
 * CsvParseException subtype that passes its four constructor values to super.
 */
package com.belvovio.editor.internal.support.internal;

final class TimedName extends CsvParseException {
    public TimedName() {}

    public TimedName(String s, int i, long l, int i1) {
        super(s, i, l, i1);
    }
}
