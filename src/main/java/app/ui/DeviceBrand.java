/*
 * Turns the device's build brand into a display name. The brand is lowercased and matched against
 * twelve known keys. Any other brand yields an empty string.
 */
package app.ui;

import android.os.Build;

import java.util.Locale;

public class DeviceBrand {
    public static String getBrand(){
        // Locale.ENGLISH keeps lowercasing independent of the device language, so locale-specific
        // case rules cannot change the key the switch compares.
        return Build.BRAND.toLowerCase(Locale.ENGLISH);
    }

    public static String getBrandName(){
        String brand=getBrand();

        String brandName;
        // The switch matches on exact lowercase strings, so a brand with extra words or spaces
        // falls to the default case.
        switch (brand){

            case "asus":
                brandName="Asus";
                break;
            case "huawei":
                brandName="Huawei";
                break;
            case "honor":
                brandName="Huawei Honor";
                break;
            case "letv":
                brandName="Letv";
                break;
            case "nokia":
                brandName="Nokia";
                break;
            case "oneplus":
                brandName="OnePlus";
                break;
            case "oppo":
                brandName="Oppo";
                break;
            case "redmi":
                brandName="Xiaomi Redmi";
                break;
            case "samsung":
                brandName="Samsung";
                break;
            case "vivo":
                brandName="Vivo";
                break;
            case "xiaomi":
                brandName="Xiaomi";
                break;
            case "zte":
                brandName="Zte";
                break;
            // An unmatched brand gives "", not null, so callers can test with isEmpty without a
            // null check.
            default:
                brandName="";


        }

        return brandName;
    }
}
