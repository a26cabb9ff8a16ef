/*
 * Declares an empty package-private class with no members of its own.
 */
package com.belvovio.editor.internal.tex.parser;

 class Marker {

 }
