/*
 * Checks that the license agreement is stored: the Preferences node named after LicenseManager is
 * emptied first, so the singleton must report no agreement until agreeToLicense is called.
 */
package de.sellerix.mathetrainer.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import org.junit.Test;

public class LicenseManagerTest {

    @Test
    public void agreementIsStoredInPreferences() throws Exception {
        // user.home points into target/, so this clears only the test's own Preferences.
        Preferences.userRoot().node(LicenseManager.class.getName()).clear();
        LicenseManager licenseManager = LicenseManager.getInstance();
        assertFalse(licenseManager.isLicenseAgreed());

        licenseManager.agreeToLicense();
        assertTrue(licenseManager.isLicenseAgreed());
    }
}
