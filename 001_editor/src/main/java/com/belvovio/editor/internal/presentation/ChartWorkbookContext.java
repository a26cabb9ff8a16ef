/*
 * Holds the state shared while a chart data workbook is processed: the workbook, a blob manager, a
 * shared formula registry, an interruption token and lookup tables keyed by relationship part,
 * name or id. The constructor creates every table and the registry empty, one set per context.
 * reportWarning routes messages to the warning callback in the workbook's options when one is
 * configured.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;
import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManager;

class ChartWorkbookContext extends BasePartHolder
{
    /**
     * Returns the live table, not a copy, so entries a caller adds are visible to every other user
     * of this context.
     */
    final Dictionary<String, IChartDataWorksheet> getWorksheets()
    {
        return worksheetsByName;
    }

    final ChartDataWorkbook getWorkbook()
    {
        return workbook;
    }

    private ChartDataWorkbook workbook;

    final BlobManager getResourceLock()
    {
        return resourceLock;
    }

    private final BlobManager resourceLock;

    final SharedFormulaRegistry getState()
    {
        return stateHolder;
    }

    private final SharedFormulaRegistry stateHolder;

    final InterruptionToken getInterruptionToken()
    {
        return interruptionToken;
    }

    private final InterruptionToken interruptionToken;
    private int counter = 0;

    private final Dictionary<RelationshipsPart, IPPImage> imagesByKey;
    private final Dictionary<RelationshipsPart, IAudio> audiosByKey;
    private final Dictionary<RelationshipsPart, IVideo> videosByKey;
    private final Dictionary<RelationshipsPart, ITheme> themesByKey;

    private final Dictionary<String, List<IHyperlink>> hyperlinksByKey;

    private final Dictionary<Long, ICommentAuthor> authorsById;
    private final Dictionary<String, IChartDataWorksheet> worksheetsByName;
    private final List<IShape> shapes = new List<IShape>();
    /**
     * Two-level lookup from a string key to a second string-keyed map of relationship parts, with
     * each level kept in key order by SortedList.
     */
    private final SortedList<String, SortedList<String, RelationshipsPart>> sortedNestedLinks;

    public ChartWorkbookContext(IChartDataWorkbook workbook, BlobManager resourceLock, InterruptionToken interruptionToken)
    {
        this.resourceLock = resourceLock;
        this.interruptionToken = interruptionToken;

        // A workbook of any other IChartDataWorkbook type fails this cast with ClassCastException;
        // null passes here and fails on first use, for example in reportWarning.
        this.workbook = (ChartDataWorkbook) workbook;

        imagesByKey = new Dictionary<RelationshipsPart, IPPImage>();
        audiosByKey = new Dictionary<RelationshipsPart, IAudio>();
        videosByKey = new Dictionary<RelationshipsPart, IVideo>();
        themesByKey = new Dictionary<RelationshipsPart, ITheme>();
        hyperlinksByKey = new Dictionary<String, List<IHyperlink>>();
        authorsById = new Dictionary<Long, ICommentAuthor>();
        worksheetsByName = new Dictionary<String, IChartDataWorksheet>();
        sortedNestedLinks = new SortedList<String, SortedList<String, RelationshipsPart>>();

        stateHolder = new SharedFormulaRegistry();
    }


    final void reportWarning(String message, int progressPercentage)
    {
        // Warnings are dropped silently when the workbook has no options or no callback, so
        // callers do not have to check before reporting.
        if (getWorkbook().getOptions() != null && getWorkbook().getOptions().getWarningCallback() != null)
        {
            new NotImplementedWarning(message, progressPercentage).sendWarning(getWorkbook().getOptions().getWarningCallback());
        }
    }
}
