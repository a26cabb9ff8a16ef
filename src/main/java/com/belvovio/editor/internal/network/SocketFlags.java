/*
 * Defines flag values registered as a flagged enum; READ and PING are separate bits, so they
 * combine with bitwise OR, READ | PING giving 5, while NONE, 0, means no bit is set.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class SocketFlags extends Enum {
    public static final int NONE = 0x0;
    public static final int READ = 0x1;
    public static final int PING = 0x4;

    static {
        register(new Enum.FlaggedEnum(SocketFlags.class, Integer.class) {
            {
                addConstant("None", 0x0L);
                addConstant("Read", 0x1L);
                addConstant("Ping", 0x4L);
            }
        });
    }

    private SocketFlags() {

    }
}
