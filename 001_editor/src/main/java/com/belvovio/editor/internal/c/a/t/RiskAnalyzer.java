/*
 * Runs risk analysis. Each analyze call builds a fresh RiskAnalysisRunner from the project and the
 * settings held at that moment, so settings changed with setSettings apply only to later calls.
 */
package com.belvovio.editor.internal.c.a.t;

public class RiskAnalyzer
{
    private RiskAnalysisSettings settings;

    public RiskAnalyzer(RiskAnalysisSettings settings)
    {
        setSettings(settings);
    }

    public final RiskAnalysisResult analyze(Project project)
    {
        return new RiskAnalysisRunner(project, getSettings()).run();
    }

    public final RiskAnalysisSettings getSettings()
    {
        return settings;
    }

    public final void setSettings(RiskAnalysisSettings value)
    {
        settings = value;
    }
}
