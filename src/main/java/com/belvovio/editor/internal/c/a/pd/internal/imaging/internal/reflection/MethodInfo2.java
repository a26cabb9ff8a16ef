package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Discovers the attributes of a method and provides access to method metadata.
 */
public abstract class MethodInfo2  extends MemberInfo2 {

    /**
     * Package-private alias that returns the same array as getParameterInfos.
     */
    Node2[] getParameters() {
        return getParameterInfos();
    }

    /**
     * Gets the parameters of the specified method or constructor.
     */
    abstract public Node2[] getParameterInfos();

    abstract Type[] getParameterTypes();
    abstract Type getReturnTypeInfo();
    /**
     * The cached parameter array itself, not a copy (getParameterInfos hands out copies).
     */
    abstract Node2[] getCachedParameters();

    public Object invoke(Object obj, Object[] args) {
        // Short form: invokeAttr 0, no binder and no culture.
        return invoke(obj, 0, null, args, null);
    }

    abstract public Object invoke(Object obj, int invokeAttr, ReflectionEmitter binder, Object[] parameters,
            CultureInfo2 culture);

    /**
     * Overload taking an Invoker, which lets the caller supply how the underlying
     * java.lang.reflect.Method is called.
     */
    abstract public Object invoke(Invoker invoker, Object obj, int invokeAttr, ReflectionEmitter binder,
            Object[] parameters, CultureInfo2 culture);

    /**
     * Receives the Java Method, the target and the arguments. It may throw any exception, checked
     * ones included.
     */
    public interface Invoker {
        Object invoke(Method methodBase, Object obj, Object[] parameters) throws Exception;
    }

    /**
     * Initializes a new instance of the MethodInfo2 class.
     */
    protected MethodInfo2() {
        super();
    }

    abstract public int getMethodAttributes();

    /**
     * Returns the calling convention of this method, always 1.
     */
    public int getCallingConvention() {
        // A constant 1, not derived from getMethodAttributes.
        return 1;
    }

    /**
     * Returns true if Public flag is set, otherwise false.
     */
    public boolean isPublic() {
        // The access level is a 3-bit value under the mask. Public (6) shares bits with Family (4)
        // and FamANDAssem (2), so equality is required rather than a bit test.
        return (getMethodAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Public;
    }

    /**
     * Returns true if Private flag is set, otherwise false.
     */
    public boolean isPrivate() {
        return (getMethodAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Private;
    }

    /**
     * Returns true if Family flag is set, otherwise false.
     */
    public boolean isFamily() {
        return (getMethodAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Family;
    }

    /**
     * Returns true if Assembly flag is set, otherwise false.
     */
    public boolean isAssembly() {
        return (getMethodAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Assembly;
    }

    /**
     * @return Returns true if the access is FamANDAssem, otherwise false.
     */
    public boolean isFamilyAndAssembly() {
        return (getMethodAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.FamANDAssem;
    }

    /**
     * Returns true if the access is FamORAssem, otherwise false.
     */
    public boolean isFamilyOrAssembly() {
        return (getMethodAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.FamORAssem;
    }

    /**
     * Returns true if Static flag is set, otherwise false.
     */
    public boolean isStatic() {
        // Independent flags from here on are tested by a non-zero AND, unlike the access level
        // above.
        return (getMethodAttributes() & MethodAttributes.Static) != 0;
    }

    /**
     * Returns true if Final flag is set, otherwise false.
     */
    public boolean isFinal() {
        return (getMethodAttributes() & MethodAttributes.Final) != 0;
    }

    /**
     * Returns true if Virtual flag is set, otherwise false.
     */
    public boolean isVirtual() {
        return (getMethodAttributes() & MethodAttributes.Virtual) != 0;
    }

    /**
     * Returns true if HideBySig flag is set, otherwise false.
     */
    public boolean isHideBySig() {
        return (getMethodAttributes() & MethodAttributes.HideBySig) != 0;
    }

    /**
     * Returns true if Abstract flag is set, otherwise false.
     */
    public boolean isAbstract() {
        return (getMethodAttributes() & MethodAttributes.Abstract) != 0;
    }

    /**
     * Returns true if SpecialName flag is set, otherwise false.
     */
    public boolean isSpecialName() {
        return (getMethodAttributes() & MethodAttributes.SpecialName) != 0;
    }

    /**
     * Returns true if the RTSpecialName flag is set and the name is the constructor name.
     */
    public boolean isPinvoke() {
        return ((getMethodAttributes() & MethodAttributes.RTSpecialName) != 0)
                && com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.Invoker.CONSTRUCTOR_NAME.equals(getName());
    }

    /**
     * Generic methods are not modelled here: this method always throws, and the three queries
     * below always return false.
     */
    public TypeInfo2[] getTypeArguments() {
        throw new NotSupportedException();
    }

    public boolean isGenericMethod() {
        return false;
    }

    public boolean isConstructedGeneric() {
        return false;
    }

    public boolean isCollectible() {
        return false;
    }

    /**
     * Returns a description of the method body.
     */
    public MethodBody getMethodBody() {
        // Always throws NotSupportedException, so no method body is ever returned.
        throw new NotSupportedException();
    }
}
