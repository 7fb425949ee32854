/*
 * Uses Robolectric to check that the toast library's R constants resolve to real resources in the
 * running app, and that the etoast layout has the structure ToastUtil and the test helpers rely
 * on.
 */
package com.norlavo.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toast library's literal ids resolve to the app's resources at run time. */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

    @Test
    public void literalIdsResolveToTheToastResources() {
        Context context = RuntimeEnvironment.getApplication();
        // getResourceEntryName maps each id back to its resource name, so an id pointing at the
        // wrong resource fails here.
        assertEquals("etoast", context.getResources().getResourceEntryName(R.layout.etoast));
        assertEquals("shape_eroast_bg", context.getResources().getResourceEntryName(R.drawable.shape_eroast_bg));
        // Compares the colour's exact ARGB value.
        assertEquals(0x80000000, context.getResources().getColor(R.color.BlackTransparent));
        assertTrue(context.getString(R.string.app_name).length() > 0);

        View toast = LayoutInflater.from(context).inflate(R.layout.etoast, null);
        // ToastUtil and AppTestSupport.toast look up mbMessage inside this same inflated layout.
        assertNotNull(toast.findViewById(R.id.mbContainer));
        TextView message = toast.findViewById(R.id.mbMessage);
        assertNotNull(message);
        // findViewById also matches the view it is called on, so this proves that mbContainer is
        // the layout's root view.
        assertEquals(toast, toast.findViewById(R.id.mbContainer));
    }
}
