/*
 * Data block wrapping a single ColorTriple, created on construction so getProfile() returns an
 * object until it is replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;

public class ProfileContainer extends DataBlock {

    private ColorTriple profile;

    public ProfileContainer() {
        profile = new ColorTriple();
    }

    public ColorTriple getProfile() {
        return profile;
    }

    public void setProfile(ColorTriple value) {
        profile = value;
    }
}
