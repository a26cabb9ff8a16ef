/*
 * Base for writers that share one WriterContext; getBitWriter reads the context's BitWriter on
 * every call.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

public class WriterBase {
    private WriterContext context;
    public WriterBase(WriterContext context){
        this.context = context;
    }
    public final BitWriter getBitWriter(){
        return context.getBitWriter();
    }
    public final WriterContext getContext(){
        return context;
    }
}
