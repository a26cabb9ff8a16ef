/*
 * Static holder for one DateTime2 context, read and written through an anonymous ThreadLocal
 * subclass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class ContextHolder {
    private static final ThreadLocal<DateTime2> current = new ThreadLocal() {
        private DateTime2 value;

        public void setContext(final DateTime2 value) {
            this.value = value;
        }

        public DateTime2 getContext() {
            return this.value;
        }

        // set and get are overridden to use this one instance's value field, so every thread reads
        // whatever value was last set by any thread.
        @Override
        public void set(final Object value) {
            setContext((DateTime2) value);
        }

        @Override
        public Object get() {
            return getContext();
        }
    };

    public static void setContext(DateTime2 context) {
        current.set(context);
    }

    public static DateTime2 getContext() {
        return current.get();
    }

}
