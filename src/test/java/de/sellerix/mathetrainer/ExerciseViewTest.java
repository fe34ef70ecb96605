/*
 * Tests AdditionExerciseView on its own, with a RecordingParentView in place of the main window
 * that records each callback in order. Before each test the shared settings are set to first grade
 * with both addition variants on, and a new view is built. The helpers find the field of the
 * unknown by component name, which depends on whether the result or the second summand is unknown,
 * and they enter text by firing that field's action event as Enter would.
 */
package de.sellerix.mathetrainer;

import static de.sellerix.mathetrainer.SwingTestUtil.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.sellerix.mathetrainer.exercise.AdditionExercise;
import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;
import de.sellerix.mathetrainer.model.SettingsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExerciseViewTest {

    /** Records the callbacks of the view. */
    static class RecordingParentView implements ParentView {
        /**
         * Callback names in the order the view called them, so the tests can assert the exact
         * sequence.
         */
        final List<String> calls = new ArrayList<String>();
        Exercise performed;

        public void indicateCorrectResult() {
            calls.add("correct");
        }

        public void indicateWrongResult() {
            calls.add("wrong");
        }

        public void indicateWrongFormat() {
            calls.add("wrongFormat");
        }

        public void indicatePerformance(Exercise exercise) {
            calls.add("performance");
            performed = exercise;
        }
    }

    private Settings settings;
    private RecordingParentView parentView;
    private AdditionExerciseView view;

    @BeforeClass
    public static void createApplication() {
        // Creates the application instance once, before any view is built.
        MatheTrainerApp.getApplication();
    }

    @Before
    public void createView() {
        settings = SettingsFactory.getSettings();
        // With both variants on, either the result or the second summand can be the unknown.
        settings.setSettingsType(SettingsType.FIRST_GRADE);
        settings.setAdditionSimple(true);
        settings.setAdditionEquation(true);
        parentView = new RecordingParentView();
        view = new AdditionExerciseView(parentView);
    }

    private AdditionExercise exercise() {
        return (AdditionExercise) view.getExercise();
    }

    private JTextField unknownField() {
        // The result is unknown in the simple variant, the second summand in the equation variant.
        return find(view, exercise().isResultUnbekannte() ? "txtResult" : "txtSummand2", JTextField.class);
    }

    private JTextField givenField() {
        return find(view, exercise().isResultUnbekannte() ? "txtSummand2" : "txtResult", JTextField.class);
    }

    private void enter(String text) {
        unknownField().setText(text);
        // postActionEvent runs the field's action listeners, which is how the view receives the
        // entered number.
        unknownField().postActionEvent();
    }

    @Test
    public void onlyTheFieldOfTheUnknownIsEditable() {
        // Several tasks are drawn, and each one is checked again after nextAufgabe.
        for (int i = 0; i < 20; i++) {
            view.nextAufgabe();
            assertTrue(unknownField().isEditable());
            assertFalse(givenField().isEditable());
        }
    }

    @Test
    public void wrongInputAllowsAnotherTryAndTheRightNumberSolves() {
        view.nextAufgabe();
        // Text that is not a number is reported as wrongFormat, and the second entry, one above
        // the answer, as wrong.
        enter("abc");
        enter(String.valueOf(exercise().getCorrectAnswer() + 1));
        assertEquals(Arrays.asList("wrongFormat", "wrong"), parentView.calls);
        // After a wrong answer the field stays editable for another try.
        assertTrue(unknownField().isEditable());

        enter(String.valueOf(exercise().getCorrectAnswer()));
        assertEquals(Arrays.asList("wrongFormat", "wrong", "correct", "performance"), parentView.calls);
        assertSame(exercise(), parentView.performed);
        assertTrue(view.isSolved());
        // Once solved, neither field accepts input.
        assertFalse(unknownField().isEditable());
        assertFalse(givenField().isEditable());
    }

    @Test
    public void settingsChangedCreatesOnlyTheEnabledVariant() {
        // Only the simple variant remains, so every task must have the result as its unknown; the
        // second half checks the opposite case.
        settings.setAdditionEquation(false);
        view.settingsChanged();
        for (int i = 0; i < 20; i++) {
            view.nextAufgabe();
            assertTrue(exercise().isResultUnbekannte());
        }
        settings.setAdditionEquation(true);
        settings.setAdditionSimple(false);
        view.settingsChanged();
        for (int i = 0; i < 20; i++) {
            view.nextAufgabe();
            assertFalse(exercise().isResultUnbekannte());
        }
    }
}
