/*
 * Declares an empty interface with no members, so implementing it requires no methods.
 */
package com.belvovio.editor.internal.presentation;

interface ILayoutMarker
{
}
