/*
 * Chooses a PropertySerializer for a storage entry name. A name with a mapped tag gets a
 * LongPropertyCopier. Otherwise the third character of the first dot-separated part, plus a
 * comparison against a fixed prefix, picks an attachment, name, property, record or tag reader,
 * with BinaryPropertyHandler as the fallback. Each create method returns a new reader per call.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ParserFactory {
    /**
     * One shared instance; the protected constructor lets subclasses override the create methods.
     */
    private static final ParserFactory shared = new ParserFactory();
    private final char[] separators = {'.'};

    protected ParserFactory() {
    }

    public static ParserFactory getInstance() {
        return shared;
    }

    public PropertySerializer createPropertyParser() {
        return new BlockPropertyReader();
    }

    public PropertySerializer createRecordParser() {
        return new RecipientTableWriter();
    }

    public PropertySerializer createAttachParser() {
        return new AttachmentNameWriter();
    }

    public PropertySerializer createNameParser() {
        return new NamedPropertyApplier();
    }

    public PropertySerializer resolveParser(String entryName) {
        ArgumentGuard.requireNonNull(entryName, StringDecoder.decode(new byte[]{}));
        String[] parts = StringHelper.split(entryName, this.separators);
        // -1 means no mapped tag; any other value is used directly as the tag.
        long propNameToTag = TagUtils.getMappedId(entryName);
        if (propNameToTag == -1) {
            // Requires two or more parts and a first part longer than three characters, else the
            // binary fallback.
            if (parts.length > 1 && parts[0] != null && parts[0].length() > 3) {
                // the third character of the prefix selects the entry kind
                switch (parts[0].charAt(2)) {
                    case 'A':
                    case 'a':
                        if (StringHelper.compare(parts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                            return createAttachParser();
                        }
                        break;
                    case 'N':
                    case 'n':
                        if (StringHelper.compare(parts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                            return createNameParser();
                        }
                        break;
                    case 'P':
                    case 'p':
                        if (StringHelper.compare(parts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                            return createPropertyParser();
                        }
                        break;
                    case 'R':
                    case 'r':
                        if (StringHelper.compare(parts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                            return createRecordParser();
                        }
                        break;
                    case 'S':
                    case 's':
                        if (StringHelper.compare(parts[0], StringDecoder.decode(new byte[]{}), (short) 5) == 0) {
                            try {
                                // the tag is read as hexadecimal from the second part
                                String parsed = StringHelper.substring(parts[1], 2);
                                if (parsed.length() > 8) {
                                    parsed = StringHelper.substring(parsed, 0, 8);
                                }
                                long tag = LongUtils.parseLong(parsed, 515);
                                // This mask test picks the writer: tag 13 gives 13 & 29 = 13 and a
                                // DocumentPropertyWriter, tag 31 gives 29 and a
                                // LongPropertyCopier.
                                if ((tag & 29) == 13) {
                                    return new DocumentPropertyWriter(tag);
                                }
                                return new LongPropertyCopier(tag);
                            } catch (RuntimeException e) {
                                break;
                            }
                        }
                        break;
                }
                // Reached when the character or the prefix comparison does not match.
                return new BinaryPropertyHandler();
            }
            return new BinaryPropertyHandler();
        }
        return new LongPropertyCopier(propNameToTag);
    }
}
