package de.sellerix.mathetrainer.license.serial;

import java.util.Random;

/**
 * Gibt Methoden zur Umrechnung von Dezimalzahlen in Zahlen mit der Base 36 zur
 * Verfuegung.
 * Die Ziffern werden in der Reihenfolge der folgenden Tabelle verwendet:
 * 83FAWVIS2ROXZT0J4MN1CD65HBEKUPLY79GQ
 */
public class Base36 {

    /**
     * Digit table: the index of a character is its digit value, so reordering it changes every
     * encoded number.
     */
    private static final String numbers = "83FAWVIS2ROXZT0J4MN1CD65HBEKUPLY79GQ";

    /**
     * Rechnet Buchstabenzahl in Base 10 Zahl um.
     *
     * @param number
     *            Buchstabenzahl in Base 36
     * @return Long-Zahl in Base 10
     */
    public static Long toLong(String number) {
        // Characters missing from the table give -1 and lower the result without any error.
        long result = 0;

        // String rueckwaerts traversieren
        for (int i = 0; i < number.length(); i++) {
            // Zahl an Stelle pruefen
            char c = number.charAt(number.length() - 1 - i);
            // Case is ignored, so lower-case input decodes like upper-case.
            Long num = getPosition(c);

            // Berechnen
            result += num * Math.pow(numbers.length(), i);
        }

        return result;
    }

    /**
     * Rechnet Long in Buchstabenzahl Base 36 um.
     *
     * @param number
     *            Long-Zahl in Base 10
     * @return Buchstabenzahl in Base 36
     */
    public static String toBase36(Long number) {
        // An input of 0 yields the single first table character.
        String result = "";

        // groesste Potenz der Basis finden, die nicht groesser als die Zahl ist
        int maxPower = 0;
        boolean maxTeilerFound = false;

        // Find the smallest power p with number / 36^p < 36; a negative number would index charAt
        // with a negative value.
        do {
            long teiler = (long) Math.pow(numbers.length(), maxPower);
            long ergebnis = number / teiler;
            if (number / teiler < numbers.length()) {
                maxTeilerFound = true;
            } else {
                maxPower++;
            }
        } while (maxTeilerFound == false);

        // Emit digits from the highest power down. Example: 37 gives the digits 1 and 1, i.e. the
        // second table character twice.
        for (int i = maxPower; i >= 0; i--) {
            long teiler = (long) Math.pow(numbers.length(), i);
            long num = number / teiler;
            result += numbers.charAt((int) num);
            number = number % teiler;
        }

        return result;
    }

    /**
     * Erzeugt eine zufaellige Base-36-Zahl.
     *
     * @param numberOfDigits
     *            Anzahl der Stellen
     * @return Zufaellige Base-36-Zahl in Buchstaben
     */
    public static String createRandomBase36(int numberOfDigits) {
        Random r = new Random();
        String result = "";

        // A length of 0 makes charAt(0) below throw StringIndexOutOfBoundsException.
        for (int i = 0; i < numberOfDigits; i++) {
            int index = r.nextInt(numbers.length());
            result += numbers.charAt(index);
        }

        // erster Buchstabe darf nicht gleich dem ersten Buchstaben des Tables sein
        if (result.charAt(0) == numbers.charAt(0)) {
            // Redraw until the first digit is non-zero, so the number keeps numberOfDigits
            // significant digits.
            return createRandomBase36(numberOfDigits);
        }

        return result;
    }

    /**
     * Gibt die Base36 - Position des uebergebenen Zeichens zurueck.
     *
     * @param c
     *            Zeichen aus der Liste der String-numbers
     * @return Position des Zeichens (oder -1, wenn Zeichen nicht in der Liste)
     */
    public static Long getPosition(Character c) {
        int count = 0;
        // The table holds only upper-case letters and digits.
        c = Character.toUpperCase(c);
        for (int i = 0; i < numbers.length(); i++) {
            if (numbers.charAt(i) == c) {
                return new Long(i);
            }
        }
        return -1L;
    }

    /**
     * Holt die Basis-Nummer: zweite Ziffer der Tabelle gefolgt von vier
     * Nullen (erste Ziffer der Tabelle).
     *
     * @return Long-Zahl der Basis-Nummer
     */
    public static Long getBaseNumber() {
        // Second table character followed by four zero digits, which decodes to 1 * 36^4 =
        // 1679616.
        String number = "" + numbers.charAt(1);
        for (int i = 0; i < 4; i++) {
            number += numbers.charAt(0);
        }
        return Base36.toLong(number);
    }
}
