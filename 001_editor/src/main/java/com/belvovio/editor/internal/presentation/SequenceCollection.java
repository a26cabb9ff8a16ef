/*
 * Ordered list of animation sequences, each tied to a trigger shape. Every sequence made by add
 * shares the collection's timeline, gets its trigger and node type set, and is appended at the
 * end. The remaining members read the list or remove from it by item or position, and iteration
 * goes straight to the backing list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SequenceCollection implements ISequenceCollection
{
    private final List<ISequence> sequences;
    /**
     * Timeline handed to the constructor of each new Sequence.
     */
    AnimationTimeLine timeLine;
    
    @Override
    public final int getCount()
    {
        return sequences.size();
    }
    
    @Override
    public final ISequence add(IShape trigger)
    {
        Sequence sequence = new Sequence(this.timeLine);
        sequence.setTriggerShape(trigger);
        sequence.getTiming().setNodeType((byte)4);
        // Appended at the end, so getCount() - 1 is the new sequence's index.
        sequences.addItem(sequence);
    
        return sequence;
    }
    
    @Override
    public final void remove(ISequence sequence)
    {
        // Removes the given sequence; removeAt does the same by position.
        sequences.removeItem(sequence);
    }
    
    @Override
    public final void removeAt(int index)
    {
        sequences.removeAt(index);
    }
    
    @Override
    public final void clear()
    {
        this.sequences.clear();
    }
    
    @Override
    public final ISequence get_Item(int index)
    {
        return sequences.get_Item(index);
    }
    
    @Override
	public final IGenericEnumerator<ISequence> iterator()
    {
        return sequences.iterator();
    }
	
    public final IGenericEnumerator<ISequence> iteratorJava()
    {
        return sequences.iteratorJava();
    }
    
    SequenceCollection(AnimationTimeLine timeLine)
    {
        this.sequences = new List<ISequence>();
        this.timeLine = timeLine;
    }
}
