/*
 * Stand-in for the ZXing IntentIntegrator: no served version has the members the app calls. The
 * camera scanner itself is a device and is not rebuilt; this does the hand-off to it: it builds the
 * barcode scanner's SCAN intent with the chosen settings as extras, starts it for a result from the
 * fragment, and reads the scanner's answer back.
 */
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Collection;

public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    private final Fragment fragment;
    private final Intent intent = new Intent(SCAN_ACTION);

    private IntentIntegrator(Fragment fragment) {
        this.fragment = fragment;
        intent.addCategory(Intent.CATEGORY_DEFAULT);
    }

    public static IntentIntegrator forSupportFragment(Fragment fragment) {
        return new IntentIntegrator(fragment);
    }

    public IntentIntegrator setDesiredBarcodeFormats(Collection<String> formats) {
        intent.putExtra("SCAN_FORMATS", String.join(",", formats));
        return this;
    }

    public IntentIntegrator setResultDisplayDuration(long milliseconds) {
        intent.putExtra("RESULT_DISPLAY_DURATION_MS", milliseconds);
        return this;
    }

    public IntentIntegrator setCaptureLayout(int layoutId) {
        intent.putExtra("CAPTURE_LAYOUT", layoutId);
        return this;
    }

    /** Asks for a wide scanning rectangle, which suits one-dimensional codes such as VINs. */
    public IntentIntegrator autoWide() {
        intent.putExtra("SCAN_WIDE", true);
        return this;
    }

    public void initiateScan() {
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Never null: a cancelled scan or another request gives a result with no contents. */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"));
        }
        return new IntentResult(null);
    }
}
