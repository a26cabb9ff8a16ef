/*
 * Declares conversion of a shape or a layout slide into a list of strings, driven by XamlOptions;
 * shape conversion also receives an array of image dictionaries.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

interface IXamlConverter {
    List<String> convertShape(IShape shape, XamlOptions options, Dictionary<String, byte[]>[] images);

    List<String> convertLayoutSlide(ILayoutSlide slide, XamlOptions options);
}
