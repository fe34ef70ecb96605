package de.sellerix.mathetrainer.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Bounds and enabled exercise kinds; every setter fires a PropertyChangeEvent with its PROP_ name.
 */
public class ExerciseSettings {

    /**
     * Shared with subclasses so that Settings fires its own properties through the same listeners.
     */
    protected PropertyChangeSupport propertyChangeSupport =
            new PropertyChangeSupport(this);
    public static final String PROP_ADDITIONEQUATION = "additionEquation";
    public static final String PROP_ADDITIONSIMPLE = "additionSimple";
    public static final String PROP_DIVISIONEQUATION = "divisionEquation";
    public static final String PROP_DIVISIONSIMPLE = "divisionSimple";
    public static final String PROP_MULTIPLICATIONEQUATION =
            "multiplicationEquation";
    public static final String PROP_MULTIPLICATIONSIMPLE = "multiplicationSimple";
    public static final String PROP_OBERGRENZE = "obergrenze";
    public static final String PROP_SUBTRACTIONEQUATION =
            "subtractionEquation";
    public static final String PROP_SUBTRACTIONSIMPLE = "subtractionSimple";
    public static final String PROP_UNTERGRENZE = "untergrenze";
    protected boolean additionEquation;
    protected boolean additionSimple;
    protected boolean divisionEquation;
    protected boolean divisionSimple;
    protected boolean multiplicationEquation;
    protected boolean multiplicationSimple;
    /**
     * Integer bounds may be null until set; consumers doing arithmetic on them need a value.
     */
    protected Integer obergrenze;
    protected boolean subtractionEquation;
    protected boolean subtractionSimple;
    protected Integer untergrenze;

    /**
     * Package-private, so outside the package instances come through Settings or SettingsFactory.
     */
    ExerciseSettings() {
    }

    /**
     * Add PropertyChangeListener.
     *
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are notified only by the property setters below; direct field writes in
        // subclasses fire nothing.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Get the value of additionEquation.
     *
     * @return the value of additionEquation
     */
    public boolean getAdditionEquation() {
        return additionEquation;
    }

    /**
     * Get the value of additionSimple.
     *
     * @return the value of additionSimple
     */
    public boolean getAdditionSimple() {
        return additionSimple;
    }

    /**
     * Get the value of divisionEquation.
     *
     * @return the value of divisionEquation
     */
    public boolean getDivisionEquation() {
        return divisionEquation;
    }

    /**
     * Get the value of divisionSimple.
     *
     * @return the value of divisionSimple
     */
    public boolean getDivisionSimple() {
        return divisionSimple;
    }

    /**
     * Get the value of multiplicationEquation.
     *
     * @return the value of multiplicationEquation
     */
    public boolean getMultiplicationEquation() {
        return multiplicationEquation;
    }

    /**
     * Get the value of multiplicationSimple.
     *
     * @return the value of multiplicationSimple
     */
    public boolean getMultiplicationSimple() {
        return multiplicationSimple;
    }

    /**
     * Get the value of obergrenze.
     *
     * @return the value of obergrenze
     */
    public Integer getObergrenze() {
        return obergrenze;
    }

    /**
     * Get the value of subtractionEquation.
     *
     * @return the value of subtractionEquation
     */
    public boolean getSubtractionEquation() {
        return subtractionEquation;
    }

    /**
     * Get the value of subtractionSimple.
     *
     * @return the value of subtractionSimple
     */
    public boolean getSubtractionSimple() {
        return subtractionSimple;
    }

    /**
     * Get the value of untergrenze.
     *
     * @return the value of untergrenze
     */
    public Integer getUntergrenze() {
        return untergrenze;
    }

    /**
     * Remove PropertyChangeListener.
     *
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Set the value of additionEquation.
     *
     * @param additionEquation
     * new value of additionEquation
     */
    public void setAdditionEquation(boolean additionEquation) {
        boolean oldAdditionEquation = this.additionEquation;
        this.additionEquation = additionEquation;
        // PropertyChangeSupport skips the event when the old and new values are equal.
        propertyChangeSupport.firePropertyChange(PROP_ADDITIONEQUATION,
                oldAdditionEquation, additionEquation);
    }

    /**
     * Set the value of additionSimple.
     *
     * @param additionSimple
     * new value of additionSimple
     */
    public void setAdditionSimple(boolean additionSimple) {
        boolean oldAdditionSimple = this.additionSimple;
        this.additionSimple = additionSimple;
        propertyChangeSupport.firePropertyChange(PROP_ADDITIONSIMPLE,
                oldAdditionSimple, additionSimple);
    }

    /**
     * Set the value of divisionEquation.
     *
     * @param divisionEquation
     * new value of divisionEquation
     */
    public void setDivisionEquation(boolean divisionEquation) {
        boolean oldDivisionEquation = this.divisionEquation;
        this.divisionEquation = divisionEquation;
        propertyChangeSupport.firePropertyChange(PROP_DIVISIONEQUATION,
                oldDivisionEquation, divisionEquation);
    }

    /**
     * Set the value of divisionSimple.
     *
     * @param divisionSimple
     * new value of divisionSimple
     */
    public void setDivisionSimple(boolean divisionSimple) {
        boolean oldDivisionSimple = this.divisionSimple;
        this.divisionSimple = divisionSimple;
        propertyChangeSupport.firePropertyChange(PROP_DIVISIONSIMPLE,
                oldDivisionSimple, divisionSimple);
    }

    /**
     * Set the value of multiplicationEquation.
     *
     * @param multiplicationEquation
     * new value of multiplicationEquation
     */
    public void setMultiplicationEquation(boolean multiplicationEquation) {
        boolean oldMultiplicationEquation = this.multiplicationEquation;
        this.multiplicationEquation = multiplicationEquation;
        propertyChangeSupport.firePropertyChange(PROP_MULTIPLICATIONEQUATION,
                oldMultiplicationEquation, multiplicationEquation);
    }

    /**
     * Set the value of multiplicationSimple.
     *
     * @param multiplicationSimple
     * new value of multiplicationSimple
     */
    public void setMultiplicationSimple(boolean multiplicationSimple) {
        boolean oldMultiplicationSimple = this.multiplicationSimple;
        this.multiplicationSimple = multiplicationSimple;
        propertyChangeSupport.firePropertyChange(PROP_MULTIPLICATIONSIMPLE,
                oldMultiplicationSimple, multiplicationSimple);
    }

    /**
     * Set the value of obergrenze.
     *
     * @param obergrenze
     * new value of obergrenze
     */
    public void setObergrenze(Integer obergrenze) {
        // Both old and new values may be null; the event is still fired when they differ.
        Integer oldObergrenze = this.obergrenze;
        this.obergrenze = obergrenze;
        propertyChangeSupport.firePropertyChange(PROP_OBERGRENZE, oldObergrenze,
                obergrenze);
    }

    /**
     * Set the value of subtractionEquation.
     *
     * @param subtractionEquation
     * new value of subtractionEquation
     */
    public void setSubtractionEquation(boolean subtractionEquation) {
        boolean oldSubtractionEquation = this.subtractionEquation;
        this.subtractionEquation = subtractionEquation;
        propertyChangeSupport.firePropertyChange(PROP_SUBTRACTIONEQUATION,
                oldSubtractionEquation, subtractionEquation);
    }

    /**
     * Set the value of subtractionSimple.
     *
     * @param subtractionSimple
     * new value of subtractionSimple
     */
    public void setSubtractionSimple(boolean subtractionSimple) {
        boolean oldSubtractionSimple = this.subtractionSimple;
        this.subtractionSimple = subtractionSimple;
        propertyChangeSupport.firePropertyChange(PROP_SUBTRACTIONSIMPLE,
                oldSubtractionSimple, subtractionSimple);
    }

    /**
     * Set the value of untergrenze.
     *
     * @param untergrenze
     * new value of untergrenze
     */
    public void setUntergrenze(Integer untergrenze) {
        Integer oldUntergrenze = this.untergrenze;
        this.untergrenze = untergrenze;
        propertyChangeSupport.firePropertyChange(PROP_UNTERGRENZE,
                oldUntergrenze, untergrenze);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ExerciseSettings{ ");
        sb.append("additionEquation=").append(additionEquation);
        sb.append(" additionSimple=").append(additionSimple);
        sb.append(" divisionEquation=").append(divisionEquation);
        sb.append(" divisionSimple=").append(divisionSimple);
        sb.append(" multiplicationEquation=").append(multiplicationEquation);
        sb.append(" multiplicationSimple=").append(multiplicationSimple);
        sb.append(" obergrenze=").append(obergrenze);
        sb.append(" subtractionEquation=").append(subtractionEquation);
        sb.append(" subtractionSimple=").append(subtractionSimple);
        sb.append(" untergrenze=").append(untergrenze);
        sb.append('}');
        return sb.toString();
    }
}
