/*
 * Immutable PostScript name: a non-null string, which may be empty, plus an executable flag that
 * the one-argument constructor sets to false. copy returns a new instance with the same name and
 * flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class PsName extends PsObject {
    private final String name;
    private final boolean executable;

    public PsName(String name) {
        this(name, false);
    }

    public PsName(String name, boolean executable) {
        if (name == null) {
            throw new ArgumentNullException("name");
        }

        this.name = name;
        this.executable = executable;
    }

    public final String getName()
    {
        return name;
    }

    public final boolean getExecutable()
    {
        return executable;
    }

    public final PsName copy()
    {
        return new PsName(name, executable);
    }
}
