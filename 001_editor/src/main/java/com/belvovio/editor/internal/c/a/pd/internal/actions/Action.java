/*
 * Turns a DestinationValue into an action object that writes itself through a PdfObjectWriter.
 * fromReader picks the subclass: for type 0 the indirect flag chooses between a link and a
 * destination action, and for any other type the action type chooses a destination, a named
 * navigation action or a page action. fromString wraps a string in a link action.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions;

import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfObjectWriter;

public abstract class Action
{
  public abstract void write(PdfObjectWriter writer);
  
  public static Action fromReader(DestinationValue destination)
  {
    if (destination.getType() == 0)
    {
      if (destination.isIndirect() == false)
      {
        return new LinkAction(destination.getValue());
      }
      else
      {
        return new DestinationAction(destination.getValue());
      }
    }
    else
    {
      switch (destination.getActionType())
      {
        case 0:
          return new DestinationAction(destination.getValue());
        
        case 1:
          return NamedAction2.nextPage();
        
        case 2:
          return NamedAction2.prevPage();
        
        case 3:
          return NamedAction2.firstPage();
        
        case 4:
        case 6:
          return NamedAction2.lastPage();
        
        case 5:
          return NamedAction2.goBack();
        
        case 7:
          // The index is shifted by one, so index 0 yields page 1.
          return new PageAction(destination.getIndex() + 1);
      }
    }
    
    // Reached only when the type is nonzero and the action type matches no case, so callers can
    // get null.
    return null;
  }
  
  public static Action fromString(String str)
  {
    return new LinkAction(str);
  }
}
