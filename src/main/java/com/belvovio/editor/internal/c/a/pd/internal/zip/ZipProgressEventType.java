package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Define phases  will occur during zip operation.
 * 
 * 
 */
@ApiClass
@DocReference(reference = "T:Aspose.Html.Common.Zip.ZipProgressEventType")
@ApiType
final class ZipProgressEventType extends EnumBase {

    /**
     * Private, so the type serves only as a holder of int constants.
     */
    private ZipProgressEventType() {
    }

    /**
     * Adding files to zip archive is started.
     */
    public static final int ADDING_STARTED = 0;

    /**
     * Entry added to zip archive.
     */
    public static final int ADDING_AFTER_ADD_ENTRY = 1;

    /**
     * Adding files to zip archive is completed.
     */
    public static final int ADDING_COMPLETED = 2;

    /**
     * The reading phase is started.
     */
    public static final int READING_STARTED = 3;

    /**
     * Entry will be read from archive.
     */
    public static final int READING_BEFORE_READ_ENTRY = 4;

    /**
     * Entry read from archive.
     */
    public static final int READING_AFTER_READ_ENTRY = 5;

    /**
     * Read archive is completed.
     */
    public static final int READING_COMPLETED = 6;

    /**
     * Read some bytes from archive.
     */
    public static final int READING_ARCHIVE_BYTES_READ = 7;

    /**
     * Saving archive is started.
     */
    public static final int SAVING_STARTED = 8;

    /**
     * Entry will be written to archive.
     */
    public static final int SAVING_BEFORE_WRITE_ENTRY = 9;

    /**
     * Entry was written to archive.
     */
    public static final int SAVING_AFTER_WRITE_ENTRY = 10;

    /**
     * Archive saved.
     */
    public static final int SAVING_COMPLETED = 11;

    /**
     * Archive temporary file saved.
     */
    public static final int SAVING_AFTER_SAVE_TEMP_ARCHIVE = 12;

    /**
     * Before rename temporary archive file.
     */
    public static final int SAVING_BEFORE_RENAME_TEMP_ARCHIVE = 13;

    /**
     * Temporary archive file renamed (moved).
     */
    public static final int SAVING_AFTER_RENAME_TEMP_ARCHIVE = 14;

    /**
     * After compile self-extractor.
     * 
     */
    public static final int SAVING_AFTER_COMPILE_SELF_EXTRACTOR = 15;

    /**
     * Some bytes was read from entry stream.
     */
    public static final int SAVING_ENTRY_BYTES_READ = 16;

    /**
     * Before write entry from archive to disk or other stream.
     */
    public static final int EXTRACTING_BEFORE_EXTRACT_ENTRY = 17;

    /**
     * After entry written to file (or stream).
     */
    public static final int EXTRACTING_AFTER_EXTRACT_ENTRY = 18;

    /**
     * 
     * When extracting an entry would overwrite an existing file, this event type
     * is triggered for each occurrence. 
     */
    public static final int EXTRACTING_ENTRY_WOULD_OVERWRITE = 19;

    /**
     * Some bytes was written to entry stream from archive.
     */
    public static final int EXTRACTING_ENTRY_BYTES_WRITTEN = 20;

    /**
     * Write to file system before extract all entries from archive.
     */
    public static final int EXTRACTING_BEFORE_EXTRACT_ALL = 21;

    /**
     * Write to filesystem after extract all entries from archive.
     */
    public static final int EXTRACTING_AFTER_EXTRACT_ALL = 22;

    /**
     * An error occured during full or partial save.
     */
    public static final int ERROR_SAVING = 23;

    static {

        // Registers every constant with its name, using Integer values, so the enum helpers can
        // convert between names and numbers. A new constant needs its own line here, or it has no
        // registered name. Values run from 0 to 23 without gaps.
        register(new EnumRegistration(ZipProgressEventType.class, Integer.class) {
            {
                // Registered names use the Phase_Event form rather than the upper-case field
                // names.
                addValue("Adding_Started", ADDING_STARTED); //$NON-NLS-1$
                addValue("Adding_AfterAddEntry", ADDING_AFTER_ADD_ENTRY); //$NON-NLS-1$
                addValue("Adding_Completed", ADDING_COMPLETED); //$NON-NLS-1$

                // Reading events take 3 to 7; READING_ARCHIVE_BYTES_READ comes after
                // READING_COMPLETED in number, though not in time.
                addValue("Reading_Started", READING_STARTED); //$NON-NLS-1$
                addValue("Reading_BeforeReadEntry", READING_BEFORE_READ_ENTRY); //$NON-NLS-1$
                addValue("Reading_AfterReadEntry", READING_AFTER_READ_ENTRY); //$NON-NLS-1$
                addValue("Reading_Completed", READING_COMPLETED); //$NON-NLS-1$
                addValue("Reading_ArchiveBytesRead", READING_ARCHIVE_BYTES_READ); //$NON-NLS-1$

                // Saving events take 8 to 16, and extracting events take 17 to 22.
                addValue("Saving_Started", SAVING_STARTED); //$NON-NLS-1$
                addValue("Saving_BeforeWriteEntry", SAVING_BEFORE_WRITE_ENTRY); //$NON-NLS-1$
                addValue("Saving_AfterWriteEntry", SAVING_AFTER_WRITE_ENTRY); //$NON-NLS-1$
                addValue("Saving_Completed", SAVING_COMPLETED); //$NON-NLS-1$
                addValue("Saving_AfterSaveTempArchive", SAVING_AFTER_SAVE_TEMP_ARCHIVE); //$NON-NLS-1$
                addValue("Saving_BeforeRenameTempArchive", SAVING_BEFORE_RENAME_TEMP_ARCHIVE); //$NON-NLS-1$
                addValue("Saving_AfterRenameTempArchive", SAVING_AFTER_RENAME_TEMP_ARCHIVE); //$NON-NLS-1$
                addValue("Saving_AfterCompileSelfExtractor", SAVING_AFTER_COMPILE_SELF_EXTRACTOR); //$NON-NLS-1$
                addValue("Saving_EntryBytesRead", SAVING_ENTRY_BYTES_READ); //$NON-NLS-1$

                addValue("Extracting_BeforeExtractEntry", EXTRACTING_BEFORE_EXTRACT_ENTRY); //$NON-NLS-1$
                addValue("Extracting_AfterExtractEntry", EXTRACTING_AFTER_EXTRACT_ENTRY); //$NON-NLS-1$
                // This registered name does not follow its field name, so code that converts by
                // name must use this string.
                addValue("Extracting_ExtractEntryWouldOverwrite", EXTRACTING_ENTRY_WOULD_OVERWRITE); //$NON-NLS-1$
                addValue("Extracting_EntryBytesWritten", EXTRACTING_ENTRY_BYTES_WRITTEN); //$NON-NLS-1$

                addValue("Extracting_BeforeExtractAll", EXTRACTING_BEFORE_EXTRACT_ALL); //$NON-NLS-1$
                addValue("Extracting_AfterExtractAll", EXTRACTING_AFTER_EXTRACT_ALL); //$NON-NLS-1$
                // ERROR_SAVING is the last value, 23. New values go after it so existing numbers
                // do not shift.
                addValue("Error_Saving", ERROR_SAVING); //$NON-NLS-1$
            }
        });
    }
}
