/*
 * Shows a settings dialog (modal if the caller asks) with a number range and two checkboxes for
 * each of the four arithmetic operations, and writes the form into a shared Settings object only
 * when OK is pressed. One-way bindings fill the form from that object when the components are
 * built. Picking a type in the combo box runs changeDifficultyLevel, which reloads the form from a
 * preset or from the free settings and locks or unlocks the inputs. OK checks that the upper bound
 * lies above the lower one, copies the bounds into Exercise and all ten form values into the
 * settings, mirrors them into the free settings for the free type, fires the settings' change
 * event and hides the dialog. Cancel writes nothing and resets the form by selecting the stored
 * type again.
 */
package de.sellerix.mathetrainer;

import de.sellerix.mathetrainer.exercise.Exercise;
import de.sellerix.mathetrainer.model.ExerciseSettings;
import de.sellerix.mathetrainer.model.Settings;
import de.sellerix.mathetrainer.model.SettingsFactory;
import de.sellerix.mathetrainer.model.SettingsType;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;

/**
 * OK and Cancel hide the dialog rather than dispose it, so one instance can be shown again and
 * again; every component field below is created in initComponents, which the constructor runs
 * before anything else touches them.
 */
public class SettingsDialog extends JDialog {

    /**
     * Pushes a settings object's values straight into the ten inputs, bypassing the bindings and
     * leaving the settings field alone; these values reach the settings only if OK later copies
     * the form back. changeDifficultyLevel calls it with either a graded preset or the free
     * settings.
     */
    private void initFormWithSettings(ExerciseSettings settings) {
        txtUntergrenze.setValue(settings.getUntergrenze());
        txtObergrenze.setValue(settings.getObergrenze());
        chkAdditionSimple.setSelected(settings.getAdditionSimple());
        chkAdditionEquation.setSelected(settings.getAdditionEquation());
        chkSubtractionSimple.setSelected(settings.getSubtractionSimple());
        chkSubtractionEquation.setSelected(settings.getSubtractionEquation());
        chkMultiplicationSimple.setSelected(settings.getMultiplicationSimple());
        chkMultiplicationEquation.setSelected(settings.getMultiplicationEquation());
        chkDivisionSimple.setSelected(settings.getDivisionSimple());
        chkDivisionEquation.setSelected(settings.getDivisionEquation());
    }

    /**
     * Toggles only the two range fields and the eight checkboxes; the combo box and both buttons
     * stay enabled, so another type can still be picked and the dialog closed.
     * changeDifficultyLevel passes false for the graded presets and true for the free type.
     */
    private void enableControls(boolean value) {
        txtUntergrenze.setEnabled(value);
        txtObergrenze.setEnabled(value);
        chkAdditionSimple.setEnabled(value);
        chkAdditionEquation.setEnabled(value);
        chkSubtractionSimple.setEnabled(value);
        chkSubtractionEquation.setEnabled(value);
        chkMultiplicationSimple.setEnabled(value);
        chkMultiplicationEquation.setEnabled(value);
        chkDivisionSimple.setEnabled(value);
        chkDivisionEquation.setEnabled(value);
    }

    /**
     * Lists every SettingsType constant in declaration order; the array constructor of
     * DefaultComboBoxModel preselects the first constant, and that entry stays selected when the
     * settings carry no type.
     */
    class SettingsTypeComboBoxModel extends DefaultComboBoxModel {
        public SettingsTypeComboBoxModel() {
            super(SettingsType.values());
        }
    }

    /**
     * Receives the debug lines written when the type changes and when OK succeeds.
     */
    private Log log = LogFactory.getLog(SettingsDialog.class);
    /**
     * Shared with the caller and changed in place by OK, so the caller sees the new values through
     * its own reference; the ${settings...} binding paths reach it through getSettings.
     */
    private Settings settings;
    private JButton btnCancel;
    private JButton btnOk;
    private JCheckBox chkAdditionEquation;
    private JCheckBox chkAdditionSimple;
    private JCheckBox chkDivisionEquation;
    private JCheckBox chkDivisionSimple;
    private JCheckBox chkMultiplicationEquation;
    private JCheckBox chkMultiplicationSimple;
    private JCheckBox chkSubtractionEquation;
    private JCheckBox chkSubtractionSimple;
    private JComboBox cmbDefaultSettings;
    private JLabel lblDefaultSettings;
    private JLabel lblObergrenze;
    private JLabel lblUntergrenze;
    private JPanel pnlAddition;
    private JPanel pnlDivision;
    private JPanel pnlGlobalSettings;
    private JPanel pnlMultiplication;
    private JPanel pnlSubtraction;
    private JPanel pnlZahlenraum;
    private JTabbedPane tabbedPane;
    private JFormattedTextField txtObergrenze;
    private JFormattedTextField txtUntergrenze;
    /**
     * Holds only READ bindings, which copy from settings into the components and never back, so
     * btnOkActionPerformed has to copy each value by hand.
     */
    private BindingGroup bindingGroup;

    /**
     * initComponents must run first because it creates the combo box and attaches its action.
     * Selecting the stored type fires the combo box's action, so changeDifficultyLevel then
     * reloads the form for that type; with a null type the bound values stay and the first combo
     * entry remains selected.
     */
    public SettingsDialog(Frame parent, boolean modal, Settings settings) {
        super(parent, modal);
        this.settings = settings;
        initComponents();

        // Übergebene Einstellung als selektiert setzen
        if (settings.getSettingsType() != null) {
            cmbDefaultSettings.setSelectedItem(settings.getSettingsType());
        }
    }

    private void initComponents() {

        // Created before any component so each binding below can be added to it; none of them
        // takes effect until bindingGroup.bind near the end.
        bindingGroup = new BindingGroup();

        tabbedPane = new JTabbedPane();
        pnlGlobalSettings = new JPanel();
        pnlZahlenraum = new JPanel();
        lblUntergrenze = new JLabel();
        lblObergrenze = new JLabel();
        txtUntergrenze = new JFormattedTextField();
        txtObergrenze = new JFormattedTextField();
        lblDefaultSettings = new JLabel();
        cmbDefaultSettings = new JComboBox();
        pnlAddition = new JPanel();
        chkAdditionSimple = new JCheckBox();
        chkAdditionEquation = new JCheckBox();
        pnlSubtraction = new JPanel();
        chkSubtractionSimple = new JCheckBox();
        chkSubtractionEquation = new JCheckBox();
        pnlMultiplication = new JPanel();
        chkMultiplicationSimple = new JCheckBox();
        chkMultiplicationEquation = new JCheckBox();
        pnlDivision = new JPanel();
        chkDivisionSimple = new JCheckBox();
        chkDivisionEquation = new JCheckBox();
        btnCancel = new JButton();
        btnOk = new JButton();

        // Closing through the window frame disposes the dialog, whereas OK and Cancel only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every visible text below is fetched from this map by key; the tab title "Allgemein" is
        // the only literal one.
        ResourceMap resourceMap = Application.getInstance(
                de.sellerix.mathetrainer.MatheTrainerApp.class).getContext().getResourceMap(SettingsDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setIconImage(null);
        setName("Form"); // NOI18N
        // Fixed size: the dialog keeps the size that pack computes at the end of this method.
        setResizable(false);

        tabbedPane.setName("tabbedPane"); // NOI18N

        pnlGlobalSettings.setName("pnlGlobalSettings"); // NOI18N

        pnlZahlenraum.setBorder(BorderFactory
                .createTitledBorder(resourceMap.getString("pnlZahlenraum.border.title"))); // NOI18N
        pnlZahlenraum.setName("pnlZahlenraum"); // NOI18N

        lblUntergrenze.setText(resourceMap.getString("lblUntergrenze.text")); // NOI18N
        lblUntergrenze.setName("lblUntergrenze"); // NOI18N

        lblObergrenze.setText(resourceMap.getString("lblObergrenze.text")); // NOI18N
        lblObergrenze.setName("lblObergrenze"); // NOI18N

        // The integer NumberFormatter lets the field commit only whole numbers, so getUntergrenze
        // can parse the value's string form; typing 12 commits a value that parses to 12.
        txtUntergrenze.setFormatterFactory(new DefaultFormatterFactory(
                new NumberFormatter(NumberFormat.getIntegerInstance())));
        txtUntergrenze.setHorizontalAlignment(SwingConstants.RIGHT);
        txtUntergrenze.setName("txtUntergrenze"); // NOI18N
        // READ strategy: the field shows settings.untergrenze at bind time and whenever the source
        // reports a change, but typing never writes back to settings.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.untergrenze}"), txtUntergrenze, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        // Selects all text when the field gains focus, so a newly typed number replaces the old
        // one instead of being appended to it.
        txtUntergrenze.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtUntergrenzeFocusGained(evt);
            }
        });

        txtObergrenze.setFormatterFactory(new DefaultFormatterFactory(
                new NumberFormatter(NumberFormat.getIntegerInstance())));
        txtObergrenze.setHorizontalAlignment(SwingConstants.RIGHT);
        txtObergrenze.setName("txtObergrenze"); // NOI18N
        // Same one-way binding as the lower bound, here for settings.obergrenze.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.obergrenze}"), txtObergrenze, BeanProperty.create("value"));
        bindingGroup.addBinding(binding);

        txtObergrenze.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtObergrenzeFocusGained(evt);
            }
        });

        GroupLayout pnlZahlenraumLayout = new GroupLayout(pnlZahlenraum);
        pnlZahlenraum.setLayout(pnlZahlenraumLayout);
        // The labels share one column, then come a 5-pixel gap and a non-resizable column holding
        // both fields, with the lower-bound field fixed at 110 pixels; the trailing gap of at
        // least 154 takes up any extra width.
        pnlZahlenraumLayout.setHorizontalGroup(pnlZahlenraumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlZahlenraumLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlZahlenraumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblUntergrenze)
                                .addComponent(lblObergrenze))
                        .addGap(5, 5, 5)
                        .addGroup(pnlZahlenraumLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(txtObergrenze)
                                .addComponent(txtUntergrenze, GroupLayout.PREFERRED_SIZE, 110,
                                        GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(154, Short.MAX_VALUE))
                );
        // Each label sits on the baseline of its field; the two rows are separated by the
        // unrelated-component gap and any spare height goes below them.
        pnlZahlenraumLayout.setVerticalGroup(pnlZahlenraumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlZahlenraumLayout.createSequentialGroup()
                        .addGroup(pnlZahlenraumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtUntergrenze, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblUntergrenze))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlZahlenraumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtObergrenze, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblObergrenze))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        lblDefaultSettings.setText(resourceMap.getString("lblDefaultSettings.text")); // NOI18N
        lblDefaultSettings.setName("lblDefaultSettings"); // NOI18N

        cmbDefaultSettings.setModel(new SettingsTypeComboBoxModel());

        // Bind the combobox selection to the changeDifficultyLevel() method
        ActionMap actionMap = Application.getInstance(MatheTrainerApp.class).getContext()
                .getActionMap(SettingsDialog.class, this);
        // The key must match the name of the @Action method; the map is built for this instance,
        // so each action event from the combo box runs changeDifficultyLevel on this dialog.
        cmbDefaultSettings.setAction(actionMap.get("changeDifficultyLevel")); // NOI18N

        cmbDefaultSettings.setName("cmbDefaultSettings"); // NOI18N

        GroupLayout pnlGlobalSettingsLayout = new GroupLayout(pnlGlobalSettings);
        pnlGlobalSettings.setLayout(pnlGlobalSettingsLayout);
        // The combo row and the range panel are placed in the same parallel group rather than one
        // after the other, so horizontally they share the whole tab and only the vertical group
        // keeps them apart.
        pnlGlobalSettingsLayout.setHorizontalGroup(pnlGlobalSettingsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlGlobalSettingsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblDefaultSettings)
                        .addGap(10, 10, 10)
                        .addComponent(cmbDefaultSettings, 0, 238, Short.MAX_VALUE)
                        .addContainerGap())
                .addGroup(pnlGlobalSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlGlobalSettingsLayout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(pnlZahlenraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                );
        // The combo row is pinned to the top with at least 156 pixels below it, while the range
        // panel is trailing-aligned with at least 79 pixels above and 13 below, which places it
        // under the combo box.
        pnlGlobalSettingsLayout.setVerticalGroup(pnlGlobalSettingsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlGlobalSettingsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlGlobalSettingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cmbDefaultSettings, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblDefaultSettings))
                        .addContainerGap(156, Short.MAX_VALUE))
                .addGroup(pnlGlobalSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlGlobalSettingsLayout.createSequentialGroup()
                                .addContainerGap(79, Short.MAX_VALUE)
                                .addComponent(pnlZahlenraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(13, 13, 13)))
                );

        // This tab title is a literal string; the titles of the other four tabs come from the
        // resource map.
        tabbedPane.addTab("Allgemein", pnlGlobalSettings);

        pnlAddition.setBorder(BorderFactory.createTitledBorder(resourceMap
                .getString("pnlAddition.border.title"))); // NOI18N
        pnlAddition.setName("pnlAddition"); // NOI18N

        chkAdditionSimple.setText(resourceMap.getString("chkAdditionSimple.text")); // NOI18N
        chkAdditionSimple.setName("chkAdditionSimple"); // NOI18N
        // Each checkbox binds its selected state one-way to the matching boolean of settings, in
        // the same way as the range fields.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.additionSimple}"), chkAdditionSimple, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        chkAdditionEquation.setText(resourceMap.getString("chkAdditionEquation.text")); // NOI18N
        chkAdditionEquation.setName("chkAdditionEquation"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.additionEquation}"), chkAdditionEquation, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        GroupLayout pnlAdditionLayout = new GroupLayout(pnlAddition);
        pnlAddition.setLayout(pnlAdditionLayout);
        // Both checkboxes stretch across the panel from a preferred width of 344; the panels for
        // the other three operations repeat this layout.
        pnlAdditionLayout.setHorizontalGroup(pnlAdditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlAdditionLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlAdditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(chkAdditionSimple, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                        344, Short.MAX_VALUE)
                                .addComponent(chkAdditionEquation, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE))
                        .addContainerGap())
                );
        // The checkboxes stack at the top with an unrelated gap between them and at least 107
        // pixels of free space below.
        pnlAdditionLayout.setVerticalGroup(pnlAdditionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlAdditionLayout.createSequentialGroup()
                        .addComponent(chkAdditionSimple)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkAdditionEquation)
                        .addContainerGap(107, Short.MAX_VALUE))
                );

        tabbedPane.addTab(resourceMap.getString("pnlAddition.TabConstraints.tabTitle"), pnlAddition); // NOI18N

        pnlSubtraction.setBorder(BorderFactory.createTitledBorder(resourceMap
                .getString("pnlSubtraction.border.title"))); // NOI18N
        pnlSubtraction.setName("pnlSubtraction"); // NOI18N

        chkSubtractionSimple.setText(resourceMap.getString("chkSubtractionSimple.text")); // NOI18N
        chkSubtractionSimple.setName("chkSubtractionSimple"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.subtractionSimple}"), chkSubtractionSimple, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        chkSubtractionEquation.setText(resourceMap.getString("chkSubtractionEquation.text")); // NOI18N
        chkSubtractionEquation.setName("chkSubtractionEquation"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.subtractionEquation}"), chkSubtractionEquation, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        GroupLayout pnlSubtractionLayout = new GroupLayout(pnlSubtraction);
        pnlSubtraction.setLayout(pnlSubtractionLayout);
        pnlSubtractionLayout.setHorizontalGroup(pnlSubtractionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlSubtractionLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlSubtractionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(chkSubtractionSimple, GroupLayout.Alignment.TRAILING,
                                        GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                                .addComponent(chkSubtractionEquation, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE))
                        .addContainerGap())
                );
        pnlSubtractionLayout.setVerticalGroup(pnlSubtractionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlSubtractionLayout.createSequentialGroup()
                        .addComponent(chkSubtractionSimple)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkSubtractionEquation)
                        .addContainerGap(107, Short.MAX_VALUE))
                );

        tabbedPane.addTab(resourceMap.getString("pnlSubtraction.TabConstraints.tabTitle"), pnlSubtraction); // NOI18N

        pnlMultiplication.setBorder(BorderFactory.createTitledBorder(resourceMap
                .getString("pnlMultiplication.border.title"))); // NOI18N
        pnlMultiplication.setName("pnlMultiplication"); // NOI18N

        chkMultiplicationSimple.setText(resourceMap.getString("chkMultiplicationSimple.text")); // NOI18N
        chkMultiplicationSimple.setName("chkMultiplicationSimple"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.multiplicationSimple}"), chkMultiplicationSimple, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        chkMultiplicationEquation.setText(resourceMap.getString("chkMultiplicationEquation.text")); // NOI18N
        chkMultiplicationEquation.setName("chkMultiplicationEquation"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.multiplicationEquation}"), chkMultiplicationEquation, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        GroupLayout pnlMultiplicationLayout = new GroupLayout(pnlMultiplication);
        pnlMultiplication.setLayout(pnlMultiplicationLayout);
        pnlMultiplicationLayout.setHorizontalGroup(pnlMultiplicationLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlMultiplicationLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlMultiplicationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(chkMultiplicationSimple, GroupLayout.Alignment.TRAILING,
                                        GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                                .addComponent(chkMultiplicationEquation, GroupLayout.DEFAULT_SIZE, 344,
                                        Short.MAX_VALUE))
                        .addContainerGap())
                );
        pnlMultiplicationLayout.setVerticalGroup(pnlMultiplicationLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlMultiplicationLayout.createSequentialGroup()
                        .addComponent(chkMultiplicationSimple)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkMultiplicationEquation)
                        .addContainerGap(107, Short.MAX_VALUE))
                );

        tabbedPane.addTab(resourceMap.getString("pnlMultiplication.TabConstraints.tabTitle"), pnlMultiplication); // NOI18N

        pnlDivision.setBorder(BorderFactory.createTitledBorder(resourceMap
                .getString("pnlDivision.border.title"))); // NOI18N
        pnlDivision.setName("pnlDivision"); // NOI18N

        chkDivisionSimple.setText(resourceMap.getString("chkDivisionSimple.text")); // NOI18N
        chkDivisionSimple.setName("chkDivisionSimple"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.divisionSimple}"), chkDivisionSimple, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        chkDivisionEquation.setText(resourceMap.getString("chkDivisionEquation.text")); // NOI18N
        chkDivisionEquation.setName("chkDivisionEquation"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this, ELProperty.create("${settings.divisionEquation}"), chkDivisionEquation, BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        GroupLayout pnlDivisionLayout = new GroupLayout(pnlDivision);
        pnlDivision.setLayout(pnlDivisionLayout);
        pnlDivisionLayout.setHorizontalGroup(pnlDivisionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlDivisionLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlDivisionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(chkDivisionSimple, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                        344, Short.MAX_VALUE)
                                .addComponent(chkDivisionEquation, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE))
                        .addContainerGap())
                );
        pnlDivisionLayout.setVerticalGroup(pnlDivisionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlDivisionLayout.createSequentialGroup()
                        .addComponent(chkDivisionSimple)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkDivisionEquation)
                        .addContainerGap(107, Short.MAX_VALUE))
                );

        tabbedPane.addTab(resourceMap.getString("pnlDivision.TabConstraints.tabTitle"), pnlDivision); // NOI18N

        btnCancel.setText(resourceMap.getString("btnCancel.text")); // NOI18N
        btnCancel.setName("btnCancel"); // NOI18N
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnOk.setText(resourceMap.getString("btnOk.text")); // NOI18N
        btnOk.setName("btnOk"); // NOI18N
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tab pane fills the width above a right-aligned Cancel and OK pair; it prefers 377 by
        // 221 pixels and takes any extra space.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(tabbedPane, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(btnCancel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(btnOk)))
                                .addContainerGap())
                );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnOk)
                                        .addComponent(btnCancel))
                                .addContainerGap())
                );

        // Runs after every binding has been added: it copies the current settings values into the
        // fields and checkboxes and starts following the source. The type selection in the
        // constructor can then overwrite these values.
        bindingGroup.bind();

        // Sizes the dialog to the preferred size of its layout; this is the only call to pack.
        pack();
    }

    private void txtObergrenzeFocusGained(FocusEvent evt)  {
        // Deferred to the end of the event queue so it runs after the formatted field's own focus
        // handling, which can reset the text and caret and would drop a selection made
        // immediately.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtObergrenze.selectAll();
            }
        });
    }

    private void txtUntergrenzeFocusGained(FocusEvent evt) {
        // Same deferred select-all as for the upper-bound field.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                txtUntergrenze.selectAll();
            }
        });
    }

    private void btnOkActionPerformed(ActionEvent evt)  {
        // Only an ordered range (upper strictly above lower) is taken; an inverted range leaves no
        // task to draw, so for it, as for an equal one, nothing is written and the dialog stays open.
        if (getObergrenze() > getUntergrenze()) {
            // The static bounds in Exercise are set before the settings object, from the same
            // parsed values; for example, lower 1 and upper 100 pass the check and both calls
            // receive those numbers.
            Exercise.setUntergrenze(getUntergrenze());
            Exercise.setObergrenze(getObergrenze());
        } else {
            return;
        }

        // The range check above has already parsed both values, so here they are non-null whole
        // numbers that can be cast to Number.
        settings.setUntergrenze(((Number) txtUntergrenze.getValue()).intValue());
        settings.setObergrenze(((Number) txtObergrenze.getValue()).intValue());
        settings.setAdditionSimple(chkAdditionSimple.isSelected());
        settings.setAdditionEquation(chkAdditionEquation.isSelected());
        settings.setSubtractionSimple(chkSubtractionSimple.isSelected());
        settings.setSubtractionEquation(chkSubtractionEquation.isSelected());
        settings.setMultiplicationSimple(chkMultiplicationSimple.isSelected());
        settings.setMultiplicationEquation(chkMultiplicationEquation.isSelected());
        settings.setDivisionSimple(chkDivisionSimple.isSelected());
        settings.setDivisionEquation(chkDivisionEquation.isSelected());

        // The type is stored after the values, so the check below sees the combo box's current
        // choice; for a graded preset the form holds that preset's values, and those become the
        // settings' values.
        settings.setSettingsType((SettingsType) cmbDefaultSettings.getSelectedItem());
        // update freeSettings if settingsType is FREE_SETTINGS
        if (settings.getSettingsType() == SettingsType.FREE_SETTINGS) {
            // Copies the same ten form values into the settings' free settings, so for the free
            // type both the active values and the free values match what the form shows.
            settings.getFreeSettings().setUntergrenze(((Number) txtUntergrenze.getValue()).intValue());
            settings.getFreeSettings().setObergrenze(((Number) txtObergrenze.getValue()).intValue());
            settings.getFreeSettings().setAdditionSimple(chkAdditionSimple.isSelected());
            settings.getFreeSettings().setAdditionEquation(chkAdditionEquation.isSelected());
            settings.getFreeSettings().setSubtractionSimple(chkSubtractionSimple.isSelected());
            settings.getFreeSettings().setSubtractionEquation(chkSubtractionEquation.isSelected());
            settings.getFreeSettings().setMultiplicationSimple(chkMultiplicationSimple.isSelected());
            settings.getFreeSettings().setMultiplicationEquation(chkMultiplicationEquation.isSelected());
            settings.getFreeSettings().setDivisionSimple(chkDivisionSimple.isSelected());
            settings.getFreeSettings().setDivisionEquation(chkDivisionEquation.isSelected());
        }

        // getSettings returns the same object that was just updated, so the log shows the new
        // state.
        log.debug("settings=" + getSettings());
        // Fired once, after all fields and the type are set, so listeners see the complete new
        // state rather than a half-written one.
        settings.fireSettingsChangedEvent();
        // Hidden, not disposed, so the same dialog and its components can be shown again.
        setVisible(false);
    }

    /**
     * Cancel writes nothing back, so the settings keep their earlier values; the stored type is
     * selected again, as in the constructor, so the form drops the cancelled edits before the
     * dialog is shown once more.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        // As in the constructor, a null type is not selected; the combo box then keeps its current
        // entry and the form keeps its current contents.
        if (settings.getSettingsType() != null) {
            cmbDefaultSettings.setSelectedItem(settings.getSettingsType());
        }
        setVisible(false);
    }

    private Integer getUntergrenze() {
        // Parses the string form of the committed value, e.g. a value of 15 gives 15; a number
        // outside the int range makes parseInt throw NumberFormatException. Only
        // btnOkActionPerformed uses it, for the range check and the Exercise update.
        return Integer.parseInt(txtUntergrenze.getValue().toString());
    }

    private Integer getObergrenze() {
        // Same parsing as getUntergrenze, for the upper bound.
        return Integer.parseInt(txtObergrenze.getValue().toString());
    }

    /**
     * Also serves as the source of every ${settings...} binding path.
     */
    public Settings getSettings() {
        return settings;
    }

    /**
     * Replaces the object that OK and Cancel work on; it notifies no listener itself.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    // Bind the combo box selection to this method
    @Action
    public void changeDifficultyLevel() {
        // The cast holds because the combo box model contains only SettingsType constants.
        SettingsType type = (SettingsType) cmbDefaultSettings.getSelectedItem();
        log.debug("type=" + type);

        // Any constant other than the three handled here leaves the form and its enabled state
        // unchanged.
        switch (type) {
            case FIRST_GRADE:
            case SECOND_GRADE:
                // Graded presets come from the factory by type and are shown read-only, because OK
                // copies whatever the form shows into the settings.
                Settings selectedSettings = SettingsFactory.getSettings(type);
                initFormWithSettings(selectedSettings);
                enableControls(false);
                break;
            case FREE_SETTINGS:
                // The free type loads the free settings of the factory's no-argument result and
                // unlocks the inputs for editing.
                ExerciseSettings freeSettings = SettingsFactory.getSettings().getFreeSettings();
                initFormWithSettings(freeSettings);
                enableControls(true);
                break;
        }
    }
}
