/*
 * Groups generic callback interfaces that take between zero and four arguments and return a
 * result. The private constructor keeps outside code from subclassing or instantiating the
 * abstract holder, so only its nested types are used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates;

public abstract class ColorOps
{
    private ColorOps() {}
    
    public interface ChannelMapper<T1, T2, TResult>
    {
        TResult map(T1 arg1, T2 arg2);
    }
    
    public interface Function3<T1, T2, T3, TResult>
    {
        TResult apply(T1 arg1, T2 arg2, T3 arg3);
    }
    
    public interface Function4<T1, T2, T3, T4, TResult>
    {
        TResult apply(T1 arg1, T2 arg2, T3 arg3, T4 arg4);
    }
    
    public interface ItemHandler<TResult>
    {
        TResult handle();
    }
    
    public interface PredicateFunction<T, TResult>
    {
        TResult apply(T arg);
    }
}
