/*
 * Plain mutable holder of four package-visible fields with no behaviour.
 */
package com.belvovio.editor.internal.layout4;

final class StateHolder {
    StyleDeclaration owner;
    int level;
    Specificity listInfo;
    int count;
}
