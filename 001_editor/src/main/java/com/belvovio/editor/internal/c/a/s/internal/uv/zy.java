/*
 * Adds no tag steps of its own, so every hook stays empty and w9(false) returns only the options'
 * own tags.
 */
package com.belvovio.editor.internal.c.a.s.internal.uv;

import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.pixels3.gk;

public class zy extends wm
{
    public zy(gk image, com.belvovio.editor.internal.c.a.s.internal.ea.w9 options, h2 info)
    {
        super(image, options, info.it());
    }
}
