/*
 * Produces the result of ASK and FILLIN fields by asking the document's prompt respondent, and
 * reads or writes the switches those fields use. During a mail merge, a field with the \o switch
 * reuses an answer stored for its start node instead of asking again. A null respondent or a null
 * answer yields a result that changes nothing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class FieldPromptResolver
{
    /**
     * getSwitchType maps a position here to a type: \o gives 1 and \d gives 2.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable switchNames =
        new com.belvovio.editor.internal.support.internal.KeywordTable("\\o", "\\d");

    static FieldTask resolveResult(Field descriptor)
    {
        Document document = descriptor.getStart().getOwnerDocument();
        IFieldUserPromptRespondent respondent = document.getFieldOptions().getUserPromptRespondent();
        if (respondent == null)
        {
            // When not specified, return a no-op result.
            return new NoChangeResult(descriptor);
        }

        // Only fields carrying \o while a merge is running take the stored-answer path.
        boolean fromMailMerge = hasMailMergeSwitch(descriptor) && document.getMailMerge().isMerging();
        if (fromMailMerge)
        {
            Ref refObject = new Ref<>(null);
            boolean fragment = document.getMailMerge().tryGetPromptAnswer(descriptor.getStart(), refObject);
            String value = (String) refObject.get();
            // When an answer was stored it is used as is, even if null, which gives a no-change
            // result.
            if (fragment)
            {
                return buildResult(descriptor, value);
            }
        }

        // The prompt text comes from the argument at getSwitchIndex and the default from \d. The
        // answer is stored only during a merge, for the next lookup of the same field start.
        String value = respondent.respond(getSwitchValue(descriptor), getPromptSwitch(descriptor));
        if (fromMailMerge)
        {
            document.getMailMerge().storePromptAnswer(descriptor.getStart(), value);
        }

        return buildResult(descriptor, value);
    }

    private static FieldTask buildResult(Field descriptor, String value)
    {
        // When the value is nothing, return a no-op result.
        if (value == null)
        {
            return new NoChangeResult(descriptor);
        }

        // ASK stores the value under its bookmark name, FILLIN takes the value directly, and any
        // other type is rejected.
        switch (descriptor.getType())
        {
            case 38: // ASK
                return new BookmarkField(descriptor, ((FieldAsk)descriptor).getBookmarkName(), value);
            case 39: // FILLIN
                return new FieldInstruction2(descriptor, value);
            default:
                throw wrongFieldType();
        }
    }

    private static IllegalStateException wrongFieldType()
    {
        return new IllegalStateException("Wrong field type for this operation.");
    }

    static String getSwitchValue(Field descriptor)
    {
        return descriptor.getSwitches().getNameAt(getSwitchIndex(descriptor));
    }

    static void setSwitchValue(Field descriptor, String value) throws Exception
    {
        descriptor.getSwitches().setArgument(getSwitchIndex(descriptor), value);
    }

    /**
     * ASK's prompt argument sits at position 1 and FILLIN's at 0, and any other field type throws.
     */
    private static int getSwitchIndex(Field descriptor)
    {
        switch (descriptor.getType())
        {
            case 38: // ASK
                return 1;
            case 39: // FILLIN
                return 0;
            default:
                throw wrongFieldType();
        }
    }

    static boolean hasMailMergeSwitch(Field descriptor)
    {
        return descriptor.getSwitches().containsName("\\o");
    }

    static void setSwitchFlag(Field descriptor, boolean value) throws Exception
    {
        descriptor.getSwitches().setSwitch("\\o", value);
    }

    static String getPromptSwitch(Field descriptor)
    {
        return descriptor.getSwitches().getSwitchValue("\\d", false);
    }

    static void setPromptSwitch(Field descriptor, String value) throws Exception
    {
        descriptor.getSwitches().setSwitchValue("\\d", value);
    }

    /**
     * Returns type of field switch.
     */
    static int getSwitchType(String switchString)
    {
        // For example, \d yields 2, while a switch not in the table, such as \x, yields 0.
        switch (switchNames.indexOf(switchString))
        {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
