/*
 * Shows one addition task as a row of first summand, operator, second-summand field, equals sign
 * and result field, and lets the user type the missing number. The constructor builds the widgets
 * first and then a compound factory from the current settings. createAufgabe draws a task from
 * that factory, fills the row and opens only the field holding the unknown. Pressing Enter in that
 * field parses its text and passes the number to checkInput. settingsChanged only rebuilds the
 * factory, so new settings apply from the next createAufgabe, while two bindings also tie each
 * field's editable flag to the solved and resultIsUnbekannte properties.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.AdditionExercise;
import de.sellerix.mathetrainer.exercise.CompoundExerciseFactory;
import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

public class AdditionExerciseView extends ExerciseView {

    /**
     * Replaced on every initFactory call; it holds zero, one or two AdditionExercise generators,
     * one for each mode enabled in the settings.
     */
    private CompoundExerciseFactory factory;
    /**
     * The task on screen; it stays null until createAufgabe first runs, so focusOnInputField
     * checks for null and getExercise can return null.
     */
    private AdditionExercise exercise;
    private JLabel lblEquals;
    private JLabel lblPlus;
    private JLabel lblSummand1;
    private JTextField txtResult;
    private JTextField txtSummand2;
    private BindingGroup bindingGroup;

    /**
     * Widgets come first, then the factory; no task is drawn here, so exercise stays null until
     * createAufgabe is called.
     */
    public AdditionExerciseView(ParentView view) {
        super(view);
        initComponents();
        initFactory();
    }

    /**
     * Adds one generator per enabled mode, both using the lower and upper bound from the settings:
     * RESULT leaves the sum to be typed, NUMBER2 the second summand. With both flags true the
     * factory gets two generators, while null settings or both flags false leave it with none.
     */
    private void initFactory() {
        Settings settings = SettingsFactory.getSettings();
        // A fresh factory each call, so a mode switched off in the settings is dropped instead of
        // lingering from an earlier call.
        factory = new CompoundExerciseFactory();
        if (settings != null && settings.getAdditionSimple()) {
            factory.addExerciseFactory(new AdditionExercise(AdditionExercise.RESULT, settings.getUntergrenze(), settings.getObergrenze()));
        }
        if (settings != null && settings.getAdditionEquation()) {
            factory.addExerciseFactory(new AdditionExercise(AdditionExercise.NUMBER2, settings.getUntergrenze(), settings.getObergrenze()));
        }
    }

    public AdditionExerciseView() {
        this(null);
    }

    @Override
    public void focusOnInputField() {
        // Focuses the field createAufgabe left empty; with no task yet, or NUMBER2 unknown, the
        // second-summand field gets focus, and selectAll lets a retry overwrite the old entry.
        if (exercise != null && exercise.unbekannte == AdditionExercise.RESULT) {
            txtResult.selectAll();
            txtResult.requestFocus();
        } else {
            txtSummand2.selectAll();
            txtSummand2.requestFocus();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Created before the bindings so both editable bindings join one group and start together
        // at bind().
        bindingGroup = new BindingGroup();

        lblPlus = new JLabel();
        lblEquals = new JLabel();
        lblSummand1 = new JLabel();
        txtSummand2 = new JTextField();
        txtResult = new JTextField();

        setName("Form"); // NOI18N

        // Fonts and fixed texts come from this class's resource map; the first-summand label gets
        // no text here because createAufgabe sets it for each task.
        ResourceMap resourceMap = Application.getInstance(MatheTrainerApp.class).getContext().getResourceMap(AdditionExerciseView.class);
        lblPlus.setFont(resourceMap.getFont("font")); // NOI18N
        lblPlus.setHorizontalAlignment(SwingConstants.CENTER);
        lblPlus.setText(resourceMap.getString("lblPlus.text")); // NOI18N
        lblPlus.setHorizontalTextPosition(SwingConstants.CENTER);
        lblPlus.setName("lblPlus"); // NOI18N

        lblEquals.setFont(resourceMap.getFont("font")); // NOI18N
        lblEquals.setHorizontalAlignment(SwingConstants.CENTER);
        lblEquals.setText(resourceMap.getString("lblEquals.text")); // NOI18N
        lblEquals.setHorizontalTextPosition(SwingConstants.CENTER);
        lblEquals.setName("lblEquals"); // NOI18N

        lblSummand1.setFont(resourceMap.getFont("font")); // NOI18N
        lblSummand1.setHorizontalAlignment(SwingConstants.CENTER);
        lblSummand1.setHorizontalTextPosition(SwingConstants.CENTER);
        lblSummand1.setName("lblSummand1"); // NOI18N

        txtSummand2.setFont(resourceMap.getFont("font")); // NOI18N
        txtSummand2.setHorizontalAlignment(SwingConstants.CENTER);
        txtSummand2.setBorder(null);
        txtSummand2.setName("txtSummand2"); // NOI18N

        // The summand field is editable only while the task is unsolved and the result is not the
        // unknown, as one EL expression; an expression cannot be written, so nothing flows back.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            this, ELProperty.create("${!solved && !resultIsUnbekannte}"), txtSummand2, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        // Enter in this field fires the action, which runs the parse-and-check path below.
        txtSummand2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtSummand2ActionPerformed(evt);
            }
        });

        txtResult.setFont(resourceMap.getFont("font")); // NOI18N
        txtResult.setHorizontalAlignment(SwingConstants.CENTER);
        txtResult.setBorder(null);
        txtResult.setName("txtResult"); // NOI18N

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
            this, ELProperty.create("${!solved && resultIsUnbekannte}"), txtResult, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        txtResult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtResultActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the three labels stretch from their default size up to Short.MAX_VALUE,
        // while both text fields stay at a fixed 90 pixels, so extra width goes to the labels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblSummand1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblPlus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSummand2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtResult, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
        );
        // Vertically every component may grow to the full height, with 90 pixels preferred.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblSummand1, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(lblPlus, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(txtSummand2, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(lblEquals, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
            .addComponent(txtResult, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
        );

        // Starts both bindings; from here on the fields' editable flags follow the two bound
        // expressions.
        bindingGroup.bind();
    }// </editor-fold>//GEN-END:initComponents

    private void txtSummand2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtSummand2ActionPerformed
        // The -1 never reaches checkInput, since every parse failure returns early; parseInt
        // rejects empty text, spaces, decimals such as "3.5" and values beyond the int range such
        // as "99999999999".
        Integer enteredResult = -1;
        try {
            enteredResult = Integer.parseInt(txtSummand2.getText());
        } catch (NumberFormatException e) {
            getParentView().indicateWrongFormat();
            // Selecting the faulty text lets the user retype at once without clearing the field
            // first.
            txtSummand2.selectAll();
            return;
        }
        checkInput(enteredResult);
    }//GEN-LAST:event_txtSummand2ActionPerformed

    private void txtResultActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtResultActionPerformed
        // Same parse-and-check path as the summand field, used when the sum is the unknown.
        Integer enteredResult = -1;
        try {
            enteredResult = Integer.parseInt(txtResult.getText());
        } catch (NumberFormatException e) {
            getParentView().indicateWrongFormat();
            txtResult.selectAll();
            return;
        }
        checkInput(enteredResult);
    }//GEN-LAST:event_txtResultActionPerformed

    @Override
    public Exercise getExercise() {
        return exercise;
    }

    @Override
    protected void createAufgabe() {
        // The cast holds because initFactory adds only AdditionExercise generators to this
        // factory.
        exercise = (AdditionExercise) factory.createExercise();
        // The first summand is always given, so it sits in a label rather than an editable field.
        lblSummand1.setText(exercise.number1.toString());
        // With number1 7 and number2 5 and RESULT unknown, the row reads 7 + 5 = and an empty
        // field; with NUMBER2 unknown, it shows 7, an empty field and the task's result.
        if (exercise.unbekannte == AdditionExercise.RESULT) {
        // zweite Zahl steht fest (nur bei result unbekannt)
            txtSummand2.setText(exercise.number2.toString());
            txtSummand2.setEditable(false);
            // Clearing the unknown field removes the answer typed for the previous task.
            txtResult.setText("");
            txtResult.setEditable(true);
        } else {
        // result steht fest (nur bei number2 unbekannt)
            txtSummand2.setText("");
            txtSummand2.setEditable(true);
            txtResult.setText(exercise.result.toString());
            txtResult.setEditable(false);
        }
    }

    @Override
    public void settingsChanged() {
        // Only the factory is rebuilt; the task on screen keeps its old mode and bounds until
        // createAufgabe draws the next one.
        initFactory();
    }
}
