/*
 * Holds two mutable flags, visible and enabled, both initially false.
 */
package com.belvovio.editor.internal.layout4;

final class SectionFlags {
    boolean visible;
    boolean enabled;
}
