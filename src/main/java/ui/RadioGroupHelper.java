package ui;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes radio buttons that sit in different layouts act as one group: selecting one unchecks the
 * others.
 */
public class RadioGroupHelper {

    private final List<RadioButton> buttons = new ArrayList<>();
    private RadioButton selected;

    /**
     * Adds the button to the group, checked or not. Tapping the button selects it.
     */
    public void setupButton(final RadioButton button, boolean checked) {
        buttons.add(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(button);
            }
        });
        if (checked) {
            select(button);
        } else {
            button.setChecked(false);
        }
    }

    /** Checks the button and unchecks every other button of the group. */
    public void select(RadioButton button) {
        for (RadioButton other : buttons) {
            other.setChecked(other == button);
        }
        selected = button;
    }

    /** The button checked last, or null before any is. */
    public View getSelected() {
        return selected;
    }
}
