/*
 * Turns XFA form data streams into laid-out pages in one pass. A renderer builds the form into a
 * binder using a new script handler set, then walks every node into a page model builder. The font
 * mapper writes its encodings, and the built pages are returned. Whatever the outcome, the runner
 * then clears the static caches and replaces the shared context and element tables, so the next
 * call starts from fresh global state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.XfaParserOptions;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.PageModelBuilder;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ContextTable;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ElementTable;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ScriptHandlerSet;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class XfaPageLayoutRunner {

    public static List2<Page2> layoutPages(Dictionary2<Integer, Stream> data, XfaParserOptions parserOptions, FontMapper fontMapper)
    {
        try{
            XfaFormRenderer runner = new XfaFormRenderer();
            // The same script set goes to both buildForm and runAllNodes, so handlers set up while
            // building are the ones used when nodes run.
            ScriptHandlerSet scripts = XfaFormRenderer.createScriptHandlers();
            Binder binder = runner.buildForm(data, parserOptions, scripts, fontMapper);
            PageModelBuilder builder = new PageModelBuilder();
            builder.setEmulateRequiredGroups(parserOptions.getEmulateRequierdGroups());
            runner.runAllNodes(builder, binder, scripts);
            // This runs after all nodes have been processed and before the pages are built.
            fontMapper.writeEncodings();
            List2<Page2> pages = builder.build();
            return pages;
        }
        finally {
            // These resets sit in finally, so a layout that throws still leaves none of its cached
            // or table state behind for the next caller.
            XfaFormRenderer.resetCaches();
            CacheRegistry.getInstance().clear();
            GroupElement.resetCache();
            ContextTable.instance = new ContextTable();
            ElementTable.instance = new ElementTable();
        }
    }
}
