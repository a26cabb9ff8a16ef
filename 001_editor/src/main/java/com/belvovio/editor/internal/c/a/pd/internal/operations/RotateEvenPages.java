/*
 * Changes the rotate value of pages whose current rotate is 0 or 2, choosing pages by that value
 * rather than by their position, and logs how many changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.Iterator;

public class RotateEvenPages extends PageOperation
{
    @Override
    protected boolean performValidation() {
        if (!hasPages()) {
            return false;
        }
        logMessage("No Problems found.");
        return true;
    }
    
    @Override
    protected boolean performConversion() {
        int count = 0;
        final Iterator iterator = getDocument().getPages().iterator();
        try {
            while (iterator.hasNext()) {
                final Page page = (Page) iterator.next();
                // 0 becomes 1 and 2 becomes 3; 1 and 3 are skipped. Rotates [0, 1, 2, 3] become
                // [1, 1, 3, 3] with count 2.
                if (page.getRotate() == 0) {
                    page.setRotate(1);
                    ++count;
                }
                else {
                    if (page.getRotate() != 2) {
                        continue;
                    }
                    page.setRotate(3);
                    ++count;
                }
            }
        }
        finally {
            // Disposes the iterator in finally when it is Disposable, even if a page update
            // throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        logEntry("Pages rotated.", "Count", Int32Helper.toText(count));
        return true;
    }
}
