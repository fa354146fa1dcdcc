package navigation;

/** The screen that hosts a fragment: it lets the fragment take the back press and go back. */
public interface NavigationHost {

    /** While set, a back press first asks the handler; a true answer means it was handled. */
    void setBackPressHandler(BackCallback<Boolean> backCallback);

    /** Leaves the current fragment, as the back button does. */
    void handleBack();
}
