package com.belvovio.editor.internal.layout4;

/**
  CSS export event data.
*/
@SuppressWarnings("all")
public class CssSavingArgs {
    private Document document;
    private java.io.OutputStream cssStream;
    private boolean keepCssStreamOpen;
    /**
     * Export runs unless this flag is cleared. The setter shares the name isExportNeeded and takes
     * a boolean.
     */
    private boolean exportNeeded = true;

    /**
      Getter for the document.
    */
    public Document getDocument() {
        return document;
    }

    /**
      Indicates that stream with CSS should be kept open.
      The default value is False.
    */
    public boolean getKeepCssStreamOpen() {
        return keepCssStreamOpen;
    }

    public void setKeepCssStreamOpen(boolean value) {
        keepCssStreamOpen = value;
    }

    /**
      Stream to write CSS to.
    */
    public java.io.OutputStream getCssStream() {
        return cssStream;
    }

    public void setCssStream(java.io.OutputStream value) {
        cssStream = value;
    }

    /**
      Whether CSS export is needed.
      The default value is True.
    */
    public boolean isExportNeeded() {
        return exportNeeded;
    }

    public void isExportNeeded(boolean value) {
        exportNeeded = value;
    }

    /**
      Indicates whether a CSS stream is set.
    */
    final boolean hasCssStream() {
        // False until setCssStream is given a non-null stream.
        return cssStream != null;
    }

    final OutputHandle createStreamOptions() {
        // Both values are read when this is called. Setter calls made afterwards do not change a
        // handle that already exists.
        return new OutputHandle(cssStream, keepCssStreamOpen);
    }

    /**
     * Only code in this package creates these args. The document is fixed here and has no setter.
     */
    CssSavingArgs(Document document) {
        this.document = document;
    }
}
