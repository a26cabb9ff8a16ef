package com.belvovio.editor.internal.c.a.pd.internal.icc;

/**
 * The 128-byte ICC profile header as IccProfile reads it, field by field in file order. The
 * four-byte fields hold the unsigned value; signatures (profile class, color space, PCS, platform)
 * are the big-endian four-character codes, as ColorSpaceSignature and its kin list them.
 */
public class IccHeader {
   private long profileSize;
   private long cmmType;
   private long version;
   private long profileClass;
   private long colorSpace;
   private long pcs;
   private final IccDateTime dateTime = new IccDateTime();
   private long signature;
   private long platform;
   private long flags;
   private long manufacturer;
   private long model;
   private long attributes;
   private int renderingIntent;
   private XyzNumber illuminant = new XyzNumber();
   private long creator;
   private byte[] profileId;
   private byte[] reserved;

   public IccHeader() {
   }

   public final long getProfileSize() {
      return this.profileSize;
   }

   public final void setProfileSize(long value) {
      this.profileSize = value;
   }

   public final long getCmmType() {
      return this.cmmType;
   }

   public final void setCmmType(long value) {
      this.cmmType = value;
   }

   public final long getVersion() {
      return this.version;
   }

   public final void setVersion(long value) {
      this.version = value;
   }

   public final long getProfileClass() {
      return this.profileClass;
   }

   public final void setProfileClass(long value) {
      this.profileClass = value;
   }

   public final long getColorSpace() {
      return this.colorSpace;
   }

   public final void setColorSpace(long value) {
      this.colorSpace = value;
   }

   /**
    * The profile connection space.
    */
   public final long getPcs() {
      return this.pcs;
   }

   public final void setPcs(long value) {
      this.pcs = value;
   }

   /**
    * The creation time; its fields are written in place.
    */
   final IccDateTime getDateTime() {
      return this.dateTime;
   }

   /**
    * The file signature, 'acsp' (IccProfile.AcspSignature) in a valid profile.
    */
   public final long getSignature() {
      return this.signature;
   }

   public final void setSignature(long value) {
      this.signature = value;
   }

   public final long getPlatform() {
      return this.platform;
   }

   public final void setPlatform(long value) {
      this.platform = value;
   }

   public final long getFlags() {
      return this.flags;
   }

   public final void setFlags(long value) {
      this.flags = value;
   }

   public final long getManufacturer() {
      return this.manufacturer;
   }

   public final void setManufacturer(long value) {
      this.manufacturer = value;
   }

   public final long getModel() {
      return this.model;
   }

   public final void setModel(long value) {
      this.model = value;
   }

   /**
    * The eight-byte device attributes.
    */
   public final long getAttributes() {
      return this.attributes;
   }

   public final void setAttributes(long value) {
      this.attributes = value;
   }

   public final int getRenderingIntent() {
      return this.renderingIntent;
   }

   public final void setRenderingIntent(int value) {
      this.renderingIntent = value;
   }

   /**
    * The PCS illuminant.
    */
   public final XyzNumber getIlluminant() {
      return this.illuminant;
   }

   public final void setIlluminant(XyzNumber value) {
      this.illuminant = value;
   }

   public final long getCreator() {
      return this.creator;
   }

   public final void setCreator(long value) {
      this.creator = value;
   }

   /**
    * The 16-byte profile ID (an MD5 digest, or zeros).
    */
   public final byte[] getProfileId() {
      return this.profileId;
   }

   public final void setProfileId(byte[] value) {
      this.profileId = value;
   }

   /**
    * The 28 reserved bytes.
    */
   public final byte[] getReserved() {
      return this.reserved;
   }

   public final void setReserved(byte[] value) {
      this.reserved = value;
   }
}
