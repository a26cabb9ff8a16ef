package com.belvovio.editor.htmlcss.css.tokens;

import com.belvovio.editor.htmlcss.symbols.TextSpan;

// <summary>
// Defines base contarct for all CSS tokens
// </summary>
public interface CssToken
{
    // <summary>
    // The original token's text
    // </summary>
    TextSpan getOrigin();

    // <summary>
    // Gets the CSS token type
    // </summary>
    int getType();

    // <summary>
    // Serves only for debugging purposes
    // </summary>
    @Override
	String toString();
}
