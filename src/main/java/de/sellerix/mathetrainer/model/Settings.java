/*
 * Holds the active program configuration: the inherited range and operation flags, plus a
 * difficulty level, nested free-mode settings and a serial. Setters report changes to
 * PropertyChangeListeners through the inherited support object. SettingsObserver instances are a
 * separate channel and are notified only when fireSettingsChangedEvent is called.
 */
package de.sellerix.mathetrainer.model;

import java.util.ArrayList;
import java.util.List;

public class Settings extends ExerciseSettings {

    protected SettingsType settingsType;
    public static final String PROP_SETTINGSTYPE = "settingsType";
    private ExerciseSettings freeSettings;
    public static final String PROP_FREESETTINGS = "freeSettings";
    protected String serial;
    public static final String PROP_SERIAL = "serial";

    public ExerciseSettings getFreeSettings() {
        return freeSettings;
    }

    public void setFreeSettings(ExerciseSettings freeSettings) {
        ExerciseSettings oldFreeSettings = this.freeSettings;
        this.freeSettings = freeSettings;
        // PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
        propertyChangeSupport.firePropertyChange(PROP_FREESETTINGS, oldFreeSettings, freeSettings);
    }

    public SettingsType getSettingsType() {
        return settingsType;
    }

    public void setSettingsType(SettingsType settingsType) {
        SettingsType oldSettingsType = this.settingsType;
        this.settingsType = settingsType;
        propertyChangeSupport.firePropertyChange(PROP_SETTINGSTYPE, oldSettingsType, settingsType);
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        String oldSerial = this.serial;
        this.serial = serial;
        propertyChangeSupport.firePropertyChange(PROP_SERIAL, oldSerial, serial);
    }
    public static final String PROP_VERSION = "version";

    public Settings() {
        // New instances start at FIRST_GRADE, with a nested ExerciseSettings whose bounds are null
        // and whose flags are false.
        freeSettings = new ExerciseSettings();
        settingsType = SettingsType.FIRST_GRADE;
       
    }
    private final List<SettingsObserver> observers = new ArrayList<SettingsObserver>();
    
    /**
     * Fügt einen Observer zu dem Sammelservice hinzu.
     * @param observer 
     */
    public void addSettingsObserver(SettingsObserver observer) {
        observers.add(observer);
    }
    
    /**
     * Feuert an alle registrierten Observer ein Event.
     */
    public void fireSettingsChangedEvent() {
        // Notifies in registration order. An observer added twice is called twice, and registering
        // one inside settingsChanged makes the ArrayList iteration fail.
        for (SettingsObserver settingsObserver : observers) {
            
            settingsObserver.settingsChanged();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Settings{ ");
        // Inherited bounds and flags are left out of this text.
        sb.append("settingsType=").append(settingsType);
        sb.append(" freeSettings=").append(freeSettings);
        sb.append(" serial=").append(serial);
        sb.append('}');
        return sb.toString();
    }
}
