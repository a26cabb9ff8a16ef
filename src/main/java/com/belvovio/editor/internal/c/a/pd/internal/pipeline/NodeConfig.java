/*
 * Holds one pipeline node with its thread count and pipe size, rejecting a null node and a thread
 * count or pipe size below 1. The field defaults are always replaced by the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

class NodeConfig<T>
{
    private final PipelineNode<T> node;
    
    private int threadCount = 1;
    
    private int pipeSize = Integer.MAX_VALUE;

    NodeConfig(PipelineNode<T> node, int threadCount, int pipeSize)
    {
        if (node == null)
        {
            throw new IllegalArgumentException("Invalid node agrument value: null.");
        }
        
        if (threadCount <= 0)
        {
            throw new IllegalArgumentException("Invalid threadCount agrument value: " + threadCount);
        }
        
        if (pipeSize <= 0)
        {
            throw new IllegalArgumentException("Invalid pipeSize agrument value: " + pipeSize);
        }
        
        this.node = node;        
        this.threadCount = threadCount;        
        this.pipeSize = pipeSize;
    }

    PipelineNode<T> getNode()
    {
        return node;
    }

    int getThreadCount()
    {
        return threadCount;
    }

    int getPipeSize()
    {
        return pipeSize;
    }
}
