package com.belvovio.editor.htmlcss.resources.textual;

import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.symbols.StreamUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.IHtmlResource;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Class representing textual resource as a part of HTML document structure
 */
public abstract class TextResourceBase implements ITextResource {

    private boolean disposed = false;
    private final String _name;
    private final Encoding _encoding;
    private String textContent;
    private Stream binaryContent;
    private long savedPosition;

    /**
     * Initializes TextResourceBase instance
     *
     * @param name              Name of the textual content
     * @param textualContent    String content of the resource
     * @param originalEncoding  Encoding to preserve
     */
    public TextResourceBase(String name, String textualContent, Encoding originalEncoding){
        if(TextUtils.isBlank(name)){
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name of the text resource"), "name");
        }
        if(TextUtils.isBlank(textualContent)){
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Textual content"), "textualContent");
        }
        if(originalEncoding == null){
            throw new NullPointerException("originalEncoding");
        }
        _name = Path.getFileNameWithoutExtension(name);
        textContent = textualContent;
        _encoding = originalEncoding;
    }

    /**
     * Initializes TextResourceBase instance
     *
     * @param name              Name of the textual content
     * @param textualContent    String content of the resource
     * @param originalEncoding  Encoding to preserve
     */
    public TextResourceBase(String name, String textualContent, Charset originalEncoding){
        this(name, textualContent, Encoding.fromJava(originalEncoding));
    }

    /**
     * Initializes TextResourceBase instance
     *
     * @param name              Name of the textual content
     * @param binaryContent     Binary stream to process
     * @param originalEncoding  Encoding to preserve
     */
    public TextResourceBase(String name, InputStream binaryContent, Charset originalEncoding){
        this(name, Stream.fromJava(binaryContent), Encoding.fromJava(originalEncoding));
    }

    /**
     * Initializes TextResourceBase instance
     *
     * @param name              Name of the textual content
     * @param binaryContent     Binary stream to process
     * @param originalEncoding  Encoding to preserve
     */
    public TextResourceBase(String name, Stream binaryContent, Encoding originalEncoding){
        if(TextUtils.isBlank(name)){
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name of the text resource"), "name");
        }
        if(originalEncoding == null){
            throw new NullPointerException("originalEncoding");
        }
        if(binaryContent == null){
            throw new NullPointerException("binaryContent");
        }
        if(!binaryContent.canRead()) {
            throw new ArgumentException("Stream should be readable", "binaryContent");
        }
        if(!binaryContent.canSeek()) {
            throw new ArgumentException("Stream should be seekable", "binaryContent");
        }
        if(binaryContent.getLength() < 1) {
            throw new ArgumentException("Stream cannot be empty", "binaryContent");
        }
        if(binaryContent.getPosition() >= binaryContent.getLength()-1) {
            throw new ArgumentException("Stream position points to the last byte", "binaryContent");
        }
        _name = Path.getFileNameWithoutExtension(name);
        _encoding = originalEncoding;
        this.binaryContent = binaryContent;
        savedPosition = binaryContent.getPosition();
    }

    /**
     * Gets name of this textual resource
     */
    @Override
    public final String getName() { return _name; }

    /**
     * Gets file name of this textual resource with corresponding extension
     */
    @Override
    public final String getFilenameWithExtension(){ return StringExtensions.concat(new String[]{_name, ".", getType().getFileExtension()}); }

    /**
     * Gets text type of this resource
     */
    @Override
    public abstract TextType getType();

    /**
     * Gets preserved encoding that has to be used for serialization
     */
    public final Charset getEncoding() { return Encoding.toJava(getEncodingInternal()); }

    public Encoding getEncodingInternal() {
        if(disposed) throw new ObjectDisposedException("TextResourceBase");
        return _encoding;
    }

    /**
     * Gets textual data in form of binary stream encoded with preserved encoding
     */
    @Override
    public final InputStream getByteContent() { return Stream.toJava(getByteContentInternal()); }

    /**
     * Gets textual data in form of binary stream encoded with preserved encoding
     */
    @Override
    public Stream getByteContentInternal() {
        if(disposed) throw new ObjectDisposedException("TextResourceBase");
        if(binaryContent == null) {
            binaryContent = new MemoryStream();
            StreamWriter writer = new StreamWriter(binaryContent, _encoding);
            writer.write(textContent);
            writer.flush();
            binaryContent.setPosition(0);
            savedPosition = 0;
        } else {
            if(binaryContent.getPosition() != savedPosition) {
                binaryContent.setPosition(savedPosition);
            }
        }
        return binaryContent;
    }

    /**
     * Gets content of this textual resource as a string
     */
    @Override
    public final String getTextContent() {
        if(disposed) throw new ObjectDisposedException("TextResourceBase");
        if(textContent == null) {
            if (binaryContent.getPosition() != savedPosition) {
                binaryContent.setPosition(savedPosition);
            }
            textContent = new StreamReader(binaryContent, _encoding).readToEnd();
            binaryContent.setPosition(savedPosition);
        }
        return textContent;
    }

    @Override
    public final void save(String destinationPath) {
        if(disposed) throw new ObjectDisposedException("TextResourceBase");
        FileStream outputStream = File.create(destinationPath);
        try {
            StreamUtils.copyStream(getByteContentInternal(), outputStream, true);
        } finally {
            if(outputStream != null) {
                outputStream.dispose();
            }
        }
    }

    public final boolean equals(IHtmlResource other) { return ObjectExtensions.referenceEquals(this, other); }

    @Override
    public final void dispose() {
        if(disposed) return;
        if(binaryContent != null) {
            binaryContent.dispose();
            binaryContent = null;
        }
        textContent = null;
        disposed = true;
        if(disposedHandler != null) {
            disposedHandler.invoke(this, EventArgs.Empty);
        }
    }

    @Override
    public final boolean isDisposed() { return disposed; }

    private EventHandler disposedHandler;

    public final Event<EventHandler> Disposed = new Event<EventHandler>() {
        {
            disposedHandler = new EventHandler() {
                @Override
                public void invoke(Object sender, EventArgs e) {
                    for(Object handler : invocationList) {
                        ((EventHandler) handler).invoke(sender, e);
                    }
                }
            };
        }
    };
}
