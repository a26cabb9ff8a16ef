/*
 * Registers TlsContentType with EnumHelper in a static initializer as a Byte-backed enumeration
 * whose nested mapper adds four named constants with the values 20 to 23. The private constructor
 * leaves that registration as its only use.
 */
package com.belvovio.editor.internal.c.a.s.internal.cipher;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

@Attribute2
public final class TlsContentType extends EnumHelper {
    private TlsContentType() {
    }

    static {
        EnumHelper.register(new DotNetMapper());
    }

    private static class DotNetMapper extends ValueInfo {
        public DotNetMapper() {
            super(TlsContentType.class, Byte.class);
        }

        {
            addConstant("ChangeCipherSpec", 20L);
            addConstant("Alert", 21L);
            addConstant("Handshake", 22L);
            addConstant("ApplicationData", 23L);
        }
    }
}
