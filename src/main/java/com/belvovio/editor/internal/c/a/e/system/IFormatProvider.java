package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * The IFormatProvider interface
 */
public interface IFormatProvider {
    /**
     * Get format
     *
     * @param formatType Format type
     * @return Gets a format
     */
    Object getFormat(RuntimeType formatType);
}
