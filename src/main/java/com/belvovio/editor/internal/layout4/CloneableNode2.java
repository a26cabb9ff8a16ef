/*
 * Abstract base whose copy returns a shallow Object.clone copy of the concrete subclass.
 */
package com.belvovio.editor.internal.layout4;

abstract class CloneableNode2 implements Cloneable {

	
    abstract int getType() ;
        
   
     CloneableNode2 copy()
    {
        return (CloneableNode2)memberwiseClone();
    } 

    /**
     Creates shallow copy
    */    
	protected Object memberwiseClone()   {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

}
