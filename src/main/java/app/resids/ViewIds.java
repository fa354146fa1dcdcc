/*
 * Three fixed integer identifiers with no behaviour, kept as public constants.
 */
package app.resids;

public final class ViewIds {
    public static final int ICON_ID_A = 2131296539;
    public static final int ICON_ID_B = 2131296810; 
    public static final int ICON_ID_C = 2131296965; 
}
