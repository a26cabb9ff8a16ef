package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.specifications.CompositeSpecification;

/**
 * Specification for the selection of the nodes holding the attributes.
 */
abstract class AttributeSpecification extends CompositeSpecification<AttributeHolder> {
}
