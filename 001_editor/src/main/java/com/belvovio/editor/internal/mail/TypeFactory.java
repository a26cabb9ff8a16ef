/*
 * Abstract factory that turns a name, an owner list and entity text into a CalendarProperty.
 */
package com.belvovio.editor.internal.mail;

abstract class TypeFactory
{
    public abstract CalendarProperty createProperty(String name, PropertyList owner, String entity);
}
