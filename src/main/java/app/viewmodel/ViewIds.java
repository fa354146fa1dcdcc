package app.viewmodel;

/**
 * Identificadores de recursos de view.
 */
public final class ViewIds {

    /**
     * Must stay equal to the view's id in the built resources.
     */
    public static final int viewId = 2131296963;
}
