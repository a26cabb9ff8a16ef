/*
 * Describes a two-character value representation, the type its values map to and whether it may
 * hold several values. The constructor rejects a name that is not exactly two characters long and
 * a null type.
 */
package com.belvovio.editor.internal.dicom.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

public class VR {
    public final int code;
    public final String name;
    public final ManagedType valueType;
    public final boolean multiValued;

    public VR(String name, ManagedType valueType, boolean multiValued)
    {
        if (StringHelper.isNullOrEmpty(name)) throw new ArgumentException("name");
        if (name.length() != 2) throw new ArgumentException("Expected 2 chars", "name");
        if (valueType == null) throw new ArgumentNullException("valueType");

        // Packs both characters into one int; for example, "OB" gives 79 × 256 + 66 = 20290.
        code = (name.charAt(0) << 8) + name.charAt(1);
        this.name = name;
        this.valueType = valueType;
        this.multiValued = multiValued;
    }
}
