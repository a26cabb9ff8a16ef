/*
 * Resolves its format string by passing its format and properties, together with the given style
 * cache, to FieldFormat2.
 */
package com.belvovio.editor.internal.layout4;

class TextFormatSink extends FormatDefinition
{
    @Override
    final String resolveFormat(StyleCache styleCache)
    {
        return FieldFormat2.resolve(getFormat(), getProperties(), styleCache);
    }
}
