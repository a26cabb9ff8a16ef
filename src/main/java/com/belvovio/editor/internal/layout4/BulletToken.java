/*
 * Character token fixed to the bullet character U+2022.
 */
package com.belvovio.editor.internal.layout4;

final class BulletToken extends CharacterToken
{
    BulletToken()
    {
        super('•'); // bullet
    }
}
