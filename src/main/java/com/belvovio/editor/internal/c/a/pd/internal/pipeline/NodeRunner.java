/*
 * Starts a pipeline node on several threads and waits for them to end. start must come first,
 * since awaitCompletion, interruptAll and disposeNode work on the threads it records. After all
 * threads are joined, a PipeController subclass is marked finished and the onFinished hook runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pipeline;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedList;

abstract class NodeRunner<T>
{
    private final PipelineNode<T> node;

    private final LinkedList<Thread> threads = new LinkedList<Thread>();
    
    NodeRunner(PipelineNode<T> node)
    {
        this.node = node;
    }

    void start(int threadCount)
    {
        TraceLog.trace("started", this);                
        
        if (threadCount > node.getMaxThreadCount())
        {                
            TraceLog.trace(StringUtil.format(
                "tried to run {0} threads of {1}, but limited to {2} by node's MaxThreadCount property value",
                new Object[]{Integer.valueOf(threadCount), node.getClass().getSimpleName(),
                    Integer.valueOf(node.getMaxThreadCount())}), this);			
        }

        // The thread count is capped by the node's limit, e.g. 4 requested on a node limited to 1
        // starts a single thread.
        for (int i = 0; i < Math.min(threadCount, node.getMaxThreadCount()); i++)
        {
            Thread thread = new Thread(node);            
            // All threads run the same node instance, so after the loop the node holds the last
            // started thread's id.
            node.setThreadId(thread.getId());        
            threads.add(thread);                
            thread.start();
        }
    }
    
    void awaitCompletion() throws InterruptedException
    {
    	for (Thread thread : threads)
        {            
            thread.join();
        }
        
        // Marked finished only after every thread is joined, so no thread of this node is still
        // running.
        if (this instanceof PipeController)
        {
            ((PipeController)this).setFinished(true);
        }
        
        onFinished();
        
        TraceLog.trace("terminated", this);                
    }
    
    void onFinished()
    {        
    }
    
    void interruptAll()
    {
        for (Thread thread : threads)
        {            
            thread.interrupt();
        }
    }
    
    /**
     * Only nodes that are Disposable are disposed; other nodes are left as they are.
     */
    void disposeNode()
    {        
        if (node instanceof Disposable)
        {
        	((Disposable)node).dispose();
        }
    }
}
