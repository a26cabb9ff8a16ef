package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.shared.core.runtime.internal.util.TypeInfo;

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
    Object getFormat(TypeInfo formatType);
}
