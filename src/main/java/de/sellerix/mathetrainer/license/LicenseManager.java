package de.sellerix.mathetrainer.license;

import de.sellerix.mathetrainer.license.serial.Base36;

import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and stores license agreement in user Preferences under a node named after this class.
 */
public class LicenseManager {

    /** Number of trial-period in days. */
    public static final int TRIAL_PERIOD_IN_DAYS = 10;
    private static final Long DAY_IN_MILLIS = 1000L * 60L * 60L * 24L;
    private static LicenseManager instance;
    private Log log = LogFactory.getLog(LicenseManager.class);

    private LicenseManager() {
    }

    /**
     * Singleton
     * @return LicenseManager singleton
     */
    public static LicenseManager getInstance() {
        // Lazy singleton without synchronization, so concurrent first calls may create more than
        // one instance.
        if (instance != null) {
            return instance;
        }
        instance = new LicenseManager();
        // The recursion ends on the second call because instance is now set.
        return getInstance();
    }

    /**
     * Check if the license is valid.
     * @return always true
     */
    public boolean isLicenseValid() {
        return true;
    }

    /**
     * Check if the user has agreed to the license.
     * @return true if agreed
     */
    public boolean isLicenseAgreed() {
        Preferences node = Preferences.userRoot().node(getClass().getName());
        // Any stored value other than "yes", including the default, counts as not agreed.
        String ex = node.get("licenseAgreed", Base36.toBase36(0L));
        if ("yes".equals(ex)) {
            return true;
        }
        return false;
    }

    public void agreeToLicense() {
        Preferences node = Preferences.userRoot().node(getClass().getName());
        // Only the exact string "yes" is recognised by isLicenseAgreed.
        node.put("licenseAgreed", "yes");
    }

    public void checkLicense() {
        LicenseManager lm = LicenseManager.getInstance();
        if (lm.isLicenseValid()) {
            // Software ist lizensiert
            return;
        }
    }

}
