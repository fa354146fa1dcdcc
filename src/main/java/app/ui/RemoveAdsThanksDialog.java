/*
 * A no-title dialog that thanks the user after ads are removed. Callers show it through showDialog
 * and may register a callback that runs whenever the dialog is dismissed.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bratavio.taskagenda.Activities.MainActivity;
import com.bratavio.taskagenda.R;

import app.util.Listener;
import app.util.UiUtils;
import app.listeners.ClickListener;

public class RemoveAdsThanksDialog extends DialogFragment {

	private Listener dismissCallback;

	/**
	 * DialogFragment needs a public no-argument constructor so the framework can recreate it.
	 */
	public RemoveAdsThanksDialog(){
	}

	/**
	 * Any fragment already under the same tag is removed before a new one is shown, so one tag
	 * never holds two copies at once.
	 */
	public static RemoveAdsThanksDialog showDialog(AppCompatActivity activity) {

		FragmentManager manager = activity.getSupportFragmentManager();

		RemoveAdsThanksDialog dialog = (RemoveAdsThanksDialog) manager.findFragmentByTag("AgradecimentoRemoveAdsDialog");
		if (dialog != null) {
			manager.beginTransaction().remove(dialog).commit();
		}


		dialog = new RemoveAdsThanksDialog();
		dialog.show(manager, "AgradecimentoRemoveAdsDialog");

		return dialog;

	}

	@Override
	public void onPause() {
		// Dismissing on pause keeps the dialog from outliving the screen, and it also fires
		// onDismiss and so the callback.
		dismiss();
		super.onPause();
	}

	public void setDismissCallback(Listener callback) {
		this.dismissCallback = callback;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissCallback != null) {
			// The callback always receives true, whether the button, a pause or any other path
			// closed the dialog.
			dismissCallback.onResult(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is built, or it has no effect.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_agradecimento_remove_ads, null);

		View btSair = view.findViewById(R.id.btSair);
		int backgroundColor = MainActivity.getColorHelper(getActivity()).getBackgroundColor();
		// The exit button's background is tinted with the app's current background color.
		UiUtils.setTintColor(btSair.getBackground(), backgroundColor);
		btSair.setOnClickListener(new ClickListener() {

			@Override
			public void handleClick(View v) {
				RemoveAdsThanksDialog.this.dismiss();
			}
		});

		return view;

	}


}
