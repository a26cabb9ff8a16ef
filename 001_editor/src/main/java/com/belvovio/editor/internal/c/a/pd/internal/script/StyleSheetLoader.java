/*
 * Loads the text content of an element into a CSS style sheet as a queued task. The constructor
 * first checks the type attribute. It then creates the sheet through the CSS engine, adds it to
 * the document's style sheet list, and builds a task that parses the text. It chains handlers onto
 * that task: one marks the sheet Loaded and schedules a "load" event, the other schedules an
 * "error" event. The document carries PENDING_STYLE_SHEET from construction until either the
 * success handler or dispose runs the stored callback that clears it. attachLoader and
 * disposeLoader keep one loader per element in the element's data, and dispose cancels the task
 * and takes the sheet out of the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script;

import com.belvovio.editor.internal.c.a.pd.internal.async.ExecutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.async.TaskExecutor;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssStyleSheet;
import com.belvovio.editor.internal.html.collections.StyleSheetList;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ILinkStyle;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.promise.PromiseUtils;

import java.util.concurrent.atomic.AtomicReference;

public class StyleSheetLoader implements Disposable
{
    /**
     * Data key under which attachLoader stores the loader on its element and disposeLoader reads
     * it back.
     */
    private static final String STYLE_SHEET_KEY = "StyleSheetLoader";
    
    private Element element;
    private ExecutionContext loader;
    /**
     * Holds the action that clears PENDING_STYLE_SHEET. Both the success handler and dispose take
     * it with getAndSet(null), so it runs at most once, whichever of the two comes first.
     */
    private AtomicReference<IAction> pendingCallback = new AtomicReference<IAction>();
    
    public StyleSheetLoader(Element element)
    {
        this.element = element;
        // The element must also be a StyleSheetLink, or this cast throws. The one-element arrays
        // let the anonymous handlers below reach these values.
        final StyleSheetLink[] links = new StyleSheetLink[]{(StyleSheetLink)element};

        // When there is no type attribute at all, loading goes ahead.
        if (element.hasAttribute("type"))
        {
            final String attribute = element.getAttribute("type");
            
            // only an empty type or a CSS type is loaded
            if (!StringUtil.areEqual(StringUtil.Empty, attribute) &&
                !StringUtil.equalsWithComparison("text/css", attribute, (short) 5))
            {
                // An early return leaves loader and pendingCallback null and sets no document
                // flag, so a later dispose only deals with the style sheet.
                return;
            }
        }

        // The text is read once, here, so the task parses the text as it was at construction.
        // Picking up later changes needs a new loader from attachLoader.
        final String[] textContent = new String[]{element.getTextContent()};
        // The sheet is created and added to the document's list before any parsing, so it is
        // already listed while still empty.
        links[0].setStyleSheet((CssStyleSheet)element.nodeDocument.getBrowsingContext().getCssEngine()
                                                                  .createStyleSheet(element));

        final CssStyleSheet[] styleSheets = new CssStyleSheet[]{links[0].getStyleSheet()};
        ((StyleSheetList)element.nodeDocument.getStyleSheets()).addStyleSheet(links[0].getStyleSheet());
        final TaskExecutor[] executors = new TaskExecutor[]{element.nodeDocument.getBrowsingContext().getTaskScheduler()};
        // newTask only builds the task. Parsing happens when the executor runs it after addFirst.
        loader = executors[0].newTask(new IAction(){
        	@Override
        	public void invoke(Object arg1) {
        		element.nodeDocument.getBrowsingContext().getCssEngine().parseStyleSheet(styleSheets[0], textContent[0]);
        	}});
        
        // A mutable flag shared by both handlers. The error handler sets it so that the success
        // handler skips the load event.
        final boolean[] failed = new boolean[]{false};
        loader = PromiseUtils.then(loader, new IAction(){

            @Override
            public void invoke(Object arg1) {
                // Reading the static Loaded through a null-typed expression does not dereference
                // the null. The sheet is marked Loaded before the failure flag is checked.
                styleSheets[0].state.set(((CssStyleSheet.State)null).Loaded);
                if (!failed[0])
                    executors[0].scheduleTask(new IAction(){

                        @Override
                        public void invoke(Object arg1) {
                            element.dispatchEvent(Event.createEvent("load"));
                        }

                     }, 1);
                IAction callback;

                callback = null;

                // Clears the pending-style-sheet flag through the stored callback and empties the
                // slot, so a later dispose does not run it again.
                if ((callback = pendingCallback.getAndSet(null)) != null)
                {
                    callback.invoke(this);
                }
            }
        }, new IAction<Exception>(){

            @Override
            public void invoke(Exception arg1) {
                failed[0] = true;
                executors[0].scheduleTask(new IAction(){

                    @Override
                    public void invoke(Object arg1) {
                        element.dispatchEvent(Event.createEvent("error"));
                    }

                 }, 1);
            }

        });

        // Set before the task is queued at the end of the constructor, so the callback is already
        // in place when the success handler looks for it.
        this.pendingCallback.set(new IAction(){

            @Override
            public void invoke(Object arg1) {
                element.nodeDocument.flags.clear(Node.Flags.PENDING_STYLE_SHEET);
            }

        });
        element.nodeDocument.flags.set(Node.Flags.PENDING_STYLE_SHEET);
        // addFirst puts this task ahead of tasks already in the executor's queue.
        executors[0].addFirst(loader);
    }
    
    /**
     * When a Disposable loader is stored under the key, disposes it and clears the key. Otherwise
     * the call does nothing.
     */
    public static void disposeLoader(ILinkStyle link)
    {
        Element element = (Element)link;
        Disposable loader = TypeHelper.safeCast(element.getData(STYLE_SHEET_KEY), Disposable.class);

        if (loader != null)
        {
            loader.dispose();
            element.setData(STYLE_SHEET_KEY, null);
        }
    }

    /**
     * Replaces any loader already on the element. The old one is disposed first, which removes its
     * sheet and clears its pending flag, and then the new loader overwrites the key.
     */
    public static void attachLoader(ILinkStyle link)
    {
        Element element = (Element)link;
        Disposable loader = TypeHelper.safeCast(element.getData(STYLE_SHEET_KEY), Disposable.class);

        if (loader != null)
        {
            loader.dispose();
        }

        element.setData(STYLE_SHEET_KEY, new StyleSheetLoader(element));
    }
    
    @Override
    public void dispose()
    {
        IAction callback;

        // Cancelling comes first, so a parse that has not run yet does not run on a sheet that is
        // about to leave the list.
        if (loader != null)
        {
            loader.cancel();
            loader = null;
        }

        StyleSheetLink styleSheetLink = (StyleSheetLink) element;
        // Guarded because the sheet is set only when the constructor got past the type check.
        if (styleSheetLink.getStyleSheet() != null)
        {
            ((StyleSheetList)element.nodeDocument.getStyleSheets()).removeStyleSheet(styleSheetLink.getStyleSheet());
        }

        callback = null;

        // Runs the flag-clearing callback if the success handler has not already taken it, so
        // disposing a loader before it finishes still clears PENDING_STYLE_SHEET.
        if ((callback = pendingCallback.getAndSet(null)) != null)
        {
            callback.invoke(this);
        }
    }

}
