/*
 * Collects bytes in an in-memory stream and exposes them to a name-based dynamic object runtime.
 * Property "b" reads or replaces the stream, and method "getBytes" turns the contents into a
 * ByteBlock. Taking the bytes also drops the stream, so one writer yields its bytes once unless
 * "b" is set again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stream;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import java.io.ByteArrayOutputStream;

public class ByteArrayWriter extends BaseObject {
    public ByteArrayOutputStream buffer;

    /**
     * Leaves buffer null until initBuffer runs or "b" is assigned.
     */
    public ByteArrayWriter(Context s) {}

    public ByteArrayWriter() {
        initBuffer(this);
    }

    protected static void initBuffer(ByteArrayWriter self) {
        self.buffer = new ByteArrayOutputStream();
    }

    // Hands out the written bytes and releases the buffer.
    public ByteBlock toByteBlock() {
        byte[] arr = buffer.toByteArray();
        ByteBlock result = new ByteBlock(arr.length, arr);
        // A later toByteBlock call before "b" is reassigned dereferences null and throws
        // NullPointerException.
        buffer = null;
        return result;
    }

    @Override
    public Object setProperty(String s, Object j, boolean x) {
        if (s == null) {
            return super.setProperty(s, j, x);
        }
        switch (s) {
            case "b":
                
                // A value of another type throws ClassCastException; null passes the cast and
                // clears the buffer.
                buffer = (ByteArrayOutputStream) j;
                return j;
        
            default:
                return super.setProperty(s, j, x);
        }
    }

    @Override
    public Object getProperty(String s, boolean x, boolean du, boolean dr) {
        if (s == null) {
            return super.getProperty(s, x, du, dr);
        }
        switch (s) {
            case "b":
                
                return buffer;
        
            case "getBytes":
                
                // Returns an invoker bound to this object and the name, not the bytes themselves.
                return new DynamicInvoker(this, s);
            default:
                return super.getProperty(s, x, du, dr);
        }
    }

    @Override
    public Object callMethod(String name, Object[] argValues) {
        if (name == null) {
            return super.callMethod(name, argValues);
        }
        switch (name) {
            case "getBytes":
                
                return toByteBlock();
            default:
                return super.callMethod(name, argValues);
        }
    }

    // Registers the property names this object exposes.
    @Override
    public void collectNames(ObjectList<String> ie) {
        // Only "b" is registered; "getBytes" is not added here.
        ie.add("b");
        super.collectNames(ie);
    }

}
