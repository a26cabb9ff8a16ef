/*
 * Holds a title, a name and a Version2 timestamp as public fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structure;

import com.belvovio.editor.internal.c.a.i.internal.core.Version2;

public class Metadata {
    public String title;
    public String name;
    public Version2 timestamp;
}
