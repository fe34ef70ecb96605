/*
 * Generates random subtraction tasks whose difficulty follows the level of the current settings.
 * createExercise reads SettingsFactory.getSettings() on every call, so a level change applies to
 * the next exercise. The new instance keeps this one's unbekannte and stores minuend, subtrahend
 * and difference in number1, number2 and result.
 */
package de.sellerix.mathetrainer.exercise;

import de.sellerix.mathetrainer.model.SettingsFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SubtractionExercise extends SimpleTwoNumberExercise {

    private Log log = LogFactory.getLog(SubtractionExercise.class);

    public SubtractionExercise(Integer unbekannte) {
        super(unbekannte);
    }

    public SubtractionExercise(Integer unbekannte, Integer untergrenze, Integer obergrenze) {
        super(unbekannte, untergrenze, obergrenze);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SubtractionExercise{ ");
        sb.append(number1).append(" - ").append(number2).append(" = ").
                append(result).append("(").append(getStopwatch()).append(")");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public SubtractionExercise createExercise() {
        SubtractionExercise newExercise = new SubtractionExercise(unbekannte);
        // Minuend und Subtrahend so berechnen, dass Minuend > Subtrahend
        Integer result = null, minuend = null, subtrahend = null;
        switch (SettingsFactory.getSettings().getSettingsType()) {
            case FIRST_GRADE:
                // Preset levels read a pair backwards: pair (3, 4) gives subtrahend 3 and
                // difference 4, so the task is 7 - 3 = 4. untergrenze and obergrenze are not used
                // here.
                NumberPair firstGradePair = getFirstGradeNumberPairs().get(r.nextInt(getFirstGradeNumberPairs().size()));
                subtrahend = firstGradePair.getNumber1(); // fuer die Subtraktion Zahlen vertauschen
                result = firstGradePair.getNumber2();
                minuend = subtrahend + result;
                break;
            case SECOND_GRADE:
                NumberPair secondGradePair = getSecondGradeNumberPairs().get(r.nextInt(getSecondGradeNumberPairs().size()));
                subtrahend = secondGradePair.getNumber1(); // fuer die Subtraktion Zahlen vertauschen
                result = secondGradePair.getNumber2();
                minuend = subtrahend + result;
                break;
            default:

                // Other levels draw the minuend from untergrenze to obergrenze inclusive; the +1
                // keeps obergrenze reachable.
                minuend = r.nextInt(getObergrenze() - getUntergrenze() + 1) + getUntergrenze();
                // Wenn minuend > 1 dann subtrahend so berechnen, dass es kleiner als minuend
                if (minuend > 1) {
                    // The subtrahend lies in 1..minuend-1, so the difference is at least 1:
                    // minuend 7 allows subtrahends 1 to 6. Minuends 0 and 1 get subtrahend 0,
                    // which leaves result equal to the minuend.
                    subtrahend = r.nextInt(minuend - 1) + 1;
                } else {
                    subtrahend = 0;
                }
                result = minuend - subtrahend;
                break;
        }


        newExercise.result = result;
        newExercise.number1 = minuend;
        newExercise.number2 = subtrahend;

        // The last placeholder only labels, in the log, which part is the unknown.
        String message = MessageFormat.format("{0} - {1} = {2} ({3})", minuend, subtrahend, result, unbekannte == RESULT ? "result" : "subtrahend");
        log.debug(message);
        return newExercise;
    }

    /**
     * Gibt die Theorie zum Rechenweg der Aufgabe zurueck.
     * @return Theorie zum Rechenweg
     */
    @Override
    public String getCalculationMethod() {
        // Looked up on each call from the ExerciseType bundle; a missing bundle or key throws
        // MissingResourceException.
        return ResourceBundle.getBundle("de/sellerix/mathetrainer/exercise/resources/ExerciseType").getString("calculationMethod.minus");
    }
}
