/*
 * Writes a date cell's text between a prefix and suffix. The date is formatted by a TextElement,
 * and the choice of formatter and any cut down to the last character are both fixed at
 * construction.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.bytestreams.util.DateFormatter;

class AffixedDateWriter extends AffixedTextWriter {
    private final TextElement element;
    private final boolean singleChar;

    AffixedDateWriter(FormatDefinition format, String prefix, String suffix, boolean timesFormat, int type) {
        super(format, prefix, suffix);
        element = new TextElement(format, timesFormat ? DateFormatter.getAlternate() : DateFormatter.getStandard(), type | 0x400);
        // True only when timesFormat is false and the locale id matches 0x0804. The id is the
        // format's own, or the settings' id when the format's id is 0.
        singleChar = !timesFormat && LcidUtil.matches((short) 0x0804, format.getLcid() == 0 ? format.getSettings().getLcid() : format.getLcid());
    }

    @Override
    protected void writeContent(FormatSettings settings, DateTime value, double serial, StringBuilder builder) {
        // Serials above 1 whose date falls before date1900 are moved back one day, in both the
        // date and the serial, before formatting.
        if (serial > 1 && DateFormatter.isBefore(value, CellsConstants.date1900)) {
            value = value.addDays(-1);
            serial -= 1;
        }

        ParseResult token = element.formatValue(settings, value, serial, false);
        if (token.isEmpty()) {
            return;
        }

        char[] chars = token.getChars();
        // In single-character mode only the last formatted character is appended.
        if (singleChar) {
            builder.append(chars[chars.length - 1]);
        } else {
            builder.append(chars);
        }
    }

}
