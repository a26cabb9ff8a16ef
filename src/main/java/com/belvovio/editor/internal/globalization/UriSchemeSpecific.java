/*
 * Subclass of UriScheme that adds no members and inherits all behaviour.
 */
package com.belvovio.editor.internal.globalization;

class UriSchemeSpecific extends UriScheme
{
}
