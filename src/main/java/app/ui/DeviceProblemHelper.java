/*
 * Shows a help entry only on device brands in a fixed list. Clicking it opens a dialog naming the
 * brand, and its OK button opens a support page. The page address carries the app name, brand and
 * language, Base64 encoded into one query value. A separate method writes a brand-specific message
 * into a text view.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bratavio.taskagenda.R;

import app.util.CommonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

public class DeviceProblemHelper {

	/**
	 * Entries are lowercase and are matched by exact, case-sensitive equality in bindHelpButton,
	 * so a brand string that differs only in case does not match.
	 */
	public final static String[] problematicBrands = {"xiaomi", "redmi", "huawei", "honor"};

	public static void openHelpPage(Context context) {

		// The values are joined without URL escaping; the Base64 step below turns the whole string
		// into a single token.
		String params = "?app=" + context.getResources().getString(R.string.app_name) + "&brand=" + DeviceBrand.getBrand() + "&hl=" + Locale.getDefault().getLanguage().toLowerCase();
		// URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP leaves out the line break, so the
		// encoded params can sit in a query value.
		byte[] encodedParams = Base64.encode(params.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);

		String url = "https://support.example?q=" + new String(encodedParams);
		CommonUtils.openUrl(context, url);

	}

	public static void bindHelpButton(Context context, View viewAjuda) {

		// An unlisted brand hides the view and returns before any listener is set, so only listed
		// brands can reach the dialog.
		boolean isProblematicDevice = Arrays.asList(problematicBrands).contains(DeviceBrand.getBrand());

		if (!isProblematicDevice) {
			viewAjuda.setVisibility(View.GONE);
			return;
		}

		viewAjuda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String brand = DeviceBrand.getBrandName();

				new AlertDialog.Builder(context).setMessage(String.format(context.getString(R.string.mensagem_alguns_dispositivos_problemas), brand)).setPositiveButton(R.string.ok_maiusculo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openHelpPage(context);
					}
				}).show();

			}
		});

	}

	public static void showBrandMessage(Context context, TextView tvMarcaDispositivoProblematico) {
		String brand = DeviceBrand.getBrandName();
		tvMarcaDispositivoProblematico.setText(String.format(context.getString(R.string.problemas_marca_dispositivos), brand));
	}


}
