package app.config;

/**
 * Fixed values of the app. Material ids have MATERIAL_ID_LENGTH digits; packing ids one more.
 */
public final class Constants {
    public static final int MATERIAL_ID_LENGTH = 5;

    private Constants() {
    }
}
