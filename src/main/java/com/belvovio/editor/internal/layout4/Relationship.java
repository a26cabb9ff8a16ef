/*
 * Pairs a URI with a location string. Both are set in the constructor and are only read afterwards
 * through the two getters.
 */
package com.belvovio.editor.internal.layout4;

final class Relationship implements Cloneable {
   private String uri;
   private String location;

   Relationship(String uri, String location) {
      this.uri = uri;
      this.location = location;
   }

   final String getUri() {
      return this.uri;
   }

   final String getLocation() {
      return this.location;
   }
}
