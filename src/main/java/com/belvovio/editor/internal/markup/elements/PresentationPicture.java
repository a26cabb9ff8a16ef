package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents &lt;p:pic&gt; element.
 */
public class PresentationPicture extends TextElementBase {
    /**
     * Pic/@isPhoto
     */
    private boolean photo;
    /**
     * Pic/@userDrawn
     */
    private boolean userDrawn;
    /**
     * Pic/ph
     */
    private PlaceholderElement3 placeholder;
    /**
     * Pic/(audioCd | wavAudioFile | audioFile | videoFile | quickTimeFile)
     */
    private NamedObject media;
    /**
     * Pic/custDataLst
     */
    private CustomDataList customDataList;
    /**
     * Pic/extLst
     */
    private ExtensionList4 extensionList;

    /**
     * One index serves both attributes (0-1) and child elements (2-9), and the switch cases below
     * depend on this order, so a new name must be appended at the end or every case number shifted
     * to match.
     */
    private static final NameIndex attributeNames = new NameIndex("isPhoto", "userDrawn", "ph", "audioCd",
            "wavAudioFile", "audioFile", "videoFile", "quickTimeFile", "custDataLst", "extLst");

    /**
     * Initializes a new instance of the {@link PresentationPicture} class,
     *
     * @param reader XML reader
     */
    public PresentationPicture(XmlReader2 reader) {
        // Runs before any attribute is read, so a flag missing from the markup stays false.
        resetFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Names outside 0-1 return false and are left to the base reader.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        photo = XmlConvert.parseBoolean(value);
                        return true;
                    case 1:
                        userDrawn = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child elements are matched against the same index, so only positions 2-9 are accepted
        // here; anything else returns false.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2:
                        placeholder = new PlaceholderElement3(reader);
                        break;
                    case 3:
                        // All five media kinds share one slot, so if the markup holds more than
                        // one media child, only the last one read is kept.
                        media = new NamedObject("audioCd", new SelectionRange(reader));
                        break;
                    case 4:
                        media = new NamedObject("wavAudioFile", new EmbedElement(reader));
                        break;
                    case 5:
                        media = new NamedObject("audioFile", new LinkReference2(reader));
                        break;
                    case 6:
                        media = new NamedObject("videoFile", new HyperlinkElement4(reader));
                        break;
                    case 7:
                        media = new NamedObject("quickTimeFile", new ByteSource(reader));
                        break;
                    case 8:
                        customDataList = new CustomDataList(reader);
                        break;
                    case 9:
                        extensionList = new ExtensionList4(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link PresentationPicture} class.
     */
    public PresentationPicture() {
        resetFields();
    }

    /**
     * Resets the fields
     */
    private void resetFields() {
        // These defaults match the write checks: a false flag is never written.
        photo = false;
        userDrawn = false;
    }

    /**
     * Writes the presentation picture.
     *
     * @param prefix Namespace prefix
     * @param writer Open XML writer
     * @param name   Element name
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Children are written in a fixed order (ph, media, custDataLst, extLst) whatever order
        // they were read in.
        writer.writeStartElement(prefix, name, null);

        // Written only when true, so the value emitted is always "1".
        if (photo) {
            writer.writeAttributeUri("isPhoto", photo ? "1" : "0");
        }

        if (userDrawn) {
            writer.writeAttributeUri("userDrawn", userDrawn ? "1" : "0");
        }

        if (placeholder != null) {
            placeholder.writeElement("p", writer, "ph");
        }

        // Media children use the "a" prefix, while the other children of this element use "p".
        if (media != null) {
            // The entry name picks the cast, so it must be one of the five media names paired with
            // its matching value type; a mismatched pair throws ClassCastException.
            switch (attributeNames.indexOf(media.getName())) {
                case 3:
                    ((SelectionRange) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 4:
                    ((EmbedElement) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 5:
                    ((LinkReference2) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 6:
                    ((HyperlinkElement4) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                case 7:
                    ((ByteSource) media.getValue()).writeElement("a", writer, media.getName());
                    break;
                // An entry with any other name is dropped from the output without an error.
                default:
                    break;
            }
        }

        if (customDataList != null) {
            customDataList.writeElement("p", writer, "custDataLst");
        }

        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Adds the placeholder element.
     *
     * @return The <p:ph> element.
     */
    public final PlaceholderElement3 addPlaceholder() {
        // Calling this a second time throws instead of replacing the existing placeholder.
        if (placeholder != null) {
            throw new Exception("Only one <ph> element can be added.");
        }

        placeholder = new PlaceholderElement3();
        return placeholder;

    }

    /**
     * Adds the custom data list.
     *
     * @return The <custDataLst> element.
     */
    public final CustomDataList addCustomDataList() {
        if (customDataList != null) {
            throw new Exception("Only one <custDataLst> element can be added.");
        }

        customDataList = new CustomDataList();
        return customDataList;
    }

    /**
     * Adds the extension list.
     *
     * @return The <extLst> element.
     */
    public final ItemGroup addExtensionList() {
        if (extensionList != null) {
            throw new Exception("Only one <extLst> element can be added.");
        }

        extensionList = new ExtensionList4();
        return extensionList;
    }

    /**
     * Sets the extension list.
     *
     * @param value The extension list.
     */
    public final void setExtensionList(ItemGroup value) {
        // Accepts null, but any non-null group that is not an ExtensionList4 throws
        // ClassCastException here; unlike addExtensionList, this replaces an existing list without
        // a check.
        extensionList = (ExtensionList4) value;
    }

    /**
     * Initializes the media.
     *
     * @param type element name of the media
     * @return The element entry.
     */
    public final NamedObject initializeMedia(String type) {
        // Refuses to replace existing media; setMedia assigns the slot with no such check.
        if (media != null) {
            throw new Exception("Media already is initialized.");
        }

        // Only the five media names are accepted (index 3-7); for example "videoFile" creates an
        // empty HyperlinkElement4.
        switch (attributeNames.indexOf(type)) {
            case 3:
                media = new NamedObject("audioCd", new SelectionRange());
                break;
            case 4:
                media = new NamedObject("wavAudioFile", new EmbedElement());
                break;
            case 5:
                media = new NamedObject("audioFile", new LinkReference2());
                break;
            case 6:
                media = new NamedObject("videoFile", new HyperlinkElement4());
                break;
            case 7:
                media = new NamedObject("quickTimeFile", new ByteSource());
                break;
            // Any other name, including "ph" or an attribute name, throws with the name appended
            // to the message.
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", type}));
        }

        return media;
    }

    /**
     * Gets a value indicating whether this picture is a photo.
     *
     * @return The {@code boolean} value. Default is <c>false</c>.
     */
    public final boolean isPhoto() {
        return photo;
    }

    /**
     * Sets a value indicating whether this picture is a photo.
     *
     * @param value The value to set. Default is <c>false</c>.
     */
    public final void setPhoto(boolean value) {
        photo = value;
    }

    /**
     * Gets a value indicating whether this picture was drawn by the user.
     *
     * @return The {@code boolean} value.
     */
    public final boolean isUserDrawn() {
        return userDrawn;
    }

    /**
     * Sets a value indicating whether this picture was drawn by the user.
     *
     * @param value The value to set.
     */
    public final void setUserDrawn(boolean value) {
        userDrawn = value;
    }

    /**
     * Gets the placeholder element.
     *
     * @return The <p:ph> element.
     */
    public final PlaceholderElement3 getPlaceholder() {
        return placeholder;
    }

    /**
     * Gets the media element.
     *
     * @return The media data.
     */
    public final NamedObject getMedia() {
        return media;
    }

    /**
     * Sets the media element.
     *
     * @param value The media data.
     */
    public final void setMedia(NamedObject value) {
        // No check is made here that the entry's name matches its value type; writeElement relies
        // on that pairing.
        media = value;
    }

    /**
     * Gets the custom data list.
     *
     * @return The <custDataLst> element.
     */
    public final CustomDataList getCustomDataList() {
        return customDataList;
    }

    /**
     * Gets the extension list.
     *
     * @return The <extLst> element.
     */
    public final ItemGroup getExtensionList() {
        return extensionList;
    }
}
