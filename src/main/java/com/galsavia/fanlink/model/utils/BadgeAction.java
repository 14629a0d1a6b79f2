package com.galsavia.fanlink.model.utils;

/**
 * An action that counts towards a badge, as sent to the API: the action type and, for some
 * types, the id of the thing acted on (null when there is none).
 */
public class BadgeAction {
    private String type;
    private String identifier;

    public BadgeAction(String type, String identifier) {
        this.type = type;
        this.identifier = identifier;
    }

    public String getType() {
        return type;
    }

    public String getIdentifier() {
        return identifier;
    }
}
