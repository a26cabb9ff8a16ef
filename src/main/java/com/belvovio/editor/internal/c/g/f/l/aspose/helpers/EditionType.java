/*
 * A package-private choice between the Professional and Enterprise editions.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

enum EditionType {
    Professional,
    Enterprise
}
