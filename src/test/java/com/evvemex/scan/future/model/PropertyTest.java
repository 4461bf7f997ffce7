/*
 * Checks how Property maps a sku to a price and a subscription type, and how checkProperty fills
 * the aq fields from the year values, with the context supplying the package-based fallback ids.
 */
package com.evvemex.scan.future.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pricesAndTypesFollowTheSku() {
        Property property = new Property();
        property.iapMonthPid = "month.sku";
        // A price string with a currency sign; its number is what getPriceOfSku gives for a sku
        // that matches none of the ids.
        property.vAqPrice = "$3.50";
        // Empty ids fall back to the package name with a suffix.
        assertEquals(12.99f, property.getPriceOfSku(context, "com.evvemex.scan.future.vip"), 0.001f);
        assertEquals("week", property.getTypeOfSku(context, "com.evvemex.scan.future.vip"));
        assertEquals(19.99f, property.getPriceOfSku(context, "month.sku"), 0.001f);
        assertEquals("month", property.getTypeOfSku(context, "month.sku"));
        assertEquals("year", property.getTypeOfSku(context, "com.evvemex.scan.future.vipyear"));
        // An unknown sku takes the aq price and has no type.
        assertEquals(3.5f, property.getPriceOfSku(context, "other"), 0.001f);
        // The type is the text "null", not a null reference.
        assertEquals("null", property.getTypeOfSku(context, "other"));
        property.vYearPrice = "x";
        // A price that does not parse gives 0 instead of throwing.
        assertEquals(0f, property.getPriceOfSku(context, "com.evvemex.scan.future.vipyear"), 0f);
    }

    @Test
    public void checkPropertyFillsTheAqValuesFromTheYear() {
        Property property = new Property();
        // On a new Property the aq id and price are copied from the year values.
        property.checkProperty(context);
        assertEquals("com.evvemex.scan.future.vipyear", property.iapAqPid);
        assertEquals("$85.99", property.vAqPrice);
        property.iapAqPid = "aq.sku";
        property.vAqPrice = "$1.00";
        // Values already set are kept as they are.
        property.checkProperty(context);
        assertEquals("aq.sku", property.iapAqPid);
        assertEquals("$1.00", property.vAqPrice);
    }
}
