/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package com.belvovio.editor.internal.presentation;

interface Marker2 {
}
