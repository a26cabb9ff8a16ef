/*
 * Builds an exception whose message is looked up from its native error code in Win32ErrorCodes
 * rather than taken from the constructor. The static block builds formatRules once. getMessage
 * runs the looked-up text through csToJavaFormat, which applies each rule in list order, and then
 * formatMessage fills the rewritten placeholders from args using the default locale. setArgs has
 * to be called before getMessage for placeholders to receive values. Any message passed to a
 * constructor reaches super, but the overridden getMessage never reads it.
 */
package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.ComponentModel;

import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.ms.core.Win32.Win32ErrorCodes;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Win32Exception extends ExternalException {
    private final int nativeErrorCode;
    private Object[] args;

    // Regex rewrites turning Win32 message placeholders into java.util.Formatter syntax.
    private static List<FormatRule> formatRules = null;

    static {
        // Arguments alternate pattern, replacement; order matters because each rule runs on text
        // already rewritten by the rules before it.
        formatRules = FormatRule.createRules("(\\%\\d+)(!s!|!hs!)", "$1\\$s", "(\\%\\d+)(!lx!)", "$1\\$x",
                "(\\%\\d+)(!d!|!ld!)", "$1\\$d", "(\\%\\d+)(]|\\))", "$1\\$s$2", "(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2",
                "(\\%)(wZ)", "$1s", "(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X", "(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s");
    }

    public Win32Exception() {
        // The code is read from Marshal.getLastWin32Error when the exception is built, so it reflects whatever
        // error was last recorded at that moment.
        this(Marshal.getLastWin32Error());
    }

    public Win32Exception(int error) {
        this.nativeErrorCode = error;
    }

    public Win32Exception(String message) {
        this(Marshal.getLastWin32Error(), message);
    }

    public Win32Exception(int error, String message) {
        super(message);
        this.nativeErrorCode = error;
    }

    public Win32Exception(String message, Throwable inner) {
        super(message, inner);
        this.nativeErrorCode = Marshal.getLastWin32Error();
    }

    @Override
    public String getMessage() {
        return formatMessage(Win32ErrorCodes.getErrorMessage(nativeErrorCode));
    }

    public int getNativeErrorCode() {
        return nativeErrorCode;
    }

    public void setArgs(Object... args) {
        this.args = args;
    }

    public Object[] getArgs() {
        // An unset args becomes an empty array, so the Formatter always gets a non-null argument
        // list.
        if (args == null) {
            args = new Object[0];
        }
        return args;
    }

    static class FormatRule {
        String pattern;
        String replacement;

        static List<FormatRule> createRules(String... values) {
            List<FormatRule> rules = new ArrayList<FormatRule>();
            String pattern = "";
            String replacement = "";
            // Steps in pairs; an odd number of values makes values[i + 1] throw
            // ArrayIndexOutOfBoundsException during class initialisation.
            for (int i=0; i<values.length; i+=2) {
                pattern = values[i];
                replacement = values[i + 1];

                rules.add(new FormatRule(pattern, replacement));
            }
            return rules;
        }

        FormatRule(String pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }

        public String getPattern() {
            return pattern;
        }

        public String getReplacement() {
            return replacement;
        }
    }

    String csToJavaFormat(String format) {
        String result = format;
        for (FormatRule rule : formatRules) {
            result = result.replaceAll(rule.getPattern(), rule.getReplacement());
        }
        return result;
    }

    String formatMessage(String format) {
        String result = csToJavaFormat(format);

        StringBuilder sb = new StringBuilder();
        Formatter fmt = new Formatter(sb);
        // If the rewritten text refers to an argument index beyond args.length, Formatter throws
        // MissingFormatArgumentException from inside getMessage.
        fmt.format(Locale.getDefault(), result, getArgs());
        fmt.close();
        return sb.toString();
    }
}
