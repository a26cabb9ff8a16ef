/*
 * Exports named binary resources for a given set of XAML options.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

interface ResourceExporter {
    Dictionary<String, byte[]> export(XamlOptions xamlOptions);
}
