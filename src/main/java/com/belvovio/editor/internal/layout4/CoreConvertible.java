/*
 * Contract for objects that can produce a CoreDataSource view of themselves.
 */
package com.belvovio.editor.internal.layout4;

interface CoreConvertible {
    com.belvovio.editor.internal.support.internal.CoreDataSource toCore();
}
