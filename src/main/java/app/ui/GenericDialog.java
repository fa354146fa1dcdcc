package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bratavio.taskagenda.R;

import app.listeners.ClickListener;
import app.util.UiUtils;

/**
 * Dialog driven by setters called before showDialog. Texts and visibility flags are read only when
 * onCreateView builds the view, so changing them later does not alter a view already built. The click
 * listeners are read at click time instead.
 */
public class GenericDialog extends DialogFragment{

	private Context context;
	private View.OnClickListener rightClickListener;
	private View.OnClickListener leftClickListener;
	private boolean showLeftButton;
	private boolean showRightButton;
	private String message;
	private String title;
	private String rightButtonText;
	private String leftButtonText;
	private boolean dismissed;
	/**
	 * -1 selects R.style.fade_animations, 0 leaves the window animation untouched, and any other
	 * value is applied as a style resource.
	 */
	private int windowAnimations= -1;


	@Override
	public void onPause() {
		// dismiss is skipped once dismissed is true.
		if(!dismissed){
			dismiss();
		}
		super.onPause();
	}

	public void setWindowAnimations(int windowAnimations){
		this.windowAnimations= windowAnimations;
	}


	/**
	 * Força exibir o botão da direita
	 * @param showRightButton
	 */
	public void setShowRightButton(boolean showRightButton) {
		this.showRightButton= showRightButton;
	}

	/**
	 * Adiciona a ação ao clicar no botão da direita.
	 * @param clickListener
	 */
	public void setRightClickListener(View.OnClickListener clickListener) {
		this.rightClickListener= clickListener;
	}

	/**
	 * Força exibir o botão da esquerda
	 * @param showLeftButton
	 */
	public void setShowLeftButton(boolean showLeftButton) {
		this.showLeftButton= showLeftButton;
	}

	/**
	 * Adiciona a ação ao clicar no botão da esquerda.
	 * @param clickListener
	 */
	public void setLeftClickListener(View.OnClickListener clickListener) {
		this.leftClickListener= clickListener;
	}

	/**
	 * Mensagem Editável
	 * @param message
	 */
	public void setMessage(String message) {
		this.message= message;
	}

	/**
	 * Title do botão da direita
	 * @param rightButtonText
	 */
	public void setRightButtonText(String rightButtonText) {
		this.rightButtonText= rightButtonText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// STYLE_NO_TITLE drops the window's own title bar. The layout's titulo view shows the
		// title instead.
		setStyle(STYLE_NO_TITLE, 0);
	}

	/**
	 * Título do botão da esquerda
	 * @param leftButtonText
	 */
	public void setLeftButtonText(String leftButtonText) {
		this.leftButtonText= leftButtonText;
	}

	public void showDialog(FragmentActivity activity) {
		// The tag here must match the one passed to show below, so the lookup finds a GenericDialog
		// shown earlier.
		GenericDialog previous=(GenericDialog) activity.getSupportFragmentManager().findFragmentByTag("GenericoDialogFragment");
		if (previous != null) {
			activity.getSupportFragmentManager().beginTransaction().remove(previous).commit();
		}
		// Exceptions from show are printed and swallowed, so showDialog never throws from this call
		// and the caller gets no failure signal.
		try {
			super.show(activity.getSupportFragmentManager(), "GenericoDialogFragment");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, layout params on the root of generico_dialog are not applied.
        View view= inflater.inflate(R.layout.generico_dialog, null);
		this.context= getContext();
		TextView btnOk;
		TextView btnDismiss;

		if(windowAnimations!=0){

			int windowAnimation= windowAnimations == -1 ? R.style.fade_animations: windowAnimations;

			requireDialog().getWindow().getAttributes().windowAnimations = windowAnimation;
		}
		// Below ICE_CREAM_SANDWICH the left-button settings drive botao_esquerda. From
		// ICE_CREAM_SANDWICH on, the two views swap and those settings drive botao_direita.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			btnOk = (TextView)view.findViewById(R.id.botao_esquerda);
			btnDismiss= (TextView)view.findViewById(R.id.botao_direita);
		}
		else{
			//Muda a posição dos botões para o LTR
			btnOk = (TextView)view.findViewById(R.id.botao_direita);
			btnDismiss= (TextView)view.findViewById(R.id.botao_esquerda);
		}

		if(title!=null) {
			TextView txtTitulo = (TextView) view.findViewById(R.id.titulo);
			txtTitulo.setVisibility(View.VISIBLE);
			txtTitulo.setText(title);
		}
		EditText etTexto= view.findViewById(R.id.etTexto);
		etTexto.setText(message);

		final View containerBtns= view.findViewById(R.id.container_botoes);

		// Either flag makes container_botoes visible. With neither flag set, it keeps the
		// visibility from the layout.
		if(showLeftButton) {
			containerBtns.setVisibility(View.VISIBLE);
			btnOk.setVisibility(View.VISIBLE);

			btnOk.setTextColor(UiUtils.getThemeColor(getContext()));
			if(leftButtonText!=null)
				btnOk.setText(leftButtonText);
			btnOk.setOnClickListener(new ClickListener() {
				@Override
				public void handleClick(View v) {
					// dismiss runs before the caller's listener, and the listener may be null.
					dismiss();
					if (leftClickListener != null)
						leftClickListener.onClick(v);
				}
			});

		}

		if(showRightButton) {
			containerBtns.setVisibility(View.VISIBLE);
			btnDismiss.setVisibility(View.VISIBLE);

			btnDismiss.setTextColor(UiUtils.getThemeColor(context));
			if(rightButtonText!=null)
				btnDismiss.setText(rightButtonText);
			btnDismiss.setOnClickListener(new ClickListener() {
				@Override
				public void handleClick(View v) {
					dismiss();
					if (rightClickListener != null)
						rightClickListener.onClick(v);
				}
			});
		}

		return view;
	}
}
