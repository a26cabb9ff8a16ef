/*
 * Keeps a workbook's revision logs together with its change-tracking settings. createLog appends a
 * log whose header carries a fresh GUID, the current time and the sheet ids. applyChanges rewrites
 * formula references in all logs once while the collection is unsaved. highlightChanges builds a
 * History sheet by letting each log write its rows in turn, each log continuing at the row the
 * previous one returned.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.cells.model.core.runtime.system.Guid;
import com.belvovio.editor.internal.c.a.c.Color;

/// <summary>
/// A collection of <see cref="RevisionLog"/> objects.
/// </summary>
public class RevisionLogCollection extends CollectionBase<RevisionLog> {
    boolean isLocked;
    boolean isEnabled;
    long timestamp;
    boolean hasAuthor = false;
    String author;
    boolean isSaved = true;
    boolean trackMoves = true;
    boolean trackFormats = true;
    int daysPreservingHistory = 30;
    boolean keepHistory;
    boolean trackInserts = true;
    boolean trackDeletes = true;
    int minRevisionId = 0;
    int maxRevisionId = 1;
    int revisionLimit = 6;

    byte[] guidBytes;
    byte[] userGuidBytes;
    String application = "Aspose";
    CachedValueCollection idGenerator;
    Workbook workbook;
    int sheetCount;

    public int getDaysPreservingHistory() {
        return daysPreservingHistory;
    }

    public void setDaysPreservingHistory(int value) {
        daysPreservingHistory = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionLogCollection"/> class.
    /// </summary>
    RevisionLogCollection(Workbook workbook) {
        // Created here because createLog adds an entry to it on every call.
        idGenerator = new CachedValueCollection();
        this.workbook = workbook;
    }

    /// <summary>
    /// Gets the element at the specified index.
    /// </summary>
    /// <param name="index">The index.</param>
    @Override
    public RevisionLog get(int index) {
        return InnerList.get(index);
    }

    /// <summary>
    /// Adds a <see cref="RevisionLog"/> at the end of the list.
    /// </summary>
    /// <param name="log">An instance of <see cref="RevisionLog"/> class.</param>
    int addLog(RevisionLog log) {
        com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, log);
        // Index of the appended log, for example 0 for the first one.
        return InnerList.size() - 1;
    }

    void createLog() {
        // The collection's GUID is regenerated on each call, separately from the new log's header
        // GUID.
        guidBytes = Guid.newGuid().toByteArray();

        RevisionLog log = new RevisionLog(this);
        addLog(log);
        Guid guid = Guid.newGuid();
        log.header.guidBytes = guid.toByteArray();
        log.header.savedTime = DateTime.getNow();
        int sheets = workbook.getWorksheets().getCount();
        // For 3 worksheets this stores sheetCount 4 and sheetIds {1, 2, 3}, numbered from 1.
        log.header.sheetCount = sheets + 1;
        log.header.userName = "Administrator";
        log.header.sheetIds = new int[sheets];
        for (int i = 1; i <= sheets; i++) {
            log.header.sheetIds[i - 1] = i;
        }

        // The entry is added to idGenerator before its fields are set, and it takes the header's
        // saved time.
        CachedValue value = new CachedValue();
        idGenerator.add(value);
        value.data = Guid.newGuid().toByteArray();
        value.label = "Administrator";
        value.count = -524803953;
        value.timestamp = log.header.savedTime;
    }

    void applyChanges(FormulaEvaluator evaluator) {
        // Returns early while isSaved is true, which is the default. The flag is set at the end,
        // so a second call does no work.
        if (isSaved) {
            return;
        }

        ReferenceFilter filter = new ReferenceFilter(evaluator);
        filter.setMode(1);
        for (RevisionLog log : this) {
            log.revisions.transformReferences(filter);
        }

        isSaved = true;
    }

    /// <summary>
    /// Highlights the changes.
    /// </summary>
    /// <param name="options">The options.</param>
    public void highlightChanges(HighlightChangesOptions options) throws Exception {
        if (!options.historySheet && !options.highlight) {
            return;
        }

        if (options.historySheet) {
            // The workbook's quote-prefix setting is turned off while the sheet is written and put
            // back afterwards.
            boolean quotePrefix = workbook.getSettings().getQuotePrefixToStyle();
            workbook.getSettings().setQuotePrefixToStyle(false);
            String sheetName = "History";

            Worksheet sheet = workbook.getWorksheets().add(sheetName);
            PageSetup pi = sheet.getPageSetup();
            pi.setPrintTitleRows("$1:$1");
            pi.setOrientation(0);
            Cells cells = sheet.getCells();
            String[] headers = { "Action\nNumber", "Date", "Time", "Who", "Change", "Sheet", "Range", "New\nValue",
                    "Old\nValue", "Action Type", "Losing Action" };
            // The eleven headers fill A1:K1. The doubled row height gives room for the headers
            // that wrap onto two lines.
            Range range = cells.createRange("A1:K1");
            range.setValue(headers);
            Style style = new Style(sheet.worksheets);
            style.getFont().setColor(Color.fromArgb(0, 0, 128));
            style.getFont().setBold(true);
            style.setTextWrapped(true);
            StyleFlag flag = new StyleFlag();
            flag.setFontColor(true);
            flag.setWrapText(true);
            flag.setFontBold(true);
            range.applyStyle(style, flag);
            range.setRowHeight(range.getRowHeight() * 2);

            // Row 0 holds the headers, so revisions start at row 1, and each log continues from
            // the row the previous one returned.
            int historyIndex = 1;
            for (RevisionLog revisionLog : this) {
                historyIndex = revisionLog.writeRows(cells, historyIndex, options);
            }

            // Runs only when some revision wrote a row.
            if (historyIndex != 1) {
                sheet.freezePanes("A2", 1, 0);
                sheet.getAutoFilter().setRange("A1:K1");
                sheet.autoFitColumns();
                // Leaves one empty row before the closing line, so after the increment
                // historyIndex - 2 is the last written row. For example, rows 1 to 3 written give
                // historyIndex 4; the note then goes in row 5 and reads the date and time from
                // columns 1 and 2 of row 3.
                historyIndex++;
                cells.get(historyIndex, 0).putValue("The history ends with the changes saved on "
                        + cells.get(historyIndex - 2, 1).getStringValue() + " at "
                        + cells.get(historyIndex - 2, 2).getStringValue() + ".");
            }

            workbook.getSettings().setQuotePrefixToStyle(quotePrefix);
        }

        if (options.historySheet) {
            // Each log then passes the options to every one of its revisions' applyHighlight.
            for (RevisionLog revisionLog : this) {
                revisionLog.applyHighlight(options);
            }
        }
    }
}
