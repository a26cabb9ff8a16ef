package com.belvovio.editor.htmlcss.css.specificdeclarations.custom;

import com.belvovio.editor.htmlcss.css.CssDeclaration;

/// <summary>
/// Declaration of the custom -aw-import CSS property
/// </summary>
public interface ImportPropertyType extends CssDeclaration {
}
