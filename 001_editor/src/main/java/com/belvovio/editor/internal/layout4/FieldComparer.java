/*
 * Compares a matched pair of field starts from two documents and marks both fields as changed when
 * they differ. processPair first compares the field codes, lowercasing them when case changes are
 * ignored. Only when the codes are equal does it move on to type-specific checks: separator text
 * for type 13, form field values for types BookmarkLookup supports, and otherwise a nested
 * comparison of the separator-to-end ranges for every type except 33. Marking goes through
 * handleFieldDifference, which fills the original field and then the revised one, using the same
 * CompareContext that supplies the case option.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class FieldComparer extends NodePairProcessor {
    /**
     * Passed to every helper call; its options decide whether case changes count as differences.
     */
    private CompareContext comparisonOptions;

    FieldComparer(CompareContext context) {
        this.comparisonOptions = context;
    }

    /**
     * Both nodes must be FieldStart instances, since they are cast without a check. A pair where
     * either start has no Field is skipped and nothing is marked.
     */
    @Override
    protected final void processPair(Node original, Node revised) throws Exception {
        Field field1 = ((FieldStart) original).getField();
        Field field2 = ((FieldStart) revised).getField();
        if (field1 != null && field2 != null) {
            String text1 = field1.getFieldCode();
            String text2 = field2.getFieldCode();

            TextEscapeUtil.trace(StringFormatter.format(
                "\n{{Field}} '{{{0}|{1}}}' -> '{{{2}|{3}}}'",
                TextEscapeUtil.escape(text1),
                TextEscapeUtil.escape(field1.getResult()),
                TextEscapeUtil.escape(text2),
                TextEscapeUtil.escape(field2.getResult())));

            // With IgnoreCaseChanges on, codes such as "PAGE" and "page" both become "page" and
            // compare equal.
            String compareText1 = comparisonOptions.options.getIgnoreCaseChanges() ? text1.toLowerCase() : text1;
            String compareText2 = comparisonOptions.options.getIgnoreCaseChanges() ? text2.toLowerCase() : text2;
            if (!StringFormatter.areEqual(compareText1, compareText2)) {
                this.handleFieldDifference(field1, field2);
            } else if (field1.getType() == 13) {
                if (!separatorsMatch(field1, field2)) {
                    this.handleFieldDifference(field1, field2);
                }
            } else if (BookmarkLookup.isSupported(field1.getType()) && !formFieldsMatch(field1, field2)) {
                this.handleFieldDifference(field1, field2);
            } else if (field1.getType() != 33) {
                compareSeparators(field1, field2, comparisonOptions);
            }
        }
    }

    private void handleFieldDifference(Field original, Field revised) throws Exception {
        NodeTypeChecker.applyFill(original, comparisonOptions);
        // The revised field is paired with the counterpart found from the original's end node, so
        // the original is filled first.
        NodeTypeChecker.applyFill(revised, NodeTypeChecker.findCounterpart(original.getEnd()), comparisonOptions);
    }

    private static void compareSeparators(Field field1, Field field2, CompareContext context) throws Exception {
        if (field1.getSeparator() != null && field2.getSeparator() != null) {
            // Each range runs from the field's separator to its end, so only the part after the
            // separator is compared, not the field code.
            DocumentRange range1 = new DocumentRange(field1.getSeparator(), false, field1.getEnd(), true);
            DocumentRange range2 = new DocumentRange(field2.getSeparator(), false, field2.getEnd(), true);
            // The nested comparison runs between the TextEscapeUtil enter and exit calls, which
            // keeps the trace calls paired around it.
            TextEscapeUtil.enter();
            SeparatorComparer.compare(range1, range2, context);
            TextEscapeUtil.exit();
        }
    }

    /**
     * Separators that MapUtil.areSame accepts count as a match. If only one field has a separator,
     * the fields differ. When both have one, the result depends on the concatenated nested field
     * codes.
     */
    private static boolean separatorsMatch(Field field1, Field field2) throws Exception {
        if (MapUtil.areSame(field1.getSeparator(), field2.getSeparator())) {
            return true;
        }

        if (!MapUtil.bothNonNull(field1.getSeparator(), field2.getSeparator())) {
            return false;
        }

        String text1 = collectFieldText(field1);
        String text2 = collectFieldText(field2);
        return StringFormatter.areEqual(text1, text2);
    }

    private static String collectFieldText(Field field) throws Exception {
        // The collector is built with the characters '%' and 'X' and walks the whole field from
        // start to end. The codes of the fields it returns are appended in order, so an empty
        // collection yields an empty string.
        int[] characters = new int[]{'%', 'X'};
        FieldCollection2 collector = new FieldCollection2(true, characters);
        collector.walk(new DocumentRange(field.getStart(), field.getEnd()));
        StringBuilder text = new StringBuilder();

        for (Field nestedField : collector.getFields()) {
            MapUtil.append(text, nestedField.getFieldCode());
        }

        return text.toString();
    }

    /**
     * A missing form field on either side counts as a match, so a difference is reported only when
     * both exist and their values do not match.
     */
    private static boolean formFieldsMatch(Field field1, Field field2) {
        FormField form1 = field1.getStart().findFormField();
        FormField form2 = field2.getStart().findFormField();
        if (!MapUtil.bothNonNull(form1, form2)) {
            return true;
        } else {
            return form1.getValue().matches(form2.getValue());
        }
    }
}
