/*
 * Marker type whose private constructor leaves INSTANCE as its only instance.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class Missing
{
    public static final Missing INSTANCE = new Missing();
    
    private Missing() {}
}
