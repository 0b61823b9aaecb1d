/*
 * Stand-in for the ZXing barcode scanner's IntentIntegrator result (see IntentIntegrator): the
 * scanned text and its barcode format, both null when the scan was cancelled.
 */
package com.google.zxing.integration.android;

public final class IntentResult {
    private final String contents;
    private final String formatName;

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    public String getContents() {
        return contents;
    }

    public String getFormatName() {
        return formatName;
    }
}
