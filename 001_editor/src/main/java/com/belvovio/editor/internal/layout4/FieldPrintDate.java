package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldPrintDate extends Field implements SwitchTypeProvider
{
    static FieldResultFactory factory = new PrintDateFactory();

    @Override
    final FieldTask createResult()
    {
        return new FieldInstruction2(this, datePropertyValue(getStart().getOwnerDocument()));
    }

    private static DateFieldResult datePropertyValue(Document doc)
    {
        return new DateFieldResult(DatePropertyReader.read(doc.getBuiltInDocumentProperties().getDateProperties()));
    }

    public boolean getUseLunarCalendar()
    {
        return getSwitches().containsName("\\h");
    }

    public void setUseLunarCalendar(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\h", value);
    }

    public boolean getUseSakaEraCalendar()
    {
        return getSwitches().containsName("\\s");
    }

    public void setUseSakaEraCalendar(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\s", value);
    }

    public boolean getUseUmAlQuraCalendar()
    {
        return getSwitches().containsName("\\u");
    }

    public void setUseUmAlQuraCalendar(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\u", value);
    }

    @Override
    @ReservedForInternalUse @Deprecated
    public int getSwitchType(String name)
    {
        // The three calendar switches map to type 1; every other name, including any not in the
        // table, maps to type 2 rather than 0.
        switch (switchFlags.indexOf(name))
        {
            case 0:
            case 1:
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    private static final KeywordTable switchFlags = new KeywordTable("\\h", "\\s", "\\u");

    static final class PrintDateFactory implements FieldResultFactory
    {
        private PrintDateFactory()
        {
        }

        @Override
        public final ResultValue create(Document doc, FieldArgs args)
        {
            // The arguments are ignored, so the result depends only on the document's properties.
            return datePropertyValue(doc);
        }
    }
}

/**
 * Field PRINTDATE.
 */
