package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * The Zip operation event arguments.
 * 
 * 
 */
@DocReference(reference = "T:Aspose.Html.Common.Zip.AddProgressEventArgs")
class AddProgressEventArgs extends ZipProgressEventArgs {

    /**
     * Package-private no-argument form; the event type, archive name, percentage and entry keep
     * whatever defaults the base class gives.
     */
    @ApiType
    @DocReference(reference = "M:Aspose.Html.Common.Zip.AddProgressEventArgs.#ctor()")
    AddProgressEventArgs() {
        super();
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Common.Zip.AddProgressEventArgs" /> class.
     * 
     * @param archiveName
     * Name of the archive.
     * @param eventType
     * Type of the event.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Common.Zip.AddProgressEventArgs.#ctor(string,ZipProgressEventType)")
    private AddProgressEventArgs(String archiveName, int eventType) {
        // Private, so outside code builds instances only through the static factories, and each
        // factory fixes its own event type.
        super(archiveName, eventType);
    }

    /**
     * Create new instance of the event arguments class with type <see cref="F:Aspose.Html.Common.Zip.ZipProgressEventType.Adding_AfterAddEntry" />. The event
     * signals after added some entry to archive.
     * 
     * @param archiveName
     * Name of the archive.
     * @param entryInfo
     * The entry information.
     * @param percentagePhase
     * The percentage phase.
     * 
     * Create new instance of the event arguments class.
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.AddProgressEventArgs.AfterEntry(string,ZipEntry,int)")
    static AddProgressEventArgs afterEntry(String archiveName, ZipEntryInfo entryInfo, int percentagePhase) {
        // percentagePhase is stored as given, with no range check. entryInfo is stored as the
        // event's entry, and this method does not reject null.
        AddProgressEventArgs e = new AddProgressEventArgs(archiveName, ZipProgressEventType.ADDING_AFTER_ADD_ENTRY);
        e.setPercentage(percentagePhase);
        e.setEntry(entryInfo);
        return e;
    }

    /**
     * Create new instance of the event arguments class with type <see cref="F:Aspose.Html.Common.Zip.ZipProgressEventType.Adding_Completed" />. The event
     * signals when added all entries to archive and compression is complete.
     * 
     * @param archiveName
     * Name of the archive.
     * 
     * Create new instance of the event arguments class.
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.AddProgressEventArgs.Completed(string)")
    static AddProgressEventArgs completed(String archiveName) {
        // Carries only the archive name and the event type; no entry or percentage is set.
        return new AddProgressEventArgs(archiveName, ZipProgressEventType.ADDING_COMPLETED);
    }

    /**
     * Create new instance of the event arguments class with type <see cref="F:Aspose.Html.Common.Zip.ZipProgressEventType.Adding_Started" />. The event
     * signals when added the first entry to archive.
     * 
     * @param archiveName
     * Name of the archive.
     * 
     * Create new instance of the event arguments class.
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Common.Zip.AddProgressEventArgs.Started(string)")
    static AddProgressEventArgs started(String archiveName) {
        // Like completed, it sets only the archive name and the event type.
        return new AddProgressEventArgs(archiveName, ZipProgressEventType.ADDING_STARTED);
    }
}
