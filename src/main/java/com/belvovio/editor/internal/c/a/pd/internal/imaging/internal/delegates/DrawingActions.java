/*
 * Groups generic void callback interfaces that take between zero and six arguments. Unlike the
 * sibling holder of result-returning callbacks, it has no private constructor, so only being
 * abstract keeps it from being instantiated directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates;

public abstract class DrawingActions
{
    public interface Action2<T1, T2>
    {
        void invoke(T1 arg1, T2 arg2);
    }
    
    public interface Action4<T1, T2, T3, T4>
    {
        void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4);
    }
    
    public interface Action5<T1, T2, T3, T4, T5>
    {
        void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5);
    }
    
    public interface Action6<T1, T2, T3, T4, T5, T6>
    {
        void invoke(T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6);
    }
    
    public interface DrawAction
    {
        void run();
    }
    
    public interface PixelWriter<T1, T2, T3>
    {
        void write(T1 arg1, T2 arg2, T3 arg3);
    }
}
