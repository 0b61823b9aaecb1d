/*
 * Wraps a Settings object under a single settings field.
 */
package com.belrano.belrano.models;

public class SettingsRequest {
    public Settings settings;
}
