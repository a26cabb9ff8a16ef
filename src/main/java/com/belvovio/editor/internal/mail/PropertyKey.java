/*
 * Stores a property's name, integer id and byte type, with the id and the type fixed once set.
 */
package com.belvovio.editor.internal.mail;

class PropertyKey
{
    private final int id;
    private final byte type;
    private String name;

    public PropertyKey(final String name, final int id, final byte type)
    {
        this.id = id;
        this.type = type;
        this.name = name;
    }
}
