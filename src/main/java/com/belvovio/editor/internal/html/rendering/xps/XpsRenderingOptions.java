package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.html.rendering.RenderingOptions;

/**
 * Rendering options of the XPS device and renderer: the options common to all devices (page setup,
 * background color, resolution).
 */
public class XpsRenderingOptions extends RenderingOptions {
}
