/*
 * Holds validated options, plus an input and an output built from the same template engine, and a
 * storage object shared with the output. Callers fill the output and then call save. Save walks
 * the output's entries and hands each key and file to the options' output saver. The constructor
 * rejects options that lack a template engine or an output saver, so later code can rely on both
 * being present.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class WebDocument
{
    private final WebDocumentOptions options;
    private final Input input;
    private final Output output;
    /**
     * Initialized at declaration, so it already exists when the constructor passes it to the
     * Output.
     */
    private final Storage global = new Storage();

    public WebDocument(WebDocumentOptions options)
    {
        if (options == null)
        {
            throw new ArgumentNullException("options");
        }

        if (options.getTemplateEngine() == null)
        {
            throw new ArgumentException("TemplateEngine should not be null", "options");
        }

        if (options.getOutputSaver() == null)
        {
            throw new ArgumentException("OutputSaver should not be null", "options");
        }

        this.options = options;
        input = new Input(this.options.getTemplateEngine());
        output = new Output(this.options.getTemplateEngine(), global);
    }

    public final void save()
    {
        Iterator iterator = output.entries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair file = (KeyValuePair) iterator.next();
                // Each entry's key is passed as the name and its value as the file. If the saver
                // throws, the loop stops, but the finally block still runs.
                options.getOutputSaver().save((String) file.getKey(), (IOutputFile) file.getValue());
            }
        }
        finally
        {
            // the iterator may hold resources that have to be released
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final Input getInput()
    {
        return input;
    }

    public final Output getOutput()
    {
        return output;
    }

    /**
     Store information shared between contexts.
    */
    public final Storage getGlobal()
    {
        return global;
    }
}
