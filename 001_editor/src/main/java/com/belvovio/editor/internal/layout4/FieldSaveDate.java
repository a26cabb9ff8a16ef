/*
 * Produces a date field result from the document's built-in raw last-saved time, converted by
 * DatePropertyReader.toDate. One helper is shared by createResult and a static factory. The three
 * calendar switches are stored as presence flags in the field's switches, and the helper reads
 * only the document.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldSaveDate extends Field implements SwitchTypeProvider {
    static FieldResultFactory factory = new SaveDateFactory();
    /**
     * Index order here sets the cases in getSwitchType.
     */
    private static final KeywordTable switchNames = new KeywordTable("\\h", "\\s", "\\u");

    @Override
    final FieldTask createResult() {
        DateFieldResult value = createSaveDate(this.getStart().getOwnerDocument());
        return new FieldInstruction2(this, value);
    }

    private static DateFieldResult createSaveDate(Document doc) {
        return new DateFieldResult(DatePropertyReader.toDate(doc.getBuiltInDocumentProperties().getLastSavedTimeRaw()));
    }

    public boolean getUseLunarCalendar() {
        return this.getSwitches().containsName("\\h");
    }

    public void setUseLunarCalendar(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\h", value);
    }

    public boolean getUseSakaEraCalendar() {
        return this.getSwitches().containsName("\\s");
    }

    public void setUseSakaEraCalendar(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\s", value);
    }

    public boolean getUseUmAlQuraCalendar() {
        return this.getSwitches().containsName("\\u");
    }

    public void setUseUmAlQuraCalendar(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\u", value);
    }

    /**
     * Each of the three calendar switches maps to 1; any other name, including names not in
     * switchNames, maps to 0.
     */
    @ReservedForInternalUse
    @Deprecated
    @Override
    public int getSwitchType(String switchName) {
        switch (switchNames.indexOf(switchName)) {
            case 0:
            case 1:
            case 2: {
                return 1;
            }
        }
        return 0;
    }

    static final class SaveDateFactory implements FieldResultFactory {
        private SaveDateFactory() {
        }

        /**
         * The arguments are ignored, so the factory and the field give the same value for the same
         * document.
         */
        @Override
        public final ResultValue create(Document doc, FieldArgs args) {
            return FieldSaveDate.createSaveDate(doc);
        }
    }
}
