/*
 * Models an audio element whose source is either plain src text or an embedded Mp3Audio, plus four
 * boolean playback flags held in fields. parse reads an attribute collection into those fields: a
 * data: URI with an extractable payload becomes an Mp3Audio, and any other src is kept as text.
 * prepareSerialization later writes the fields back as attributes, so the fields, not the stored
 * attributes, decide the output for src and the four flags. copy and deepClone build a new element
 * from the flags, the src string and the remaining attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.resources.audio.Mp3Audio;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

/**
 * HTML element &lt;audio&gt;
 */
public final class AudioElement extends ContainerElement {

    @Public
    public static final String TagName = "audio";

    /**
     * Each flag is set by parse from the mere presence of its key, so an attribute written as
     * loop="false" still yields true.
     */
    private boolean autoplay;
    private boolean controls;
    private boolean loop;
    private boolean muted;
    /**
     * Holds the source text; it stays null when src was a data URI whose payload went into
     * audioFile instead.
     */
    private String _src;
    /**
     * When non-null, prepareSerialization builds src from this file and ignores _src.
     */
    private Mp3Audio audioFile;

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        byte category = 50;

        // With controls on, 50 | 0x40 gives 114; with controls off, the base value 50 is returned.
        if (this.controls) {
            category |= 0x40;
        }

        return category;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    /**
     * The override does not call super, so a child is judged only by its element name here, not by
     * the allowed content category of 0.
     */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // audio and video elements may not be children
        if (InputValidator.isNull(childElement)) {
            // A null child fails with NullPointerException before any name test.
            throw new NullPointerException("childElement");
        }

        // The names are compared exactly against "audio" and "video"; any other name, such as
        // "source", gets SUCCESS.
        if (TagName.equals(childElement.getElementName())
                || "video".equals(childElement.getElementName())) {
            return new ValidationResult("AUDIO and VIDEO elements cannot be children of the parent AUDIO element");
        }

        return ValidationResult.SUCCESS;
    }

    @Override
    public HtmlElement copy() {
        // The four flags and _src are copied field by field, and audioFile is not set on the new
        // element.
        AudioElement element = new AudioElement();

        // custom properties
        element.autoplay = this.autoplay;
        element.controls = this.controls;
        element.loop = this.loop;
        element.muted = this.muted;
        element._src = this._src;

        AttributeCollection.copyAttributes(this.getAttributes(),
                element.getAttributes(),
                new String[]{"src", "autoplay", "controls", "loop", "muted"});
        return element;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
        String source;

        // Without a file, a blank or null _src becomes the empty string, so the src attribute is
        // written on every pass, possibly empty.
        if (this.audioFile == null) {
            if (TextUtils.isBlank(_src)) {
                source = StringExtensions.Empty;
            } else {
                source = _src;
            }
        } else {
            // When isItalic() is true, the file is embedded as "data:<mime code>;base64,<text
            // content>". Otherwise its file name is used, with getFontFamily() prefixed by plain
            // concatenation when that is non-null. For example, "media/" and "clip.mp3" give
            // "media/clip.mp3", with no separator added.
            if (options.isItalic()) {
                source = StringExtensions.format("data:{0};base64,{1}",
                        audioFile.getType().getMimeCode(),
                        audioFile.getTextContent());
            } else {
                source = (options.getFontFamily() == null) ? audioFile.getFilenameWithExtension()
                        : StringExtensions.concat(new String[]{options.getFontFamily(), audioFile.getFilenameWithExtension()});
            }
        }

        this.attributes.putAttribute("src", source);

        // autoplay attribute
        if (this.attributes.containsKey("autoplay") || this.autoplay) {
            this.attributes.addOrReplace(new BooleanAttribute("autoplay", this.autoplay));
        }

        // controls attribute
        if (this.attributes.containsKey("controls") || this.controls) {
            this.attributes.addOrReplace(new BooleanAttribute("controls", this.controls));
        }

        // loop attribute
        if (this.attributes.containsKey("loop") || this.loop) {
            this.attributes.addOrReplace(new BooleanAttribute("loop", this.loop));
        }

        // muted attribute
        if (this.attributes.containsKey("muted") || this.muted) {
            this.attributes.addOrReplace(new BooleanAttribute("muted", this.muted));
        }
    }

    public final void setControls(boolean controls) {
        this.controls = controls;
    }

    public final String getSrc() {
        return this._src;
    }

    public final Mp3Audio getAudioFile() {
        return this.audioFile;
    }

    /**
     * Setting null makes the next serialization fall back to _src.
     */
    public final void setAudioFile(Mp3Audio audioFile) {
        this.audioFile = audioFile;
    }

    public static AudioElement parse(AttributeCollection attributes) {
        AudioElement audio = new AudioElement();

        if (CollectionUtils.isEmpty(attributes)) {
            return audio;
        }

        // source, data uri?
        final String _src = attributes.getValueOf("src");

        if (!TextUtils.isBlank(_src)) {
            // Only a src beginning with "data:" is tried as embedded content; anything else is
            // kept as text.
            if (StringExtensions.startsWith(_src, "data:", (short) 5)) {
                String _content = Base64Streams.extractDataUriPayload(_src);

                // A data URI whose payload cannot be extracted is kept whole as _src.
                if (_content != null) {
                    MemoryStream dataStream = new MemoryStream();
                    Base64Streams.writeBase64(_content, dataStream, true);
                    // The payload is written into a MemoryStream through writeBase64, and the file
                    // is named with a freshly generated Guid2 string.
                    audio.audioFile = new Mp3Audio(Guid2.newGuid().toString(), dataStream);
                } else {
                    audio._src = _src;
                }
            } else {
                audio._src = _src;
            }
        }

        // autoplay attribute
        audio.autoplay = attributes.containsKey("autoplay");

        // controls attribute
        audio.controls = attributes.containsKey("controls");

        // loop attribute
        audio.loop = attributes.containsKey("loop");

        // muted attribute
        audio.muted = attributes.containsKey("muted");

        // copyAttributes is given the five keys the class rebuilds from its fields.
        AttributeCollection.copyAttributes(attributes,
                audio.getAttributes(),
                new String[]{"src", "autoplay", "controls", "loop", "muted"});
        return audio;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
