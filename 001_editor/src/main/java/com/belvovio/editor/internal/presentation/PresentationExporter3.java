/*
 * Declares two operations: rendering a presentation's resources into byte arrays keyed by string,
 * and joining a list of names into one string.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

interface PresentationExporter3 {
    Dictionary<String, byte[]> renderResources(IPresentation presentation, XamlOptions options, List<String>[] resourceNames, InterruptionToken interruptionToken);

    String joinNames(List<String> names);
}
