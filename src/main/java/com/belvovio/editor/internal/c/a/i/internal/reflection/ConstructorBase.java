package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Discovers the attributes of a class constructor and
 * provides access to constructor metadata.
 */
public abstract class ConstructorBase extends MethodBase {
    public static String ctorName = ".ctor";
    
    public static String cctorName = ".cctor";
    
    protected ConstructorBase() {
    }
    
    public abstract Constructor getConstructor();
    
    /**
     * Gets a member type value indicating that this member is a constructor.
     */
    @Override
    public int getMemberType() {
        return 1;
    }
    
    @Override
    public ManagedType getReflectedType2() {
        throw new NotImplementedException();
    }
    
    /**
     * Invokes the constructor reflected by this instance.
     *
     * @param parameters An array of values that matches in number, order and type the parameters of this constructor.
     * @return An instance of the class associated with the constructor.
     */
    public Object invoke(Object[] parameters) {
        // Passes binding flags 0 with a null binder and culture; the implementation of
        // invokeWithContext decides what those defaults mean.
        return this.invokeWithContext(0, null, parameters, null);
    }
    
    public abstract Object invokeWithContext(int bindingFlags, MemberFactory binder, Object[] parameters, CultureInfo2 culture);
    
    public static ConstructorBase fromConstructor(Constructor source) {
        int modifiers = source.getModifiers();
        // Java constructors are never static, so the static flag is always false. The inherited
        // flag is fixed at false because constructors are not inherited.
        int attributes =
                AttributeType.computeFlags(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));
        return new RuntimeConstructorInfo(source, attributes);
    }
}
