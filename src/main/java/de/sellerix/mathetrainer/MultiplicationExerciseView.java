/*
 * Shows one multiplication exercise as a row of labels and text fields, and checks the number the
 * user types into the field that holds the unknown. initFactory builds a compound factory from the
 * current settings. createAufgabe draws the next exercise from that factory, fills in the known
 * numbers and leaves the unknown field empty and editable. Pressing Enter in a field parses its
 * text, then either reports a wrong format to the parent view or hands the number to the inherited
 * checkInput. settingsChanged rebuilds the factory, so new settings take effect from the next
 * exercise while the exercise on screen stays.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.CompoundExerciseFactory;
import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.exercise.MultiplicationExercise;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

public class MultiplicationExerciseView extends ExerciseView {

    /**
     * Source of every new exercise; each initFactory call replaces it as a whole instead of adding
     * to it.
     */
    private CompoundExerciseFactory factory;
    /**
     * Exercise on screen; it stays null until the first createAufgabe, which is why
     * focusOnInputField checks for null.
     */
    private MultiplicationExercise exercise;
    private JLabel lblEquals;
    private JLabel lblNumber1;
    private JLabel lblPlus;
    private JTextField txtNumber2;
    private JTextField txtResult;
    private BindingGroup bindingGroup;

    /** Creates new form MultiplicationExerciseView */
    public MultiplicationExerciseView(ParentView parentView) {
        super(parentView);
        // Components are created before the factory; createAufgabe needs both, since it writes
        // into the fields what it draws from the factory.
        initComponents();
        initFactory();
    }

    /**
     * Registers one sub-factory for each enabled kind: RESULT leaves the result unknown and
     * NUMBER2 leaves the second number unknown, both within the range given by getUntergrenze and
     * getObergrenze. With null settings or both flags off, no sub-factory is added.
     */
    private void initFactory() {
        final Settings settings = SettingsFactory.getSettings();
        // A new factory on each call means a kind that was switched off in the settings stops
        // producing exercises instead of staying registered.
        factory = new CompoundExerciseFactory();

        if (settings != null && settings.getMultiplicationSimple()) {
            factory.addExerciseFactory(new MultiplicationExercise(MultiplicationExercise.RESULT, settings.getUntergrenze(), settings.getObergrenze()));
        }
        if (settings != null && settings.getMultiplicationEquation()) {
            factory.addExerciseFactory(new MultiplicationExercise(MultiplicationExercise.NUMBER2, settings.getUntergrenze(), settings.getObergrenze()));
        }
    }

    /**
     * Creates the view with no parent view.
     */
    public MultiplicationExerciseView() {
        this(null);
    }

    @Override
    public void focusOnInputField() {
        // Focuses the field the user must fill, and selects its text first so that typing replaces
        // old input; with no exercise yet, the second-number field gets focus.
        if (exercise != null && exercise.unbekannte == MultiplicationExercise.RESULT) {
            txtResult.selectAll();
            txtResult.requestFocus();
        } else {
            txtNumber2.selectAll();
            txtNumber2.requestFocus();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        lblPlus = new JLabel();
        lblEquals = new JLabel();
        lblNumber1 = new JLabel();
        txtNumber2 = new JTextField();
        txtResult = new JTextField();

        setName("Form"); // NOI18N

        // Fonts and texts come from the resource map for this class; lblNumber1 gets no text here
        // because createAufgabe sets it for each exercise.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(de.sellerix.mathetrainer.MatheTrainerApp.class).getContext().getResourceMap(MultiplicationExerciseView.class);
        lblPlus.setFont(resourceMap.getFont("font")); // NOI18N
        lblPlus.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblPlus.setText(resourceMap.getString("lblPlus.text")); // NOI18N
        lblPlus.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lblPlus.setName("lblPlus"); // NOI18N

        lblEquals.setFont(resourceMap.getFont("font")); // NOI18N
        lblEquals.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblEquals.setText(resourceMap.getString("lblEquals.text")); // NOI18N
        lblEquals.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lblEquals.setName("lblEquals"); // NOI18N

        lblNumber1.setFont(resourceMap.getFont("font")); // NOI18N
        lblNumber1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblNumber1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lblNumber1.setName("lblNumber1"); // NOI18N

        txtNumber2.setFont(resourceMap.getFont("font")); // NOI18N
        txtNumber2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtNumber2.setBorder(null);
        txtNumber2.setName("txtNumber2"); // NOI18N

        // number2 is editable only while the exercise is unsolved and result is not the unknown;
        // one EL expression over the view's solved and resultIsUnbekannte properties.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${!solved && !resultIsUnbekannte}"), txtNumber2, org.jdesktop.beansbinding.BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        txtNumber2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtNumber2ActionPerformed(evt);
            }
        });

        txtResult.setFont(resourceMap.getFont("font")); // NOI18N
        txtResult.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtResult.setBorder(null);
        txtResult.setName("txtResult"); // NOI18N

        // Mirror of the binding above, for the result field: while the exercise is unsolved
        // exactly one of the two fields is editable by these expressions, and once it is solved
        // neither is.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${!solved && resultIsUnbekannte}"), txtResult, org.jdesktop.beansbinding.BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        txtResult.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtResultActionPerformed(evt);
            }
        });

        // Places five components in one row: the first number, the operator label, the
        // second-number field, the equals label and the result field. The two text fields stay at
        // 90 pixels wide while the labels share any extra width, and all five grow in height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(lblNumber1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblPlus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txtNumber2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txtResult, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblNumber1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addComponent(lblPlus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addComponent(txtNumber2, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE).addComponent(txtResult, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE));

        // Activates the two bindings added above, so it has to come after both addBinding calls.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs when Enter is pressed in the second-number field. Integer.parseInt rejects empty text,
     * spaces and numbers outside the int range, so "7 " or "" count as a wrong format; the text is
     * then selected for retyping and checkInput is not called.
     */
    private void txtNumber2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtNumber2ActionPerformed
        Integer enteredResult = -1;
        // get entered result
        try {
            enteredResult = Integer.parseInt(txtNumber2.getText());
        } catch (NumberFormatException e) {
            getParentView().indicateWrongFormat();
            txtNumber2.selectAll();
            return;
        }

        checkInput(enteredResult);
    }//GEN-LAST:event_txtNumber2ActionPerformed

    /**
     * Same flow as txtNumber2ActionPerformed but for the result field: "42" is passed on as 42,
     * while "4x2" is reported as a wrong format.
     */
    private void txtResultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtResultActionPerformed
        Integer enteredResult = -1;
        // get entered result
        try {
            enteredResult = Integer.parseInt(txtResult.getText());
        } catch (NumberFormatException e) {
            getParentView().indicateWrongFormat();
            txtResult.selectAll();
            return;
        }

        checkInput(enteredResult);
    }//GEN-LAST:event_txtResultActionPerformed

    /**
     * Returns null before the first exercise has been drawn.
     */
    public Exercise getExercise() {
        return exercise;
    }

    @Override
    protected void createAufgabe() {
        // The cast assumes that every sub-factory added in initFactory produces a
        // MultiplicationExercise.
        exercise = (MultiplicationExercise) factory.createExercise();

        lblNumber1.setText(exercise.number1.toString());

        // The branch relies on this constant being the one set in initFactory.
        if (exercise.unbekannte == MultiplicationExercise.RESULT) {
            // Example with number1 6, number2 7 and result 42: for RESULT the row shows 6, a
            // read-only 7 and an empty editable result field; otherwise the second field is empty
            // and editable and the result field shows a read-only 42.
            txtNumber2.setText(exercise.number2.toString());
            txtNumber2.setEditable(false);
            txtResult.setText("");
            txtResult.setEditable(true);
        } else {
            txtNumber2.setText("");
            txtNumber2.setEditable(true);
            txtResult.setText(exercise.result.toString());
            txtResult.setEditable(false);
        }
    }

    @Override
    public void settingsChanged() {
        // Replaces only the factory; the exercise on screen stays until the next createAufgabe.
        initFactory();
    }
}
