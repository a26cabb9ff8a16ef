/*
 * An abstract base holds a property collection for an item that is used either as a message or as
 * an attachment, together with its recipient and attachment collections and a named-property
 * mapping storage. The constructors build the collections and a default mapping storage, and many
 * accessors check a disposed flag before reading them. The body readers choose among a compressed
 * stream at tag 269025538, tags 269680898 and 269680670, and the collection's named-property data,
 * then pick a text encoding from code-page properties or byte patterns before decoding. A named
 * property is found by numeric id or by name, first in this item's mapped properties and then in
 * each attachment's, with 1 meaning not found; when none is found, a new tag is taken from the
 * storage. Several setters end by calling MessageFinalizer.apply, and dispose clears the state so
 * that guarded calls then throw.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.Closeable;
import java.util.Iterator;

/**
 Implements base for message item used as message and attachment.
*/
public abstract class MapiMessageItemBase extends MapiPropertyContainer implements IMapiMessageItem, IDisposable, Closeable {
	/**
	 * Built once when the class loads and used by getCategories as the name to look up among the
	 * named properties.
	 */
	private static final String categoriesPropertyName = StringDecoder.decode(new byte[] { });

	/**
	 * Created in initCollections with this item as owner and cleared by dispose;
	 * getNamedPropertyId and getNamedPropertyIdByName search each entry, and updateFlags checks
	 * its size.
	 */
	protected MapiAttachmentCollection attachments;

	/**
	 Returns the collection of message recipients.
	*/
	protected MapiRecipientCollection recipients;

	/**
	 Returns the collection of named properties.
	*/
	protected MapiNamedPropertyMappingStorage namedPropertyStorage;

	/**
	 * Set only by dispose and never reset; throwIfDisposed reads it to reject later calls.
	 */
	private boolean disposed;

	/**
	 * Starts as a new ChecksumEntry; setTag replaces it and runs MessageFinalizer only when the
	 * new value is non-null.
	 */
	private Object tag = new ChecksumEntry();

	/**
	 * The collections are created before the named-property storage is ensured; the storage field
	 * is still null at this point, so ensureNamedPropertyStorage always installs the default
	 * storage here.
	 */
	protected MapiMessageItemBase() {
		this.initCollections();
		this.ensureNamedPropertyStorage();
	}

	/**
	 * Same set-up order as the no-argument constructor, but the given property collection is
	 * passed to the superclass first.
	 */
	protected MapiMessageItemBase(MapiPropertyCollection properties) {
		super(properties);
		this.initCollections();
		this.ensureNamedPropertyStorage();
	}

	/** @return Prefix, added to the subject, if any.*/
	public String getSubjectPrefix() {
		// Goes through the overridden findProperty, so a value held only as a mapped named
		// property is also found; a missing property gives null, not an empty string.
		MapiProperty prop = this.findProperty(KnownPropertyList.subjectPrefix);
		return (prop != null) ? prop.getString() : null;
	}

	/**
	 * A null value removes the tag instead of storing a null; any other value is encoded by
	 * setDescribedProperty according to the descriptor's kind.
	 */
	void setSubjectPrefix(String value) {
		if (value == null) {
			this.getPropertyCollection().removeProperty(KnownPropertyList.subjectPrefix.getTag());
		} else {
			this.setDescribedProperty(KnownPropertyList.subjectPrefix, value);
		}
	}

	/**
	 Sets message priority.
	 @param value new priority.
	*/
	static void setPriority(MapiMessageItemBase item, MailPriority value) {
		// These defaults (importance 1, priority 0) stay in effect for any constant other than
		// Low, High or Normal; a null value makes the enum switch throw NullPointerException.
		long importance = 1;
		long priority = 0;
		switch (value) {
			case Low:
				importance = 0;
				// 4294967295 is a 32-bit value with every bit set, which reads as -1 when taken as
				// a signed 32-bit integer.
				priority = 4294967295L;
				break;
			case High:
				importance = 2;
				priority = 1;
				break;
			case Normal:
				importance = 1;
				priority = 0;
				break;
		}
		// Priority is written before importance, both with setLong, so both tags are always
		// written even when the defaults are kept.
		item.setLong(2490371, priority);
		item.setLong(1507331, importance);
	}

	@Override
	public MapiProperty findProperty(PropertyDescriptor descriptor) {
        // The direct collection is searched first; only on a miss is the mapped view from
        // getMessageProperties searched, and that call throws once the item is disposed.
        MapiProperty prop = this.getPropertyCollection().findProperty(descriptor);
        if (prop == null) {
			prop = this.getMessageProperties().findProperty(descriptor);
		}

        return prop;
	}

	@Override
    boolean tryMapNamed(MapiProperty mapiProperty, MapiNamedProperty[] property) {
		// Delegates to the storage field, which dispose sets to null, so calling this after
		// dispose throws NullPointerException.
		return namedPropertyStorage.tryMapNamed(mapiProperty, property);
	}

	@Override
    public void setDescribedProperty(PropertyDescriptor propertyDescriptor, Object value) {
        // The value is encoded once, and the descriptor's runtime class then decides where it
        // goes: a PidTag descriptor stores it by tag, a PidLid descriptor by numeric id, and a
        // PidName descriptor by name. A descriptor of any other class has its value encoded but
        // stored nowhere.
        Preconditions.requireNonNull(propertyDescriptor, "");

        byte[] data = PropertyDescriptor.encodeValue(propertyDescriptor, value);

        PidTagPropertyDescriptor pidTagPropertyDescriptor = TypeHelper.safeCast(propertyDescriptor, PidTagPropertyDescriptor.class);
        if (pidTagPropertyDescriptor != null) {
            // Any existing entry for the tag is removed, so setProperty receives a collection with
            // no entry for this tag.
            if (this.getPropertyCollection().hasProperty(pidTagPropertyDescriptor.getTag()))
                this.getPropertyCollection().removeProperty(pidTagPropertyDescriptor.getTag());

            this.setProperty(MapiProperty.fromData(pidTagPropertyDescriptor.getTag(), data));
        } else {
            PidLidPropertyDescriptor pidLidPropertyDescriptor = TypeHelper.safeCast(propertyDescriptor, PidLidPropertyDescriptor.class);
            if (pidLidPropertyDescriptor != null) {
                // The list form is chosen only when the descriptor is multi-valued and the value's
                // type is an array; in that case both the encoded bytes and a list of entries are
                // stored.
                if (pidLidPropertyDescriptor.isMultiValued() && ObjectUtils.getType(value).isArray())
                    this.setNamedListPropertyById(pidLidPropertyDescriptor.getDataType(), data, pidLidPropertyDescriptor.getLongId(), pidLidPropertyDescriptor.getPropertySet().copy(), toGenericList(value));
                else
                    this.setNamedBytePropertyById(pidLidPropertyDescriptor.getDataType(), data, pidLidPropertyDescriptor.getLongId(), pidLidPropertyDescriptor.getPropertySet().copy());
            } else {
                PidNamePropertyDescriptor pidNamePropertyDescriptor = TypeHelper.safeCast(propertyDescriptor, PidNamePropertyDescriptor.class);
                if (pidNamePropertyDescriptor != null) {
                    if (pidNamePropertyDescriptor.isMultiValued() && ObjectUtils.getType(value).isArray()) {
                        this.setNamedListPropertyByName(pidNamePropertyDescriptor.getDataType(), data, pidNamePropertyDescriptor.getName(), pidNamePropertyDescriptor.getPropertySet().copy(), toGenericList(value));
                    } else {
                        this.setNamedBytePropertyByName(pidNamePropertyDescriptor.getDataType(), data, pidNamePropertyDescriptor.getName(), pidNamePropertyDescriptor.getPropertySet().copy());
                    }
                }
            }
        }
     }

	/**
	 * Entries are copied only when the value is an ICollection3; any other value, including null,
	 * gives an empty list rather than an error.
	 */
	private IGenericList<Object> toGenericList(Object value) {
        IGenericList<Object> list = new List<Object>();
        if (TypeHelper.isInstance(value, ICollection3.class)) {
           IEnumerator2 iterator = ((ICollection3)value).iterator();
           while (iterator.hasNext()) {
               Object item = iterator.next();
               list.addItem(item);
           }
        }
        return list;
    }

	/**
	 Returns list of attached files.
	*/
	public final MapiAttachmentCollection getAttachments() {
		// Returns the field itself, so changes made by the caller affect this item's attachment
		// list.
		this.throwIfDisposed();

		return attachments;
	}

	/**
	 Returns stream of properties.
	*/
	public final MapiPropertyStream getPropertyStream() {
		this.throwIfDisposed();

		// Each call creates a new stream wrapping this item, so callers do not share a stream
		// instance.
		return new MapiMessagePropertyStream(this);
	}

	/**
	 A collection of additional message properties mapping named properties to regular.
	 * */
	public final MapiPropertyCollection getMessageProperties() {
		this.throwIfDisposed();
		// The mapped view is built again on every call from the current properties and storage;
		// findProperty and both named-id lookups depend on it.
		return this.properties.mapNamedProperties(this.namedPropertyStorage);
	}

	/**
	 Gets collection of recipients for this message.
	*/
	public final MapiRecipientCollection getRecipients() {
		this.throwIfDisposed();

		return recipients;
	}

	/**
	 Gets collection of all the properties.
	*/
	public final MapiPropertyCollection getAllProperties() {
		this.throwIfDisposed();
		// Returns the result of copyStorableProperties rather than the properties field.
		return this.copyStorableProperties();
	}

	public final MapiNamedPropertyMappingStorage getNamedPropertyStorage() {
		this.throwIfDisposed();
		return namedPropertyStorage;
	}

	/**
	 Thread tracking string.
	*/
	public final String getConversationTopic() {
		this.throwIfDisposed();
		// Tag 3997726 is the value that setSubject writes with the text matched at the start of
		// the subject.
		return this.getStringProperty(3997726);
	}

	/** @return One of the values indicating the type of this MAPI message. */
	public final int getBodyType() {
		this.throwIfDisposed();
		// The compressed stream is used only when it is longer than 16 bytes. Its decompressed
		// bytes are decoded with the cached code page's encoding, or as Unicode when bytes 1 and 3
		// are zero; for example, text "ab" stored as UTF-16LE is 61 00 62 00. The decoded text is
		// then classified by getEncodingKind. Without such a stream, the result is 1 if tag
		// 269680898 or 269680670 exists and 0 otherwise.
		if (this.getPropertyCollection().hasProperty(269025538) && this.getPropertyCollection().getProperty(269025538).getData() != null && this.getPropertyCollection().getProperty(269025538).getData().length > 16) {
			PropertyStreamEncoder compressedRTF = new PropertyStreamEncoder();
			byte[] rtf = compressedRTF.decompress(this.getPropertyCollection().getProperty(269025538).getData(), 100);
			TextEncoding culture = LocaleHelper.remapLcid(codePageCache);
			// The length check of more than four bytes makes sure indexes 1 and 3 exist before
			// they are read.
			if (rtf != null && rtf.length > 4 && (rtf[1] & 0xFF) == 0 && (rtf[3] & 0xFF) == 0) {
				culture = TextEncoding.getUnicode();
			}

			String content = culture.getString(rtf);
			return this.getEncodingKind(content);
		}

		if (!this.getPropertyCollection().hasProperty(269680898) && !this.getPropertyCollection().hasProperty(269680670)) {
			return 0;

		} else {
			return 1;

		}
	}

	/**
	 Returns the body text decoded from the raw body data.
	*/
	public final String getBodyText() {
		this.throwIfDisposed();

		// May be null when the collection has no named-property data and neither tag 269680898 nor
		// tag 269680670 exists.
		String originalContent = getStringFromRawProperty();

		int encodingKind = this.getEncodingKind(originalContent);

		// When the text is classified as kind 2, it is dropped and the named-property data is
		// decoded again through StringCodec.transformBytes with the default encoding; every other
		// kind returns the text unchanged.
		return encodingKind == 2 ? TextEncoding.getDefault().getString(StringCodec.transformBytes(this.getPropertyCollection().getNamedPropertyData())) : originalContent;
	}

	public final void setCompressedRtf(String value) {
		// Never creates the plain body property; the finalizer runs after the compressed data and
		// the represented text have been written.
		this.setBodyRtfText(value, false);
		MessageFinalizer.apply(this);
	}

    private boolean hasCompressedRtf() {
        // Unlike getBodyType, which needs more than 16 bytes, any non-empty data counts here.
        return this.getPropertyCollection().hasProperty(269025538)
            && this.getPropertyCollection().getProperty(269025538).getData() != null
            && this.getPropertyCollection().getProperty(269025538).getData().length > 0;
    }

	/**
	 Contains encapsulated contents of the PR_HTML MAPI property, the PR_RTF_COMPRESSED MAPI property,
	 or the PR_BODY MAPI property. This element can be an empty string.
	*/
	public final String getBodyContent() {
		this.throwIfDisposed();

        // The first branch runs when flag 0x8 is set and compressed data exists, or when tag
        // 269680898 is missing. For example, flags 0x18 with compressed data take the first branch
        // even if tag 269680898 is present. Otherwise tag 269680898 is decoded with an encoding
        // chosen from the code page.
        if (((this.getFlags() & 8) == 8 && this.hasCompressedRtf()) || !this.getPropertyCollection().hasProperty(269680898)) {
            if (this.getPropertyCollection().hasProperty(269680670)) {
                // A one-element array acts as the out parameter that tryGetInt fills.
                int[] cp = new int[] { 0 };
                boolean useHtmlEncoding = this.tryGetInt(1071513603, cp);
                TextEncoding htmlEncoding;
                if (useHtmlEncoding) {
                    // If remapLcid throws for the stored value, the item's own code page is used
                    // instead.
                    try {
                        htmlEncoding = LocaleHelper.remapLcid(cp[0]);
                    } catch (RuntimeException ex) {
                        htmlEncoding = LocaleHelper.remapLcid(this.getCodePage());
					}

                    return htmlEncoding.getString(this.getPropertyCollection().getProperty(269680670).getData());
                } else {
                    return TextEncoding.getDefault().getString(this.getPropertyCollection().getProperty(269680670).getData());
                }
            } else {
                // Without tag 269680670, an empty or null decoded body gives an empty string.
                // Otherwise, body type 0 returns the compressed form of getBody, and any other
                // type decodes the named-property data from a stream.
                if (StringHelper.isNullOrEmpty(this.getBodyText()))
                    return StringHelper.EMPTY;

                if (this.getBodyType() == 0) {
                    return !StringHelper.isNullOrEmpty(this.getBody()) ? StringCodec.compress(this.getBody()) : StringHelper.EMPTY;
                } else {
                    byte[] namedPropertyData = this.getPropertyCollection().getNamedPropertyData();

                    if (namedPropertyData != null) {
                        // The finally block disposes the stream on every return path, including
                        // when decoding throws.
                        MemoryStream stream = new MemoryStream(namedPropertyData);
                        try {
                            // UTF-8 is forced only for a non-Unicode item whose code page is
                            // 65001; otherwise decodeStream receives null as the encoding.
                            if ((this.isUnicode() == false) && (this.getCodePage() == 65001)) {
                                return StringCodec.decodeStream(stream, TextEncoding.getUtf8());
							} else {
                                return StringCodec.decodeStream(stream, null);
							}
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
						}
					} else {
						// No body data, return empty
                        return StringHelper.EMPTY;
					}
				}
			}
		} else {
            // Only code pages from 1 to 65535 lead to encoding selection; zero, negative or larger
            // values fall through to the default encoding.
            int cp = this.getCodePage();
            TextEncoding culture;
            if (cp > 0 && cp <= 65535) {
                int[] cpObj = new int[] { cp };
                boolean useHtmlEncoding = this.tryGetInt(1071513603, cpObj);
                // cp is reassigned from the array whether or not tryGetInt succeeded, so the
                // fallback below uses whatever the array holds.
                cp = cpObj[0];
                if (useHtmlEncoding) {
                    try {
                        culture = LocaleHelper.remapLcid(cp);
                    } catch (RuntimeException ex) {
                        culture = LocaleHelper.remapLcid(this.getCodePage());
					}

                    return culture.getString(this.getPropertyCollection().getProperty(269680898).getData());
                } else {
                    // try to deal with bodies that have no code page property
                    byte[] namedPropertyData = this.getPropertyCollection().getNamedPropertyData();

                    // When named-property data exists, it is decoded in preference to tag
                    // 269680898 because no encoding value was found.
                    if (namedPropertyData != null) {
                        MemoryStream stream = new MemoryStream(namedPropertyData);
                        try {
                            if ((this.isUnicode() == false) && (this.getCodePage() == 65001))
                                return StringCodec.decodeStream(stream, TextEncoding.getUtf8());
                            else
                                return StringCodec.decodeStream(stream, null);
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
						}
					} else {
                        // Only reached when there is no named-property data; tag 269680898 is then
                        // decoded with the code-page encoding.
                        culture = LocaleHelper.remapLcid(cp);
                        return culture.getString(this.getPropertyCollection().getProperty(269680898).getData());
					}
				}
			} else {
                // Used when the code page is outside 1 to 65535, for example 0.
                return TextEncoding.getDefault().getString(this.getPropertyCollection().getProperty(269680898).getData());
			}
		}
	}

	/** @return An array that contains keywords associated with this MAPI message. */
	public final String[] getKeywords() {
        // Returns null, not an empty array, when the property is missing. An unresolved id 34105
        // resolves to tag 1, which is then looked up as an ordinary tag. Each stored value is
        // turned into text with toString.
        String[] result = null;
		long namedPropertyId = this.getNamedPropertyId(34105);
		MapiProperty narrowedProperty = this.getPropertyCollection().getProperty(namedPropertyId);
        if (narrowedProperty != null) {
            result = new String[narrowedProperty.getValues().size()];
            for (int i = 0; i < narrowedProperty.getValues().size(); i++)
                result[i] = narrowedProperty.getValues().get_Item(i).toString();
        }

		return result;
	}

	/** @return An array that contains the categories associated with this MAPI message. */
	public final String[] getCategories() {
        String[] result = null;
		// Same as getKeywords, but the property is resolved by the class's categories name instead
		// of a numeric id; an empty name makes the lookup throw ArgumentException.
		long namedPropertyId = this.getNamedPropertyIdByName(categoriesPropertyName);
		MapiProperty narrowedProperty = this.getPropertyCollection().getProperty(namedPropertyId);
        if (narrowedProperty != null) {
            result = new String[narrowedProperty.getValues().size()];
            for (int i = 0; i < narrowedProperty.getValues().size(); i++)
                result[i] = narrowedProperty.getValues().get_Item(i).toString();
        }

		return result;
	}

	/**
	 Notes for the contact item.
	*/
	public final String getNoteText() {
		// An unresolved id resolves to tag 1, so the text read is whatever tag 1 holds.
		return this.getStringProperty(this.getNamedPropertyId(34100));
	}

	public final void setNoteText(String value) {
		// A null or empty value is ignored, so this setter cannot clear the note.
		if (!StringHelper.isNullOrEmpty(value)) {
			this.setNamedStringProperty(value, 34100, OleTokens.namedPropertySet.copy());
		}
	}

	/**
	 Subtitle for the contact item.
	*/
	public final String getTitle() {
	    return this.getStringProperty(this.getNamedPropertyId(34101));
	}

	public final void setTitle(String value) {
		// A null or empty value is ignored, as in setNoteText.
		if (!StringHelper.isNullOrEmpty(value)) {
			this.setNamedStringProperty(value, 34101, OleTokens.namedPropertySet.copy());
		}
	}

	final void setNamedStringProperty(String value, int id, Guid2 setGuid) {
		if (StringHelper.isNullOrEmpty(value)) {
			return;
		}

		// The type code, 31 for Unicode items and 30 otherwise, is used only when a new property
		// is created.
		int type = this.isUnicode() ? 31 : 30;
		long propId = this.getNamedPropertyId(id);
		if (this.getPropertyCollection().hasProperty(propId)) {
			MapiProperty prop = this.getPropertyCollection().getProperty(propId);
			// An existing property keeps its data type and only gets new bytes, encoded with the
			// default encoding in both cases.
			prop.setData(this.getDefaultEncoding().getBytes(value));
			this.setProperty(prop);
		} else {
			this.setNamedBytePropertyById(type, this.getDefaultEncoding().getBytes(value), id, setGuid.copy());
		}
	}

	public final String getSubjectSuffix() {
		this.throwIfDisposed();

		// Reads tag 1703966, which toMapiMessage copies across and getSubjectKind tests.
		return this.getStringProperty(1703966);
	}

	public final void setSubjectSuffix(String value) {
		this.setString(1703966, value);
	}

	/**
	 Returns subject kind.
	*/
	public final int getSubjectKind() {
		// The tests run in the order written and the first that passes decides the result; 0 means
		// none matched. Each test calls getSubjectSuffix again, so each one throws once the item
		// is disposed.
		if (StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5) || StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 1;
		}

		if (StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 6;

		} else if (StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 2;

		} else if (StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 4;

		} else if (StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 5;

		} else if (StringHelper.equalsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5) || StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5) || StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5) || StringHelper.equalsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 3;

		} else if (StringHelper.startsWith(this.getSubjectSuffix(), StringDecoder.decode(new byte[] { }), (short)5)) {
			return 7;

		} else {
			return 0;
		}
	}

	public String getBody() {
		return getBodyInternal();
	}

	String getBodyInternal() {
		this.throwIfDisposed();

		// The two tags differ by 1 (268435486 + 1 = 268435487), matching the offset that
		// setBodyWithTypeAndFlag adds for Unicode items.
		long bodyPropertyId = this.isUnicode() ? 268435487 : 268435486;

		String body = this.getStringProperty(bodyPropertyId);

		// A stored body is returned when it is non-empty and MapiHelper.isNonEmptyMatch rejects
		// it. Otherwise the code tries named-property data decoded with the encoding from tag
		// 1071513603, then getBodyText passed through decodeAscii, and finally the stored value,
		// which may be null or empty.
		if (!StringHelper.isNullOrEmpty(body) && !MapiHelper.isNonEmptyMatch(body) && (!StringHelper.isNullOrEmpty(body) || this.getBodyType() != 0)) {
			return body;
		}

		if (this.getPropertyCollection().getNamedPropertyData() != null && this.getPropertyCollection().hasProperty(1071513603)) {
			// Find out the encoding
			int[] cp = new int[] { 0 };
			boolean useHtmlEncoding = this.tryGetInt(1071513603, cp);

			if (useHtmlEncoding) {
				// A Unicode item ignores the stored value and always decodes as Unicode.
				TextEncoding culture = this.isUnicode() ? TextEncoding.getUnicode() : LocaleHelper.remapLcid(cp[0]);

				return StringCodec.encodeStream(new MemoryStream(this.getPropertyCollection().getNamedPropertyData()), culture);

			}
		}

		if (this.getBodyText() != null) {
			return StringCodec.decodeAscii(this.getBodyText());

		}

		return body;
	}

	/**
	 Text description of the message contents. Original text of the message body in the base for the message item.
	*/
	public void setBody(String value) {
		this.throwIfDisposed();

		// Null becomes empty, and the current body type is kept, so new text is written in the
		// same form that getBodyType detects now.
		if (value == null) {
			value = StringHelper.EMPTY;

		}

		this.setBodyWithType(value, this.getBodyType());

	}

	/**
	 String that represents the message topic.
	*/
	public final String getSubject() {
		this.throwIfDisposed();

		int[] cp = new int[] { 0 };
		// Short-circuit evaluation means tryGetInt on tag 1072758787 runs only for a non-Unicode
		// item whose cached code page is 65001.
		boolean useCp = !this.isUnicode() && codePageCache == 65001 && this.tryGetInt(1072758787, cp);

		int codePage = cp[0];
		if (useCp) {
			// On that path the subject is read through getStringOrAlternate with the code page
			// reported by MapiHelper.
			return this.getStringOrAlternate(3604510, MapiHelper.getCodePage(this));

		} else {
			return this.getStringProperty(3604510);

		}

	}

	public final void setSubject(String value) {
		this.throwIfDisposed();

		// Null becomes empty. The full subject is stored only after truncation to 255 characters;
		// for example, a 300-character value keeps its first 255.
		if (value == null) {
			value = StringHelper.EMPTY;

		}

		// first make sure its truncated to 255 characters
		String truncatedTopic = (value.length() > 255) ? StringHelper.substring(value, 0, 255) : value;
		String outputTopicLine = truncatedTopic;

		String regExPattern = StringDecoder.decode(new byte[] { });

		// When the pattern matches, the matched text becomes the conversation topic and the rest
		// of the line goes to tag 236781598; when it does not match, the topic is cleared.
		if (PatternMatcher.isMatch(outputTopicLine, regExPattern)) {
			String topicReplace = PatternMatcher.match(outputTopicLine, regExPattern).getValue();
			// The matched text's length is used both as the start and as the amount taken off the
			// total length.
			outputTopicLine = StringHelper.substring(outputTopicLine, topicReplace.length(), outputTopicLine.length() - topicReplace.length());
			// The topic is written only when it differs ordinally from the current one, which
			// avoids a needless rewrite.
			if (!StringHelper.equalsOrdinal(topicReplace, this.getConversationTopic())) {
				this.setString(3997726, topicReplace);
			}

		} else {
			this.setString(3997726, StringHelper.EMPTY);

		}

		// The remainder is written before the full truncated subject; both writes happen on every
		// call.
		this.setString(236781598, outputTopicLine);

		this.setString(3604510, truncatedTopic);


	}

	/**
	 Sets base message data.
	 @param displayText The display text.
	 @param body The Body.
	 @param subject The subject.
	*/
	protected final void setMessageContents(String displayText, String body, String subject) {
		// A null or empty display text throws before anything is written; after that, tag 1703967,
		// the body and the subject are set in that order.
		if (StringHelper.isNullOrEmpty(displayText)) {
			throw new ArgumentException(StringDecoder.decode(new byte[] { }));
		}

		this.setString(1703967, displayText);
		this.setBody(body);
		this.setSubject(subject);
	}

    final Object getTag() {
        return this.tag;
    }

    @Override
    public void dispose() {
        // Calling this again does nothing. The storage and properties are set to null, and the
        // recipient and attachment collections are cleared. The flag is set last, so if a clear
        // throws, the item is not marked disposed.
        if (!this.disposed) {
            this.namedPropertyStorage = null;
            this.properties = null;

            if (this.recipients != null)
                this.recipients.clear();

            if (this.attachments != null)
                this.attachments.clear();

            this.disposed = true;
        }
    }

    @Override
    public void close() {
        // Makes try-with-resources dispose the item.
        dispose();
    }

    protected final void throwIfDisposed() {
        if (this.disposed) {
            throw new com.belvovio.editor.internal.mail.system.exceptions.ObjectDisposedException(StringDecoder.decode(new byte[] { }), StringDecoder.decode(new byte[] { }));
        }
    }

	/** @return this as MapiMessage. */
	MapiMessage toMapiMessage() {
        // The new message is built from this item's property collection and then given the
        // named-property storage. The subject, note, title and suffix are applied again through
        // setters, so values derived from them are written on the message; empty notes and titles
        // are skipped by their setters.
        MapiMessage message = MapiMessage.fromProperties(this.getPropertyCollection(), false);
		message.setNamedPropertyStorage(this.namedPropertyStorage);

		message.setSubject(this.getSubject());
		message.setNoteText(this.getNoteText());
		message.setTitle(this.getTitle());
        message.setString(1703966, this.getSubjectSuffix());

		return message;
	}

	/**
	 Sets namedPropertyStorage if it is null.
	*/
	protected final void ensureNamedPropertyStorage() {
		// Replaces nothing when a storage is already present, so a storage set before this call is
		// kept.
		if (this.namedPropertyStorage == null) {
			this.setNamedPropertyStorage(createNamedPropertyStorage());
		}
	}

	private static MapiNamedPropertyMappingStorage createNamedPropertyStorage() {
		// The default storage is seeded with tags 196866, 262402 and 131330, each with empty data.
		MapiNamedPropertyMappingStorage storage = new MapiNamedPropertyMappingStorage();
		storage.getPropertyCollection().addPropertyById(196866, new MapiProperty(196866, new byte[] { }));
		storage.getPropertyCollection().addPropertyById(262402, new MapiProperty(262402, new byte[] { }));
		storage.getPropertyCollection().addPropertyById(131330, new MapiProperty(131330, new byte[] { }));
		return storage;
	}

	/** Sets namedPropertyStorage. */
	public final void setNamedPropertyStorage(MapiNamedPropertyMappingStorage value) {
		// Stores the result of copyStorage rather than the given object; a null value throws
		// NullPointerException.
		this.namedPropertyStorage = value.copyStorage();
	}

    final long getNamedPropertyId(int id) {
        // The search order is this item's mapped properties, then each attachment's, and the first
        // hit wins. Only tags greater than 1 count as found, and 1 is returned when nothing
        // matches.
        long namedId = findNamedPropertyIdByTag(id, this.getMessageProperties());
        if (namedId > 1L)
            return namedId;

        Iterator iterator = this.getAttachments().iterator();
        while (iterator.hasNext()) {
            MapiAttachment attachment = (MapiAttachment) iterator.next();
            namedId = findNamedPropertyIdByTag(id, attachment.getMessageProperties());
            if (namedId > 1L)
                return namedId;
        }

		return 1L;
	}


	/**
	 * nameId is masked to its unsigned 32-bit value before it is compared, so a stored 34100
	 * matches id 34100. The tag of the first match in list order is returned.
	 */
	static long findNamedPropertyIdByTag(int id, MapiPropertyCollection properties) {
		Iterator iterator = properties.getPropertyList().iterator();
		while (iterator.hasNext()) {
			MapiNamedProperty namedProp = TypeHelper.safeCast((MapiProperty) iterator.next(), MapiNamedProperty.class);
			// 0xFFFFFFFF&int for treatment word(int as unsigned)
			if (namedProp != null && (0xFFFFFFFFL&namedProp.nameId) == id) {
				return namedProp.getPropertyTag();
			}
		}

		return 1L;
	}

    final long getNamedPropertyIdByName(String name) {
        // An empty or null name throws ArgumentException instead of returning the not-found value.
        if (StringHelper.isNullOrEmpty(name))
            throw new ArgumentException(StringDecoder.decode(new byte[] { }));

        long namedId = findNamedPropertyIdByName(name, this.getMessageProperties());
        if (namedId > 1L)
            return namedId;

        Iterator iterator = this.getAttachments().iterator();
        while (iterator.hasNext()) {
            MapiAttachment attachment = (MapiAttachment) iterator.next();
            namedId = findNamedPropertyIdByName(name, attachment.getMessageProperties());
            if (namedId > 1L)
                return namedId;
        }

		return 1L;
	}


	static long findNamedPropertyIdByName(String name, MapiPropertyCollection properties) {
	    Iterator iterator = properties.getPropertyList().iterator();
	    while (iterator.hasNext()) {
            MapiNamedProperty namedProp = TypeHelper.safeCast((MapiProperty) iterator.next(), MapiNamedProperty.class);
            // Entries whose name is null are skipped; names are compared with equalsWith using
            // mode 5.
            if (namedProp != null && namedProp.getPropertyName() != null && StringHelper.equalsWith(name, namedProp.getPropertyName(), (short)5))
                return namedProp.getPropertyTag();
        }

		return 1L;
	}

	/**
	 * The id is resolved against this item and its attachments, and the property is stored on this
	 * item.
	 */
	final void setNamedBytePropertyById(int dataType, byte[] data, long id, Guid2 namespaceId) {
        setProperty(createNamedPropertyById(dataType, data, id, namespaceId.copy()));
    }

	final void setAttachmentNamedBytePropertyById(MapiAttachment attachment, int dataType, byte[] data, long id, Guid2 namespaceId) {
		// The id is still resolved, and any new tag is allocated, through this item's storage, but
		// the property is stored on the given attachment.
		attachment.setProperty(createNamedPropertyById(dataType, data, id, namespaceId.copy()));
    }

	final void setNamedListPropertyById(int dataType, byte[] data, long id, Guid2 namespaceId, IGenericList<Object> entries) {
        MapiNamedProperty namedProperty = createNamedPropertyById(dataType, data, id, namespaceId.copy());
        // The values are attached before setProperty, so the stored property already carries its
        // entries.
        namedProperty.setValues(entries);
        setProperty(namedProperty);
    }

	final void setNamedBytePropertyByName(int dataType, byte[] data, String name, Guid2 namespaceId) {
		setProperty(createNamedPropertyByName(dataType, data, name, namespaceId.copy()));
    }

	final void setAttachmentNamedBytePropertyByName(MapiAttachment attachment, int dataType, byte[] data, String name, Guid2 namespaceId) {
		attachment.setProperty(createNamedPropertyByName(dataType, data, name, namespaceId.copy()));
    }

	final void setNamedListPropertyByName(int dataType, byte[] data, String name, Guid2 namespaceId, IGenericList<Object> entries) {
        MapiNamedProperty namedProperty = createNamedPropertyByName(dataType, data, name, namespaceId.copy());
        namedProperty.setValues(entries);
        setProperty(namedProperty);
    }

    final long setMessageNamedProperty(MapiMessage message, int datatype, byte[] data, Object value, Guid2 namespaceId) {
		// A null message fails the precondition. Each call allocates a new tag without looking up
		// an existing one. A String value is registered by name, and a Long value by number masked
		// to 32 bits, so -1 becomes 4294967295; any other value registers nothing. The property
		// goes onto the given message.
		Preconditions.requireNonNull(message, StringDecoder.decode(new byte[] { }));

        long id = this.getNamedPropertyStorage().createPropertyId(datatype);
        MapiProperty property = MapiProperty.fromData(id, data);
        String strValue = TypeHelper.safeCast(value, String.class);
        if (strValue != null)
            this.getNamedPropertyStorage().setStringValue(property, strValue, namespaceId.copy());
        else if (TypeHelper.isInstance(value, Long.class))
            this.getNamedPropertyStorage().setNumericValue(property, ((Long)value).longValue() & 0xFFFFFFFFL, namespaceId.copy());

        message.setProperty(property);

        return id;
	}

	private MapiNamedProperty createNamedPropertyById(int datatype, byte[] data, long id, Guid2 namespaceId) {
        // The id is narrowed to int for the lookup. A found tag is reused with no new
        // registration; otherwise a tag is allocated for the data type and the numeric id is
        // registered in the storage. In both cases the property's name is the id formatted as
        // text.
        long namedId = this.getNamedPropertyId((int)id);
        MapiNamedProperty prop;
        if (namedId != 1L) {
            prop = new MapiNamedProperty(LongUtils.formatLong(id, ""), namespaceId.copy(), MapiProperty.fromData(namedId, data));
        } else {
            long nextId = this.getNamedPropertyStorage().createPropertyId(datatype);
            prop = new MapiNamedProperty(LongUtils.formatLong(id, ""), namespaceId.copy(), MapiProperty.fromData(nextId, data));
            this.getNamedPropertyStorage().setNumericValue(prop, id, namespaceId.copy());
        }

        return prop;
    }

    protected MapiNamedProperty createNamedPropertyByName(int datatype, byte[] data, String name, Guid2 namespaceId) {
        // Same scheme as the id version, but keyed by name: a found tag is reused; otherwise a new
        // tag is allocated and the name is registered in the storage.
        long namedId = this.getNamedPropertyIdByName(name);
        MapiNamedProperty prop;
        if (namedId != 1L) {
            prop = new MapiNamedProperty(name, namespaceId.copy(), MapiProperty.fromData(namedId, data));
        } else {
            long nextId = this.getNamedPropertyStorage().createPropertyId(datatype);
            prop = new MapiNamedProperty(name, namespaceId.copy(), MapiProperty.fromData(nextId, data));
            this.getNamedPropertyStorage().setStringValue(prop, name, namespaceId.copy());
        }

        return prop;
    }

	/**
	 This method can be used to set the Body for a MailMessage object using
	 a string rtf value.
	 @param rtfText The string containing correctly formed compressed rtf data of the message
	 @param createBodyProperty if true, both compressed and body property are going to be created.
	*/
	public final void setBodyRtfText(String rtfText, boolean createBodyProperty) {
		this.throwIfDisposed();
		if (rtfText == null) {
			rtfText = StringHelper.EMPTY;
		}

		// A code page parsed from the text selects the encoding, falling back to the default when
		// parsing yields null. The text is encoded once, and the bytes are stored as compressed
		// data under tag 269025538. A represented string is then written to tag 268435486: empty
		// input stays empty, and otherwise the bytes are decoded with UTF-8 for Unicode items or
		// with the chosen encoding. No finalizer runs here; the callers run it.
		Integer headerCodePage = IntegerParser.parse(rtfText);				// extract byte data and culture from the rtf string
		TextEncoding culture = (headerCodePage != null) ? LocaleHelper.remapLcid(headerCodePage.intValue()) : TextEncoding.getDefault();
		byte[] rtfData = culture.getBytes(rtfText);
		String representedString = StringHelper.equalsOrdinal(rtfText, StringHelper.EMPTY) ? StringHelper.EMPTY : (this.isUnicode() ? StringCodec.decodeSafe(StringCodec.decodeBytes(rtfData, TextEncoding.getUtf8()), TextEncoding.getUtf8()) : StringCodec.decodeSafe(StringCodec.decodeBytes(rtfData, culture), culture));
		this.getPropertyCollection().addPropertyById(269025538, createBodyProperty ? new CompressedProperty(rtfData, true) : new CompressedProperty(rtfData));
		this.setStringWithEncoding(268435486, representedString, culture);
	}

	/**
	 Sets the plain and rtf body type with support for unicode

	 @param bodyText string with the contents of the message
	 @param bodyType options; plain=0, rtf=1, html=2
	*/
	public void setBodyWithType(String bodyText, int bodyType) {
		// Passes false, so the RTF paths do not ask CompressedProperty for the plain body
		// property.
		this.setBodyWithTypeAndFlag(bodyText, bodyType, false);
	}

    /**
     This method can be used to set the body for a MapiMessageItem object based on bodyType value.
     @param bodyText string with the contents of the message
     @param bodyType options; plain=0, rtf=1, html=2
     @param createBodyProperty if true, both property and compressed property are created.
    */
    public void setBodyWithTypeAndFlag(String bodyText, int bodyType, boolean createBodyProperty) {
        this.throwIfDisposed();

        // Unlike setBody, which turns null into empty, null throws here before anything is
        // written.
        if (bodyText == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[] { }), StringDecoder.decode(new byte[] { }));

        switch (bodyType) {
            case 0: {
                // proper text
                byte[] data = this.isUnicode() ? TextEncoding.getUnicode().getBytes(bodyText) : LocaleHelper.remapLcid(this.getCodePage()).getBytes(bodyText);

                int propId = this.isUnicode() ? 1 : 0;
                this.setProperty(new MapiProperty(268435486L + propId, data));

                // also build the compressed rtf
                String compressed = StringCodec.compressAscii(bodyText);
                byte[] compressedBytes = TextEncoding.getDefault().getBytes(compressed);
                this.getPropertyCollection().addPropertyById(269025538, new CompressedProperty(compressedBytes));
                break;
            }
            case 1: {
                // proper rtf
                String escapedText = StringCodec.escapeText(bodyText);

                this.setBodyRtfText(escapedText, createBodyProperty);
                this.removeProperty(269680898);
                break;
            }
            case 2:
                // html
                this.setBodyRtfText(!StringHelper.startsWithText(bodyText, StringDecoder.decode(new byte[] { })) ? StringCodec.decodeWithFallback(bodyText, this.getDefaultEncoding()) : bodyText, createBodyProperty);
                break;
            default:
                // An unknown body type throws before the finalizer, so nothing else is written.
                throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] { }));
        }

        // Runs once after any of the three valid cases.
        MessageFinalizer.apply(this);
    }

	/**
	 Property accessor for PidTagMessageFlags property.
	*/
	public final void setFlags(long value) {
		this.throwIfDisposed();
		// Writes a long value; getFlags reads back only its first four bytes as an unsigned 32-bit
		// value.
		this.setProperty(MapiProperty.fromLong(235339779, value));	// PidTagMessageFlags
	}

	/**
	 Remove the specified property identifier from the collection.

	 @param proptag Property identifier to remove
	*/
	public final void removeProperty(long proptag) {
		// Acts on the direct collection only, not on the mapped named properties.
		this.getPropertyCollection().removeProperty(proptag);
	}

	final void setTag(Object value) {
		this.tag = value;

		if (this.tag != null) {
			// Setting the tag to null only clears it, without running the finalizer.
			MessageFinalizer.apply(this);

		}

	}

	final void updateFlags() {
		byte[] dummydata = new byte[] { };
		long storedFlags = this.getFlags();
		// Nothing happens when there are no attachments, and neither the marker tag 236650507 nor
		// bit 0x10 is ever cleared here. Otherwise the tag is written with empty bytes when it is
		// missing or reads false, and 0x10 is ORed into the flags; for example, 0x1 becomes 0x11.
		if (this.getAttachments().size() > 0) {
			if (!this.getPropertyCollection().hasProperty(236650507) || !this.getPropertyCollection().getProperty(236650507).getBoolean()) {

				this.setBytes(236650507, dummydata);
			}

			if ((storedFlags & 0x10) != 0x10) {
				this.setFlags(storedFlags | 0x10);
			}
		}
	}

	long getFlags() {
		// A missing property, or data shorter than four bytes, gives 0. The mask keeps the 32-bit
		// value unsigned, so all bits set reads as 4294967295 rather than -1.
		long flags = 0L;
		// get the current flag setting for the message
		if (this.getPropertyCollection().hasProperty(235339779)) {
			byte[] flagBytes = this.getPropertyCollection().getProperty(235339779).getData();
			if (flagBytes != null && flagBytes.length >= 4) {
				flags = BitConverter.toUInt32(flagBytes, 0) & 0xFFFFFFFFL;
			}
		}

		return flags;
	}

	/**
	 Set the recipients in the first recipient row property in
	 the message property set, The providied int is used to work
	 out if this is a to display, Cc or bcc list
	*/
	final void setRecipientDisplayNames(int recipientType) {
		// Types 1, 2 and 3 choose the tag; any other type leaves nameId at 0, and setString is
		// then called with tag 0.
		long nameId = 0L;
		switch (recipientType) {
			case 1:
				nameId = 235143198L;
				break;
			case 2:
				nameId = 235077662L;
				break;
			case 3:
				nameId = 235012126L;
				break;
		}

		// PidTagDisplayTo, PidTagDisplayCc, PidTagDisplayBcc
		TextBuilder2 recipientNames = new TextBuilder2(1024);
		// Display names of matching recipients are joined with "; ", for example "A; B"; when no
		// recipient matches, an empty string is written.
		for (MapiRecipient recip :  this.getRecipients()) {			 // cycle through the recipients
			if (recip.getRecipientType() == recipientType) {
				if (recipientNames.charCount() > 0) {
					recipientNames.appendString("; ");
				}
				recipientNames.appendString(recip.getDisplayName());	 // insert the value representing the display name
			}
		}
		this.setString(nameId, recipientNames.toString());
	}

	final void setTimeByIdLong(DateTime value, long id, Guid2 namespaceId) {
		// The date is converted through a temporary property with tag 0, and only its bytes are
		// kept, stored as type 64.
		this.setNamedBytePropertyById(64, MapiProperty.fromDateTime(0L, value.copyValue()).getData(), id, namespaceId.copy());
	}

	final void setTimeByIdInt(DateTime value, int id, Guid2 namespaceId) {
		this.setTimeByIdLong(value.copyValue(), (long) id, namespaceId.copy());
	}

	final void setBooleanByIdInt(boolean value, int id, Guid2 namespaceId) {
		this.setBooleanByIdLong(value, (long) id, namespaceId.copy());
	}

	final void setBooleanByIdLong(boolean value, long id, Guid2 namespaceId) {
		// A boolean is stored as an 8-byte long of 1 or 0 with type 11.
		this.setNamedBytePropertyById(11, BitConverter.getBytesInt64(value ? 1L : 0), id, namespaceId.copy());
	}

	final void setIntegerById(long value, int id, Guid2 namespaceId) {
		// Only widens the int id to long and passes the value on.
		this.setLongById(value, id, namespaceId.copy());
	}

	final void setLongById(long value, long id, Guid2 namespaceId) {
		// The long is stored as 8 bytes with type 3.
		this.setNamedBytePropertyById(3, BitConverter.getBytesInt64(value), id, namespaceId.copy());
	}

	final void setStringByIdInt(String value, int type, int id, Guid2 namespaceId) {
		this.setStringByIdLong(value, type, (long) id, namespaceId.copy());
	}

	final void setStringByIdEncoded(String value, int id, Guid2 namespaceId) {
		// Chooses the Unicode or default-encoding form from the item's own Unicode setting.
		this.setStringByIdLong(value, this.isUnicode() ? 1 : 0, (long) id, namespaceId.copy());
	}

	final void setStringByIdLong(String value, int isUnicode, long id, Guid2 namespaceId) {
		// Only 1 selects Unicode with type 31; any other number uses the default encoding with
		// type 30.
		if (isUnicode == 1) {
			this.setNamedBytePropertyById(31, TextEncoding.getUnicode().getBytes(value), id, namespaceId.copy());
		} else {
			this.setNamedBytePropertyById(30, this.getDefaultEncoding().getBytes(value), id, namespaceId.copy());
		}
	}

	final void setBytesById(byte[] value, long id, Guid2 namespaceId) {
		// Binary data is stored under type 258, the same as in setBytesByIdInt.
		this.setNamedBytePropertyById(258, value, id, namespaceId.copy());
	}

	final void setBytesByIdInt(byte[] value, int id, Guid2 namespaceId) {
		this.setNamedBytePropertyById(258, value, id, namespaceId.copy());
	}

	private String getStringFromRawProperty() {
		// Without named-property data, tag 269680898 and then tag 269680670 are decoded with the
		// default encoding and escaped. When neither exists, or when named data exists, the named
		// data is decoded instead, and null is returned if there is none.
		if (this.getPropertyCollection().getNamedPropertyData() == null) {
			if (this.getPropertyCollection().hasProperty(269680898)) {
				return StringCodec.escapeText(TextEncoding.getDefault().getString(this.getPropertyCollection().getProperty(269680898).getData()));
			} else if (this.getPropertyCollection().hasProperty(269680670)) {
				return StringCodec.escapeText(TextEncoding.getDefault().getString(this.getPropertyCollection().getProperty(269680670).getData()));
			}

		}

		// Infer encoding from message body
		DisposeHelper.ensureInitialized();
		TextEncoding cultureInfo = LocaleHelper.remapLcid(codePageCache);
		byte[] body = this.getPropertyCollection().getNamedPropertyData();
		// look at the 2nd and 4th bytes to determine if the data is wide
		if (body != null && body.length > 4 && (int)(body[1] & 0xFF) == 0 && (int)(body[3] & 0xFF) == 0) {
			cultureInfo = TextEncoding.getUnicode();

		}

		return body != null ? cultureInfo.getString(body) : null;
	}

	private int getEncodingKind(String s) {
		// The first decoded marker gives 1 and the second gives 0, checked in that order; any
		// other text gives 2, and null gives 0.
		if (s != null) {
			if (StringHelper.contains(s, StringDecoder.decode(new byte[] { }))) {
				return 1;

			} else if (StringHelper.contains(s, StringDecoder.decode(new byte[] { }))) {
				return 0;

			} else {
				return 2;

			}

		} else {
			return 0;

		}

	}

	private void initCollections() {
		// LocaleHelper is initialized on every construction, before the collections are created
		// with this item as their owner.
		LocaleHelper.initialize(StringDecoder.decode(new byte[] { }));
        this.recipients = new MapiRecipientCollection(this);
        this.attachments = new MapiAttachmentCollection(this);
    }
}
