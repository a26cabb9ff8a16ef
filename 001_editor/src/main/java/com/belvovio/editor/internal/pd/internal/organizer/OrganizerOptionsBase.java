package com.belvovio.editor.internal.pd.internal.organizer;

import com.belvovio.editor.internal.c.a.pd.internal.extraction.ItemListReader;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractorOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.util.List;

/**
 * Holds the input and output items of an organizer job and says whether the processor closes the
 * streams it opens.
 */
public class OrganizerOptionsBase implements ItemListReader , ExtractorOptions , ExtractionOptions
{
    private GenericList<DataItem> inputs = new GenericList<DataItem>();
    private GenericList<DataItem> outputs = new GenericList<DataItem>();
    
    /** 
     Gets a indication whether this instance must dispose all opened input streams.
    */
    private boolean disposeInputs;
    /** 
     Gets a indication whether this instance must dispose all opened output streams.
    */
    private boolean disposeOutputs;
    
    protected OrganizerOptionsBase()
    {
        // By default every stream is closed after processing, including streams the caller
        // supplied; clear these flags to keep caller streams open.
        this.setDisposeInputs(true);

        this.setDisposeOutputs(true);
    }

    /** 
     Gets the input items.
    */
    @Override
    public final List<DataItem> getInputs()
    {
        return GenericList.toJava(this.inputItems());
    }
    
    /**
     * The processor works on this list directly; getInputs returns it converted to a
     * java.util.List.
     */
    GenericList<DataItem> inputItems()
    {
        return this.inputs;
    }

    @Override
    public final void addInput(DataItem input)
    {
        this.inputItems().addItem(input);
    }
    
    /** 
     Gets the output items.
    */
    @Override
    public final List<DataItem> getOutputs()
    {
        return GenericList.toJava(this.outputItems());
    }
    
    GenericList<DataItem> outputItems()
    {
        return this.outputs;
    }

    @Override
    public final void addOutput(DataItem output)
    {
        this.outputItems().addItem(output);
    }
    
    /** 
     Gets a indication whether this instance must dispose all opened input streams.
    */
    public final boolean isDisposeInputs()
    {
        return this.disposeInputs;
    }

    public final void setDisposeInputs(boolean value)
    {
        this.disposeInputs = value;
    }
    
    /** 
     Gets a indication whether this instance must dispose all opened output streams.
    */
    public final boolean isDisposeOutputs()
    {
        return this.disposeOutputs;
    }

    public final void setDisposeOutputs(boolean value)
    {
        this.disposeOutputs = value;
    }
    
    /** 
     Opens the stream for the specified input index.
     This method must be called internally to access the input stream for a specific input index.
    */
    final Stream openInputStream(int index)
    {
        // Open the appropriate stream.
        DataItem dataItem = (DataItem)this.inputItems().get_Item(index);
        // Type 0 is a path, type 1 is a caller-supplied stream; any other type throws
        // ArgumentException2.
        switch (dataItem.getType())
        {
            case 0:
                return FileAccess.openRead((TypeHelper.cast(this.inputItems().get_Item(index), DataSource.class)).getPath());
            case 1:
                // Returns the caller's stream itself, so disposing it here also closes it for the
                // caller.
                return (TypeHelper.cast(this.inputItems().get_Item(index), FileStreamSource.class)).getStream();
            default:
                throw new ArgumentException2("Unsupported DataType");
        }
    }
    
    final Stream[] openInputStreams()
    {
        // Streams are opened in input order, and index i of the array matches input item i.
        Stream[] inputs = new Stream[this.inputItems().size()];
        for (int i = 0; i < this.inputItems().size(); i++)
        {
            inputs[i] = this.openInputStream(i);
        }
        return inputs;
    }
    
    /** 
     Opens a output stream for the specified index.
     This method must be called internally to access the output stream for a specific output index.
    */
    final Stream openOutputStream(int index)
    {
        // Open the appropriate stream.
        DataItem dataItem = (DataItem)this.outputItems().get_Item(index);
        // A type 0 output is opened for writing by path; a type 1 output writes straight into the
        // caller's stream.
        switch (dataItem.getType())
        {
            case 0:
                return FileAccess.openWrite((TypeHelper.cast(this.outputItems().get_Item(index), DataSource.class)).getPath());
            case 1:
                return (TypeHelper.cast(this.outputItems().get_Item(index), FileStreamSource.class)).getStream();
            default:
                throw new ArgumentException2("Unsupported DataType");
        }
    }
}
