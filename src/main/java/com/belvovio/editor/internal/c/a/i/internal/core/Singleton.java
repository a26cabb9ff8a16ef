/*
 * Holds one shared instance; the private constructor blocks construction outside the class.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class Singleton
{
    public static final Singleton instance = new Singleton();

    private Singleton()
    {
    }
}
