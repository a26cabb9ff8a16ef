/*
 * Abstract factory that builds a BaseVisitor resource from an environment and an options stream,
 * and lists the type names it supports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.BaseVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class ResourceFactory {
    public abstract BaseVisitor createResource(RenderingEnvironment environment, Stream options);

    public abstract String[] getSupportedTypes();
}
