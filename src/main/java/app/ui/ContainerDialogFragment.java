/*
 * Dialog without a title that hosts a given fragment in its container view, placed by a child
 * fragment transaction tagged with the fragment's class name. show(FragmentActivity) removes an
 * earlier instance before showing. onPause dismisses the dialog unless dismissHandled is set, and
 * onDismiss reports true to dismissCallback when one is set.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.R;

import app.util.Listener;

//Dialog genérico. Coloca um fragment dentro dele
public class ContainerDialogFragment extends DialogFragment{
    private Listener<Boolean> dismissCallback;
    private boolean dismissHandled;
    /**
     * -1 selects the fade animation style, 0 keeps the window's own animation, and any other value
     * is used as the style itself.
     */
    private int windowAnimation = -1;
    private Fragment contentFragment;

    /**
     * The content fragment is only stored here; it is attached in onCreateView.
     */
    public ContainerDialogFragment(Fragment contentFragment) {
        this.contentFragment = contentFragment;
    }
    private void showFragment(Fragment fragment){
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getName())
                .commit();
    }

    @Override
    public void onPause() {
        // dismiss is skipped once dismissHandled is true.
        if(!dismissHandled)
            dismiss();
        super.onPause();
    }

    /**
     * The tag is the class name, so any earlier instance with that tag is removed before showing.
     * Exceptions from show are swallowed.
     */
    public void show(FragmentActivity activity){
        String tag = this.getClass().getName();
        ContainerDialogFragment fragment = (ContainerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag);
        if(fragment != null){
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        try{
            super.show(activity.getSupportFragmentManager(),tag);
        }catch (Exception e){

        }

    }
    /**
     * The callback fires after the base dismissal and always receives true.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissCallback != null)
            dismissCallback.onResult(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_container_fragment, null);
        //noinspection ConstantConditions
        if(windowAnimation != 0)
            requireDialog().getWindow().getAttributes().windowAnimations =
                    windowAnimation == -1
                            ? R.style.fade_animations : windowAnimation;
        // The content fragment is placed again on each onCreateView, replacing whatever the
        // container holds.
        showFragment(contentFragment);
        return rootView;
    }
}
