package com.belvovio.editor.internal.dotnet.System2;

public interface IStringFormatter {
    String formatValue(String format, Object value, FormatProvider formatProvider);
}
