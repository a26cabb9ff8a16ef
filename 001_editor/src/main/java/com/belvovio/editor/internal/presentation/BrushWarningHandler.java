/*
 * Filters codec exceptions: for a SourcedCodecException it sends a "Brush data cannot be rendered"
 * not-implemented warning through the save options' warning callback, if one is set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.CodecException;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.ExceptionFilter;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.SourcedCodecException;
import com.belvovio.editor.internal.imaging.util.NotImplementedWarning;

class BrushWarningHandler implements ExceptionFilter {
    private final ISaveOptions saveOptions;

    public BrushWarningHandler(ISaveOptions options) {
        this.saveOptions = options;
    }

    @Override
    public boolean accept(CodecException ex) {
        // Null options, a null callback or any other exception type send no warning.
        if (ex instanceof SourcedCodecException && this.saveOptions != null && this.saveOptions.getWarningCallback() != null) {
            NotImplementedWarning warning = new NotImplementedWarning("Brush data cannot be rendered", 1);
            warning.sendWarning(this.saveOptions.getWarningCallback());
        }

        // Returns true for every exception, whether or not a warning was sent.
        return true;
    }
}
