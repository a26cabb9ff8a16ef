/*
 * Carries out page-organizing jobs on documents: merging several inputs into one output, putting
 * single pages into separate outputs, and setting one rotation on every page of each input. The
 * process entry point picks the job from the runtime type of the options object. Each job opens
 * its streams through the options, loads each stream as a Document, builds or changes documents
 * and saves them. It then closes streams in a finally block according to the options' dispose
 * flags, which default to true. The returned result lists the outputs, each as a path-based
 * OutputFile or a StreamOutputFile wrapping the stream that was saved to.
 */
package com.belvovio.editor.internal.pd.internal.organizer;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionResult;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractorOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataSource;
import com.belvovio.editor.internal.c.a.pd.internal.values4.OutputFile;
import com.belvovio.editor.internal.c.a.pd.internal.results.StreamOutputFile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.util.List;

/**
 * Holds no state between calls, so one instance can run several jobs in a row; every stream and
 * document lives only inside a single job method.
 */
public final class PdfOrganizerProcessor implements ExtractionProcessor , Disposable
{
    /** 
     This processor holds no resources, so there is nothing to dispose.
    */
    @Override
    public final void dispose()
    {
    }
    
    /**
     * The type checks run in a fixed order, and the first match decides the job; an options object
     * matching none of the three types ends in an InvalidOperationException2.
     */
    @Override
    public final ExtractionResult process(ExtractionOptions options)
    {
        if (options == null)
            throw new ArgumentException2("Must not be null.", "options");
        
        // Both the merge and split options are handled as OrganizerOptionsBase.
        if (TypeHelper.isInstance(options, MergeOptions.class))
            return mergeDocuments((OrganizerOptionsBase)TypeHelper.cast(options, MergeOptions.class));
        else if (TypeHelper.isInstance(options, SplitOptions.class))
            return splitDocuments(TypeHelper.cast(options, SplitOptions.class));
        else if (TypeHelper.isInstance(options, RotateOptions.class))
            return split(TypeHelper.cast(options, RotateOptions.class));
        throw (new InvalidOperationException2("Processing PdfOrganizer assumes an options object of PdfOrganizerMergeOptions or PdfOrganizerSplitOptions type."));
    }
    
    /** 
     Merges inputs into a single output (the first one in the outputs source).
    */
    private ExtractionResult mergeDocuments(OrganizerOptionsBase options)
    {
        // The locals start as null so the finally block can tell which resources were actually
        // opened when an exception cuts the try block short.
        ExtractionResult result = new ExtractionResult();
        Stream[] inputs = null;
        Stream output = null;
        Document merged = null;
        try
        {
            // Open all input streams
            inputs = options.openInputStreams();
            // Every input is loaded before any output is opened, so a failure while reading or
            // merging leaves output null and nothing is written.
            merged = mergeInto(loadDocuments(inputs), options);
            // Open the destination and save the merged document.
            output = options.openOutputStream(0);
            // Only output index 0 is ever opened; any further output items are ignored by the
            // merge.
            merged.save(output);
        }
        finally
        {
            // Close the opened streams if the options ask for it
            if (options.isDisposeInputs())
                disposeStreams(inputs);
            
            // The streams are closed even when loading or saving threw, because the finally block
            // runs on both paths; with a flag set to false the caller keeps ownership of those
            // streams.
            if (options.isDisposeOutputs())
                disposeStream(output);
        }
        // Return output file as a result
        
        Object resultOutput = null;
        // Type code 0 marks a path-based item and 1 a stream-based item; for any other code the
        // null value stays unchanged and null is added to the result.
        switch (((DataItem)options.getOutputs().get(0)).getType())
        {
            case 0:
                resultOutput = new OutputFile((TypeHelper.cast(options.getOutputs().get(0), DataSource.class)).getPath());
                break;
            case 1:
                // Wraps the same stream object the merged document was saved to.
                resultOutput = new StreamOutputFile(output);
                break;
        }
        ((List)result.getItems()).add(resultOutput);
        return result;
    }
    
    /** 
     Splits the input into multiple outputs (a page per output).
    */
    private ExtractionResult splitDocuments(OrganizerOptionsBase options)
    {
        ExtractionResult result = new ExtractionResult();
        Stream input = null;
        Stream[] outputs = null;
        Document[] parts = null;
        try
        {
            // Only input index 0 is read; further input items are not used by a split.
            input = openStream(0, options);
            // The number of output items decides how many single-page documents are built, so with
            // 3 outputs the pages 1, 2 and 3 go to outputs 0, 1 and 2.
            parts = extractPages(loadDocument(input), options);
            // Open all output streams and save all "split-documents".
            outputs = new Stream[parts.length];
            for (int i = 0; i < outputs.length; i++)
            {
                // Each output is opened just before its part is saved, so if saving part i fails,
                // outputs after i stay null and disposeStreams skips them.
                outputs[i] = options.openOutputStream(i);
                parts[i].save(outputs[i]);
            }
        }
        finally
        {
            if (options.isDisposeInputs())
                disposeStream(input);
            
            if (options.isDisposeOutputs())
                disposeStreams(outputs);
        }
        // Builds one result entry per output item in the same order as the output list, so entry i
        // matches page i + 1 of the input.
        for (int i = 0; i < options.getOutputs().size(); i++)
        {
            Object resultOutput = null;
            DataItem dataItem = (DataItem)options.getOutputs().get(i);
            switch (dataItem.getType())
            {
                case 0:
                    resultOutput = new OutputFile((TypeHelper.cast(dataItem, DataSource.class)).getPath());
                    break;
                case 1:
                    resultOutput = new StreamOutputFile(outputs[i]);
                    break;
            }
            ((List)result.getItems()).add(resultOutput);
        }
        return result;
    }
    
    /**
     * The document reads its content from the given stream; the stream stays open here and is
     * closed later by the calling job's finally block.
     */
    private Document loadDocument(Stream stream)
    {
        Document document = new Document(stream);
        InternalHelper.initialize(document, 1);
        return document;
    }
    
    /**
     * Keeps the input order, so document i always comes from stream i; merge and rotation both
     * depend on that pairing.
     */
    private Document[] loadDocuments(Stream[] streams)
    {
        GenericList<Document> documents = new GenericList<Document>();
        for (int i = 0; i < streams.length; i++)
        {
            Document document = loadDocument(streams[i]);
            documents.addItem(document);
        }
        return documents.toArray(new Document[0]);
    }
    
    /**
     * Pages are appended input by input, so for inputs with 2 and 3 pages the merged document
     * holds those 2 pages followed by the 3.
     */
    private Document mergeInto(Document[] inputs, OrganizerOptionsBase options)
    {
        // Create a destination document.
        Document merged = new Document();
        // New documents get the same initialize call as loaded ones before pages are added.
        InternalHelper.initialize(merged, 1);

        // Add/merge source pages.
        for (Document input : inputs)
        {
            merged.getPages().add(input.getPages());
        }
        // Return the new document.
        return merged;
    }
    
    /**
     * Page indexes in getPages are 1-based here, which is why output i takes page i + 1.
     */
    private Document[] extractPages(Document input, OrganizerOptionsBase options)
    {
        // Create a destination document per output.
        final int count = options.getOutputs().size();
        Document[] outputs = new Document[count];
        for (int i = 0; i < count; i++)
        {
            Document out = new Document();
            InternalHelper.initialize(out, 1);
            out.getPages().add_Rename_Namesake(input.getPages().get_Item(i + 1));
            outputs[i] = (out);
        }
        // Return the new documents.
        return outputs;
    }
    
    /**
     * A null array means opening failed before the array was assigned; null entries inside it are
     * skipped by disposeStream.
     */
    private void disposeStreams(Stream[] streams)
    {
        // Nothing was opened when opening failed early.
        if (streams == null)
            return;
        for (Stream stream : streams)
        {
            disposeStream(stream);
        }
    }
    
    private void disposeStream(Stream stream)
    {
        if (stream != null)
            stream.dispose();
    }
    
    /**
     * Works like openInputStream on the options but reads the items through the ExtractorOptions
     * interface, so it accepts any options type that exposes inputs.
     */
    private Stream openStream(int index, ExtractorOptions options)
    {
        switch (((DataItem)options.getInputs().get(index)).getType())
        {
            case 0:
                return FileAccess.openRead((TypeHelper.cast(options.getInputs().get(index), DataSource.class)).getPath());
            case 1:
                return (TypeHelper.cast(options.getInputs().get(index), FileStreamSource.class)).getStream();
            default:
                // Only codes 0 and 1 are known; any other type code fails here before a document
                // is loaded.
                throw new ArgumentException2("Unsupported DataType.");
        }
    }
    
    /**
     * Pairs input i with output i: every input is loaded, rotated and saved to the output at the
     * same index.
     */
    private ExtractionResult split(RotateOptions options)
    {
        ExtractionResult result = new ExtractionResult();
        Stream[] inputs = null;
        Stream[] outputs = null;
        Document[] parts = null;
        try
        {
            // Open all input streams and save all "split-documents".
            inputs = options.openInputStreams();
            parts = loadDocuments(inputs);
            // Rotation is applied after all documents are loaded and before any output is opened,
            // so a loading failure writes nothing.
            applyRotation(parts, options);
            
            // The number of opened outputs follows the number of inputs, not the number of output
            // items.
            outputs = new Stream[parts.length];
            for (int i = 0; i < outputs.length; i++)
            {
                outputs[i] = options.openOutputStream(i);
                parts[i].save(outputs[i]);
            }
        }
        finally
        {
            if (options.isDisposeInputs())
                disposeStreams(inputs);
            
            if (options.isDisposeOutputs())
                disposeStreams(outputs);
        }
        // Return output files as a result
        for (int i = 0; i < options.outputItems().size(); i++)
        {
            Object resultOutput = null;
            DataItem dataItem = options.outputItems().get_Item(i);
            switch (dataItem.getType())
            {
                case 0:
                    resultOutput = new OutputFile((TypeHelper.cast(dataItem, DataSource.class)).getPath());
                    break;
                case 1:
                    resultOutput = new StreamOutputFile(outputs[i]);
                    break;
            }
            ((List)result.getItems()).add(resultOutput);
        }
        return result;
    }
    
    /**
     * Every page of every document gets the same rotation value from the options; the value is set
     * as given, not added to the page's current rotation.
     */
    private void applyRotation(Document[] parts, RotateOptions options)
    {
        for (Document document : parts)
        {
            for (Page page : document.getPages())
            {
                page.setRotate(options.getRotation());
            }
        }
    }
}
