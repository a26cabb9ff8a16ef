/*
 * Abstract base for schema facets, adding nothing to SchemaNodeBase.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public abstract class AbstractSchemaFacet extends SchemaNodeBase {
}
