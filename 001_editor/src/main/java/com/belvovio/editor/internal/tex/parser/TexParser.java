/*
 * Turns a TeX source, given as a file path or a stream, into a collection of ApsNode objects.
 * Input bytes are first normalized by normalizeLineEndings, then written to a temporary .tex file
 * whose path goes to LatexParser, or, with temp files disabled, kept only in a MemoryStream2
 * stored in options.output. applyOptions passes options.output to the parser, so it must run after
 * saveTempFile has set that field. parseTokens runs the parser and closes it, and the temporary
 * file is deleted afterwards.
 */
package com.belvovio.editor.internal.tex.parser;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.ComponentToApsConverter;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parser3.LatexParser;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents the TeX parser.
 */
public final class TexParser {

    /**
     * Returns null when validateFile rejects the extension. The temporary file is deleted in the
     * finally block even when parsing throws, and an IOException from the delete is discarded so
     * it cannot replace the parse result or exception.
     */
    public Collection<ApsNode> parseFile(String filePath, ConversionOptions options) {
        if (!validateFile(filePath, options)) {
            return null;
        }

        // Copy the file to be processed.
        String tempFile = readSource(filePath, options);
        LatexParser parser = new LatexParser(tempFile);
        applyOptions(options, parser);

        try {
            return parseTokens(parser);
        } finally {
            try {
                if (tempFile != null) {
                    FileAccess.delete(tempFile);
                }
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Follows the same flow as parseFile without validation; the null file path makes saveTempFile
     * place the temporary file in the system temp directory.
     */
    public Collection<ApsNode> parseStream(Stream stream, ConversionOptions options) {
        stream.seek(0, 0);
        String tempFile = saveTempFile(stream, null, options);
        LatexParser parser = new LatexParser(tempFile);
        applyOptions(options, parser);

        try {
            return parseTokens(parser);
        } finally {
            try {
                if (tempFile != null) {
                    FileAccess.delete(tempFile);
                }
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Any exception from parsing or conversion, a TexException included, is rethrown wrapped in a
     * new TexException, and the parser is closed in every case.
     */
    public Collection<ApsNode> parseTokens(LatexParser parser) {
        try {
            return ComponentToApsConverter.toApsNodes(parser.parse());
        } catch (Exception ex) {
            throw new TexException(ex);
        } finally {
            parser.close();
        }
    }

    /**
     * A missing file is reported with throwException set, so it throws without an error handler;
     * with a handler the extension check still runs. The check ignores case and accepts a path
     * without an extension: "a.TeX" and "README" pass, while "a.txt" is reported without throwing
     * and yields false.
     */
    private boolean validateFile(String filePath, ConversionOptions options) {
        // Validate the filePath to be processed.
        LatexUtils.checkNotNull((Object) filePath, "filePath");
        if (!FileAccess.exists(filePath)) {
            reportError(new ErrorInfo(ConversionIssueType.SOURCE_FILE_CORRUPTION, StringUtil.concat(new String[]{"File ", filePath, " doesn't exist"})), options, true);
        }
        String fileExt = PathUtil.getExtension(filePath);
        if (!StringUtil.isNullOrEmpty(fileExt) && !StringUtil.equals(".TEX", StringUtil.toUpper(fileExt))) {
            reportError(new ErrorInfo(ConversionIssueType.SOURCE_FILE_CORRUPTION, "TEX file extension is required"), options, false);
            return false;
        }

        return true;
    }

    /**
     * A registered handler always receives the error; without one, the error is thrown only when
     * throwException is true and is otherwise dropped.
     */
    private void reportError(ErrorInfo error, ConversionOptions options, boolean throwException) {
        if (options.getErrorHandler() != null) {
            options.getErrorHandler().handle(error);
        } else if (throwException) {
            throw new TexException(error.getMessage());
        }
    }

    /**
     * The three string settings are passed only when non-null; the remaining five values are
     * passed as they are, nulls included.
     */
    private void applyOptions(ConversionOptions options, LatexParser parser) {
        if (options.getBaseDirectory() != null) {
            parser.setDefaultMathFont(options.getBaseDirectory());
        }

        if (options.getImageDirectory() != null) {
            parser.setDefaultTextFont(options.getImageDirectory());
        }

        if (options.getOutputName() != null) {
            parser.setDefaultSpecSymbolFont(options.getOutputName());
        }

        parser.setListener(options.getErrorHandler());
        parser.setState(options.getResourceLoader());
        parser.registerFont(options.getFontManager());
        parser.setInputStream(options.output);
        parser.setPage(options.getEncoding());
    }

    private String readSource(String filePath, ConversionOptions options) {
        FileStream2 input = FileAccess.openRead(filePath);
        try {
            return saveTempFile(input, filePath, options);
        } finally {
            if (input != null) {
                input.dispose();
            }
        }
    }

    /**
     * Replaces options.output with a new MemoryStream2 on each call, so a ConversionOptions reused
     * across parses loses the previous stream.
     */
    private String saveTempFile(Stream input, String filePath, ConversionOptions options) {
        byte[] bytes = normalizeLineEndings(input, filePath);
        options.output = new MemoryStream2();

        // Here the bytes go only to options.output and the returned path is null, which parseFile
        // and parseStream treat as nothing to delete.
        if (!options.isUseTempFile()) {
            options.output.write(bytes, 0, bytes.length);
            return null;
        }

        String path;
        if (filePath != null) {
            String rootDir = PathUtil.getDirectoryName(filePath);
            String fileName = PathUtil.getFileName(filePath);
            // Example: source /docs/a.tex, exit code 0 and managed thread id 7 give
            // /docs/a.tex-0-7.tex beside the source.
            path = StringUtil.format("{0}{1}{2}-{3}-{4}.tex", new Object[]{rootDir, TypeHelper.box(PathUtil.DirectorySeparatorChar),
                    fileName, TypeHelper.box(Environment2.getExitCode()),
                    ManagedThread.getCurrent().getManagedThreadId()});
        } else {
            String fileName = "{0}-{1}.tex";
            path = StringUtil.format(StringUtil.concat(new String[]{PathUtil.getTempPath(), fileName}), new Object[]{TypeHelper.box(Environment2.getExitCode()),
                    ManagedThread.getCurrent().getManagedThreadId()});
        }

        // Disposing in the finally block closes the file before its path is handed to LatexParser.
        FileStream2 stream = new FileStream2(path, 2);
        try {
            stream.write(bytes, 0, bytes.length);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return path;
    }

    /**
     * Reads the whole stream into a buffer sized by getLength, then records where a second
     * consecutive '\n' was written so the second pass can add a space there.
     */
    private byte[] normalizeLineEndings(Stream reader, String filePath) {
        byte[] content = new byte[(int) reader.getLength()];
        int ch;
        int last = 0;
        int index = 0;
        int spacesCount = 0;
        List<Integer> emptyLinesIndices = new LinkedList<Integer>();

        // First copy content to the output buffer collapsing repeated spaces and turning line breaks into '\n'.
        ch = reader.readByte();
        // Collapses space runs: "a   b" becomes "a b". A space following an already written space
        // hits the continue, which goes straight to the loop condition and reads the next byte.
        do {
            if (index > 0 && ch == ' ') {
                if (content[index - 1] == ' ') {
                    continue;
                }
                content[index++] = TypeHelper.toByte(Character.valueOf(' '), 4);
                ch = reader.readByte();
                // Skip the remaining spaces of the run.
                while (ch == ' ' && ch != -1) {
                    ch = reader.readByte();
                }
            }

            if (ch == '\n' || ch == '\r') {
                // Write a single '\n' for the line break.
                content[index++] = '\n';
                // Handle the line breaks that follow.
                last = ch;
                ch = reader.readByte();

                // The variable last keeps the first break of the run, so only runs starting with
                // '\n' record indices. Example: "\n\n\n" writes three '\n' and records indices 1
                // and 2.
                while ((ch == '\n' || ch == '\r') && ch != -1) {
                    if (last == '\n' && ch == '\n') {
                        emptyLinesIndices.add(index);
                        content[index++] = '\n';
                        ++spacesCount;
                    }
                    ch = reader.readByte();
                    ++spacesCount;

                    // spacesCount is 1 here only when the first two breaks were not "\n\n"; a
                    // third break then adds " \n".
                    if (spacesCount == 1 && (ch == '\n' || ch == '\r') && ch != -1) {
                        content[index++] = TypeHelper.toByte(Character.valueOf(' '), 4);
                        content[index++] = '\n';
                    }
                }

                spacesCount = 0;
            }

            // Writes the byte that ended a space or line-break run, or any other byte; -1 marks
            // the end of the stream and is not written.
            if (ch != -1) {
                content[index++] = TypeHelper.toByte(ch, 9);
            }
        } while ((ch = reader.readByte()) != -1);

        // Insert a space after each recorded empty line.
        if (emptyLinesIndices.size() > 0) {
            // Adds one byte per recorded index. Continuing "\n\n\n" with indices 1 and 2, the
            // result is "\n \n \n".
            byte[] modifiedContent = new byte[content.length + emptyLinesIndices.size()];
            int index1 = 0;
            for (int i = 0; i < content.length; i++, index1++) {
                modifiedContent[index1] = content[i];

                if (emptyLinesIndices.contains(i + 1)) {
                    ++index1;
                    modifiedContent[index1] = TypeHelper.toByte(Character.valueOf(' '), 4);
                }
            }

            return modifiedContent;
        }

        // Without recorded indices the buffer is returned as is, including any zero bytes after
        // the last written position.
        return content;
    }

    /**
     * Parses a relative sample path with default options and prints one line per returned node,
     * casting each node to Page2.
     */
    public static void main(String[] args) {
        Collection<ApsNode> pages = new TexParser().parseFile("../../testdata/tex_sources/Feature_Brief_Demonstration.tex", new ConversionOptions());
        if (pages != null) {
            for (ApsNode p : pages) {
                Page2 apsPage = (Page2) p;
                System.out.println("apsPage");
            }
        }
    }
}
