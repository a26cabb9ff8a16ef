package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/**
 Represents a callback passed traversal failures due to exception during traversal.
 
 @param exception A traversal failure.
 @param folderUri Uri of the folder where traversal was failed.
*/
public abstract class TraversalExceptionsCallback extends MulticastDelegate
{
    /**
     Represents a callback passed traversal failures due to exception during traversal.
     
     @param exception A traversal failure.
     @param folderUri Uri of the folder where traversal was failed.
    */
    public abstract void onTraversalFailure(TraversalAsposeException exception, String folderUri);
}
