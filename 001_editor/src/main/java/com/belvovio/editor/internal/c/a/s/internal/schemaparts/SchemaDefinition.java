/*
 * Abstract base for schema definitions, adding nothing to SchemaNodeBase.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public abstract class SchemaDefinition extends SchemaNodeBase {
}
