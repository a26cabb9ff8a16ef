/*
 * Collects ordered input and output DataItem lists for a PDF conversion and turns the entry at a
 * given index into a Stream. Callers fill both lists through addInput and addOutput; PdfConverter
 * then reads them by position, pairing input i with output i, and calls openInput and openOutput
 * for each index. Item type 0 is a path-based DataSource opened through FileAccess, and type 1 is
 * a FileStreamSource whose own stream is handed back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdfconvert;

import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractorOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ItemListReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.List;

public class ConvertOptions implements ItemListReader, ExtractorOptions, ExtractionOptions {
    private GenericList<DataItem> inputs = new GenericList<>();
    private GenericList<DataItem> outputs = new GenericList<>();
    private static final String displayName = "Convert Pdf";

    /**
     * Package-private, so only code in this package, such as the Excel and HTML subclasses, can
     * create option objects.
     */
    ConvertOptions() {
    }

    @Override
    public final List<DataItem> listInputs() {
        // Exposes the inputs as a java.util.List through GenericList.toJava for the ItemListReader
        // interface.
        return GenericList.toJava(getInputs());
    }

    GenericList<DataItem> getInputs() {
        return this.inputs;
    }

    @Override
    public final void addInput(DataItem inputItem) {
        getInputs().addItem(inputItem);
    }

    @Override
    public final List<DataItem> listOutputs() {
        return GenericList.toJava(getOutputs());
    }

    GenericList<DataItem> getOutputs() {
        return this.outputs;
    }

    @Override
    public final void addOutput(DataItem outputItem) {
        getOutputs().addItem(outputItem);
    }

    public String getName() {
        return displayName;
    }

    /**
     * The index must be within the inputs. Type 0 opens the file at the item's path for reading,
     * type 1 returns the item's stream, and any other type raises ArgumentException2.
     */
    final Stream openInput(int index) {
        switch (((DataItem) getInputs().get_Item(index)).getType()) {
            case 0:
                return FileAccess.openRead(((DataSource) TypeHelper.tryCast(getInputs().get_Item(index), DataSource.class)).getPath());
            case 1:
                return ((FileStreamSource) TypeHelper.tryCast(getInputs().get_Item(index), FileStreamSource.class)).getStream();
            default:
                throw new ArgumentException2("Unsupported DataType.");
        }
    }

    /**
     * Works like openInput but on the outputs, except that a type 0 path is opened for writing.
     */
    final Stream openOutput(int index) {
        switch (((DataItem) getOutputs().get_Item(index)).getType()) {
            case 0:
                return FileAccess.openWrite(((DataSource) TypeHelper.tryCast(getOutputs().get_Item(index), DataSource.class)).getPath());
            case 1:
                return ((FileStreamSource) TypeHelper.tryCast(getOutputs().get_Item(index), FileStreamSource.class)).getStream();
            default:
                throw new ArgumentException2("Unsupported DataType.");
        }
    }
}
