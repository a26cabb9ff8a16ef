package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.saving;

import com.belvovio.editor.internal.c.a.pd.internal.html.saving.SaveOptions;

/**
 * Options of a save of an SVG document; they carry the resource handling options of the base.
 */
public class SVGSaveOptions extends SaveOptions {
}
