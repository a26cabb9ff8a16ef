package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
 * Logging events.
 */
@ApiMember
@ApiStatic
@DocReference("T:Aspose.Html.Diagnostics.LoggingEvents")
public class LoggingEvents {
    /**
     * Will be provided when a browsing context is created.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.BrowsingContextCreated")
    public static final EventId browsingContextCreated = new EventId(51, "Create BrowsingContext");
    /**
     * Will be provided when a browsing context is being created.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.BrowsingContextCreating")
    public static final EventId browsingContextCreating = new EventId(50, "Creating BrowsingContext");
    /**
     * Will be provided when an error occurred during formatting CSS.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.CSSFormattingError")
    public static final EventId cssFormattingError = new EventId(201, "CSS Formatting Error");
    /**
     * Will be provided when an error occurred during formatting DOM.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentFormattingError")
    public static final EventId documentFormattingError = new EventId(102, "DOM Formatting Error");
    /**
     * Will be provided when an exception occurred during document loading.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentLoadingError")
    public static final EventId documentLoadingError = new EventId(13, "Document Loading Error");
    /**
     * Will be provided when an unexpected error occurred during document loading.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentLoadingUnexpectedError")
    public static final EventId documentLoadingUnexpectedError = new EventId(14, "Document Loading Unexpected Error");
    /**
     * Will be provided when a document is navigating.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentNavigating")
    public static final EventId documentNavigating = new EventId(11, "Document Navigating");
    /**
     * Will be provided when an exception occurred during document navigating.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentNavigatingError")
    public static final EventId documentNavigatingError = new EventId(12, "Document Navigating Error");
    /**
     * Will be provided when document parsing ended.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentParsingCompleted")
    public static final EventId documentParsingCompleted = new EventId(101, "Document Parsing Completed");
    /**
     * Will be provided when a document is ready for parsing.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.DocumentParsingStart")
    public static final EventId documentParsingStart = new EventId(100, "Start Document Parsing");
    /**
     * Will be provided when an error occurred during parsing DOM attribute.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Diagnostics.LoggingEvents.ElementAttributeParsingError")
    public static final EventId elementAttributeParsingError = new EventId(103, "DOM Attribute Parsing Error");
}
