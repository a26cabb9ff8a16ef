/*
 * Holds the name, class, key and proposed new value of a setting that is about to change, plus a
 * cancel flag, all set once by the constructor.
 */
package com.belvovio.editor.internal.c.a.ms.System.Configuration;

public class SettingChangingEventArgs {
    String settingName;
    String settingClass;
    String settingKey;
    Object newValue;
    boolean cancel;

    /**
     * Stores each argument as given, with no checks, so null values reach the getters unchanged.
     */
    public SettingChangingEventArgs(String settingName, String settingClass, String settingKey, Object newValue, boolean cancel) {
        this.settingName = settingName;
        this.settingClass = settingClass;
        this.settingKey = settingKey;
        this.newValue = newValue;
        this.cancel = cancel;
    }

    public Object getNewValue() {
        return newValue;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingClass() {
        return settingClass;
    }

    public String getSettingKey() {
        return settingKey;
    }

}
