package com.belvovio.editor.internal.presentation;

/**
 * Empty base type with no state or behaviour of its own.
 */
abstract class ContentBase
{
}
