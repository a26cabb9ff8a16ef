/*
 * Abstract subclass of OrderedRecord that adds no fields or behaviour of its own.
 */
package com.belvovio.editor.internal.shapes;

abstract class BaseRangeOperation extends OrderedRecord {
}
