package tabs;

/** A page of the main screen's tabs. */
public interface OffsetListener {

    /** Reloads what the page shows. */
    void refresh();

    /** How far the pager has scrolled this page away, from 0 (shown) to 1 (hidden). */
    void onOffset(float offset);
}
