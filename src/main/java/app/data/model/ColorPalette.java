/*
 * Keeps one fixed table of twenty colours as ARGB ints. They are parsed once, when the class is
 * first loaded, and the class has nothing else.
 */
package app.data.model;

import android.graphics.Color;

/** The colours an event type can be given, in the order the colour picker shows them. */
public class ColorPalette {

    /**
     * Color.parseColor turns each six-digit #RRGGBB string into an opaque int with alpha 0xFF. The
     * array order is the picker order, so inserting an entry shifts the index of every colour
     * after it.
     */
    public static final int[] COLORS = {
            Color.parseColor("#e74c3c"),
            Color.parseColor("#c0392b"),
            Color.parseColor("#e91e63"),
            Color.parseColor("#9b59b6"),
            Color.parseColor("#673ab7"),
            Color.parseColor("#3498db"),
            Color.parseColor("#2980b9"),
            Color.parseColor("#00bcd4"),
            Color.parseColor("#1abc9c"),
            Color.parseColor("#16a085"),
            Color.parseColor("#2ecc71"),
            Color.parseColor("#8edf1a"),
            Color.parseColor("#f1c40f"),
            Color.parseColor("#f39c12"),
            Color.parseColor("#e67e22"),
            Color.parseColor("#d35400"),
            Color.parseColor("#795548"),
            Color.parseColor("#95a5a6"),
            Color.parseColor("#607d8b"),
            Color.parseColor("#34495e")
    };
}
