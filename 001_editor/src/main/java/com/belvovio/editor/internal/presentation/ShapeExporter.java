/*
 * Contract for exporting a shape: XAML text, raw bytes and a file extension.
 */
package com.belvovio.editor.internal.presentation;

interface ShapeExporter extends Marker2 {
    byte[] toBytes();

    String getExtension();

    String exportShape(IShape shape, XamlOptions xamlOptions);
}
