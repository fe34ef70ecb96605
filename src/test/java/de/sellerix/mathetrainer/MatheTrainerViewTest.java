/*
 * Drives the real main window end to end: clicking start buttons, typing answers into the exercise
 * fields and filling the settings dialog opened from its menu action. One application, view and
 * frame are created once for the class after deleting the stored settings file, so settings
 * written by one test stay in place for the tests after it. Swing work runs on the event thread
 * through onEdt. applySettings posts showSettings with invokeLater and polls the open windows for
 * the dialog, because showSettings does not return until the dialog closes.
 */
package de.sellerix.mathetrainer;

import static de.sellerix.mathetrainer.SwingTestUtil.find;
import static de.sellerix.mathetrainer.SwingTestUtil.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.sellerix.mathetrainer.exercise.AdditionExercise;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;
import de.sellerix.mathetrainer.model.SettingsType;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MatheTrainerViewTest {

    private static MatheTrainerApp app;
    private static MatheTrainerView view;
    private static JFrame frame;

    @BeforeClass
    public static void showMainWindow() throws Exception {
        app = MatheTrainerApp.getApplication();
        // Removes the settings file so the first view does not start from settings saved by an
        // earlier run.
        app.getContext().getLocalStorage().deleteFile("settings.xml");
        onEdt(new Runnable() {
            public void run() {
                view = new MatheTrainerView(app);
                app.show(view);
                frame = view.getFrame();
            }
        });
    }

    private static String text(String name) {
        return find(frame, name, JLabel.class).getText();
    }

    /** Opens the settings from the menu action, chooses a type (and free bounds) and presses OK. */
    private static void applySettings(final SettingsType type, final Integer untergrenze, final Integer obergrenze)
            throws Exception {
        // invokeLater rather than onEdt, because showSettings only returns after the dialog is
        // closed, which this thread has yet to do.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                view.showSettings();
            }
        });
        SettingsDialog dialog = null;
        // Polls up to 200 times at 50 ms, about ten seconds, for a showing SettingsDialog.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof SettingsDialog && window.isShowing()) {
                    dialog = (SettingsDialog) window;
                }
            }
        }
        assertNotNull("settings dialog not shown", dialog);
        final SettingsDialog settingsDialog = dialog;
        onEdt(new Runnable() {
            public void run() {
                find(settingsDialog, "cmbDefaultSettings", JComboBox.class).setSelectedItem(type);
                // Bounds are only entered when the caller passes them, as for free settings.
                if (untergrenze != null) {
                    find(settingsDialog, "txtUntergrenze", JFormattedTextField.class).setValue(untergrenze);
                    find(settingsDialog, "txtObergrenze", JFormattedTextField.class).setValue(obergrenze);
                }
                // Pressing OK closes the dialog, so the blocked showSettings call goes on to save.
                find(settingsDialog, "btnOk", JButton.class).doClick();
            }
        });
        // waits until the dialog has returned and the settings are saved
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void additionSetEndsOnResultsAndGoesBackToStart() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Starts an addition set; the set has five tasks, as the progress label shows.
                find(frame, "btnPlus", JButton.class).doClick();
                AdditionExerciseView additionView = find(frame, null, AdditionExerciseView.class);
                for (int i = 0; i < 5; i++) {
                    // The label reads "1/5" before the first task and "5/5" before the last.
                    assertEquals((i + 1) + "/5", text("lblProgress"));
                    AdditionExercise exercise = (AdditionExercise) additionView.getExercise();
                    JTextField field = find(additionView, exercise.isResultUnbekannte() ? "txtResult" : "txtSummand2",
                            JTextField.class);
                    // Only the first task gets a wrong try before the right one, so it counts as
                    // wrong even though it is solved: 5 tasks, 4 right, 1 wrong, 4 of 5 = 80 %.
                    if (i == 0) {
                        field.setText(String.valueOf(exercise.getCorrectAnswer() + 1));
                        field.postActionEvent();
                    }
                    field.setText(String.valueOf(exercise.getCorrectAnswer()));
                    field.postActionEvent();
                }
                assertTrue(find(frame, null, ResultsPanel.class).isShowing());
                assertEquals("5", text("aufgaben"));
                assertEquals("4", text("richtigeAntworten"));
                assertEquals("1", text("falscheAntworten"));
                assertEquals("80 %", text("trefferquote"));

                // The results button returns to the start card.
                find(frame, "btnHome", JButton.class).doClick();
                assertTrue(find(frame, "pnlStart", JPanel.class).isShowing());
            }
        });
    }

    @Test
    public void gradePresetDecidesWhichButtonsAreEnabled() throws Exception {
        // First grade enables addition but neither multiplication nor division; second grade
        // enables both.
        applySettings(SettingsType.FIRST_GRADE, null, null);
        assertTrue(find(frame, "btnPlus", JButton.class).isEnabled());
        assertFalse(find(frame, "btnTimes", JButton.class).isEnabled());
        assertFalse(find(frame, "btnDivided", JButton.class).isEnabled());

        applySettings(SettingsType.SECOND_GRADE, null, null);
        assertTrue(find(frame, "btnTimes", JButton.class).isEnabled());
        assertTrue(find(frame, "btnDivided", JButton.class).isEnabled());
        // Reading the file again shows the dialog's choice was saved, not only held in memory.
        assertEquals(SettingsType.SECOND_GRADE, SettingsFactory.loadSettings().getSettingsType());
    }

    @Test
    public void freeBoundsAreSavedAndUsedForTheNextTask() throws Exception {
        // Free bounds 10 and 30 must survive a save and reload and limit the next addition result.
        applySettings(SettingsType.FREE_SETTINGS, 10, 30);

        Settings loaded = SettingsFactory.loadSettings();
        assertEquals(SettingsType.FREE_SETTINGS, loaded.getSettingsType());
        assertEquals(Integer.valueOf(10), loaded.getUntergrenze());
        assertEquals(Integer.valueOf(30), loaded.getObergrenze());
        assertEquals(Integer.valueOf(30), loaded.getFreeSettings().getObergrenze());

        onEdt(new Runnable() {
            public void run() {
                find(frame, "btnPlus", JButton.class).doClick();
                AdditionExercise exercise = (AdditionExercise) find(frame, null, AdditionExerciseView.class).getExercise();
                // Reads the package-visible result field directly to check it lies within 10 to
                // 30.
                assertTrue(exercise.result >= 10 && exercise.result <= 30);
            }
        });
    }

    @Test
    public void settingsDialogDropsCancelledEditsAndInvertedBounds() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                Settings settings = SettingsFactory.getSettings();
                SettingsType type = settings.getSettingsType();
                // Built with false for the modal flag, so the constructor returns and the test can
                // drive the dialog on this same thread.
                SettingsDialog dialog = new SettingsDialog(frame, false, settings);
                JComboBox combo = find(dialog, "cmbDefaultSettings", JComboBox.class);
                JFormattedTextField untergrenze = find(dialog, "txtUntergrenze", JFormattedTextField.class);
                Object shown = untergrenze.getValue();
                combo.setSelectedItem(SettingsType.FREE_SETTINGS);
                untergrenze.setValue(77);
                // Cancel must put the combo box and the bound back to the values taken from the
                // settings.
                find(dialog, "btnCancel", JButton.class).doClick();

                assertEquals(type, combo.getSelectedItem());
                assertEquals(shown, untergrenze.getValue());
                // OK after a cancel writes the restored values, so the settings type is unchanged.
                find(dialog, "btnOk", JButton.class).doClick();
                assertEquals(type, settings.getSettingsType());

                // an inverted range could draw no task: OK writes nothing
                combo.setSelectedItem(SettingsType.FREE_SETTINGS);
                // A lower bound of 50 above an upper bound of 10 is inverted, so neither the type
                // nor the lower bound may change.
                untergrenze.setValue(50);
                find(dialog, "txtObergrenze", JFormattedTextField.class).setValue(10);
                find(dialog, "btnOk", JButton.class).doClick();
                assertEquals(type, settings.getSettingsType());
                assertEquals(shown, settings.getUntergrenze());
                // Disposed here, because after the last OK the test no longer needs this dialog.
                dialog.dispose();
            }
        });
    }
}
