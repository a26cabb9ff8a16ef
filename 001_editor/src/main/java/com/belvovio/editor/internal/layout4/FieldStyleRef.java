/*
 * Produces the result of a style-reference field: it finds text in a named style through
 * FieldStyleSearch, then, depending on switches, returns that text, a list number in one of
 * several forms, or the word "above" or "below". createResult queues a ListLabelUpdater on the
 * field context before searching, so list labels are scheduled for refresh whenever a style name
 * is present. The switch accessors read and toggle flags in the same switch list that createResult
 * inspects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

public class FieldStyleRef extends Field implements SwitchTypeProvider {
    private static final KeywordTable switchNames = new KeywordTable("\\l", "\\n", "\\s", "\\p", "\\r", "\\t", "\\w");

    @Override
    final int getArgumentCount() {
        return 2;
    }

    @Override
    final FieldTask createResult() throws Exception {
        String styleName = getStyleName();
        // A missing or empty style name short-circuits with an error text before any task is added
        // or any search runs.
        if (!StringUtils.isNotEmpty(styleName)) {
            return new FieldTextWriter2(this, "Error! No style name given.");
        }
        getFieldContext().addTask(new ListLabelUpdater(getStart().getOwnerDocument()), 2);
        RunRange range = FieldStyleSearch.findRunRange(this, styleName);
        if (range == null) {
            return new FieldTextWriter2(this, "Error! No text of specified style in document.");
        }
        // The number switches are tested in a fixed order, so the first one set wins: with both \n
        // and \w present, \n decides the result and \w is ignored.
        if (getInsertParagraphNumber()) {
            return new FieldInstruction2(this, FieldRef.formatNumberOnly(range.getParagraph(), getSuppressNonDelimiters()));
        }
        if (isInsertSequenceNumber()) {
            return new FieldInstruction2(this, FieldRef.getListLabelText(range.getParagraph()));
        }
        if (getInsertParagraphNumberInRelativeContext()) {
            return new FieldInstruction2(this, FieldRef.formatParagraphNumber(range.getParagraph(), getStart().getParentParagraph(), getSuppressNonDelimiters(), null));
        }
        if (getInsertParagraphNumberInFullContext()) {
            return new FieldInstruction2(this, FieldRef.formatNumberWithText(range.getParagraph(), getSuppressNonDelimiters(), null));
        }
        // Plain text is the fallback whenever \p is absent or isRelativeFormatUnsupported reports
        // true; otherwise the position word depends on whether the found range includes its start
        // mark.
        if (!getInsertRelativePosition() || isRelativeFormatUnsupported()) {
            return new FieldInstruction2(this, getStyleText(range), 1);
        }
        return new FieldInstruction2(this, range.isIncludeStartMark() ? "below" : "above");
    }

    /**
     * Extracts up to 256 characters between the range's two runs and may append a paragraph break;
     * an invalid range yields an empty string that can still receive the break.
     */
    private static String getStyleText(RunRange range) {
        String text;
        int len = 0;
        if (range.isValid()) {
            // Taking min and max lets a range whose start run index is after its end run index
            // still extract in document order, e.g. runs 5 to 2 read runs 2 through 5.
            int i1 = Math.min(range.getStartRun(), range.getEndRun());
            int i2 = Math.max(range.getStartRun(), range.getEndRun());
            BoolPair2 boolPair2 = new BoolPair2();
            boolPair2.setSelected(true);
            boolPair2.setEnabled(false);
            text = StringFormatter.normalize(TextExtractor.extractBetween(range.getParagraph().getRuns().get(i1), true, range.getParagraph().getRuns().get(i2), true, boolPair2));
            if (text.length() > 256) {
                text = text.substring(0, 256);
            }
            len = text.length();
        } else {
            text = "";
        }
        // The break is added only when the text is under the cap: 300 extracted characters are cut
        // to 256 and get no break, while 10 characters with the end mark become 11.
        if (len < 256 && range.isIncludeEndMark()) {
            text = StringFormatter.concat(text, ControlChar.PARAGRAPH_BREAK);
        }
        return text;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String swtch) {
        // Every recognised switch is type 1, the kind this class reads with containsName; anything
        // else is 0.
        switch (switchNames.indexOf(swtch)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return 1;
            default:
                return 0;
        }
    }

    public String getStyleName() {
        return getSwitches().getNameAt(0);
    }

    public void setStyleName(String value) throws Exception {
        getSwitches().setArgument(0, value);
    }

    public boolean getSearchFromBottom() {
        return getSwitches().containsName("\\l");
    }

    public void setSearchFromBottom(boolean value) throws Exception {
        getSwitches().setSwitch("\\l", value);
    }

    public boolean getInsertParagraphNumber() {
        return getSwitches().containsName("\\n");
    }

    public void setInsertParagraphNumber(boolean value) throws Exception {
        getSwitches().setSwitch("\\n", value);
    }

    public boolean getInsertRelativePosition() {
        return getSwitches().containsName("\\p");
    }

    public void setInsertRelativePosition(boolean value) throws Exception {
        getSwitches().setSwitch("\\p", value);
    }

    public boolean getInsertParagraphNumberInRelativeContext() {
        return getSwitches().containsName("\\r");
    }

    public void setInsertParagraphNumberInRelativeContext(boolean value) throws Exception {
        getSwitches().setSwitch("\\r", value);
    }

    public boolean getSuppressNonDelimiters() {
        return getSwitches().containsName("\\t");
    }

    public void setSuppressNonDelimiters(boolean value) throws Exception {
        getSwitches().setSwitch("\\t", value);
    }

    public boolean getInsertParagraphNumberInFullContext() {
        return getSwitches().containsName("\\w");
    }

    public void setInsertParagraphNumberInFullContext(boolean value) throws Exception {
        getSwitches().setSwitch("\\w", value);
    }

    private boolean isInsertSequenceNumber() {
        return getSwitches().containsName("\\s");
    }
}
