/*
 * Holds the outcome of one risk analysis run: the project, the settings, and one statistics
 * collection for each item type code from 0 to 5, each sized by the settings' iteration count.
 * Callers read a type's collection with getRiskItems. Both saveReport overloads end in
 * writeReport, which passes a RiskReportFiller over this result to a ReportBuilder for the
 * project.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;

public class RiskAnalysisResult
{
    private final Project privProject;

    private final IGenericDictionary<Integer, RiskItemStatisticsCollection> statisticsByItemType;

    private final RiskAnalysisSettings settings;

    RiskAnalysisResult(Project project, RiskAnalysisSettings settings)
    {
        this.privProject = project;
        // settings must be assigned before createStatistics runs, because that method reads the
        // iteration count from it. Swapping these lines would leave the field null when it is
        // read.
        this.settings = settings;
        this.statisticsByItemType = createStatistics();
    }

    final Project getProject()
    {
        return privProject;
    }

    public final RiskItemStatisticsCollection getRiskItems(int itemType)
    {
        return this.statisticsByItemType.get_Item(itemType);
    }

    final RiskAnalysisSettings getSettings()
    {
        return settings;
    }

    private IGenericDictionary<Integer, RiskItemStatisticsCollection> createStatistics()
    {
        Dictionary<Integer, RiskItemStatisticsCollection> dictionary = new Dictionary<Integer, RiskItemStatisticsCollection>();
        // Each collection gets the iteration count and its own item type code, so with default
        // settings all six receive 100 as their iteration count.
        dictionary.addItem(0, new RiskItemStatisticsCollection(settings.getIterationsCount(), 0));
        dictionary.addItem(1, new RiskItemStatisticsCollection(settings.getIterationsCount(), 1));
        dictionary.addItem(2, new RiskItemStatisticsCollection(settings.getIterationsCount(), 2));
        dictionary.addItem(3, new RiskItemStatisticsCollection(settings.getIterationsCount(), 3));
        dictionary.addItem(4, new RiskItemStatisticsCollection(settings.getIterationsCount(), 4));
        dictionary.addItem(5, new RiskItemStatisticsCollection(settings.getIterationsCount(), 5));
        return dictionary;
    }

    public final void saveReport(String path) throws IOException
    {
        FileStream stream = new FileStream(path, 2);
        try
        {
            writeReport(stream);
        }
        finally
        {
            // Disposing in the finally block releases the file stream even when writeReport
            // throws.
            if (stream != null)
                stream.dispose();
        }
    }

    public final void saveReport(InputStream stream) throws IOException
    {
        // The caller's stream is wrapped and written to but not disposed here, so closing it is
        // left to the caller.
        writeReport(Stream.fromJava(stream));
    }

    void writeReport(Stream output) throws IOException
    {
        final ReportBuilder writer = new ReportBuilder(privProject);
        writer.write(output, new RiskReportFiller(this, writer.getDocument()));
    }
}
