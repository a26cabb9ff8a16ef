/*
 * Declares a single way to obtain the portion format holder for control characters.
 */
package com.belvovio.editor.internal.presentation;

interface ControlCharacterPropertiesProvider
{
    PortionFormatHolder getControlCharacterProperties();
}
