package com.belvovio.editor.internal.c.a.pd.internal.decomposer;

import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.LookupTable;

import java.io.OutputStream;

/**
 * Decomposition session over a source image.
 */
public interface ImageDecomposer extends Disposable {

    /**
     * Decomposes the image.
     *
     * @return The decomposed frames.
     */
    FrameCollection decompose();

    /**
     * Begins asynchronous decomposition of the image.
     *
     * @return The decomposition task.
     */
    LookupTable decomposeAsync();

    /**
     * Improves the decomposition.
     *
     * @param options
     * The improvement options.
     *
     * @return The decomposed frames.
     */
    FrameCollection improveDecomposition(Marker options);

    /**
     * Begins asynchronous improvement of the decomposition.
     *
     * @param options
     * The improvement options.
     *
     * @return The decomposition task.
     */
    LookupTable improveDecompositionAsync(Marker options);

    /**
     * Saves the session to the stream.
     *
     * @param stream
     * The output stream.
     */
    void save(OutputStream stream);

    /**
     * Saves the session to the stream.
     *
     * @param stream
     * The output stream.
     */
    void save(Stream stream);

    /**
     * Saves the session to the file.
     *
     * @param filePath
     * The file path.
     */
    void save(String filePath);
}
