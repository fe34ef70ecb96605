package de.sellerix.mathetrainer.model;

/**
 * Observer für Einstellungen im Programm
 */
public interface SettingsObserver {
    
    /**
     * Wird bei einer Änderung der Settings aufgerufen.
     */
    public void settingsChanged();
}
