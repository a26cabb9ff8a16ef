package com.belvovio.editor.internal.globalization;

/**
 * The scheme entry registered for the built-in schemes; adds no members, so it behaves exactly
 * like UriScheme.
 */
class UriSchemeDefault extends UriScheme
{
}
