package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.license.LicenseManager;

import javax.swing.JOptionPane;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application: asks once for the licence agreement, then shows the main
 * window.
 */
public class MatheTrainerApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        LicenseManager licenseManager = LicenseManager.getInstance();
        licenseManager.checkLicense();
        if (!licenseManager.isLicenseAgreed()) {
            ResourceMap resourceMap = getContext().getResourceMap();
            // The parent is null because no main frame exists yet.
            int answer = JOptionPane.showConfirmDialog(null, resourceMap.getString("license.question"),
                    resourceMap.getString("license.title"), JOptionPane.YES_NO_OPTION);
            if (answer != JOptionPane.YES_OPTION) {
                // The return keeps the main view from being created after end().
                end();
                return;
            }
            // Agreement is recorded only after an explicit yes.
            licenseManager.agreeToLicense();
        }
        show(new MatheTrainerView(this));
    }

    /**
     * Zurueck zum Startbildschirm; the button of the results panel finds this action through the
     * parent of its action map.
     */
    @Action
    public void showStart() {
        ((MatheTrainerView) getMainView()).showStart();
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of MatheTrainerApp
     */
    public static MatheTrainerApp getApplication() {
        // This creates the instance if none exists yet, so tests can use the application without
        // calling launch.
        return Application.getInstance(MatheTrainerApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(MatheTrainerApp.class, args);
    }
}
