package com.belvovio.editor.formats;

/// <summary>
/// Represents a document format.
/// </summary>
public interface IDocumentFormat {
    /// <summary>
    /// Gets the name of the document format.
    /// </summary>
    String getName();

    /// <summary>
    /// Gets the file extension of the document format. Note that some formats of the same family might have the same file extension.
    /// </summary>
    String getExtension();

    /// <summary>
    /// Gets the most common MIME (Multipurpose Internet Mail Extensions) associated with this document format. For example, application/pdf for Portable Document Format (PDF).
    /// </summary>
    String getMime();
}
