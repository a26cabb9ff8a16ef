package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * The base for constructor wrappers. Subclasses supply the underlying Java Constructor and the
 * full invoke overload, which the short overload delegates to.
 */
public abstract class ConstructorInfo extends MethodBase {

    /**
     * Represents the name of the constructor method.
     */
    public static String ConstructorName = ".ctor";

    /**
     * Represents the name of the type constructor method.
     */
    public static String TypeConstructorName = ".cctor";

    /**
     * Initializes a new instance of the ConstructorInfo  class.
     */
    protected ConstructorInfo() {
    }

    public abstract Constructor getJavaConstructor();

    /**
     * Gets a value indicating the type of the member - method, constructor, event, and so on.
     */
    @Override
    public int getMemberType() {
        // A fixed member-type code shared by every constructor wrapper unless a subclass overrides
        // it.
        return 1;
    }

    /**
     * Gets the class object that was used to obtain this instance of MemberInfo.
     */
    @Override
    public RuntimeType getReflectedType() {
        throw new NotImplementedException();
    }

    /**
     * Invokes the reflected constructor with the given parameters.
     *
     * @param parameters A list of arguments to the constructor.
     */
    public Object invoke(Object[] parameters) {
        // Passes no invoke flags (0), no binder and no culture, so only the arguments vary.
        return invoke(0, null, parameters, null);
    }

    /**
     * Invokes the reflected constructor with the arguments in args and the given binding constraints.
     *
     * @param invokeAttr Invoke attribute from enumeration BindingFlags
     * @param binder     The Binder that determines which constructor should be invoked and how the arguments should be
     *                   convert to fit the constructor.
     * @param parameters A list of arguments to the constructor.
     * @param culture    The CultureInfo  that determines how to covert the arguments to formal type of the constructor.
     */
    public abstract Object invoke(int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture);

    public static ConstructorInfo fromJava(Constructor javaConstructor) {
        // Derive the filter flags from the constructor's access modifiers
        int modifiers = javaConstructor.getModifiers();
        // Only the public and static modifiers are read, and the middle flag is always false.
        int attr = RuntimeType.filterPreCalculate(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));

        // Each call builds a new wrapper, and nothing is cached here.
        return new RuntimeConstructorInfo(javaConstructor, attr);
    }

}
