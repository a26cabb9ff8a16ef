/*
 * Turns an HTML document into plain text by walking its body with a TextVisitor, and writes text
 * to a file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.plaintext;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PlainTextExtractor {
    /**
     * The walk starts at the body, not the document root, and the document needs a browsing
     * context because the visitor reads its window.
     */
    public static String extractText(HtmlDocument document) {
        TextVisitor visitor = new TextVisitor(document);
        TreeWalker walker = new TreeWalker();
        walker.walk(document.getBody(), visitor);
        return visitor.getText();
    }

    /**
     * Creates or truncates the file, writes the text followed by the platform line separator, and
     * rethrows any IOException wrapped in a RuntimeException.
     */
    public static void writeFile(String fullPath, String text) {
        try {
            Path path = Paths.get(fullPath);
            try (BufferedWriter writer = Files.newBufferedWriter(path)) {
                writer.append(text);
                writer.newLine();
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
