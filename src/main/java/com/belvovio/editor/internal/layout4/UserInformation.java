package com.belvovio.editor.internal.layout4;

/**
 * Name, initials and address are all null until set.
 */
public class UserInformation {
    /**
     * Gets the user name.
     */

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    private String name;

    /**
     * Gets the user initials.
     */

    public String getInitials() {
        return initials;
    }

    public void setInitials(String value) {
        initials = value;
    }

    private String initials;

    /**
     * Gets the user address.
     */

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        address = value;
    }

    private String address;

    /**
     * Returns default user settings container.
     */
    public static UserInformation getDefaultUser() {
        // A single shared instance, so changes made through it are seen by every caller.
        return defaultUser;
    }

    private static UserInformation defaultUser = new UserInformation();
}
