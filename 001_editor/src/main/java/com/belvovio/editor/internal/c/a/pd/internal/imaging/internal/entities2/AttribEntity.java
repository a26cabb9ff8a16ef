package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Attribute entity: every record whose name starts with "-attrib" is made into one.
 */
public class AttribEntity extends PixelSource {
    /**
     * Must match the factory key "-attrib".
     */
    @Override
    public String getKind() {
        return "-attrib";
    }
}
