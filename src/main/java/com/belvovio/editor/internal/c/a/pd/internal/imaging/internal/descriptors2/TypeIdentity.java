/*
 * Namespace, name and module value; TypeScanner requires all three to be equal to treat two
 * descriptors as one type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Version2;

public class TypeIdentity {
    public String namespace;
    public String name;
    public Version2 module;
}
