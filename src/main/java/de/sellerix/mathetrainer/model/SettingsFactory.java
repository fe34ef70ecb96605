/*
 * Supplies two separate kinds of settings. A lazily created singleton holds fixed presets for the
 * first and second grade, returned by getSettings(SettingsType). The no-argument getSettings
 * instead caches one Settings object in a static field, loaded once from the application's local
 * storage or built from defaults, and saveSettings writes that same cached object back. Changing a
 * preset does not touch the cached settings, and vice versa. Nothing here resets the cache, so
 * later changes to the stored file are not reread.
 */
package de.sellerix.mathetrainer.model;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.application.Application;

/**
 * Factory/Singleton, das Settings für die einzelnen Schwierigkeitsstufen erstellt.
 * @see de.sellerix.mathetrainer.model.Settings
 * @see SettingsType
 */
public class SettingsFactory {

    /** Singleton-Instanz **/
    private static SettingsFactory instance;
    /** Map mit den Settings. Kapselt SettingsType -> Settings */
    private Map<SettingsType, Settings> settingsMap = new EnumMap<SettingsType, Settings>(SettingsType.class);
    /**
     * File name under the local storage directory, used for both loading and saving.
     */
    private static final String SETTINGS_FILE = "settings.xml";
    private static Log log = LogFactory.getLog(SettingsFactory.class);
    /**
     * Cached current settings; null until the first getSettings() call.
     */
    private static Settings settings;

    private SettingsFactory() {
        initMap();
    }

    /**
     * Singleton
     * @return SettingsFactory
     */
    private static SettingsFactory getInstance() {
        if (instance == null) {
            instance = new SettingsFactory();
        }
        return instance;
    }

    /**
     * Liefert die Settings fuer die angegebene Schwierigkeitsstufe
     * @param sType Schwierigkeitsstufe
     * @return Settings fuer Schwierigkeitsgrad
     */
    public static Settings getSettings(SettingsType sType) {
        // Only FIRST_GRADE and SECOND_GRADE are put into the map, so FREE_SETTINGS yields null.
        // The caller gets the shared preset object itself, not a copy.
        return getInstance().settingsMap.get(sType);
    }

    /**
     * Liefert die Settings fuer den im Programm aktuell gesetzten Schwierigkeitsgrad.
     * @return Aktuelle Settings laut Schwierigkeitsgrad
     */
    public static Settings getSettings() {
        // Loads only on the first call. Every later call returns the same instance, so edits made
        // to it are what saveSettings persists.
        if (settings == null) {

            try {
                settings = loadSettings();
                log.debug("Settings returned from ApplicationContext");
            } catch (IllegalStateException e) {
                settings = getDefaultSettings();
                log.debug("No ApplicationContext available, return default settings");
            }
        }
        return settings;
    }

    /**
     * Presets: first grade covers 0 to 20 with addition and subtraction only; second grade covers
     * 0 to 100 with all four operations, in both simple and equation forms.
     */
    private void initMap() {
        Settings firstGrade = new Settings();
        firstGrade.setUntergrenze(0);
        firstGrade.setObergrenze(20);
        firstGrade.setAdditionSimple(true);
        firstGrade.setAdditionEquation(true);
        firstGrade.setSubtractionSimple(true);
        firstGrade.setSubtractionEquation(true);
        firstGrade.setMultiplicationSimple(false);
        firstGrade.setMultiplicationEquation(false);
        firstGrade.setDivisionSimple(false);
        firstGrade.setDivisionEquation(false);
        firstGrade.setSettingsType(SettingsType.FIRST_GRADE);
        settingsMap.put(SettingsType.FIRST_GRADE, firstGrade);
        
        Settings secondGrade = new Settings();
        secondGrade.setUntergrenze(0);
        secondGrade.setObergrenze(100);
        secondGrade.setAdditionSimple(true);
        secondGrade.setAdditionEquation(true);
        secondGrade.setSubtractionSimple(true);
        secondGrade.setSubtractionEquation(true);
        secondGrade.setMultiplicationSimple(true);
        secondGrade.setMultiplicationEquation(true);
        secondGrade.setDivisionSimple(true);
        secondGrade.setDivisionEquation(true);
        secondGrade.setSettingsType(SettingsType.SECOND_GRADE);
        settingsMap.put(SettingsType.SECOND_GRADE, secondGrade);
    }

    /**
     * Laedt die Settings aus dem LocalStorage
     *
     * @return Settings
     */
    public static Settings loadSettings() {
        // These storage calls sit outside the try block, so their failures reach the caller
        // instead of falling back to defaults.
        File directory = Application.getInstance().getContext().getLocalStorage().getDirectory();
        log.debug("Loading settings from " + directory.getAbsolutePath());
        // A failure to resolve the canonical path is only logged; loading continues.
        try {
            log.debug("Loading settings from " + Application.getInstance().getContext().getLocalStorage().getDirectory().getCanonicalPath());
        } catch (IOException ex) {
            Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
        Settings settings;
        try {
            settings = (Settings) Application.getInstance().getContext().getLocalStorage().load(SETTINGS_FILE);
            // A null load result is replaced by the defaults.
            if (settings == null) {
                settings = getDefaultSettings();
                log.debug("no settings found, set to default");
            }

            // A stored object without a level gets FIRST_GRADE, so code that switches on
            // getSettingsType() does not receive null.
            if (settings.getSettingsType() == null) {
                settings.setSettingsType(SettingsType.FIRST_GRADE);
                log.debug("No settingsType found (maybe settings from old version). Set settingsType to FIRST_GRADE.");
            }
            log.debug("settings loaded");
        } catch (IOException ex) {
            log.error("IOException while loading settings", ex);
            settings = getDefaultSettings();
        } catch (Exception ex) {
            log.error("Exception while loading settings", ex);
            settings = getDefaultSettings();
        }
        log.debug("Settings=" + settings);
        return settings;
    }

    /**
     * Speichert die Programmeinstellungen in LocalStorage
     */
    public static void saveSettings() {
        try {
            // Call getSettings() first so the cached field is set. Errors are logged, not
            // rethrown.
            Application.getInstance().getContext().getLocalStorage().save(settings, SETTINGS_FILE);
            File directory = Application.getInstance().getContext().getLocalStorage().getDirectory();
            log.debug("Successfully saved settings to " + directory.getCanonicalPath());
        } catch (IOException ex) {
            log.error("IOException while saving settings", ex);
        } catch (Exception ex) {
            log.error("Exception while saving settings", ex);
        }
    }

    private static ExerciseSettings getDefaultFreeSettings() {
        ExerciseSettings freeSettings = new ExerciseSettings();
        freeSettings.setUntergrenze(0);
        freeSettings.setObergrenze(100);
        freeSettings.setAdditionSimple(true);
        freeSettings.setAdditionEquation(true);
        freeSettings.setSubtractionSimple(true);
        freeSettings.setSubtractionEquation(true);
        freeSettings.setMultiplicationSimple(false);
        freeSettings.setMultiplicationEquation(false);
        freeSettings.setDivisionSimple(false);
        freeSettings.setDivisionEquation(false);
        return freeSettings;
    }

    /**
     * Fallback configuration: range 0 to 100, addition and subtraction only, level FIRST_GRADE,
     * with free settings of the same range and operations.
     */
    private static Settings getDefaultSettings() {
        Settings settings = new Settings();
        settings.setUntergrenze(0);
        settings.setObergrenze(100);
        settings.setAdditionSimple(true);
        settings.setAdditionEquation(true);
        settings.setSubtractionSimple(true);
        settings.setSubtractionEquation(true);
        settings.setMultiplicationSimple(false);
        settings.setMultiplicationEquation(false);
        settings.setDivisionSimple(false);
        settings.setDivisionEquation(false);
        settings.setSettingsType(SettingsType.FIRST_GRADE);
        settings.setFreeSettings(getDefaultFreeSettings());
        return settings;
    }
}
