/*
 * An empty interface with no members, so implementing classes gain only its type.
 */
package com.belvovio.editor.internal.opentype;

interface RecordMarker
{
}
