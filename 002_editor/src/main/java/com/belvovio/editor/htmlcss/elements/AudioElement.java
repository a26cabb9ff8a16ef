/*
 * Models an audio element that holds its source either as a plain src string or as embedded MP3
 * data, plus four boolean playback flags. fromAttributes turns a base64 data URI into an Mp3Audio
 * and any other src into the string field, and reads each flag from whether its attribute name is
 * present. writeAttributes reverses this at output time and picks the src form from the
 * serialization options. validateChild rejects nested audio or video.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.utils.Base64Codec;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.htmlcss.resources.audio.Mp3Audio;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

/**
 * The &lt;audio&gt; element is used to embed sound content in documents.
 */
public final class AudioElement extends ContainerElement {
    @Public
    public static final String TagName = "audio";

    private String _src;
    private boolean autoplay;
    private boolean controls;
    private boolean loop;
    private boolean muted;
    private Mp3Audio mp3Audio;

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public int getCategory() {
        // Starts from 0x32 and ORs in 0x40 when controls is set, giving 0x72 (114); both values
        // fit in a byte, so widening to int keeps them unchanged.
        byte category = 0x32;
        // elements with controls are interactive
        if (this.controls)
            category |= 0x40;
        return category;
    }

    @Override
    public int getAllowedChildCategories() {
        return 0;
    }

    @Override
    public <T extends Node2> CssDiagnostic validateChild(T childElement) {
        // A null child is an error; any child other than audio or video passes, whatever its
        // category.
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        if ("audio".equals(childElement.getElementName()) || "video".equals(childElement.getElementName()))
            return new CssDiagnostic("AUDIO and VIDEO elements cannot be children of the parent AUDIO element");

        return CssDiagnostic.SUCCESS;
    }

    @Override
    public Node2 copyElement() {
        AudioElement clone = new AudioElement();
        clone.autoplay = this.autoplay;
        clone.controls = this.controls;
        clone.loop = this.loop;
        clone.muted = this.muted;
        clone._src = this._src;
        AttributeCollection.copyAttributes(this.getAttributes(), clone.getAttributes(), new String[]{"src", "autoplay", "controls", "loop", "muted"});
        return clone;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
        String src;

        // Picks src in one of three ways. With no embedded audio it is the stored src or an empty
        // string. With embedded audio and isSpaceBeforeClose set it is a data URI built from the
        // MIME code and the text content. Otherwise it is the file name with extension joined to
        // getCommentPrefix by PathUtils.combine.
        if (this.mp3Audio == null) {
            src = StringChecks.isNullOrEmpty(this._src) ? StringExtensions.Empty : this._src;
        } else if (options.isSpaceBeforeClose()) {
            src = StringExtensions.format("data:{0};base64,{1}", this.mp3Audio.getType().getMimeCode(),
                    this.mp3Audio.getTextContent());
        } else {
            src = PathUtils.combine(options.getCommentPrefix(), this.mp3Audio.getFilenameWithExtension());
        }

        // src is set on every call, so an element with neither a src nor audio still writes src
        // with an empty value.
        this.attributes.setValue("src", src);

        // Each flag is written when it is true or when the attribute already exists. A present
        // flag that was turned off is rewritten as false, while an absent false flag stays absent.
        if (this.attributes.containsKey("autoplay") || this.autoplay)
            this.attributes.setAttribute(new BooleanAttribute("autoplay", this.autoplay));

        if (this.attributes.containsKey("controls") || this.controls)
            this.attributes.setAttribute(new BooleanAttribute("controls", this.controls));

        if (this.attributes.containsKey("loop") || this.loop)
            this.attributes.setAttribute(new BooleanAttribute("loop", this.loop));

        if (this.attributes.containsKey("muted") || this.muted)
            this.attributes.setAttribute(new BooleanAttribute("muted", this.muted));
    }

    public final void setControls(boolean value) {
        this.controls = value;
    }

    /**
     * Gets the _src of external audio resource.
     */
    public final String getSrc() {
        return this._src;
    }

    /**
     * Gets the embedded MP3 audio.
     */
    public final Mp3Audio getMp3Audio() {
        return this.mp3Audio;
    }

    public final void setMp3Audio(Mp3Audio value) {
        this.mp3Audio = value;
    }

    public static AudioElement fromAttributes(AttributeCollection attributes) {
        AudioElement element = new AudioElement();
        if (CollectionChecks.isNullOrEmpty(attributes))
            return element;

        String src = attributes.getValue("src");
        if (!StringChecks.isNullOrEmpty(src)) {
            // Only data URIs are decoded; if getBase64Data returns null, the whole string is kept
            // as src.
            if (StringExtensions.startsWith(src, "data:", (short) 5)) {
                String data = Base64Codec.getBase64Data(src);
                if (data == null) {
                    element._src = src;
                } else {
                    // The decoded bytes go into a new MemoryStream that becomes the Mp3Audio
                    // content, named by a new GUID string; in this branch _src stays null.
                    MemoryStream stream = new MemoryStream();
                    Base64Codec.decode(data, stream, true);
                    element.mp3Audio = new Mp3Audio(Guid2.newGuid().toString(), stream);
                }
            } else {
                element._src = src;
            }
        }
        // Flags depend on presence alone, so autoplay="false" still sets autoplay to true.
        element.autoplay = attributes.containsKey("autoplay");
        element.controls = attributes.containsKey("controls");
        element.loop = attributes.containsKey("loop");
        element.muted = attributes.containsKey("muted");
        AttributeCollection.copyAttributes(attributes, element.getAttributes(), new String[]{"src", "autoplay", "controls", "loop", "muted"});
        return element;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
