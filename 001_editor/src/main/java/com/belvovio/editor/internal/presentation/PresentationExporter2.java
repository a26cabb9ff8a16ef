package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * This is an interface for presentation exporting into XAML format.
 */
interface PresentationExporter2 {
    /**
     * The result maps string keys to byte content, and the token lets a caller interrupt the
     * export.
     */
    Dictionary<String, byte[]> export(IPresentation presentation, XamlOptions exportingOptions, InterruptionToken interruptionToken);
}
