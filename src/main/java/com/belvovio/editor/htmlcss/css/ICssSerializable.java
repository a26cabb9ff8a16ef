package com.belvovio.editor.htmlcss.css;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;

/**
 * CSS that writes its own source text (every at-rule does; CssStylesheet writes its rules
 * through it).
 */
public interface ICssSerializable
{
    String toCss(SerializationOptions options);

    void serializeTo(SerializationOptions options, TextWriter writer);
}
