package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class FieldPrintDate extends Field implements SwitchTypeProvider
{
    static CharsResolver factory = new PrintDateFactory();

    @Override
    final FieldTask createResult()
    {
        return new FieldInstruction2(this, datePropertyValue(getStart().getDocument()));
    }

    /**
     * Shared by createResult and the factory; the date is read from the built-in document date
     * properties.
     */
    private static DateFieldResult datePropertyValue(Document doc)
    {
        return new DateFieldResult(DatePropertyReader.read(doc.getBuiltInDocumentProperties().getDateProperties()));
    }

    public boolean getUseLunarCalendar()
    {
        return getArgs().hasSwitch("\\h");
    }

    public void setUseLunarCalendar(boolean value) throws Exception
    {
        getArgs().setSwitch("\\h", value);
    }

    public boolean getUseSakaEraCalendar()
    {
        return getArgs().hasSwitch("\\s");
    }

    public void setUseSakaEraCalendar(boolean value) throws Exception
    {
        getArgs().setSwitch("\\s", value);
    }

    public boolean getUseUmAlQuraCalendar()
    {
        return getArgs().hasSwitch("\\u");
    }

    public void setUseUmAlQuraCalendar(boolean value) throws Exception
    {
        getArgs().setSwitch("\\u", value);
    }

    @Override
    @ReservedForInternalUse @Deprecated
    public int getSwitchType(String name)
    {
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

    /**
     * The order of entries fixes the case indices used in getSwitchType.
     */
    private static final KeywordTable switchFlags = new KeywordTable("\\h", "\\s", "\\u");

    static final class PrintDateFactory implements CharsResolver
    {
        private PrintDateFactory()
        {
        }

        @Override
        public final ResultValue resolve(Document doc, IdNameLookup lookup)
        {
            return datePropertyValue(doc);
        }
    }
}

/**
 * Field PRINTDATE.
 */
