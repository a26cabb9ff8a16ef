/*
 * Maps a transfer syntax UID string to its descriptor by scanning a fixed table of 35 entries. The
 * first entry whose normalized UID equals the trimmed and normalized input is returned. When
 * nothing matches, a fresh descriptor with kind 8 is returned instead. No table entry uses kind 8,
 * so that kind always means the UID was not found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dicom.internal.tags.TransferSyntaxInfo;

/**
 * Static lookup table from DICOM transfer syntax UIDs to TransferSyntaxInfo descriptors, each with a UID,
 * a display name and a kind code. It cannot be instantiated.
 */
final public class TransferSyntax
{
    /**
     * Order only decides which entry wins when two UIDs match; the UIDs here are distinct. Each
     * entry uses double-brace initialization and is therefore an anonymous subclass. As a result,
     * getClass() equals TransferSyntaxInfo.class only for the not-found result.
     */
    private static final TransferSyntaxInfo[] syntaxes =
    {
        new TransferSyntaxInfo()
        {{
            // This entry sets no kind, so it keeps whatever default TransferSyntaxInfo starts with.
            setUid("1.2.840.10008.1.2");
            setName("Implicit VR Endian");    
        }},
        new TransferSyntaxInfo()
        {{
            // Kind 0 is set on this entry and the next two.
            setUid("1.2.840.10008.1.2.1");
            setName("Explicit VR Little Endian"); 
            setKind(0);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.1.99");
            setName("\tDeflated Explicit VR Little Endian");
            setKind(0);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.2");
            setName("\tExplicit VR Big Endian");
            setKind(0);
        }},
        new TransferSyntaxInfo()
        {{
            // Kind 1 is set on every UID from .4.50 through .4.81.
            setUid("1.2.840.10008.1.2.4.50");
            setName("Implicit VR Endian");    
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.51");
            setName("Implicit VR Endian");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.52");
            setName("JPEG Extended (Processes 3 & 5)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.53");
            setName("JPEG Spectral Selection, Nonhierarchical (Processes 6 & 8)");
            setKind(1);
        }},
		new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.54");
            setName("JPEG Spectral Selection, Nonhierarchical (Processes 7 & 9)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.55");
            setName("JPEG Full Progression, Nonhierarchical (Processes 10 & 12)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.56");
            setName("JPEG Full Progression, Nonhierarchical (Processes 11 & 13)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.57");
            setName("JPEG Lossless, Nonhierarchical (Processes 14)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.58");
            setName("JPEG Lossless, Nonhierarchical (Processes 15)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.59");
            setName("JPEG Extended, Hierarchical (Processes 16 & 18)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.60");
            setName("JPEG Extended, Hierarchical (Processes 17 & 19)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.61");
            setName("JPEG Spectral Selection, Hierarchical (Processes 20 & 22)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.62");
            setName("JPEG Spectral Selection, Hierarchical (Processes 21 & 23)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.63");
            setName("JPEG Full Progression, Hierarchical (Processes 24 & 26)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.64");
            setName("JPEG Full Progression, Hierarchical (Processes 25 & 27)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.65");
            setName("JPEG Lossless, Nonhierarchical (Process 28)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.66");
            setName("JPEG Lossless, Nonhierarchical (Process 29)");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.70");
            setName("JPEG Lossless, Nonhierarchical, First- Order Prediction(Processes 14 [Selection Value 1]):Default Transfer Syntax for Lossless JPEG Image Compression");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.80");
            setName("JPEG-LS Lossless Image Compression");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.81");
            setName("JPEG-LS Lossy (Near- Lossless) Image Compression");
            setKind(1);
        }},
        new TransferSyntaxInfo()
        {{
            // Kind 2 covers .4.90 through .4.93.
            setUid("1.2.840.10008.1.2.4.90");
            setName("JPEG 2000 Image Compression (Lossless Only)");
            setKind(2);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.91");
            setName("JPEG 2000 Image Compression");
            setKind(2);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.92");
            setName("JPEG 2000 Part 2 Multicomponent Image Compression (Lossless Only)");
            setKind(2);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.93");
            setName("JPEG 2000 Part 2 Multicomponent Image Compression");
            setKind(2);
        }},
        new TransferSyntaxInfo()
        {{
            // Kind 5 covers .4.94 and .4.95.
            setUid("1.2.840.10008.1.2.4.94");
            setName("JPIP Referenced");
            setKind(5);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.95");
            setName("JPIP Referenced Deflate");
            setKind(5);
        }},
        new TransferSyntaxInfo()
        {{
            // Kind 3 is used only here, and kind 4 only on the next entry.
            setUid("1.2.840.10008.1.2.5");
            setName("RLE Lossless");
            setKind(3);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.6.1");
            setName("RFC 2557 MIME Encapsulation");
            setKind(4);
        }},
        new TransferSyntaxInfo()
        {{
            // This table is not in numeric UID order, which does not matter because matching uses
            // whole-string equality, not prefixes. For example, ".4.5" would not match ".4.50".
            // Kind 6 is used only here, and kind 7 only on the two entries that follow.
            setUid("1.2.840.10008.1.2.4.100");
            setName("MPEG2 Main Profile Main Level");
            setKind(6);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.102");
            setName("MPEG-4 AVC/H.264 High Profile / Level 4.1");
            setKind(7);
        }},
        new TransferSyntaxInfo()
        {{
            setUid("1.2.840.10008.1.2.4.103");
            setName("MPEG-4 AVC/H.264 BD-compatible High Profile / Level 4.1");
            setKind(7);
        }},
    };

    public static TransferSyntaxInfo forUid(String uid)
    {
        // Only the input is trimmed, while normalize is applied to both sides. For example, "
        // 1.2.840.10008.1.2.5 " matches the RLE Lossless entry and yields kind 3.
        uid = StringUtils.normalize(StringUtils.trim(uid));
        for (TransferSyntaxInfo syntax : syntaxes)
        {
            if (StringUtils.areEqual(StringUtils.normalize(syntax.getUid()), uid))
            {
                // Returns the shared table instance itself. Calling its setters would change the
                // result of every later lookup for that UID.
                return syntax;
            }
        }

        // A new object is built on each miss, so callers may modify it freely.
        TransferSyntaxInfo unknownSyntax = new TransferSyntaxInfo();
        unknownSyntax.setUid("None");
        unknownSyntax.setName("Unknown");
        unknownSyntax.setKind(8);
        return unknownSyntax;
    }

    private TransferSyntax()
    {
    }
}
