package com.belvovio.editor.internal.c.a.t;

/**
 * Algorithm for removing a task from tree.
 * 
 */
public class RemoveTask implements ITreeAlgorithm<Task> {
    
    
    private final Task task;
    
    
    
    /**
     * Initializes a new instance of the RemoveTask class.
     * 
     * @param task Task.
     */
    public RemoveTask(Task task) {
        this.task = task;
    }
    
    
    /**
     * ITreeAlgorithm{T} method.
     * 
     * @param item Element.
     * @param depth Depth.
     */
    @Override
    public final void alg(Task item, int depth) {}

    
    /**
     * ITreeAlgorithm{T} method.
     * 
     * @param item Element.
     * @param subDepth Sub-depth.
     */
    @Override
    public final void postAlg(Task item, int subDepth) {}
    
    /**
     * ITreeAlgorithm{T} method.
     * 
     * @param item Element.
     * @param depth Depth.
     */
    @Override
    public final void preAlg(Task item, int depth) {
        item.getChildren().removeItem(task);
    }
}
