package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.exercise.SimpleTwoNumberExercise;
import de.sellerix.mathetrainer.model.SettingsObserver;

import javax.swing.JPanel;

/**
 * Base of the exercise views: shows one task after another and checks the learner's input. The
 * bean properties solved and resultIsUnbekannte drive the editable state of the input fields.
 */
public abstract class ExerciseView extends JPanel implements SettingsObserver {

    public static final String PROP_SOLVED = "solved";
    public static final String PROP_RESULTISUNBEKANNTE = "resultIsUnbekannte";
    private final ParentView parentView;
    private boolean solved;

    public ExerciseView(ParentView parentView) {
        this.parentView = parentView;
    }

    public ParentView getParentView() {
        return parentView;
    }

    public abstract Exercise getExercise();

    /**
     * Draws the next exercise and shows it in the form.
     */
    protected abstract void createAufgabe();

    public abstract void focusOnInputField();

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        boolean oldSolved = this.solved;
        this.solved = solved;
        firePropertyChange(PROP_SOLVED, oldSolved, solved);
    }

    /**
     * Read from the current exercise; false while there is none.
     */
    public boolean isResultIsUnbekannte() {
        // Only SimpleTwoNumberExercise instances may back these views; any other Exercise type
        // here throws ClassCastException.
        return getExercise() != null && ((SimpleTwoNumberExercise) getExercise()).isResultUnbekannte();
    }

    /**
     * Zeigt die naechste Aufgabe und startet ihre Stoppuhr.
     */
    public void nextAufgabe() {
        // The old value is read before createAufgabe replaces the exercise. firePropertyChange
        // only notifies when old and new differ, so listeners hear only a real switch of the
        // variant.
        boolean oldResultIsUnbekannte = isResultIsUnbekannte();
        createAufgabe();
        firePropertyChange(PROP_RESULTISUNBEKANNTE, oldResultIsUnbekannte, isResultIsUnbekannte());
        // This is reset after the variant change so the fields are unlocked for the new task.
        setSolved(false);
        getExercise().getStopwatch().start();
        focusOnInputField();
    }

    /**
     * Prueft eine eingegebene Zahl: richtig beendet die Aufgabe, falsch laesst einen neuen
     * Versuch zu.
     */
    public void checkInput(Integer enteredNumber) {
        Exercise exercise = getExercise();
        // Every call counts as a try; only the first one is kept as the answer.
        if (exercise.checkAnswer(enteredNumber)) {
            // The time is stopped and solved is set before the parent is told. indicatePerformance
            // may go straight on to the next task and replace the exercise.
            exercise.getStopwatch().stop();
            setSolved(true);
            getParentView().indicateCorrectResult();
            getParentView().indicatePerformance(exercise);
        } else {
            getParentView().indicateWrongResult();
            focusOnInputField();
        }
    }
}
