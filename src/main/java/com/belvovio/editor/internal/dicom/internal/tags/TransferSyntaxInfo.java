/*
 * Holds one transfer syntax entry as a UID, a display name and an integer kind, all mutable
 * through setters. copy builds a fresh instance and fills it through copyTo, and Clone and CloneTo
 * route through those same two methods. equals treats two instances as equal when kind, name and
 * uid all match.
 */
package com.belvovio.editor.internal.dicom.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class TransferSyntaxInfo extends CloneableBase {
   private String uid;
   private String name;
   private int kind;

   public TransferSyntaxInfo() {
      this.uid = "";
      this.name = "";
      this.kind = 0;
   }

   /**
    * Each field is first given its empty default and then overwritten by the argument, so a null
    * argument ends up stored as null.
    */
   public TransferSyntaxInfo(String uid, String name, int kind) {
      this.uid = "";
      this.name = "";
      this.kind = 0;
      this.uid = uid;
      this.name = name;
      this.kind = kind;
   }

   public String getUid() {
      return this.uid;
   }

   public String getName() {
      return this.name;
   }

   public int getKind() {
      return this.kind;
   }

   public void setUid(String value) {
      this.uid = value;
   }

   public void setName(String value) {
      this.name = value;
   }

   public void setKind(int value) {
      this.kind = value;
   }

   public void copyTo(TransferSyntaxInfo target) {
      target.uid = this.uid;
      target.name = this.name;
      target.kind = this.kind;
   }

   public TransferSyntaxInfo copy() {
      TransferSyntaxInfo result = new TransferSyntaxInfo();
      this.copyTo(result);
      return result;
   }

   public int hashCode() {
      return super.hashCode();
   }

   /**
    * Name and uid are compared with String.equals, so the match is exact and case-sensitive, and
    * other must not be null.
    */
   private boolean matches(TransferSyntaxInfo other) {
      return this.kind == other.kind && this.name.equals(other.name) && this.uid.equals(other.uid);
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof TransferSyntaxInfo)) {
         return false;
      } else {
         return this.matches((TransferSyntaxInfo)obj);
      }
   }

   /**
    * Delegates to first.equals, so first must be non-null; a null second fails the instanceof
    * check and yields false.
    */
   public static boolean equivalent(TransferSyntaxInfo first, TransferSyntaxInfo second) {
      return first.equals(second);
   }

   public Object Clone() {
      return this.copy();
   }

   /**
    * The cast throws ClassCastException when target is not a TransferSyntaxInfo.
    */
   public void CloneTo(Object target) {
      this.copyTo((TransferSyntaxInfo)target);
   }
}
