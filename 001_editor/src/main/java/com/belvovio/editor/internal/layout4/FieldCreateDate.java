package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * This field displays the date a document was created.
 */
public class FieldCreateDate extends Field implements SwitchTypeProvider {

    /**
     * Factory that evaluates the field as a value through the same createDateValue as
     * calculateResult.
     */
    static FieldResultFactory factory = new FieldCreateDateFactory();

    /**
     * {@inheritDoc}
     */
    @Override
    final FieldTask createResult() {
        // The date comes from the document's stored creation time, not from the current date.
        Document doc = getStart().getOwnerDocument();
        DateFieldResult result = createDateValue(doc);
        return new FieldInstruction2(this, result);
    }

    private static DateFieldResult createDateValue(Document doc) {
        return new DateFieldResult(DatePropertyReader.toDateTime(doc.getBuiltInDocumentProperties().getCreatedTimeRaw()));
    }

    /**
     * Gets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to Hijrah or Hebrew calendar types.
     */
    public boolean getUseLunarCalendar() {
        return getSwitches().containsName("\\h");
    }

    /**
     * Sets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to Hijrah or Hebrew calendar types.
     */
    public void setUseLunarCalendar(boolean value) throws Exception {
        getSwitches().setSwitch("\\h", value);
    }

    /**
     * Gets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Saka Era calendar type.
     */
    public boolean getUseSakaEraCalendar() {
        return getSwitches().containsName("\\s");
    }

    /**
     * Sets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Saka Era calendar type.
     */
    public void setUseSakaEraCalendar(boolean value) throws Exception {
        getSwitches().setSwitch("\\s", value);
    }

    /**
     * Gets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Um Al Qura calendar type.
     */
    public boolean getUseUmAlQuraCalendar() {
        return getSwitches().containsName("\\u");
    }

    /**
     * Sets the calendar type to use for displaying the date. This switch causes the viewing application to format the
     * date to the Um Al Qura calendar type.
     */
    public void setUseUmAlQuraCalendar(boolean value) throws Exception {
        getSwitches().setSwitch("\\u", value);
    }

    /**
     * All three calendar switches are presence-only, so getSwitchType reports 1 for each of them
     * and 0 for any other name.
     */
    private static final KeywordTable switchTable = new KeywordTable("\\h", "\\s", "\\u");

    /**
     * {@inheritDoc}
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String name) {
        switch (switchTable.indexOf(name)) {
            case 0:
            case 1:
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    static final class FieldCreateDateFactory implements FieldResultFactory {
        @Override
        public final ResultValue create(Document document, FieldArgs args) {
            return createDateValue(document);
        }
    }
}
