package com.belvovio.editor.internal.mail;

/**
 *  Represents the default settings entry.
 */
class DefaultSettings extends ContentIdKey {
    /**
     * Only this constructor adds a DateTimeProperty2. The context constructor starts with none.
     */
    public DefaultSettings() {
        super(DEFAULT_SETTINGS_KIND);
        super.getProperties().add(new DateTimeProperty2());
    }

    // 
    // Initializes a new instance of the DefaultSettings class.
    // 
    // The context.
    public DefaultSettings(OptionsContext context) {
        super(DEFAULT_SETTINGS_KIND, context);
    }

}
