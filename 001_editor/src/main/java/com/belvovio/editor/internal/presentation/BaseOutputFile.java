/*
 * Declares an abstract OutputFile subtype that adds no members of its own.
 */
package com.belvovio.editor.internal.presentation;

abstract class BaseOutputFile extends OutputFile {
}
