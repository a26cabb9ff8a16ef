/*
 * Loads a workbook with one of two loaders and then validates its embedded data, clearing it when
 * it is rejected. isLoading is set on the workbook settings for the duration of loading and
 * validation.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;

class WorkbookLoader4
{
    static void loadWorkbook(Workbook workbook, LoadOptions loadOptions, boolean usePivotSettings)
            throws Exception
    {
        workbook.getSettings().isLoading = true;
        BaseWorkbookLoader loader = null;

        if (usePivotSettings)
        {
            // usePivotSettings selects PivotSettingsApplier; otherwise DocumentModel does the
            // load.
            loader = new PivotSettingsApplier(workbook, loadOptions);
        }
        else
        {
            loader = new DocumentModel(workbook, loadOptions);
        }

        loader.load();

        try
        {
            // Embedded data is dropped when the loader asks to discard it or validation fails; the
            // cached value is passed to validate only when the load settings enable it.
            if (loader.loadContext.discardEmbeddedData || !workbook.embeddedData.content.validate(loader.loadContext.loadSettings.useCachedValue ? loader.loadContext.cachedValue : null))
            {
                workbook.embeddedData.content = null;
                workbook.embeddedData.contentInfo = null;
            }
        }
        catch (Exception exc)
        {
            // A validation failure also drops the embedded data and is logged and reported to the
            // warning callback as warning 6 instead of being thrown.
            workbook.embeddedData.content = null;
            workbook.embeddedData.contentInfo = null;
            ExceptionLogger.log(exc);
            WarningInfo warningInfo = new WarningInfo(6, "File is corrupted");
            workbook.getSettings().getWarningCallback().warning(warningInfo);
        }

        workbook.getSettings().isLoading = false;
        if (loader != null)
        {
            loader.dispose();
        }
    }
}
