/*
 * Changes the rotate value of pages whose current rotate is 1 or 3, choosing pages by that value
 * rather than by their position, and logs how many changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operations;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.Iterator;

public class RotateOddPages extends PageOperation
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
                // 1 becomes 2 and 3 becomes 0; 0 and 2 are skipped. Rotates [0, 1, 2, 3] become
                // [0, 2, 2, 0] with count 2.
                if (page.getRotate() == 1) {
                    page.setRotate(2);
                    ++count;
                }
                else {
                    if (page.getRotate() != 3) {
                        continue;
                    }
                    page.setRotate(0);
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
