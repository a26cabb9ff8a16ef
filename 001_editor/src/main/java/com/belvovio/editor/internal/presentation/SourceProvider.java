/*
 * Supplies the math layout builder that acts as a source.
 */
package com.belvovio.editor.internal.presentation;

interface SourceProvider {
    MathLayoutBuilder getSource();
}
