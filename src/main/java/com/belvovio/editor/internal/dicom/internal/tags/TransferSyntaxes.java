/*
 * Maps a transfer syntax UID string to an entry in a fixed catalogue. findByUid trims and
 * normalizes the input, then walks the table in order, comparing it with each entry's normalized
 * UID. It returns the shared table instance on the first match, or a new "None"/"Unknown" entry of
 * kind 8 when nothing matches. The kind values group the entries by name family: 0 for the
 * implicit, explicit and deflated entries, 1 for JPEG and JPEG-LS, 2 for JPEG 2000, 3 for RLE, 4
 * for MIME encapsulation, 5 for JPIP, 6 for MPEG2 and 7 for MPEG-4.
 */
package com.belvovio.editor.internal.dicom.internal.tags;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class TransferSyntaxes {
   /**
    * Matches hand back these shared instances, and TransferSyntaxInfo has public setters, so a
    * caller that mutates a returned entry changes what every later lookup of that UID sees. No UID
    * appears twice in the table, so the scan order never changes which entry is found.
    */
   private static final TransferSyntaxInfo[] knownSyntaxes = new TransferSyntaxInfo[]{new TransferSyntaxInfo("1.2.840.10008.1.2", "Implicit VR Endian", 0), new TransferSyntaxInfo("1.2.840.10008.1.2.1", "Explicit VR Little Endian", 0), new TransferSyntaxInfo("1.2.840.10008.1.2.1.99", "Deflated Explicit VR Little Endian", 0), new TransferSyntaxInfo("1.2.840.10008.1.2.2", "Explicit VR Big Endian", 0), new TransferSyntaxInfo("1.2.840.10008.1.2.4.50", "Implicit VR Endian", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.51", "Implicit VR Endian", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.52", "JPEG Extended (Processes 3 & 5)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.53", "JPEG Spectral Selection, Nonhierarchical (Processes 6 & 8)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.54", "JPEG Spectral Selection, Nonhierarchical (Processes 7 & 9)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.55", "JPEG Full Progression, Nonhierarchical (Processes 10 & 12)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.56", "JPEG Full Progression, Nonhierarchical (Processes 11 & 13)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.57", "JPEG Lossless, Nonhierarchical (Processes 14)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.58", "JPEG Lossless, Nonhierarchical (Processes 15)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.59", "JPEG Extended, Hierarchical (Processes 16 & 18)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.60", "JPEG Extended, Hierarchical (Processes 17 & 19)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.61", "JPEG Spectral Selection, Hierarchical (Processes 20 & 22)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.62", "JPEG Spectral Selection, Hierarchical (Processes 21 & 23)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.63", "JPEG Full Progression, Hierarchical (Processes 24 & 26)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.64", "JPEG Full Progression, Hierarchical (Processes 25 & 27)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.65", "JPEG Lossless, Nonhierarchical (Process 28)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.66", "JPEG Lossless, Nonhierarchical (Process 29)", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.70", "JPEG Lossless, Nonhierarchical, First- Order Prediction(Processes 14 [Selection Value 1]):Default Transfer Syntax for Lossless JPEG Image Compression", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.80", "JPEG-LS Lossless Image Compression", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.81", "JPEG-LS Lossy (Near- Lossless) Image Compression", 1), new TransferSyntaxInfo("1.2.840.10008.1.2.4.90", "JPEG 2000 Image Compression (Lossless Only)", 2), new TransferSyntaxInfo("1.2.840.10008.1.2.4.91", "JPEG 2000 Image Compression", 2), new TransferSyntaxInfo("1.2.840.10008.1.2.4.92", "JPEG 2000 Part 2 Multicomponent Image Compression (Lossless Only)", 2), new TransferSyntaxInfo("1.2.840.10008.1.2.4.93", "JPEG 2000 Part 2 Multicomponent Image Compression", 2), new TransferSyntaxInfo("1.2.840.10008.1.2.4.94", "JPIP Referenced", 5), new TransferSyntaxInfo("1.2.840.10008.1.2.4.95", "JPIP Referenced Deflate", 5), new TransferSyntaxInfo("1.2.840.10008.1.2.5", "RLE Lossless", 3), new TransferSyntaxInfo("1.2.840.10008.1.2.6.1", "RFC 2557 MIME Encapsulation", 4), new TransferSyntaxInfo("1.2.840.10008.1.2.4.100", "MPEG2 Main Profile Main Level", 6), new TransferSyntaxInfo("1.2.840.10008.1.2.4.102", "MPEG-4 AVC/H.264 High Profile / Level 4.1", 7), new TransferSyntaxInfo("1.2.840.10008.1.2.4.103", "MPEG-4 AVC/H.264 BD-compatible High Profile / Level 4.1", 7)};

   public static TransferSyntaxInfo findByUid(String uid) {
      // Trimming makes padded input match; for example " 1.2.840.10008.1.2.4.90 " becomes
      // "1.2.840.10008.1.2.4.90" and finds the lossless-only JPEG 2000 entry of kind 2.
      uid = StringHelper.normalize(StringHelper.trim(uid));
      TransferSyntaxInfo[] syntaxes = knownSyntaxes;
      int count = syntaxes.length;

      for(int i = 0; i < count; ++i) {
         TransferSyntaxInfo syntax = syntaxes[i];
         // Equality is exact, not a prefix test, so "1.2.840.10008.1.2.1" finds only the Explicit
         // VR Little Endian entry and never the shorter "1.2.840.10008.1.2".
         if (StringHelper.areEqual(StringHelper.normalize(syntax.getUid()), uid)) {
            return syntax;
         }
      }

      // A new object is built on each miss, so changing it affects no other caller. Kind 8 is a
      // value that no table entry uses.
      return new TransferSyntaxInfo("None", "Unknown", 8);
   }

   /**
    * The private constructor blocks instantiation, so the class is used only through its static
    * lookup.
    */
   private TransferSyntaxes() {
   }
}
