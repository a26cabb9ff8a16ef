/*
 * Base for Java proxies of script objects: instead of drawing anything, each operation appends a
 * statement to the render function of the shared RenderContext2. A proxy either takes an existing
 * variable name or is built from a creation expression, and in the second case it declares a new
 * variable once initialized. Property writes are cached per instance so identical assignments are
 * skipped. Method calls either emit a bare statement or produce a new proxy whose creation
 * expression is that call.
 */
package com.belvovio.editor.internal.canvascontext;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.imaging.internal.expression.Expression;
import com.belvovio.editor.internal.imaging.internal.expression.MethodCallExpression;
import com.belvovio.editor.internal.imaging.internal.expression.PropertyAssignmentExpression;
import com.belvovio.editor.internal.imaging.internal.expression.VariableDeclarationExpression;
import com.belvovio.editor.internal.imaging.internal.script.RenderContext2;

public abstract class CanvasObject
{
    /**
     * Last value written or assumed for each property name, seeded by defaultProperties; the seeds
     * must match the script object's real initial state for the skipping to stay correct.
     */
    private final Dictionary<String, Object> properties;

    private String variableName;

    private Expression creationExpression;

    private RenderContext2 scriptBody;

    protected CanvasObject(String variable, RenderContext2 renderContext)
    {
        this(renderContext);

        if (StringHelper.isNullOrEmpty(variable))
        {
            throw new ArgumentException("variable");
        }

        this.variableName = variable;
    }

    /**
     * Without initializeNow no declaration is emitted and variableName stays unset; the expression
     * is only kept for getCreationExpression.
     */
    protected CanvasObject(Expression creationExpression, RenderContext2 renderContext, boolean initializeNow)
    {
        this(renderContext);

        if (creationExpression == null)
        {
            throw new ArgumentNullException("creationExpression");
        }

        this.creationExpression = creationExpression;
        if (initializeNow)
        {
            this.initialize();
        }
    }

    /**
     * Both public constructors call this first, so defaultProperties runs here, before any
     * subclass field initializers.
     */
    private CanvasObject(RenderContext2 scriptBody)
    {
        if (scriptBody == null)
        {
            throw new ArgumentNullException("javaScriptBody");
        }

        this.properties = defaultProperties();
        this.scriptBody = scriptBody;
    }

    public final String getVariableName()
    {
        return this.variableName;
    }

    public final Expression getCreationExpression()
    {
        return this.creationExpression;
    }

    protected final RenderContext2 getScriptBody()
    {
        return this.scriptBody;
    }

    protected Dictionary<String, Object> defaultProperties()
    {
        return new Dictionary<String, Object>();
    }

    protected final void clearProperties()
    {
        this.properties.clear();
    }

    protected final void setProperty(String property, Object value)
    {
        // emit an assignment only when the cached value differs
        Object[] objectRef_value = new Object[1];
        // Example: with "lineWidth" cached as 1.0F, setting 1.0F emits nothing, while 2.0F emits
        // an assignment and updates the cache; a property never cached always emits.
        boolean changed = !this.properties.tryGetValue(property, objectRef_value) || !objectRef_value[0].equals(value);

        if (changed)
        {
            this.scriptBody.getRenderFunction().addStatement(
                new PropertyAssignmentExpression(this.variableName, property, value));
            this.properties.set_Item(property, value);
        }
    }

    protected final <T> T getProperty(Class<T> type, String property)
    {
        Object[] objectRef_value = new Object[1];
        // Reads only the cache, never the script; an unknown property yields TypeHelper's default
        // for the requested type.
        return this.properties.tryGetValue(property, objectRef_value) ? (T)objectRef_value[0] : (T)TypeHelper.createDefault(type);
    }

    protected final <TEntity extends CanvasObject> TEntity invokeMethod(Class<TEntity> entityType, String methodName,
        Object... args)
    {
        return this.invokeMethodWithFlag(entityType, methodName, true, args);
    }

    /**
     * The entity type is built reflectively from (expression, script body, flag), so it needs a
     * constructor of exactly that shape, as Canvas and CanvasGradient have.
     */
    protected final <TEntity extends CanvasObject> TEntity invokeMethodWithFlag(Class<TEntity> entityType,
        String methodName, boolean initialize, Object... args)
    {
        MethodCallExpression creationExpression = new MethodCallExpression(this.variableName, methodName, args);

        return (TEntity)Activator.createInstanceWithArgs(AttributeType.fromClass(entityType), creationExpression,
            this.scriptBody, initialize);
    }

    protected final void invokeVoidMethod(String methodName, Object... args)
    {
        this.scriptBody.getRenderFunction().addStatement(new MethodCallExpression(this.variableName, methodName, args));
    }

    private void initialize()
    {
        // The name must be assigned before the declaration is built, because the declaration and
        // every later statement of this proxy use it.
        this.variableName = this.scriptBody.getScript().nextName();
        this.scriptBody.getRenderFunction().addStatement(new VariableDeclarationExpression(this.variableName, this.creationExpression));
    }
}
