package com.belvovio.editor.internal.ppt.records;

/**
 * Base class for the blip records held by {@link PictureHolder}.
 */
public abstract class BlipRecord extends Record
{
}
