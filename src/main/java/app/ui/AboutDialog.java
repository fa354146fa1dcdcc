/*
 * Shows a title-less about dialog that joins a credit text, a contact prompt and a colored,
 * tappable contact email into one TextView. Tapping the email sends an email intent through
 * AppIntents, with the about string as subject. A second label shows the app version.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bratavio.taskagenda.R;

import app.util.AppIntents;

public class AboutDialog extends DialogFragment {

    private View contentView;
    private Context context;

    @Override
    public void onPause() {
        // dismiss runs on every onPause, before super, with no guard flag.
        dismiss();
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireDialog already works here because DialogFragment creates its dialog before
        // onCreateView runs.
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.fade_animations;
        this.context = getActivity();

        contentView = inflater.inflate(R.layout.dialog_sobre, null);


        TextView tvTexto = (TextView) contentView.findViewById(R.id.tvTexto);

        String texto = context.getString(R.string.desenvolvido_por);

        String emailContato = context.getString(R.string.email_contato);

        SpannableString spanEmail = new SpannableString(emailContato);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan below.
        tvTexto.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String assunto = context.getString(R.string.sobre);

                AppIntents.sendEmail(getActivity(), assunto);
            }
        };
        // Both spans cover the whole email, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge outside them.
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        spanEmail.setSpan(clickSpan, 0, spanEmail.length(),
                flags);

        int azulLink = context.getResources().getColor(R.color.azul_link);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(azulLink);

        spanEmail.setSpan(colorSpan, 0, spanEmail.length(), flags);

        // TextUtils.concat keeps the spans of spanEmail, while joining the parts with String +
        // would drop them and lose the link.
        CharSequence fullText = TextUtils.concat(texto,
                "\n\r\n\r",
                context.getString(R.string.fale_conosco) + ":",
                "\n\r",
                spanEmail);

        tvTexto.setText(fullText);

        //Set versão do app
        TextView tvVersao = (TextView) contentView.findViewById(R.id.tvVersao);
        // The version comes from this literal, not from the package info, so it changes only when
        // this line is edited.
        tvVersao.setText("2.1.5");

        return contentView;
    }

}
