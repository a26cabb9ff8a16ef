/*
 * Markdown save settings layered on SaveOptions: text encoding, a BOM flag, a format strategy and
 * a line separator. resolveOptions reuses the caller's object when it is already a
 * MarkdownSaveOptions, otherwise it builds one with defaults. It then takes the workbook settings'
 * encoding unless encoding was set explicitly or the settings ignore encoding. Because setEncoding
 * clears autoEncoding, an encoding set before resolving is kept.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

/**
 * Represents the options for saving a workbook as Markdown.
 */
public class MarkdownSaveOptions extends SaveOptions {
    boolean useBom = false;
    Encoding encoding = Encoding.getDefault();
    /**
     * Stays true until setEncoding runs, and resolveOptions replaces encoding only while it is
     * true.
     */
    boolean autoEncoding = true;
    int formatStrategy = 1;
    String lineSeparator = "\r\n";

    public MarkdownSaveOptions() {
        m_SaveFormat = 57;
    }

    @Override
    void copyFrom(SaveOptions options) {
        super.copyFrom(options);
        // Markdown fields are copied only from another MarkdownSaveOptions; any other source
        // leaves them unchanged.
        if (options instanceof MarkdownSaveOptions) {
            MarkdownSaveOptions txtSaveOptions = (MarkdownSaveOptions) options;

            autoEncoding = txtSaveOptions.autoEncoding;
            encoding = txtSaveOptions.encoding;
            useBom = txtSaveOptions.useBom;
            formatStrategy = txtSaveOptions.formatStrategy;
            lineSeparator = txtSaveOptions.lineSeparator;
        }
    }

    static MarkdownSaveOptions resolveOptions(WorkbookSettings settings, SaveOptions options) {
        MarkdownSaveOptions txtSaveOptions = null;
        if (options instanceof MarkdownSaveOptions) {
            txtSaveOptions = (MarkdownSaveOptions) options;
        } else {
            txtSaveOptions = new MarkdownSaveOptions();
        }

        if (txtSaveOptions.autoEncoding) {
            if (!settings.ignoreEncoding) {
                // This clears autoEncoding on the resolved object, which may be the caller's own,
                // so later resolves keep this encoding.
                txtSaveOptions.setEncoding(settings.getEncoding());
            }
        }
        return txtSaveOptions;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public void setEncoding(Encoding value) {
        encoding = value;
        autoEncoding = false;
    }

    public int getFormatStrategy() {
        return formatStrategy;
    }

    public void setFormatStrategy(int value) {
        formatStrategy = value;
    }

    public LightCellsDataProvider getLightCellsDataProvider() {
        return lightCellsDataProvider;
    }

    public void setLightCellsDataProvider(LightCellsDataProvider value) {
        lightCellsDataProvider = value;
    }

    public String getLineSeparator() {
        return lineSeparator;
    }

    public void setLineSeparator(String value) {
        lineSeparator = value;
    }
}
