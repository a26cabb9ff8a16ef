package com.belvovio.editor.internal.c.a.pd.internal.log;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * Logger that discards every event; all levels report as disabled.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Log.NullLogger")
public class NullLogger implements Logger2 {

    /**
     * Represents single instance of the <see cref="NullLogger"/> class.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.Log.NullLogger.instance")
    private static final NullLogger instance = new NullLogger();

    /**
     * Gets single instance of the <see cref="NullLogger"/> class.
     *
     * @return Single instance of the <see cref="NullLogger"/> class.
     */
    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(value = "P:Aspose.Html.Common.Log.NullLogger.Instance")
    public static NullLogger getInstance() {
        // The constructor is private, so this is the only instance. With no instance fields it
        // holds no state, and one object can serve every caller and thread.
        return instance;
    }

    /**
     * Determines, whether writing to appender event concerned to <b>Debug</b> level is enabled.
     *
     * @return True if writing to appender event concerned to <b>Debug</b> level is enabled; otherwise - false.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.NullLogger.IsDebugEnabled")
    public final boolean isDebugEnabled() {
        // Always false. Callers that check a level before building a message skip that work; the
        // arguments to the logging calls are still evaluated at the call site, so this check is
        // what avoids their cost.
        return false;
    }

    /**
     * Determines, whether writing to appender event concerned to <b>Error</b> level is enabled.
     *
     * @return True if writing to appender event concerned to <b>Error</b> level is enabled; otherwise - false.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.NullLogger.IsErrorEnabled")
    public final boolean isErrorEnabled() {
        // Always false, like every level here. Code that logs errors only when this returns true
        // writes nothing, and never reaches the error overloads below.
        return false;
    }

    /**
     * Determines, whether writing to appender event concerned to <b>Fatal</b> level is enabled.
     *
     * @return True if writing to appender event concerned to <b>Fatal</b> level is enabled; otherwise - false.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.NullLogger.IsFatalEnabled")
    public final boolean isFatalEnabled() {
        // Always false. A caller that logs fatal events only when this is enabled gets no output
        // and no formatting work.
        return false;
    }

    /**
     * Determines, whether writing to appender event concerned to <b>Info</b> level is enabled.
     *
     * @return True if writing to appender event concerned to <b>Info</b> level is enabled; otherwise - false.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.NullLogger.IsInfoEnabled")
    public final boolean isInfoEnabled() {
        // Always false. Info overloads are no-ops, so a caller gets the same result whether or not
        // it checks this first.
        return false;
    }

    /**
     * Determines, whether writing to appender event concerned to <b>Warn</b> level is enabled.
     *
     * @return True if writing to appender event concerned to <b>Warn</b> level is enabled; otherwise - false.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Log.NullLogger.IsWarnEnabled")
    public final boolean isWarnEnabled() {
        // Always false. The warn overloads never read their arguments, so null messages, null
        // exceptions and null argument arrays are all accepted without error.
        return false;
    }

    /**
     * Creates new instance of the <see cref="NullLogger"/> class.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.#ctor()")
    private NullLogger() {
    }

    /**
     * Writes given exception to <b>Debug</b> logging level.
     *
     * @param error An exception that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Debug(Exception)")
    public final void debug(Exception error) {
    }

    /**
     * Writes given exception and additional {@link String} to <b>Debug</b> logging level.
     *
     * @param error   An exception that should be written to logging event.
     * @param message A {@link String} or template.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Debug(Exception,string)")
    public final void debug(Exception error, String message) {
    }

    /**
     * Writes formatted information to <b>Debug</b> logging level.
     *
     * @param formatProvider An object that supplies culture-specific formatting information.
     * @param format         A {@link String} or template.
     * @param args           An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Debug(IFormatProvider,string,object[])")
    public final void debug(IFormatProvider2 formatProvider, String format, Object... args) {
    }

    /**
     * Writes given object to <b>Debug</b> logging level.
     *
     * @param object An object that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Debug(object)")
    public final void debug(Object object) {
    }

    /**
     * Writes the given {@link String} to <b>Debug</b> logging level.
     *
     * @param message A {@link String} that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Debug(string)")
    public final void debug(String message) {
    }

    /**
     * Writes formatted information to <b>Debug</b> logging level.
     *
     * @param format A {@link String} or template.
     * @param args   An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Debug(string,object[])")
    public final void debug(String format, Object... args) {
    }

    /**
     * Writes given exception to <b>Error</b> logging level.
     *
     * @param error An exception that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Error(Exception)")
    public final void error(Exception error) {
    }

    /**
     * Writes given exception and additional {@link String} to <b>Error</b> logging level.
     *
     * @param error   An exception that should be written to logging event.
     * @param message A {@link String} or template.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Error(Exception,string)")
    public final void error(Exception error, String message) {
    }

    /**
     * Writes formatted information to <b>Error</b> logging level.
     *
     * @param formatProvider An object that supplies culture-specific formatting information.
     * @param format         A {@link String} or template.
     * @param args           An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Error(IFormatProvider,string,object[])")
    public final void error(IFormatProvider2 formatProvider, String format, Object... args) {
    }

    /**
     * Writes given object to <b>Error</b> logging level.
     *
     * @param object An object that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Error(object)")
    public final void error(Object object) {
    }

    /**
     * Writes the given {@link String} to <b>Error</b> logging level.
     *
     * @param message A {@link String} that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Error(string)")
    public final void error(String message) {
    }

    /**
     * Writes formatted information to <b>Error</b> logging level.
     *
     * @param format A {@link String} or template.
     * @param args   An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Error(string,object[])")
    public final void error(String format, Object... args) {
    }

    /**
     * Writes given exception to <b>Fatal</b> logging level.
     *
     * @param error An exception that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Fatal(Exception)")
    public final void fatal(Exception error) {
    }

    /**
     * Writes given exception and additional {@link String} to <b>Fatal</b> logging level.
     *
     * @param error   An exception that should be written to logging event.
     * @param message A {@link String} or template.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Fatal(Exception,string)")
    public final void fatal(Exception error, String message) {
    }

    /**
     * Writes formatted information to <b>Fatal</b> logging level.
     *
     * @param formatProvider An object that supplies culture-specific formatting information.
     * @param format         A {@link String} or template.
     * @param args           An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Fatal(IFormatProvider,string,object[])")
    public final void fatal(IFormatProvider2 formatProvider, String format, Object... args) {
    }

    /**
     * Writes given object to <b>Fatal</b> logging level.
     *
     * @param object An object that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Fatal(object)")
    public final void fatal(Object object) {
    }

    /**
     * Writes the given {@link String} to <b>Fatal</b> logging level.
     *
     * @param message A {@link String} that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Fatal(string)")
    public final void fatal(String message) {
    }

    /**
     * Writes formatted information to <b>Fatal</b> logging level.
     *
     * @param format A {@link String} or template.
     * @param args   An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Fatal(string,object[])")
    public final void fatal(String format, Object... args) {
    }

    /**
     * Writes given exception to <b>Info</b> logging level.
     *
     * @param error An exception that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Info(Exception)")
    public final void info(Exception error) {
    }

    /**
     * Writes given exception and additional {@link String} to <b>Info</b> logging level.
     *
     * @param error   An exception that should be written to logging event.
     * @param message A {@link String} or template.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Info(Exception,string)")
    public final void info(Exception error, String message) {
    }

    /**
     * Writes formatted information to <b>Info</b> logging level.
     *
     * @param formatProvider An object that supplies culture-specific formatting information.
     * @param format         A {@link String} or template.
     * @param args           An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Info(IFormatProvider,string,object[])")
    public final void info(IFormatProvider2 formatProvider, String format, Object... args) {
    }

    /**
     * Writes given object to <b>Info</b> logging level.
     *
     * @param object An object that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Info(object)")
    public final void info(Object object) {
    }

    /**
     * Writes the given {@link String} to <b>Info</b> logging level.
     *
     * @param message A {@link String} that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Info(string)")
    public final void info(String message) {
    }

    /**
     * Writes formatted information to <b>Info</b> logging level.
     *
     * @param format A {@link String} or template.
     * @param args   An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Info(string,object[])")
    public final void info(String format, Object... args) {
    }

    /**
     * Writes given exception to <b>Warn</b> logging level.
     *
     * @param error An exception that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Warn(Exception)")
    public final void warn(Exception error) {
    }

    /**
     * Writes given exception and additional string to <b>Warn</b> logging level.
     *
     * @param error   An exception that should be written to logging event.
     * @param message A {@link String} or template.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Warn(Exception,string)")
    public final void warn(Exception error, String message) {
    }

    /**
     * Writes formatted information to <b>Warn</b> logging level.
     *
     * @param formatProvider An object that supplies culture-specific formatting information.
     * @param format         A {@link String} or template.
     * @param args           An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Warn(IFormatProvider,string,object[])")
    public final void warn(IFormatProvider2 formatProvider, String format, Object... args) {
    }

    /**
     * Writes given object to <b>Warn</b> logging level.
     *
     * @param object An object that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Warn(object)")
    public final void warn(Object object) {
    }

    /**
     * Writes the given string to <b>Warn</b> logging level.
     *
     * @param message A {@link String} that should be written to logging event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Warn(string)")
    public final void warn(String message) {
    }

    /**
     * Writes formatted information to <b>Warn</b> logging level.
     *
     * @param format A {@link String} or template.
     * @param args   An array of objects to write using format. May be null.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Log.NullLogger.Warn(string,object[])")
    public final void warn(String format, Object... args) {
    }
}
