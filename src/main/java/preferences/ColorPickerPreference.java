package preferences;

/**
 * The type of SettingsV2's colour fields, which hold nothing yet.
 */
public class ColorPickerPreference {
}
