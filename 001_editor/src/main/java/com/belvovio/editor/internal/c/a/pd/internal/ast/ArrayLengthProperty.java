/*
 * Accessor property whose getter and setter are native methods named get_length and set_length,
 * both bound to the owning object that is cast from the second constructor argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArrayLengthProperty extends AccessorProperty {
    public ArrayLengthProperty(Namespace realm, CallArguments callFactory, String name) {
        super(realm, callFactory, name);

        JsObject owner = TypeHelper.castAs(callFactory, JsObject.class);

        setGetter(new NativeMethod(realm, null, "get_length", owner));
        setSetter(new NativeMethod(realm, null, "set_length", owner));

    }

}
