/*
 * Holds a font's name, path, family, pitch code and italic flag. All fields are set by a
 * constructor and only read afterwards, and the four-argument form leaves italic false.
 */
package com.belvovio.editor.internal.presentation;

class FontDescriptor2
{
    private String name;
    private String path;
    private String family;
    private byte kind;
    private boolean italic;

    FontDescriptor2(String name, String path, String family, byte pitch)
    {
        this.name = name;
        this.path = path;
        this.family = family;
        // The pitch argument is kept as kind and returned by getKind.
        kind = pitch;
        italic = false;
    }

    FontDescriptor2(String name, String path, String family, byte pitch, boolean italic)
    {
        this.name = name;
        this.path = path;
        this.family = family;
        kind = pitch;
        this.italic = italic;
    }

    final String getName()
    {
        return name;
    }

    final String getPath()
    {
        return path;
    }

    final String getFamily()
    {
        return family;
    }

    final byte getKind()
    {
        return kind;
    }

    final boolean getItalic()
    {
        return italic;
    }

}
