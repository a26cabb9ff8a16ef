package com.belvovio.editor.internal.c.a.w;

import java.util.HashMap;

/**
 * Provides additional input data necessary to perform report building.
 *
 * @see ReportBuilder
 */
public class ReportBuilderContext extends ProcessorContext {
    private ReportBuilderOptions reportBuilderOptions;
    /**
     * Keyed by data object with the name as value, so one object carries one name, while names may
     * repeat or be null.
     */
    private HashMap<Object, String> dataSources;

    public ReportBuilderContext() {
        reportBuilderOptions = new ReportBuilderOptions();
        dataSources = new HashMap<Object, String>();
    }

    /**
     * Additional report builder options to use while building report. It may be useful for example to enable
     * removing empty paragraphs in output document.
     */
    public ReportBuilderOptions getReportBuilderOptions() {
        // The object itself is returned, so changes made through it before execute reach the
        // reporting engine.
        return reportBuilderOptions;
    }

    /**
     * Package-private, so code outside this package can adjust the options through the getter but
     * cannot replace them.
     */
    final void setReportBuilderOptions(ReportBuilderOptions value) {
        reportBuilderOptions = value;
    }

    /**
     * Returns the live map, not a copy. Entries added here are what executeCore passes to the
     * engine.
     */
    public HashMap<Object, String> getDataSources() {
        return dataSources;
    }
}
