/*
 * Base for objects that exist only as script variables. Each instance turns Java calls into
 * expressions appended to the render function of its RenderContext2, and keeps a name-to-value
 * cache of the properties it has assigned. The variable name is either given directly or created
 * when a creation expression is declared, and the emitted expressions refer to that name. Child
 * objects are made with createEntity, whose creation expression is a method call on the parent's
 * variable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.Expression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.MethodCallExpression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.PropertyExpression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.ScriptDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public abstract class ScriptObject {
    private String variableName;
    private Expression creationExpression;
    private final RenderContext2 scriptBody;
    private final Dictionary2<String, Object> properties;

    protected ScriptObject(String variable, RenderContext2 javaScriptBody) {
        this(javaScriptBody);

        if (StringUtils.isNullOrEmpty(variable)) {
            throw new ArgumentException("variable");
        }

        this.variableName = variable;
    }

    protected ScriptObject(Expression creationExpression, RenderContext2 javaScriptBody, boolean delayDeclaration) {
        this(javaScriptBody);

        if (creationExpression == null) {
            throw new ArgumentNullException("creationExpression");
        }

        this.creationExpression = creationExpression;

        if (delayDeclaration) {
            // Declaration draws the next name from the script, so objects declared later get later
            // names and their declarations appear in creation order.
            declareVariable();
        }
    }

    private ScriptObject(RenderContext2 javaScriptBody) {
        if (javaScriptBody == null) {
            throw new ArgumentNullException("javaScriptBody");
        }

        // createDefaultState is overridable and runs here, during base construction, before
        // subclass fields are initialized.
        this.properties = createDefaultState();
        this.scriptBody = javaScriptBody;
    }

    public final String getVariableName() {
        return variableName;
    }

    public final Expression getCreationExpression() {
        return creationExpression;
    }

    protected final RenderContext2 getScriptBody() {
        return scriptBody;
    }

    protected Dictionary2<String, Object> createDefaultState() {
        return new Dictionary2();
    }

    protected final void clearProperties() {
        properties.clear();
    }

    // Emits the assignment only when the value differs from the cached one.
    protected final void setProperty(String name, Object value) {
        Object[] oldValue = {null};
        // isInitializing is true when the name is missing from the cache or its cached value is
        // not equal to the new one; for example, cached 1f and value 1f gives false, while cached
        // 1f and value 2f gives true and 2f replaces the cached value.
        boolean isInitializing = !properties.tryGetValue(name, oldValue) || !oldValue[0].equals(value);

        if (isInitializing) {
            scriptBody.getRenderFunction().add(
                    new PropertyExpression(this.variableName, name, value));

            properties.set_Item(name, value);
        }
    }

    protected final <T> T getProperty(Class<T> tClass, String key) {
        Object[] result = {null};
        // Falls back to TypeHelper's default for tClass when the key is missing; the cast is
        // unchecked, so a stored value of another type fails only where the caller uses it.
        return properties.tryGetValue(key, result) ? (T) result[0] : (T) TypeHelper.createDefault(tClass);
    }

    protected final <TEntity extends ScriptObject> TEntity createEntity(
            Class<TEntity> tEntityClass, String methodName, boolean delayDeclaration, Object... arguments) {
        // The call is built on this object's variable name and becomes the creation expression of
        // the new entity, which Activator constructs for the given type.
        Expression callExpression = new MethodCallExpression(variableName, methodName, arguments);
        return tEntityClass.cast(Activator.createScriptEntity(
                TypeHelper.typeOf(tEntityClass), callExpression, scriptBody, delayDeclaration));
    }

    protected final <TEntity extends ScriptObject> TEntity createEntity(Class<TEntity> tEntityClass, String methodName, Object... arguments) {
        return createEntity(tEntityClass, methodName, true, arguments);
    }

    protected final void callMethod(String methodName, Object... arguments) {
        // Unlike setProperty this has no cache, so every call emits an expression, repeats
        // included.
        scriptBody.getRenderFunction().add(
                new MethodCallExpression(this.variableName, methodName, arguments));
    }

    private void declareVariable() {
        this.variableName = scriptBody.getScript().nextName();
        scriptBody.getRenderFunction().add(new ScriptDeclaration(variableName, creationExpression));
    }

}
