package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Delegate;

/**
 *  Specifies a function used to convert a Task cell time value into the appropriate string.
 *  
 *  @param task The Task this cell belongs to.
 *  @return The string resulting from the time value as input.
*/
public abstract class TaskBarTextConverter extends Delegate {

    /**
     *  Specifies a function used to convert a Task cell time value into the appropriate string.
     *  
     *  @param task The Task this cell belongs to.
     *  @return The string resulting from the time value as input.
    */
    public abstract String invoke(Task task);
}
