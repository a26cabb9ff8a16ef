/*
 * Builds exception messages from a numeric error code. getMessage looks up a template with
 * ErrorMessages, and formatMessage rewrites that template's placeholders into java.util.Formatter
 * syntax through the ordered regex rules in replacements. It then formats the result with
 * LabelInfo.getFormat() and getArguments(), printing each built message to Diagnostics.out.
 */
package com.belvovio.editor.internal.c.a.s.internal.errors2;

import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.s.internal.messages.ErrorMessages;
import com.belvovio.editor.internal.c.a.s.internal.reflection.Diagnostics;
import com.belvovio.editor.internal.c.a.s.ms.System.LabelInfo;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * 
 * Defines an exception that has an error code, and
 * formatting, corresponding to the error.
 *
 */
public class FormattedException extends ExternalException
{

    /**
     * Set once at construction and the only input to the template lookup; getMessage does not
     * return the string passed to the second constructor.
     */
    private final int errorCode;

    private Object[] arguments;

	
	public FormattedException(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public FormattedException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage()
    {
        return formatMessage(ErrorMessages.getErrorMessage(errorCode));
    }

    /**
     * Gets the error code.
     *
     * @return The error code.
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Gets the arguments.
     *
     * @return The arguments for message formatting.
     */
    public Object[] getArguments()
    {
        // Created lazily as an empty array and cached, so formatMessage and callers never receive
        // null.
        if (arguments == null)
        {
            arguments = new Object[0];
        }
        return arguments;
    }

	
	static class ReplacementRule
	{
		String pattern;
		String replacement;

		/**
		 * Reads the arguments two at a time as pattern, then replacement; an odd count makes
		 * arr[i+1] throw ArrayIndexOutOfBoundsException.
		 */
		static List<ReplacementRule> ofPairs(final String... arr)
		{
			List<ReplacementRule> result = new ArrayList<ReplacementRule>();
			String bckt1 = "", bckt2 = "";
			for (int i = 0; i < arr.length; i+=2)
			{
				String pt = arr[i];
				String repl =  arr[i+1];
				result.add(new ReplacementRule(pt, repl));
			}
			return result;
		}
		ReplacementRule(String pattern, String replacement)
		{
			this.pattern = pattern;
			this.replacement = replacement;
		}

		public String getPattern()
		{
			return this.pattern;
		}

		public String getReplacement()
		{
			return this.replacement;
		}
	}
	// pattern/replacement pairs that turn the message placeholders into java.util.Formatter syntax
	private static List<ReplacementRule> replacements = ReplacementRule.ofPairs("(\\%\\d+)(!s!|!hs!)", "$1\\$s", "(\\%\\d+)(!lx!)", "$1\\$x", "(\\%\\d+)(!d!|!ld!)", "$1\\$d",
			"(\\%\\d+)(]|\\))", "$1\\$s$2", "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2", "(\\%)(wZ)", "$1s",
			"(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X", "(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s");
	

	/**
	 * Rules run in list order, each as String.replaceAll over the whole text, so every rule sees
	 * the previous rule's output. For example "%1!d!" becomes "%1$d" by the third rule, and
	 * "0x%2!8lx!" passes the first six untouched and becomes "0x%2$8X" by the seventh.
	 */
	String applyReplacements(String result)
	{
		for (ReplacementRule replacement : replacements)
		{
			result = result.replaceAll(replacement.getPattern(), replacement.getReplacement());
		}
		return result;
	}

    String formatMessage(String message)
    {
		// 1) apply patterns
		String result = applyReplacements(message);


		StringBuilder buf = new StringBuilder();
		Formatter form = new Formatter(buf);
		
		// The rewritten template and the whole arguments array go to the LabelInfo format string
		// as two separate values; the array is not spread into individual arguments.
		form.format(LabelInfo.getFormat(), result, getArguments());
		form.close();
		Diagnostics.out.println("result string = " +  buf.toString());
		return buf.toString();
    }
}
