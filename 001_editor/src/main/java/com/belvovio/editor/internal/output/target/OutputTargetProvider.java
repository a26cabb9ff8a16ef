/*
 * Provider contract that reports its availability, supplies export options, and builds an output
 * target for a given source document, possibly throwing OutputTargetException.
 */
package com.belvovio.editor.internal.output.target;

import com.belvovio.editor.internal.components.api.mail.internal.documents.SourceDocument;
import com.belvovio.editor.internal.components.api.mail.internal.options.ExportOptions;

public interface OutputTargetProvider {

    boolean isAvailable();

    ExportOptions getOptions();

    OutputTarget createTarget(SourceDocument sourceDocument) throws OutputTargetException;
}
