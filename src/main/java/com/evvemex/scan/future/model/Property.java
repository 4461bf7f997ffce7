/*
 * Holds store settings: product ids for week, month, year and an aq plan, their display prices,
 * and flags. Each id getter falls back to the package name plus a fixed suffix when the configured
 * id is empty, and the price and type lookups compare a sku against those resolved ids in the
 * order week, month, year. checkProperty fills the aq id and price from the year plan when they
 * are empty; while vAqPrice is empty, an aq sku or any unknown sku prices at 0.
 */
package com.evvemex.scan.future.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Property extends BaseModel {


    public static final String SH_SHI = "shi", SH_FOU = "fou";


    /**
     * Defaults kept unless a value is set: aq starts as SH_SHI, sh as SH_FOU.
     */
    public String aq = SH_SHI;
    public String sh = SH_FOU;

    public String version;


    @SerializedName("iap_vip_product_id")
    public String iapWeekPid;
    @SerializedName("iap_vip_month_product_id")
    public String iapMonthPid;
    @SerializedName("iap_vip_year_product_id")
    public String iapYearPid;
    @SerializedName("iap_vip_aq_product_id")
    public String iapAqPid;

    @SerializedName("vip_price")
    public String vWeekPrice = "$12.99";

    @SerializedName("vip_month_price")
    public String vMonthPrice = "$19.99";

    @SerializedName("vip_year_price")
    public String vYearPrice = "$85.99";

    @SerializedName("v_aq_price")
    public String vAqPrice;

    public int fp = 0;

    /**
     * 返回的是SKU的名字
     */
    public String getIapVipPid(Context context) {


        // An empty id falls back to the package name plus a suffix, e.g.
        // "com.evvemex.scan.future.vip".
        String pid = TextUtils.isEmpty(iapWeekPid) ? context.getPackageName() + ".vip" : iapWeekPid;

        return pid;
    }

    public String getIapVipMonthPid(Context context) {

        // Same fallback for the month id with suffix ".vipmonth"; the year id uses ".vipyear".
        String pid = TextUtils.isEmpty(iapMonthPid) ? context.getPackageName() + ".vipmonth" : iapMonthPid;

        return pid;
    }

    public String getIapVipYearPid(Context context) {

        String pid = TextUtils.isEmpty(iapYearPid) ? context.getPackageName() + ".vipyear" : iapYearPid;
        return pid;
    }

    public String getIapVipAqPid(Context context) {

        // Unlike the other getters, this one stores the fallback, so later reads of iapAqPid see
        // the year id.
        if (TextUtils.isEmpty(iapAqPid)) {
            iapAqPid = getIapVipYearPid(context);
        }
        return iapAqPid;
    }

    public void checkProperty(Context context) {
        if (TextUtils.isEmpty(iapAqPid)) {
            iapAqPid = getIapVipYearPid(context);
        }

        if (TextUtils.isEmpty(vAqPrice)) {
            vAqPrice = vYearPrice;
        }
    }

    public float getPriceOfSku(Context context, String sku) {
        String priceStr;

        // If two resolved ids are equal, the earlier plan wins. A sku that matches none, null
        // included, takes the aq price.
        if (getIapVipPid(context).equals(sku)) {
            priceStr = vWeekPrice;
        } else if (getIapVipMonthPid(context).equals(sku)) {
            priceStr = vMonthPrice;
        } else if (getIapVipYearPid(context).equals(sku)) {
            priceStr = vYearPrice;
        } else {
            priceStr = vAqPrice;
        }

        float price = 0;
        if (!TextUtils.isEmpty(priceStr)) {
            // Drops exactly one leading character, e.g. "$19.99" gives 19.99; a one-character
            // string leaves nothing and the price stays 0.
            String pr = priceStr.substring(1);

            if (!TextUtils.isEmpty(pr)) {
                try {
                    price = Float.parseFloat(pr);
                } catch (NumberFormatException nfe) {
                    // A malformed number is logged and the price stays 0.
                    nfe.printStackTrace();
                }
            }
        }
        return price;
    }

    public String getTypeOfSku(Context context, String sku) {
        if (getIapVipPid(context).equals(sku)) {
            return "week";
        } else if (getIapVipMonthPid(context).equals(sku)) {
            return "month";
        } else if (getIapVipYearPid(context).equals(sku)) {
            return "year";
        }

        // Unknown skus, including an aq id that differs from the year id, get the literal text
        // "null", not a null reference.
        return "null";
    }
}
