package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 Represents additional chart number formatting properties.
 */
public class ChartNumberFormat {
    private NumberFormatHolder provider;
    private ChartModel2 chart;

    ChartNumberFormat(NumberFormatHolder provider, ChartModel2 chart) {
        this.provider = provider;
        this.chart = chart;
    }

    /**
     * Warnings are dropped when no chart is attached.
     */
    private void logWarning(int severity, String message) {
        if (chart != null) {
            chart.addWarning(268435456, message);
        }
    }

    /**
     * Gives the provider its own FormatSpec before any write, so the write does not change an
     * inherited format.
     */
    private void unlinkIfInherited() {
        if (provider.isInherited()) {
            setFormatData(new FormatSpec());
        }
    }

    /**
     Gets the number format code, or an empty string if not specified.
     */
    public String getFormatCode() {
        // Returns the raw code, or "" when there is no format data.
        if (getFormatData() != null) {
            return getFormatData().getRawFormatCode();
        } else {
            return "";
        }
    }

    /**
     Sets the number format code.
     */
    public void setFormatCode(String value) {
        unlinkIfInherited();

        // This call ensures format data exists before it is dereferenced below. If the format is
        // already unlinked it returns early, but then the data is non-null, since a missing format
        // counts as linked.
        isLinkedToSource(false);

        // A null or empty code becomes "General" and a warning is logged.
        if (StringUtils.hasText(value)) {
            getFormatData().setFormatCode(value);
        } else {
            // Charts do not support empty string as NumberFormat. 'General' as default.
            getFormatData().setFormatCode("General");
            logWarning(268435456,
                    "An empty string is incorrect NumberFormat, changed to General.");
        }
    }

    /**
     Gets a value indicating whether formatting should be linked to source.
     */
    public boolean isLinkedToSource() {
        return isLinked();
    }

    /**
     Sets a value indicating whether formatting should be linked to source.
     */
    public void isLinkedToSource(boolean value) {
        // Returns early when the value is unchanged, so an existing code is kept. Otherwise
        // linking clears the code to "" and unlinking resets it to "General".
        if (isLinked() == value) {
            return;
        }

        unlinkIfInherited();

        if (getFormatData() == null) {
            setFormatData(new FormatSpec());
        }

        getFormatData().setSourceLinked(value);
        getFormatData().setFormatCode(value ? "" : "General");
    }

    private boolean isLinked() {
        // Missing format data counts as linked to source.
        return getFormatData() != null ? getFormatData().isSourceLinked() : true;
    }

    private FormatSpec getFormatData() {
        return provider.getNumFmt_INumberFormatProvider();
    }

    private void setFormatData(FormatSpec value) {
        provider.setNumFmt_INumberFormatProvider(value);
    }
}
