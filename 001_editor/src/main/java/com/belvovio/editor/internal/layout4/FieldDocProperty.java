/*
 * Builds the result of a field that shows a document property named by the field's first argument.
 * createResult looks the name up among the custom properties first and falls back to the built-in
 * ones, remembering which set matched. Cases that cannot be resolved produce an error text writer.
 * Otherwise convertProperty turns the property into a date string formatted from the document's
 * field culture options, a numeric value, or plain text.
 */
package com.belvovio.editor.internal.layout4;

public class FieldDocProperty extends Field {
    /**
     * Skips whole quoted segments from the start of the string, then captures the first unquoted h
     * or H as group 2. The back-reference \3 extends the capture to hh or HH when the same letter
     * repeats.
     */
    private static com.belvovio.editor.internal.support.internal.RegexPattern hourPattern = new com.belvovio.editor.internal.support.internal.RegexPattern("\\A([^']*'[^']*')*?[^']*?((h|H)\\3?)", 0);
    /**
     * \G chains each match to the end of the previous one. Group 1 keeps the text before a run of
     * y's with quoted parts skipped, and group 3 holds a second y when the run has at least two.
     */
    private static com.belvovio.editor.internal.support.internal.RegexPattern yearPattern = new com.belvovio.editor.internal.support.internal.RegexPattern("\\G(([^']*'[^']*')*?[^']*?)y(y?)y*", 0);

    @Override
    final FieldTask createResult() {
        String msg;
        String propName = this.getPropertyName();
        if (!com.belvovio.editor.internal.support.internal.StringUtils.isBlank(propName)) {
            return new FieldTextWriter2(this, "Error! No property name supplied.");
        } else {
            Document doc = this.getStart().getDocument();
            DocumentProperty prop = null;
            // When both sets define the name, the custom property wins, and isCustom tells
            // formatDate whether to add the time part.
            boolean isCustom = (prop = doc.getCustomDocumentProperties().get(propName)) != null;
            if (!isCustom) {
                prop = doc.getBuiltInDocumentProperties().get(propName);
            }

            if (prop == null) {
                msg = "Error! Unknown document property name.";
                return new FieldTextWriter2(this, msg);
            } else {
                return new FieldInstruction2(this, this.convertProperty(prop, isCustom));
            }
        }
    }

    private ResultValue convertProperty(DocumentProperty prop, boolean isCustom) {
        switch(prop.getType()) {
            case 1:
                return new TitleValue(this.formatDate(prop, isCustom));
            case 2:
                return new NumericFieldValue(prop.toDouble());
            default:
                return new TitleValue(prop.toString());
        }
    }

    private String formatDate(DocumentProperty prop, boolean isCustom) {
        prop.getType();
        com.belvovio.editor.internal.support.internal.CultureInfo2 info = this.getStart().getDocument().getFieldOptions().getOptions();
        com.belvovio.editor.internal.support.internal.DateValue dateVal = com.belvovio.editor.internal.support.internal.DatePropertyReader.read(prop.getValue());
        String format = com.belvovio.editor.internal.support.internal.NumberFormatter.getDateFormat(info);
        // Normalize the year part of the date format to two or four digits
        String yearReplacement = "$1yy$3$3";
        String updatedFormat = yearPattern.replace(format, yearReplacement);
        if (isCustom) {
            return dateVal.format(updatedFormat);
        } else {
            // Built-in date properties also show hours and minutes
            String numFormat = com.belvovio.editor.internal.support.internal.NumberFormatter.getNumberFormat(info);
            // Stays H when the number format has no unquoted hour marker. Otherwise group 2
            // supplies h, hh, H or HH.
            String timeSeparator = "H";
            com.belvovio.editor.internal.support.internal.RegexMatch timeMatch = hourPattern.match(numFormat);
            if (timeMatch.matches()) {
                timeSeparator = timeMatch.getGroups().getGroup(2).getValue();
            }

            String listSep;
            // Only a one-character separator is accepted: null, empty or longer ones fall back to
            // a colon.
            if (((listSep = com.belvovio.editor.internal.support.internal.NumberFormatter.getListSeparator(info)) == null || listSep.length() != 1)) {
                listSep = ":";
            }

            // Example: d/M/yyyy, HH and ; give d/M/yyyy HH';'mm, with the separator quoted so it
            // prints literally between hours and minutes.
            return dateVal.format(com.belvovio.editor.internal.support.internal.StringFormatter.format("{0} {1}\'{2}\'mm", updatedFormat, timeSeparator, listSep));
        }
    }

    private String getPropertyName() {
        return this.getSwitches().getNameAt(0);
    }
}
