/*
 * Base for serializers bound to one runtime type, taking the name from its full name and the
 * assembly name from its assembly's runtime name.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

abstract class RuntimeTypeSerializer extends TypeSerializer {
    public RuntimeType type;
    
    @Override
    public boolean isGeneric() {
        return false;
    }
    
    public RuntimeTypeSerializer(RuntimeType type) {
        this.type = type;
        this.name = type.getFullName();
        this.assemblyName = type.getAssembly().getRuntimeName();
    }
}
