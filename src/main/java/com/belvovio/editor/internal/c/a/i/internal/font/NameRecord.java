/*
 * Plain holder for four integer IDs (platform, encoding, language, name) and two strings, a value
 * and an alternative value. Getters are public, except for the alternative value's getter. All
 * setters are package-private, so only code in this package can fill a record.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

public  class NameRecord {
    private int platformId;
    private int encodingId;
    private int languageId;
    private int nameId;

    public  int getPlatformId() {
        return platformId;
    }
    
     void setPlatformId(int platformId){
        this.platformId = platformId;
    }

    public  int getEncodingId() {
        return encodingId;
    }
    
     void setEncodingId(int encodingId){
        this.encodingId = encodingId;
    }
    
    public  int getLanguageId() {
        return languageId;
    }
    
     void setLanguageId(int languageId){
        this.languageId = languageId;
    }

    public  int getNameId() {
        return nameId;
    }
    
     void setNameId(int nameId){
        this.nameId = nameId;
    }

    private String nameValue;

    public  String getNameValue() {
        return nameValue;
    }
    
     void setNameValue(String nameValue){
        this.nameValue = nameValue;
    }

    /**
     * Both accessors of the alternative value are package-private, so outside code cannot read it.
     */
    private String altValue;

     String getAltValue() {
        return altValue;
    }

     void setAltValue(String altValue){
        this.altValue = altValue;
    }
}
