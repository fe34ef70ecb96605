/*
 * Lists the difficulty levels. Each carries a display name read from a resource bundle when the
 * enum is initialized. toString returns that name, while name() keeps the constant's identifier.
 */
package de.sellerix.mathetrainer.model;

import java.util.ResourceBundle;

/**
 * Enum, das die Schwierigkeitsgrade fuer Einstellungen enthaelt.
 */
public enum SettingsType {

    FIRST_GRADE(ResourceBundle.getBundle("de/sellerix/mathetrainer/model/resources/SettingsType").getString("FIRST_GRADE")),
    SECOND_GRADE(ResourceBundle.getBundle("de/sellerix/mathetrainer/model/resources/SettingsType").getString("SECOND_GRADE")),
    FREE_SETTINGS(ResourceBundle.getBundle("de/sellerix/mathetrainer/model/resources/SettingsType").getString("FREE_SETTINGS"));
    private final String displayName;

    SettingsType(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
