/*
 * Wraps each diagnostic message about browsing contexts, CSS and documents in a static helper.
 * Each helper passes a logger an event id from LoggingEvents, a fixed message text and any
 * exception or argument. Every helper hands over a fresh copy made by copy(), so the shared static
 * event id itself never reaches the logger. The helpers differ in which logger method they call:
 * logMessage for browsing context notices, log for messages with an exception or caller-supplied
 * text, and logFormat for the document load, navigation and parsing messages. Every helper needs a
 * non-null logger, since it calls a method on it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.LoggerMessage;

@ApiMember
@ApiStatic
@DocReference("T:Aspose.Html.Diagnostics.LoggerExtensions")
public class LoggerExtensions {

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.BrowsingContextCreated(Logger)")
    public static void browsingContextCreated(Logger logger) {
        logger.logMessage(LoggingEvents.browsingContextCreated.copy(), "BrowsingContext has been created.");

    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.BrowsingContextCreating(Logger)")
    public static void browsingContextCreating(Logger logger) {
        logger.logMessage(LoggingEvents.browsingContextCreated.copy(), "BrowsingContext is creating...");
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.CssParsingError(Logger,Exception)")
    public static void cssParsingError(Logger logger, Exception e) {
        logger.log(LoggingEvents.cssFormattingError.copy(), "CSS formatting error", e);
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentFormattingError(Logger,Exception)")
    public static void documentFormattingError(Logger logger, Exception e) {
        logger.log(LoggingEvents.documentFormattingError.copy(), "Document formatting error.", e);

    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentFormattingError(Logger,string)")
    public static void documentFormattingErrorMessage(Logger logger, String errorMessage) {
        // The caller's errorMessage is logged as the whole message text, under the same event id
        // as documentFormattingError.
        logger.log(LoggingEvents.documentFormattingError.copy(), errorMessage);
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentLoadError(Logger,string)")
    public static void documentLoadError(Logger logger, String documentUrl) {
        // documentUrl is passed as the single format argument for the {document} placeholder.
        logger.logFormat(LoggingEvents.documentLoadingError.copy(), "Document '{document}' loading has failed!", documentUrl);
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentLoadingUnexpectedError(Logger,Exception)")
    public static void documentLoadingUnexpectedError(Logger logger, Exception exceptionId) {
        // exceptionId holds the exception object itself, passed as the last argument after the
        // fixed text.
        logger.log(LoggingEvents.documentLoadingUnexpectedError.copy(), "Document loading has finished with unexpected error!", exceptionId);
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentNavigating(Logger,string)")
    public static void documentNavigating(Logger logger, String url) {
        // The url argument is passed as the single format argument for the {url} placeholder.
        logger.logFormat(LoggingEvents.documentNavigating.copy(), "Start navigating a new document from {url}.", url);
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentNavigatingError(Logger,Exception)")
    public static void documentNavigatingError(Logger logger, Exception exceptionId) {
        logger.log(LoggingEvents.documentNavigatingError.copy(), "Document navigating has failed!", exceptionId);
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentParsingCompleted(Logger)")
    public static void documentParsingCompleted(Logger logger) {
        // logFormat is called with no format arguments, and the text has no placeholders to fill.
        logger.logFormat(LoggingEvents.documentParsingCompleted.copy(), "Document parsing has been completed.");

    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.DocumentParsingStart(Logger)")
    public static void documentParsingStart(Logger logger) {
        logger.logFormat(LoggingEvents.documentParsingStart.copy(), "Start document parsing...");
    }

    @LoggerMessage(value = 8)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Diagnostics.LoggerExtensions.ElementAttributeParsingError(Logger,Exception)")
    public static void elementAttributeParsingError(Logger logger, Exception exceptionId) {
        logger.log(LoggingEvents.elementAttributeParsingError.copy(), exceptionId, "HTML attribute parsing has failed!");
    }
}
