package com.belvovio.editor.internal.layout4;

import java.util.Map;

// <summary>
// Options used when rendering DrawingML shapes.
// </summary>
interface DmlRenderingOptions {
    // <summary>
    // Gets the 2D rendering hints and shape effects quality.
    // </summary>
    int getDmlEffectsRenderingMode();

    // <summary>
    // Gets the 3D rendering hints.
    // </summary>
    int getDml3DEffectsRenderingMode();

    // <summary>
    // Gets font settings.
    // </summary>
    com.belvovio.editor.internal.support.internal.DocumentContext getFontSettings();

    // <summary>
    // Gets shape style resolver context options.
    // </summary>
    ShapeFormatting getTextOptions();

    // <summary>
    // Gets shape styles.
    // </summary>
    Map<ShapeBase, com.belvovio.editor.internal.support.internal.ShapeElement2> getShapeStyles();
}
