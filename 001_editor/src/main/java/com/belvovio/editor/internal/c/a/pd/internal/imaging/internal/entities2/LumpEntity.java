/*
 * Entity that only reports its kind as "lump" and inherits everything else.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Lump entity.
 */
public class LumpEntity extends PixelSource {
    @Override
    public String getKind() {
        return "lump";
    }
}
