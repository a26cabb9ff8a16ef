/*
 * Character token for the '-' character.
 */
package com.belvovio.editor.internal.layout4;

final class DashSeparator extends CharacterToken
{
    DashSeparator()
    {
        super('-');
    }
}
